package self.redway.localcall;

import android.view.View;

/**
 * Long-press handler for backspace. It clears typed digits back to the code and its space, and
 * returns true to consume the press. While no entry is loaded it does nothing.
 */
class ResetNumberListener implements View.OnLongClickListener
{
    final Dialler dialler;

    ResetNumberListener(Dialler dialler)
    {
        this.dialler = dialler;
    }//end ResetNumberListener

    @Override
    public boolean onLongClick(View view)
    {
        if (dialler.entry == null)
            return true;
        dialler.number = dialler.entry.getCode() + " ";
        dialler.longNumber = false; //because text is small
        dialler.adjustTextSize();
        dialler.numberBox.setText(dialler.number);
        return true;
    }//end onLongClick
}//end ResetNumberListener
