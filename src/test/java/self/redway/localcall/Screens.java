package self.redway.localcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import self.redway.localcall.data.AreaCode;
import self.redway.localcall.data.CodeDatabase;

/** Drives the app's screens as a user does: menu items, typing, buttons, and following started activities. */
class Screens
{
    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects an item of the options menu that the activity inflates. */
    static void menu(Activity activity, int itemId)
    {
        assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, itemId, 0));
        idle();
    }

    static void click(Activity activity, int viewId)
    {
        activity.findViewById(viewId).performClick();
        idle();
    }

    static void type(Activity activity, int viewId, String text)
    {
        ((TextView) activity.findViewById(viewId)).setText(text);
        idle();
    }

    static String dialogTitle()
    {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString();
    }

    static String text(Activity activity, int viewId)
    {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** Starts the activity that `from` started last, after checking its class. */
    static <T extends Activity> T follow(Activity from, Class<T> screen)
    {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Dialler dialler(int id)
    {
        return Robolectric.buildActivity(Dialler.class, new Intent().putExtra("id", id)).setup().get();
    }

    static CodeDatabase database()
    {
        return new CodeDatabase(RuntimeEnvironment.getApplication());
    }

    /** Stores an entry, and makes it the default when asked, as a user who already set up the app. */
    static int store(String code, String area, boolean asDefault)
    {
        int id = database().addEntry(new AreaCode(0, code, area));
        if (asDefault)
            preferences().edit().putInt("entry_id", id).commit();
        return id;
    }

    static int defaultId()
    {
        return preferences().getInt("entry_id", 0);
    }

    /** The preferences file where Dialler and CodeEditor keep the default entry's id. */
    private static SharedPreferences preferences()
    {
        return RuntimeEnvironment.getApplication().getSharedPreferences("self.redway.localcall.DEFAULT", 0);
    }
}
