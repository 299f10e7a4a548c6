/*
 * Confirm handler for the stop-success message; it walks back to DataAppointmentActivity through
 * the callback chain and finishes it without animation.
 */
package com.pelretia;

// 返回首頁回調
final class ReturnToHomeCallback implements DialogHelper.DialogCallback {
    private DeleteAuthKeyCallback owner;
    ReturnToHomeCallback(DeleteAuthKeyCallback o) {
        this.owner = o;
    }

    @Override
    public final void onConfirm() {
        DataAppointmentActivity self = owner.submitListener.stopListener.activity;
        self.finish();
        self.overridePendingTransition(0, 0);
    }
}
