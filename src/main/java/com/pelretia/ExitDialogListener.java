/*
 * Click handler that closes its dialog and then finishes the activity it was given, whichever
 * button was pressed.
 */
package com.pelretia;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    private DataProductionActivity2 activity;

    ExitDialogListener(DataProductionActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
