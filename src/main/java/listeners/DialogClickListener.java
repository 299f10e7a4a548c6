package listeners;

import android.content.DialogInterface;

/**
 * Click listener for the buttons of an alert dialog. A click reaches onDialogClick, so a subclass
 * overrides either onClick or onDialogClick.
 */
public abstract class DialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        onDialogClick(dialog, which);
    }

    public void onDialogClick(DialogInterface dialog, int which) {
    }
}
