/*
 * Both buttons of a confirm dialog open PlanSelectActivity for result with request code 5006. They
 * pass the extras bundle supplied by BioLoginCallback and differ only in its "gotoSetting" flag:
 * false from the neutral button, true from the positive one. Each click then stores a true boolean
 * preference and cancels the dialog if it exists.
 */
package com.pelretia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calvazo.mhbsdk.PlanSelectActivity;

final class BioSettingDialogCallback implements ConfirmDialog.ConfirmDialogListener {

	private BioLoginCallback callback;
	private Bundle bundle;

	@Override
	public void onNeutralClick(ConfirmDialog dialog) {
		// The flag must be written before putExtras copies the bundle into the intent, or it would
		// not reach PlanSelectActivity.
		bundle.putBoolean("gotoSetting", false);

		Activity activity = BioLoginActivity.getActivity(callback.loginActivity);
		Bundle extras = bundle;
		Intent intent = new Intent();
		intent.putExtras(extras);
		intent.setClass(activity, PlanSelectActivity.class);
		activity.startActivityForResult(intent, 5006);

		AppPreferences.getInstance().prefs.edit().putBoolean("", true).apply();

		if (dialog.dialog != null) {
			dialog.dialog.cancel();
		}
	}

	@Override
	public void onPositiveClick(ConfirmDialog dialog) {
		bundle.putBoolean("gotoSetting", true);

		Activity activity = BioLoginActivity.getActivity(callback.loginActivity);
		Bundle extras = bundle;
		Intent intent = new Intent();
		intent.putExtras(extras);
		intent.setClass(activity, PlanSelectActivity.class);
		activity.startActivityForResult(intent, 5006);

		AppPreferences.getInstance().prefs.edit().putBoolean("", true).apply();

		if (dialog.dialog != null) {
			dialog.dialog.cancel();
		}
	}

	BioSettingDialogCallback(BioLoginCallback callback, Bundle bundle) {
		this.callback = callback;
		this.bundle = bundle;
	}
}
