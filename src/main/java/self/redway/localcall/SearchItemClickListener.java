/*
 * Opens Dialler on the tapped entry, passing its id as the "id" extra, which Dialler's onResume
 * uses ahead of the stored default. The position is used as an index into SearchActivity's entries
 * list.
 */
package self.redway.localcall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import self.redway.localcall.data.AreaCode;

class SearchItemClickListener implements AdapterView.OnItemClickListener
{
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity)
    {
        this.activity = activity;
    }//end SearchItemClickListener

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Intent intent = new Intent(view.getContext(), Dialler.class);
        intent.putExtra("id", ((AreaCode) activity.entries.get(position)).getId());
        activity.startActivity(intent);
    }//end onItemClick
}//end SearchItemClickListener
