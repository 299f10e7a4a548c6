package com.pelretia;

// Callback of the login-failed dialog; takes no action
final class DialogDismissListener implements DialogHelper.DialogCallback {
    private DataProductionDetailActivity host;

    DialogDismissListener(DataProductionDetailActivity host) {
        this.host = host;
    }

    @Override
    public final void onDialogAction() {
    }
}
