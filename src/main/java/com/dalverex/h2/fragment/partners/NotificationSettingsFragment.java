/*
 * Lets the user view and edit the notification settings kept for another user, whose User object
 * arrives in the "user" argument. onViewCreated binds the views, sets up the toolbar and loads the
 * setting with FriendNotificationSettingRequest; the result fills two day labels and three
 * switches. Each switch change, and each day picked in SelectDayFragment (returned through
 * onSettingChanged), updates the shared setting field and sends it with
 * FriendNotificationUpdateRequest. A failed load, a failed save or no network closes the screen
 * through onBackPressed. Each request runs under its own progress dialog.
 */
package com.dalverex.h2.fragment.partners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.model.FriendNotificationSetting;
import clinic.partner.FriendNotificationSettingRequest;
import clinic.partner.FriendNotificationUpdateRequest;
import com.h2.models.user.User;
import com.evvezo.android.h2syncapp.R;

import app.files3.NetworkMonitor;

import app.toolbar.ToolbarBuilder;

import base.BaseFragment;
import navigation.FragmentNavigator;

import app.customview.CustomProgressDialog;

import app.dialogs.ErrorDialogs;

public class NotificationSettingsFragment extends BaseFragment
	implements SelectDayFragment.OnDaySelectedListener{
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.swBeyondTargetRange)
	Switch mSwBeyondTargetRange;

	@BindView(R.id.switch_bp_beyond_target)
	Switch mSwitchBpBeyondTargetRange;

	@BindView(R.id.swNotfiyWhenNewData)
	Switch mSwNotfiyWhenNewData;

	@BindView(R.id.txtNotUpdatedDays)
	TextView mTxtNotUpdatedDays;

	@BindView(R.id.text_bp_not_update_days)
	TextView mTextBpNotUpdateDays;

	private User user;
	private FriendNotificationSetting setting;
	private FragmentNavigator fragmentNavigator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			// Read with get() and cast. loadSetting and saveSetting both need user to be non-null.
			user = (User) getArguments().get("user");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so no layout params from a container are applied.
		return inflater.inflate(R.layout.fragment_notification_settings, null);
	}

	@Override
	public String getScreenName() {
		return "Partner_Settings";
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		initNavigator();
		setupToolbar();
		loadSetting();
	}

	private void initNavigator() {
		// Created once and reused. It shows fragments in R.id.fragment_container.
		if (fragmentNavigator == null) {
			fragmentNavigator = new FragmentNavigator(R.id.fragment_container, getFragmentManager());
		}
	}

	private void loadSetting() {
		// The dialog is passed to both callbacks, so whichever one runs dismisses it.
		CustomProgressDialog loadingDialog = new CustomProgressDialog(getActivity()).setMessage(getString(R.string.loading));
		loadingDialog.show();

		FriendNotificationSettingRequest request = new FriendNotificationSettingRequest(user.getId());
		request.success((FriendNotificationSetting obj) -> onSettingLoaded(loadingDialog, obj))
			.fail((int responseStatusCode, String message) ->
				onLoadFailed(loadingDialog, responseStatusCode, message)
			).start();
	}

	private void applySetting(FriendNotificationSetting setting, boolean isSave) {
		try {
			if (setting != null) {
				// Day values are indexes into R.array.days. For example, getNotUpdatedDays() of 2
				// shows the third entry. An index out of range throws, and the catch below handles
				// it.
				mTxtNotUpdatedDays.setText(getResources().getStringArray(R.array.days)[setting.getNotUpdatedDays()]);
				mSwBeyondTargetRange.setChecked(setting.isBgBeyondTargetRange());
				mSwNotfiyWhenNewData.setChecked(setting.isNewDataSyncedOn());
				mSwitchBpBeyondTargetRange.setChecked(setting.isBpBeyondTargetRange());
				mTextBpNotUpdateDays.setText(getResources().getStringArray(R.array.days)[setting.getBpNotUpdatedDays()]);

				// When called from onSettingLoaded, isSave is false and the listeners are attached
				// only after setChecked. So filling the switches the first time doesn't trigger a
				// save.
				if (isSave) {
					saveSetting(this.setting);
				}

				mSwBeyondTargetRange.setOnCheckedChangeListener(checkedChangeListener);
				mSwNotfiyWhenNewData.setOnCheckedChangeListener(checkedChangeListener);
				mSwitchBpBeyondTargetRange.setOnCheckedChangeListener(checkedChangeListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
			getActivity().onBackPressed();
		}
	}

	private void onSettingLoaded(CustomProgressDialog loadingDialog, FriendNotificationSetting obj) {
		hideProgress(loadingDialog, null);

		// A null result closes the screen instead of showing empty values.
		if (obj != null) {
			setting = obj;
			applySetting(setting, false);
		} else if (getActivity() != null) {
			getActivity().onBackPressed();
		}
	}

	public void setupToolbar() {
		ToolbarBuilder.of(toolbar)
			.setTitleRes(R.string.notification_settings)
			.setTitleStyle(R.style.Toolbar_Title)
			.setNavigationIcon(R.drawable.ic_arrow_back, this::onBackClick);
	}

	private void onBackClick(View v) {
		getActivity().onBackPressed();
	}

	@OnClick({R.id.txtNotUpdatedDays, R.id.text_bp_not_update_days})
	public void onClick(View view) {
		// The clicked label decides which day field SelectDayFragment edits: "bg_not_update_days"
		// for txtNotUpdatedDays, "bp_not_update_days" for the other label. This fragment is passed
		// in as the listener.
		boolean b = view.getId() == R.id.txtNotUpdatedDays;
		fragmentNavigator.show(SelectDayFragment.newInstance(this, b ? "bg_not_update_days" : "bp_not_update_days", setting));
	}

	private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Each switch maps to one boolean of the setting, and the whole setting is saved
			// whichever switch changed.
			switch (buttonView.getId()) {
				case R.id.swBeyondTargetRange:
					setting.setBgBeyondTargetRange(isChecked);
					break;
				case R.id.swNotfiyWhenNewData:
					setting.setNewDataSyncedOn(isChecked);
					break;
				case R.id.switch_bp_beyond_target:
					setting.setBpBeyondTargetRange(isChecked);
					break;
				default:
					break;
			}
			saveSetting(setting);
		}
	};

	private void saveSetting(FriendNotificationSetting setting) {
		// With no network, nothing is sent: an error dialog shows and the screen closes.
		if (NetworkMonitor.getInstance().isConnected()) { //check network connectivity
			CustomProgressDialog loadingDialog = new CustomProgressDialog(getActivity()).setMessage(getString(R.string.updating));
			loadingDialog.show();

			FriendNotificationUpdateRequest request = new FriendNotificationUpdateRequest(user.getId(), setting);
			// On success only the progress dialog is dismissed, and the screen stays open.
			request.success((String obj) -> hideProgress(loadingDialog, obj))
				.fail((int responseStatusCode, String message) ->
					onSaveDone(loadingDialog, responseStatusCode, message)
				).start();
		} else {
			ErrorDialogs.showNeedInternet(getContext());
			getActivity().onBackPressed();
		}
	}

	/**
	 * Error path for saving: the dialog is shown only when active, but the screen closes whenever still attached.
	 */
	private void onSaveDone(CustomProgressDialog loadingDialog, int responseStatusCode, String message) {
		hideProgress(loadingDialog, null);

		if (isFragmentActive()) {
			ErrorDialogs.showServerError(getContext());
		}

		if (getActivity() != null) {
			getActivity().onBackPressed();
		}
	}

	private void onLoadFailed(CustomProgressDialog loadingDialog, int responseStatusCode, String message) {
		hideProgress(loadingDialog, null);

		// The error dialog and the close both happen only while the fragment is active.
		if (isFragmentActive()) {
			ErrorDialogs.showServerError(getContext());
			getActivity().onBackPressed();
		}
	}

	private static void hideProgress(CustomProgressDialog loadingDialog, String obj) {
		loadingDialog.dismiss();
	}

	@Override
	public void onSettingChanged(FriendNotificationSetting setting) {
		// Stores the edited setting and applies it with isSave true, which also sends it to the
		// server.
		if (setting != null) {
			this.setting = setting;
			applySetting(setting, true);
		}
	}
}
