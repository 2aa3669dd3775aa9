/*
 * Resolves the app's launcher activity through the package manager and builds Dialler with that
 * launch intent on an empty database. It checks that the Dialler prompts with set_def_title and
 * that the prompt's positive button starts AddCode.
 */
package self.redway.localcall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.ComponentName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher intent opens Dialler, which prompts for a default on an empty database. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void launcherOpensDiallerWhosePromptOpensAddCode()
    {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity returns null when no activity matches the intent, which would make the
        // next line throw.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        launch.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        Dialler dialler = Robolectric.buildActivity(Dialler.class, launch).setup().get();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(dialler.getString(R.string.set_def_title), Screens.dialogTitle());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets any work posted by the click run before the started activity is read.
        Screens.idle();
        assertEquals(AddCode.class.getName(), shadowOf(dialler).getNextStartedActivity().getComponent().getClassName());
    }
}
