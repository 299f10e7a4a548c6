/*
 * Click handler for the stop-appointment button. It shows a two-button confirmation dialog: cancel
 * only dismisses it, while confirm hands over to SubmitDialogListener, which sends the stop
 * request. This class holds the activity reference that later callbacks reach through
 * stopListener.activity.
 */
package com.pelretia;

import android.content.DialogInterface;
import android.view.View;

// 預約中止按鈕 Listener
final class StopButtonListener implements View.OnClickListener {
    
    final DataAppointmentActivity activity;
    
    StopButtonListener(DataAppointmentActivity a) {
        this.activity = a;
    }
    
    public final void onClick(View view) {

        DialogInterface.OnClickListener cancelClick = new DialogInterface.OnClickListener() {
            private StopButtonListener stopListener = StopButtonListener.this;
            public final void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };

        DialogInterface.OnClickListener submitClick = new SubmitDialogListener(StopButtonListener.this);
        DialogHelper.showConfirmDialog(activity.hostActivity, "", "", "", "", cancelClick, submitClick);
    }

}
