package self.redway.localcall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import self.redway.localcall.data.AreaCode;
import self.redway.localcall.data.CodeDatabase;

/**
 * Adds a new area code, or edits an existing one when the starting intent carries an "id" extra.
 */
public class AddCode extends Activity
{
    private boolean editing = false;
    private EditText codeInput;
    private EditText locationInput;
    private AreaCode entry = new AreaCode();
    private CodeDatabase database = new CodeDatabase(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.add_code);
        codeInput = (EditText)findViewById(R.id.code);
        locationInput = (EditText)findViewById(R.id.location);
        Intent intent = getIntent();
        /*
        If editing an entry, we need to fill its values into the EditTexts
         */
        if (intent.hasExtra("id"))
        {
            editing = true;
            // The 0 default is never used here, because the extra is known to be present.
            entry = database.getEntry(intent.getIntExtra("id", 0));
            codeInput.setText(entry.getCode());
            locationInput.setText(entry.getArea());
        }
	}//end onCreate

    public void save(View view)
    {
        int entryId;
        // Only the code is trimmed. The location keeps any surrounding spaces, and they count
        // toward the 10-character limit.
        entry.setCode(codeInput.getText().toString().trim());
        entry.setArea(locationInput.getText().toString());
        // A location over 10 characters is refused with a dialog and nothing is saved, so an
        // 11-character entry stays on screen to be corrected.
        if (entry.getArea().length() > 10)
        {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.error_t))
                    .setMessage(getString(R.string.too_many_chars))
                    .setPositiveButton("Ok", null)
                    .show();
        }
        else
        {
            if (getIntent().hasExtra("id"))
            {
                //Are we editing?
                entryId = getIntent().getIntExtra("id", 0);
                database.updateEntry(entryId, entry.getArea(), entry.getCode());
            }
            else
                //or adding?
                entryId = database.addEntry(entry);
            // editing was set in onCreate from the same "id" check, so the toast matches the
            // branch taken above.
            if (!editing)
                Toast.makeText(this, getString(R.string.code_added), Toast.LENGTH_LONG).show();
            else
                Toast.makeText(this, getString(R.string.entry_edited), Toast.LENGTH_LONG).show();
            /*
            If parent is specified, then the user has come here from the SearchActivity
            or the CodeEditor, so destroying this activity allows user to go back there.
            If not, then the user has come here from the Dialler and going back to
            the dialler requires an activity with starting the intent
             */
            if (getIntent().hasExtra("parent"))
            {
                finish();
            }
            else
            {
                // Dialler gets the saved entry's id, so its onResume shows this entry instead of
                // the default.
                Intent intent = new Intent(this, Dialler.class);
                intent.putExtra("id", entryId);
                startActivity(intent);
            }
        }
    }

}//end AddCode
