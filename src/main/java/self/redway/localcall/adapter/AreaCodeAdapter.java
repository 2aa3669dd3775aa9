/*
 * Binds a list of AreaCode records to list rows that show the area and the code. It keeps its own
 * copy of the full list so that AreaCodeFilter can narrow the visible items and later bring them
 * all back.
 */
package self.redway.localcall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

import self.redway.localcall.R;
import self.redway.localcall.data.AreaCode;

public class AreaCodeAdapter extends ArrayAdapter {
    ArrayList allItems;
    
    public AreaCodeAdapter (Context context, ArrayList list) {
        super (context, 0, list);
        // The copy is shallow and is taken once here. The filter clears and refills the adapter's
        // items, so this copy is what it matches against each time.
        allItems = (ArrayList) list.clone ();
    }
    
    @Override
    public Filter getFilter () {
        // Each call builds a new filter, whose only state is this adapter.
        return new AreaCodeFilter (this);
    }
    
    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        AreaCode areaCode = (AreaCode) getItem (position);
        // Reuses a recycled row when one is passed in. Otherwise it inflates list_item without
        // attaching it to the parent.
        if (convertView == null) {
            convertView = LayoutInflater.from (getContext ())
                .inflate (R.layout.list_item, parent, false);
        }
        
        TextView areaListText = (TextView) convertView.findViewById (R.id.area_list_text);
        TextView codeListText = (TextView) convertView.findViewById (R.id.code_list_text);
        
        areaListText.setText (areaCode.getArea ());
        codeListText.setText (areaCode.getCode ());
        
        return convertView;
    }
}
