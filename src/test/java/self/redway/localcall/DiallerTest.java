/*
 * Robolectric tests that build Dialler and AddCode, drive them with the Screens helpers (menu,
 * click, type, follow), and then check the views, toasts, dialog titles, database rows and the
 * default id kept in preferences. Robolectric gives each test a fresh application, so the database
 * and preferences start empty. Tests that need rows create them with store(), and most then open a
 * Dialler on one id through dialler(id). Each helper idles the main looper after acting, and
 * follow builds whichever activity was started last, so chains of screens run in the order a user
 * meets them.
 */
package self.redway.localcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static self.redway.localcall.Screens.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import self.redway.localcall.data.AreaCode;

/** Driving the Dialler screen, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class DiallerTest
{
    /**
     * Keys are clicked in the order given, and click idles after each press, so every key is
     * handled before the next.
     */
    private static void dialDigits(Dialler dialler, int... keys)
    {
        for (int key : keys)
            click(dialler, key);
    }

    @Test
    public void firstEntryAddedFromThePromptBecomesTheDefault()
    {
        // With no id extra and an empty database, the latest dialog is the prompt for a first
        // entry, and its positive button leads to AddCode.
        Dialler first = Robolectric.buildActivity(Dialler.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets any work posted by the click run before follow looks for the started activity.
        idle();
        AddCode add = follow(first, AddCode.class);
        // The spaces are typed on purpose: the check below expects the stored code to be 0121
        // without them.
        type(add, R.id.code, " 0121 ");
        type(add, R.id.location, "Birmingham");
        click(add, R.id.save_button);
        assertEquals(add.getString(R.string.code_added), ShadowToast.getTextOfLatestToast());
        Dialler shown = follow(add, Dialler.class);
        // AddCode passes the new row's id to Dialler as the id extra.
        int id = shown.getIntent().getIntExtra("id", 0);
        assertEquals("0121", database().getEntry(id).getCode());
        // Because this is the first entry, the Dialler it opens shows the first-time dialog, and
        // the new id becomes the default.
        assertEquals(shown.getString(R.string.first_time_title), dialogTitle());
        assertEquals(id, defaultId());
        // The number box holds the code plus one trailing space, ready for digits.
        assertEquals("0121 ", text(shown, R.id.number_box));
        assertEquals("Birmingham", text(shown, R.id.location_box));
    }

    @Test
    public void entryAddedFromTheMenuIsShownAndTheDefaultStays()
    {
        int def = store("0121", "Birmingham", true);
        Dialler dialler = Robolectric.buildActivity(Dialler.class).setup().get();
        menu(dialler, R.id.add_area_code);
        AddCode add = follow(dialler, AddCode.class);
        type(add, R.id.code, "020");
        // The leading space is kept, so the location box shows " London" exactly as typed.
        type(add, R.id.location, " London");
        click(add, R.id.save_button);
        Dialler shown = follow(add, Dialler.class);
        // A default already exists, so no dialog opens and the stored default id stays the same.
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(def, defaultId());
        assertEquals("020 ", text(shown, R.id.number_box));
        assertEquals(" London", text(shown, R.id.location_box));
    }

    @Test
    public void locationOverTenCharactersIsRefused()
    {
        AddCode add = Robolectric.buildActivity(AddCode.class).setup().get();
        type(add, R.id.code, "01902");
        // " Wolverhamp" is eleven characters when its leading space is counted, and it is refused.
        type(add, R.id.location, " Wolverhamp");
        click(add, R.id.save_button);
        assertEquals(add.getString(R.string.error_t), dialogTitle());
        // Only the error dialog appears: no row is saved and no screen is started.
        assertTrue(database().getAllEntries().isEmpty());
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void editFromTheMenuUpdatesTheEntry()
    {
        int id = store("0121", "Birmingham", true);
        Dialler dialler = dialler(id);
        menu(dialler, R.id.edit_area_code);
        AddCode edit = follow(dialler, AddCode.class);
        // The editor opens with the loaded entry's stored code and area already filled in.
        assertEquals("0121", text(edit, R.id.code));
        assertEquals("Birmingham", text(edit, R.id.location));
        type(edit, R.id.code, "0122");
        type(edit, R.id.location, "Brum");
        click(edit, R.id.save_button);
        assertEquals(edit.getString(R.string.entry_edited), ShadowToast.getTextOfLatestToast());
        Dialler shown = follow(edit, Dialler.class);
        assertEquals("0122 ", text(shown, R.id.number_box));
        assertEquals("Brum", database().getEntry(id).getArea());
    }

    @Test
    public void typingKeepsTheCodeAndShowsTheLastElevenCharacters()
    {
        Dialler dialler = dialler(store("0121", "Birmingham", true));
        TextView box = (TextView) dialler.findViewById(R.id.number_box);
        dialDigits(dialler, R.id.num_one, R.id.num_two, R.id.num_three, R.id.num_four, R.id.num_five);
        // Five digits give "0121 12345", which is ten characters and is shown whole.
        assertEquals("0121 12345", box.getText().toString());
        float shortSize = box.getTextSize();
        dialDigits(dialler, R.id.num_six, R.id.num_seven, R.id.num_eight, R.id.num_nine, R.id.num_zero);
        assertEquals("0121 1234567890", dialler.number.toString());
        // Ten digits make the number "0121 1234567890", fifteen characters. The box shows only the
        // last eleven, " 1234567890", and uses a different text size, while dialler.number keeps
        // the whole string.
        assertEquals(" 1234567890", box.getText().toString());
        assertTrue(box.getTextSize() != shortSize);
        // A long press on backspace clears the typed digits but keeps the code and its space.
        dialler.findViewById(R.id.back_space).performLongClick();
        assertEquals("0121 ", box.getText().toString());
        // After 5 is added and removed, the second backspace has no digit left to delete, and the
        // code stays.
        dialDigits(dialler, R.id.num_five, R.id.back_space, R.id.back_space);
        assertEquals("0121 ", box.getText().toString());
    }

    @Test
    public void callDialsTheCodeAndDigits()
    {
        Dialler dialler = dialler(store("0121", "Birmingham", true));
        click(dialler, R.id.call);
        // With no digits, the call dials the code alone as tel:0121, without the box's trailing
        // space. With digits, the space between the code and the digits stays in the URI.
        assertEquals("tel:0121", shadowOf(dialler).getNextStartedActivity().getData().toString());
        dialDigits(dialler, R.id.num_four, R.id.num_two, R.id.call);
        Intent call = shadowOf(dialler).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0121 42", call.getData().toString());
    }

    @Test
    public void setDefaultThenUseDefaultAndHash()
    {
        int birmingham = store("0121", "Birmingham", true);
        int london = store("020", "London", false);
        // set_default on London's Dialler records London's id. use_default on a Dialler showing
        // Birmingham then loads London.
        menu(dialler(london), R.id.set_default);
        assertEquals(london, defaultId());
        Dialler dialler = dialler(birmingham);
        menu(dialler, R.id.use_default);
        assertEquals("020 ", text(dialler, R.id.number_box));
        dialler = dialler(birmingham);
        // A digit followed by hash goes back to the default entry: the typed 1 is dropped, and
        // London's code and area are shown.
        dialDigits(dialler, R.id.num_one, R.id.num_hash);
        assertEquals("020 ", text(dialler, R.id.number_box));
        assertEquals("London", text(dialler, R.id.location_box));
    }

    @Test
    public void deleteFallsBackToTheDefaultAndRefusesTheDefault()
    {
        int def = store("0121", "Birmingham", true);
        int other = store("020", "London", false);
        Dialler dialler = dialler(other);
        // Deleting an entry that is not the default removes its row, shows a toast, and leaves the
        // Dialler on the default, Birmingham.
        menu(dialler, R.id.delete_code);
        assertNull(database().getEntry(other));
        assertEquals(dialler.getString(R.string.entry_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals("Birmingham", text(dialler, R.id.location_box));
        // The loaded entry is now the default, so the same menu item only shows a refusal, and the
        // row remains.
        menu(dialler, R.id.delete_code);
        assertEquals(dialler.getString(R.string.cant_del_default), ShadowToast.getTextOfLatestToast());
        assertNotNull(database().getEntry(def));
    }

    @Test
    public void keysAndMenuDoNothingWhileNoEntryIsLoaded()
    {
        Dialler dialler = Robolectric.buildActivity(Dialler.class).setup().get();
        // Cancelling the prompt leaves the Dialler with no entry loaded, and every action below
        // must handle that.
        ShadowAlertDialog.getLatestDialog().cancel();
        idle();
        dialDigits(dialler, R.id.back_space, R.id.num_one, R.id.num_hash, R.id.call);
        dialler.findViewById(R.id.back_space).performLongClick();
        menu(dialler, R.id.delete_code);
        menu(dialler, R.id.edit_area_code);
        menu(dialler, R.id.set_default);
        assertEquals("", text(dialler, R.id.number_box));
        assertNull(shadowOf(dialler).getNextStartedActivity());
        // defaultId falls back to 0 for a missing key, so -1 here is a value stored in the
        // preferences, and set_default did not replace it.
        assertEquals(-1, defaultId());
    }

    @Test
    public void bannerIsAskedToLoadARequest()
    {
        Dialler dialler = Robolectric.buildActivity(Dialler.class).setup().get();
        // AdView keeps whatever request loadAd receives, so a non-null request shows that Dialler
        // called loadAd during setup.
        assertNotNull(((AdView) dialler.findViewById(R.id.adView)).request);
    }

    @Test
    public void textSizeFollowsTheHeightBandAndTheLongNumberFlag()
    {
        int id = store("0121", "Birmingham", true);
        // Each row holds a screen height in dp, the text size after one digit, and the size once
        // the number reaches eleven characters. For example, at 400dp "0121 1" shows at 21 and
        // "0121 123456" shows at 19.
        int[][] bands = {{400, 21, 19}, {480, 22, 20}, {520, 27, 25}, {640, 35, 33}, {900, 55, 51}};
        for (int[] band : bands)
        {
            // The qualifier is set before each Dialler is built, so each activity starts in that
            // height's configuration.
            RuntimeEnvironment.setQualifiers("h" + band[0] + "dp");
            Dialler dialler = dialler(id);
            TextView box = (TextView) dialler.findViewById(R.id.number_box);
            click(dialler, R.id.num_one);
            assertEquals(band[1], box.getTextSize(), 0.01f);
            dialDigits(dialler, R.id.num_two, R.id.num_three, R.id.num_four, R.id.num_five, R.id.num_six);
            assertEquals(band[2], box.getTextSize(), 0.01f);
        }
    }

    @Test
    public void missingRowsAreNullAndNotUpdated()
    {
        int id = store("0121", "Birmingham", false);
        // Only one row exists, so id + 1 has none: getEntry returns null, updateEntry writes
        // nothing, and Birmingham stays the only area.
        assertNull(database().getEntry(id + 1));
        database().updateEntry(id + 1, "London", "020");
        assertEquals(1, database().getAllEntries().size());
        assertEquals("Birmingham", ((AreaCode) database().getAllEntries().get(0)).getArea());
    }
}
