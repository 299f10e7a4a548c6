/*
 * Click handler for a confirmation dialog: it closes the dialog, resets the activity's state,
 * shows the activity's progress dialog if one exists and is hidden, then calls onConfirmed.
 */
package com.pelretia;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    private DataProductionActivity2 activity;

    ConfirmDialogListener(DataProductionActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.resetState();
        if (activity.getProgressDialog() != null && !activity.getProgressDialog().isShowing()) {
            activity.getProgressDialog().show();
        }
        activity.onConfirmed();
    }
}
