/*
 * Dialog button listener that dismisses the dialog and then finishes DataAppointmentActivity
 * without animation; the error alerts use it to close the screen.
 */
package com.pelretia;

import android.content.DialogInterface;

// 隱藏對話方塊並結束此頁面回首頁 Listener
final class DismissFinishListener implements DialogInterface.OnClickListener {

    private DataAppointmentActivity activity;

    DismissFinishListener(DataAppointmentActivity a) {
        this.activity = a;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

}
