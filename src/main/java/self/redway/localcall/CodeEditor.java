/*
 * Shows one stored area code entry, picked by the "id" extra, and lets the user delete it, edit it
 * in AddCode or make it the default. The entry is reloaded from CodeDatabase on every resume, so
 * changes saved in AddCode show on return. The default id is kept under the same preferences file
 * and key that Dialler reads.
 */
package self.redway.localcall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import self.redway.localcall.data.AreaCode;
import self.redway.localcall.data.CodeDatabase;

public class CodeEditor extends Activity
{
    private AreaCode entry;
    private CodeDatabase database;
    private TextView codeText;
    private TextView areaText;
    private int entryId;

    public void delete(View view)
    {
        // As in Dialler, the default entry cannot be deleted.
        if (entry.getId() == getSharedPreferences("self.redway.localcall.DEFAULT", MODE_PRIVATE).getInt("entry_id", 0))
        {
            Toast.makeText(this, getString(R.string.cant_del_default), Toast.LENGTH_LONG).show();
            return;
        }
        // Once the row is gone there is nothing left to show, so the activity closes and returns
        // to its caller.
        database.deleteEntry(entry.getId());
        Toast.makeText(this, getString(R.string.entry_deleted), Toast.LENGTH_LONG).show();
        finish();
    }

    public void edit(View view)
    {
        Intent intent = new Intent(this, AddCode.class);
        // With the parent extra set, AddCode finishes after saving and brings the user back here
        // instead of opening Dialler.
        intent.putExtra("parent", "editor");
        intent.putExtra("id", entry.getId());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_editor);
        database = new CodeDatabase(this);
        entryId = getIntent().getIntExtra("id", 0);
        codeText = (TextView)findViewById(R.id.code_text);
        areaText = (TextView)findViewById(R.id.area_text);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // An id of 0, which is what onCreate gets when no extra was passed, counts as no entry;
        // the activity closes rather than fill the views from null.
        if (entryId > 0)
            entry = database.getEntry(entryId);
        else
            entry = null;
        if (entry == null)
        {
            finish();
            return;
        }
        codeText.setText("Code: " + entry.getCode());
        areaText.setText("Area: " + entry.getArea());
    }

    public void setDef(View view)
    {
        // Dialler reads this key in onResume to choose the entry it shows when no id is passed to
        // it.
        getSharedPreferences("self.redway.localcall.DEFAULT", MODE_PRIVATE).edit().putInt("entry_id", entry.getId()).commit();
        Toast.makeText(this, getString(R.string.set_as_def), Toast.LENGTH_LONG).show();
    }


}
