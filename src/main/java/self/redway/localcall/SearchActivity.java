package self.redway.localcall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import self.redway.localcall.adapter.AreaCodeAdapter;
import self.redway.localcall.data.CodeDatabase;

/**
 * Lists every entry. A tap opens the entry in Dialler, and a long press opens it in CodeEditor.
 */
public class SearchActivity extends Activity
{
    private CodeDatabase database;
    AreaCodeAdapter adapter;
    /**
     * The item listeners look entries up by position, so this must be the same list the adapter
     * displays.
     */
    ArrayList entries;
    private ListView listView;
    private EditText searchBox;

    /*
    Opens the AddCode activity from the SearchActivity
     */
    private void openAddCodeFromSearch()
    {
        Intent intent = new Intent(this, AddCode.class);
        // The "parent" extra makes AddCode finish back to this screen instead of starting Dialler.
        intent.putExtra("parent", "search");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        /*
        We inflate the layout for this activity and then we get a reference to the database
        so that we can use it
         */
        setContentView(R.layout.search_db);
        listView = (ListView)findViewById(R.id.listView);
        database = new CodeDatabase(this);

    }//end onCreate

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.search, menu);
        return super.onCreateOptionsMenu(menu);
    }//end onCreateOptionsMenu

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.search_add:
                openAddCodeFromSearch();
                break;

            case R.id.help:
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.help))
                        .setMessage(getString(R.string.help_message))
                        .setPositiveButton("Ok", null)
                        .show();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }//end onOptionsItemSelected

    @Override
    public void onResume()
    {
        super.onResume();
        /*
        Here we display the list from the database and the AreaCodeAdapter deals with inflating
        the views
         */
        entries = database.getAllEntries();
        // A new adapter and listeners are built each time, so they always hold the list just
        // loaded.
        adapter = new AreaCodeAdapter(this, entries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchItemClickListener(this));
		listView.setOnItemLongClickListener(new SearchItemLongClickListener(this));
        /*
        We register the TextWatcher listener on the search box once, on the first resume. It
        filters whichever adapter is current.
         */
        if (searchBox == null)
        {
            searchBox = (EditText)findViewById(R.id.searchBox);
            searchBox.addTextChangedListener(new SearchTextWatcher(this));
        }
    }//end onResume

}//end SearchActivity
