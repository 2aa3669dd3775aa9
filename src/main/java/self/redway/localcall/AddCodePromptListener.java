/*
 * Opens Dialler's AddCode screen when the Ok button of Dialler's prompt to set a default is
 * pressed, so the user can add an entry.
 */
package self.redway.localcall;

import android.content.DialogInterface;

class AddCodePromptListener implements DialogInterface.OnClickListener
{
    final Dialler dialler;

    AddCodePromptListener(Dialler dialler)
    {
        this.dialler = dialler;
    }//end AddCodePromptListener

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialler.openAddCode();
    }//end onClick
}//end AddCodePromptListener
