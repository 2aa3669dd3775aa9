package self.redway.localcall;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the search list as the user types. The activity's current adapter is filtered, and it
 * rewrites activity.entries, so the item listeners see the matches.
 */
class SearchTextWatcher implements TextWatcher
{
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity)
    {
        this.activity = activity;
    }//end SearchTextWatcher

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }//end beforeTextChanged

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        activity.adapter.getFilter().filter(text);
    }//end onTextChanged

    @Override
    public void afterTextChanged(Editable text)
    {
    }//end afterTextChanged
}//end SearchTextWatcher
