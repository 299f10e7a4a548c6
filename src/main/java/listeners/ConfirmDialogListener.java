package listeners;

import android.content.DialogInterface;

/**
 * Click listener for the confirm (positive) button of an alert dialog. A click reaches onConfirm, so a subclass
 * overrides either onClick or onConfirm.
 */
public abstract class ConfirmDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        onConfirm(dialog, which);
    }

    public void onConfirm(DialogInterface dialog, int which) {
    }
}
