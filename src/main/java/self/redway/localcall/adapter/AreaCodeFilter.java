/*
 * Narrows the adapter's items by a case-insensitive substring match against the area followed by
 * the code, then replaces the adapter's contents with the matches. Filter runs performFiltering on
 * a worker thread and publishResults on the UI thread. Matching always reads adapter.allItems, so
 * each query starts from the full set rather than from the last result.
 */
package self.redway.localcall.adapter;

import android.widget.Filter;

import java.util.ArrayList;

import self.redway.localcall.data.AreaCode;

class AreaCodeFilter extends Filter {
    final AreaCodeAdapter adapter;
    
    AreaCodeFilter (AreaCodeAdapter adapter) {
        super ();
        this.adapter = adapter;
    }
    
    @Override
    protected FilterResults performFiltering (CharSequence constraint) {
        CharSequence filterPattern = constraint.toString ().toLowerCase ().trim ();
        FilterResults results = new FilterResults ();
        ArrayList filteredItems = new ArrayList ();
        // A blank query trims to empty and takes the else branch, which keeps every item.
        if (filterPattern != null && filterPattern.length () > 0) {
            for (int i = 0; i < adapter.allItems.size (); i++) {
                AreaCode item = (AreaCode) adapter.allItems.get (i);
                // Area and code are joined with no separator, so a query can span both. For
                // example, area "North" with code "021" gives "north021", which matches "h02".
                String itemText = (item.getArea () + item.getCode ()).toLowerCase ().trim ();
                if (itemText.contains (filterPattern)) {
                    filteredItems.add (item);
                }
            }
        } else {
            filteredItems.addAll (adapter.allItems);
        }
        results.count = filteredItems.size ();
        results.values = filteredItems;
        return results;
    }
    
    @Override
    protected void publishResults (CharSequence constraint, FilterResults results) {
        ArrayList filteredItems = (ArrayList) results.values;
        // Clears the items and then re-adds them one at a time; each add notifies observers unless
        // notification has been turned off.
        adapter.clear ();
        for (int i = 0; i < filteredItems.size (); i++) {
            adapter.add (filteredItems.get (i));
        }
    }
}
