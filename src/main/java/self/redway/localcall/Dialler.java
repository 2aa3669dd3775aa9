package self.redway.localcall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import self.redway.localcall.data.AreaCode;
import self.redway.localcall.data.CodeDatabase;

/**
 * Main keypad. The number always begins with the current entry's code and a space, typed digits
 * follow, and callNumber dials it with ACTION_CALL.
 */
public class Dialler extends Activity
{
	private CodeDatabase database = new CodeDatabase(this);
	TextView numberBox;
    private TextView locationBox;
	SharedPreferences prefs;
	CharSequence number;
	boolean longNumber = false;
	AreaCode entry;

	private void promptSetDefault() {

        // -1 marks that the prompt was shown but no default is chosen yet. entryId is no longer 0,
        // so later resumes do not prompt again.
        prefs.edit().putInt("entry_id", -1).commit();
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.set_def_title))
                .setMessage(getString(R.string.set_def_content))
                .setPositiveButton("Ok", new AddCodePromptListener(this))
                .show();
	}//end promptSetDefault

    private void delete() {

        // The default entry cannot be deleted, so the id kept in preferences keeps pointing at a
        // stored entry. Nothing is deleted while no entry is loaded.
        if (entry == null)
            return;
        int def = prefs.getInt("entry_id", 0);
        if (entry.getId() != def)
        {
            database.deleteEntry(entry.getId());
            Toast.makeText(getApplicationContext(), getString(R.string.entry_deleted), Toast.LENGTH_LONG).show();
            /*
             assigning 0 to extra in the intent will retrieve default entry
             */
            getIntent().putExtra("id", 0);
            // onResume is called directly to reload the screen. With the intent id now 0, it falls
            // back to the default entry.
            onResume();
        }
        else
        {
            Toast.makeText(getApplicationContext(), getString(R.string.cant_del_default), Toast.LENGTH_LONG).show();
        }
    }//end delete

    private void setAsDefault() {

        if (entry == null)
            return;
        prefs.edit().putInt("entry_id", entry.getId()).commit();
        Toast.makeText(this, getString(R.string.set_as_def), Toast.LENGTH_LONG).show();
    }//end setAsDefault

    final void adjustTextSize()
	{
		/*
		Get measurement of phone screen dynamically and adjust number_box text size accordingly
		 */
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Height in dp: 1920 px at density 3.0 gives 640 dp, which falls in the 540 to 800 band.
		float height = metrics.heightPixels/metrics.density;
		/*
		Text size is scaled depending on display density and we only determine
		the height in dp here, so the text size is picked per height range.
		 */
		if (height < 460.0f)
		{
			if (longNumber)
				numberBox.setTextSize(19.0f);
			else
				numberBox.setTextSize(21.0f);
		}
		// Each band excludes its bounds, so a height of exactly 460, 500, 540 or 800 dp matches no
		// band and the text size stays as it was.
		if (height > 460.0f && height < 500)
		{
			if (longNumber)
				numberBox.setTextSize(20.0f);
			else
				numberBox.setTextSize(22.0f);
		}
		if (height > 500.0f && height < 540.0f)
		{
			if (longNumber)
				numberBox.setTextSize(25.0f);
			else
				numberBox.setTextSize(27.0f);
		}
		if (height > 540.0f && height < 800.0f)
		{
			if (longNumber)
				numberBox.setTextSize(33.0f);
			else
				numberBox.setTextSize(35.0f);
		}
		if (height > 800.0f)
		{
			if (longNumber)
				numberBox.setTextSize(51.0f);
			else
				numberBox.setTextSize(55.0f);
		}
	}//end adjustTextSize

	public void useDefault()
	{
        int defaultId = prefs.getInt("entry_id", 0);
        // Only a positive id names an entry. 0 means no default has been set, and -1 means the
        // prompt is pending.
        if (defaultId > 0 && database.getEntry(defaultId) != null)
        {
            entry = database.getEntry(defaultId);
            if (entry != null)
            {
                // The trailing space separates the code from the digits typed after it. backspace
                // counts on its length.
                number = entry.getCode() + " ";
                numberBox.setText(number);
                locationBox.setText(entry.getArea());
                Toast.makeText(getApplicationContext(), getString(R.string.using_def), Toast.LENGTH_LONG).show();
            }
        }
	}//end useDefault

	public void openAddCode()
	{
		Intent intent = new Intent(this, AddCode.class);
		startActivity(intent);
	}//end openAddCode

    public void backspace(View view)
	{
		// The code and its space can never be erased. With code "0121" and number "0121 5", 6 > 5,
		// so one digit is removed. Nothing happens while no entry is loaded.
		if (this.entry != null && this.number.length() > this.entry.getCode().length()+1)
		{
			this.number = this.number.subSequence(0, this.number.length()-1);
			adjustTextSize();
			updateDisplay();
		}
	}//end backspace
	
	public void updateDisplay()
	{
		// Only this local copy is shortened. this.number keeps every digit for callNumber.
		CharSequence number = this.number;
		/*
		If number length is over 10 digits, then user has just pressed digit eleven or higher
		which will make text box overflow, so we use substring.
		 */
		if (number.length() > 10)
		{
			longNumber = true;
			if (number.length() > 11)
				//Use substring to truncate text
				number = number.subSequence(number.length()-11, number.length());
		}
		else
		{
			longNumber = false;
		}
		adjustTextSize();
		numberBox.setText(number);
	}//end updateDisplay
	
	public void callNumber(View view)
	{
		// trim drops the trailing space when nothing was typed after the code. The space between
		// code and digits stays. Nothing is dialled while no entry is loaded.
		if (entry == null)
			return;
		String number = "tel:"+this.number.toString().trim();
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse(number));
		startActivity(intent);
	}//end callNumber method
	
	public void dial(View view)
    {
        switch (view.getId())
        {
            case R.id.num_one:
                number += "1";
                break;

            case R.id.num_two:
                number += "2";
                break;

            case R.id.num_three:
                number += "3";
                break;

            case R.id.num_four:
                number += "4";
                break;

            case R.id.num_five:
                number += "5";
                break;

            case R.id.num_six:
                number += "6";
                break;

            case R.id.num_seven:
                number += "7";
                break;

            case R.id.num_eight:
                number += "8";
                break;

            case R.id.num_nine:
                number += "9";
                break;

            case R.id.num_zero:
                number += "0";
                break;

            case R.id.num_hash:
                // # replaces whatever was typed with the default entry, then falls through to
                // updateDisplay.
                useDefault();
                break;

            default:
                // Views not listed here return without redrawing.
                return;
        }
        // Without an entry there is no code to show the digits after.
        if (entry == null)
            return;
        updateDisplay();
    }//end button listeners

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		prefs = getSharedPreferences("self.redway.localcall.DEFAULT", MODE_PRIVATE);
		numberBox = (TextView)findViewById(R.id.number_box);
        locationBox = (TextView)findViewById(R.id.location_box);
		AdView adView = (AdView)findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
        Button backspace = (Button)findViewById(R.id.back_space);
        // A long press on backspace resets the number to the code alone.
        backspace.setOnLongClickListener(new ResetNumberListener(this));
	}//end onCreate

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}//end onCreateOptionsMenu()

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			/*
			Open the search activity if the user clicks on the search button from the menu
			 */
			case R.id.search_button:
                startActivity(new Intent(this, SearchActivity.class));
                break;
			//Open the AddCode activity if the user clicks the add area code button from the menu
			case R.id.add_area_code:
                openAddCode();
                break;

            //Delete user code
            case R.id.delete_code:
                delete();
                break;

            //Open the AddCode activity to edit the code if the use clicks edit in the menu
            //We need to pass the entry id to AddCode
            case R.id.edit_area_code:
                // Without a "parent" extra, AddCode returns by starting Dialler again with the
                // saved id.
                if (entry == null)
                    break;
                Intent intent = new Intent(this, AddCode.class);
				intent.putExtra("id", entry.getId());
                startActivity(intent);
                break;

            //Set the current entry id to that of the one that's being viewed as default
            case R.id.set_default:
                setAsDefault();
                break;

            //Set the current entry to the default entry stored in preferences
            case R.id.use_default:
				useDefault();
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
        We need to get the default user data from preferences so as to display
        the default area code. The id of the default entry is stored under entry_id.
        No id implies a new install of the application.
         */
        int entryId = prefs.getInt("entry_id", 0);
		/*
		If this is the first time the user is opening the application, then show the AddCode prompt
		 */
        if (entryId == 0)
            promptSetDefault();
        /*
        Check if we have passed an id to the activity through an intent, as done after
        adding or editing an entry or choosing one in the search.
         */
        if (this.getIntent().getIntExtra("id", 0) > 0)
        {
			// An id passed in the intent takes precedence over the default. The intent stays
			// attached, so later resumes keep showing it until delete() sets it to 0.
			entry = database.getEntry(this.getIntent().getIntExtra("id", 0));
        }
		else
		{
            if (entryId > 0)
                entry = database.getEntry(entryId);
		}
        if (entry != null)
        {
            // On the first resume after the prompt, the entry shown becomes the default and a
            // one-time dialog appears.
            if (entryId == -1) {
                new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.first_time_title))
                    .setMessage(getString(R.string.first_time)).setPositiveButton("Ok", null).show();
                setAsDefault();

            }
            // The number is reset on every resume, so digits typed before leaving the screen are
            // dropped.
            number = entry.getCode() + " ";
            numberBox.setText(number);
            locationBox.setText(entry.getArea());
        }
    }//end onResume


}//end Dialler activity
