/*
 * Opens CodeEditor on the long-pressed entry, passing its id as the "id" extra. It returns true,
 * which consumes the long press so no ordinary item click follows it.
 */
package self.redway.localcall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import self.redway.localcall.data.AreaCode;

class SearchItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final SearchActivity activity;

	SearchItemLongClickListener(SearchActivity activity)
	{
		this.activity = activity;
	}//end SearchItemLongClickListener

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
	{
		Intent intent = new Intent(view.getContext(), CodeEditor.class);
		// The position indexes activity.entries, the list SearchActivity reloads from the database
		// in each onResume.
		intent.putExtra("id", ((AreaCode)activity.entries.get(position)).getId());
		activity.startActivity(intent);
		return true;
	}//end onItemLongClick
}//end SearchItemLongClickListener
