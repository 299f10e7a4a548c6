/*
 * Implements DialogHelper's completion callback as a no-op, for dialogs that need no follow-up.
 */
package com.pelretia;

final class EmptyDialogCallback implements DialogHelper.DialogCallback {

	private BioLoginActivity activity;

	@Override
	public void onComplete() {
	}

	EmptyDialogCallback(BioLoginActivity activity) {
		this.activity = activity;
	}
}
