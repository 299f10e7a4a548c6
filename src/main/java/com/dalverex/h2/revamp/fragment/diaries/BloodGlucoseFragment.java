/*
 * Shows a blood glucose entry form with one value field that is typed on an in-app keyboard
 * instead of the system keyboard. The keyboard uses decimal keys for mmol/L and whole-number keys
 * otherwise, and a dialog lets the user switch the unit. The cable-sync button checks the stored
 * connection type and the selected devices in the database. It then opens either SyncFragment over
 * this screen or BluetoothActivity. Between onActivityCreated and onDestroy the fragment is
 * registered on the default EventBus, so every SettingsChangedEvent also opens SyncFragment.
 * getEntryValues reports the typed text under GLUCOSE_VALUE.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.b.ConnectionType;
import com.dalverex.h2.customview.CustomEditText;
import com.dalverex.h2.customview.CustomH2Keyboard;
import com.dalverex.h2.customview.KeyboardFormat;
import com.dalverex.h2.customview.ValidateListener;
import com.dalverex.h2.e.DatabaseManager;
import com.dalverex.h2.f.SettingsChangedEvent;
import com.dalverex.h2.l.AppUtils;
import com.dalverex.h2.l.BleDongleManager;
import com.dalverex.h2.l.GlucoseValidator;
import com.dalverex.h2.l.SettingsManager;
import com.dalverex.h2.l.c.GlucoseInputValidator;
import com.dalverex.h2.model.CableDao;
import com.dalverex.h2.model.CableDevice;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.DiaryPhoto;
import com.dalverex.h2.model.UserMeter;
import com.dalverex.h2.model.UserMeterDao;
import com.dalverex.h2.model.UserSettings;
import com.dalverex.h2.revamp.activities.BluetoothActivity;
import com.dalverex.h2.revamp.fragment.SyncFragment;
import com.dalverex.h2.revamp.fragment.sync.EntryType;
import com.evvezo.android.h2syncapp.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodGlucoseFragment extends EntryBaseFragment {

	/**
	 * Wrapper whose background swaps between the normal and invalid drawables as the field
	 * validates. Touches on it go through editTouchListener.
	 */
	@InjectView(R.id.glucose_layout)
	LinearLayout glucoseLayout;
	@InjectView(R.id.glucose_value_edit)
	CustomEditText glucoseVlaue;
	@InjectView(R.id.glucose_unit)
	TextView glucoseUnit;
	@InjectView(R.id.change_unit_text)
	TextView chageUnitText;
	@InjectView(R.id.h2_custom_keyboard)
	CustomH2Keyboard customH2Keyboard;

	/**
	 * Built anew on each tap of the change-unit link and null before the first. The click listener
	 * checks for null before dismissing.
	 */
	Dialog unitDialog;
	
	DiaryEntry diaryEntry = new DiaryEntry() ;
	
	private GlucoseValidator unitHelper = new GlucoseValidator();
	
	private List<DiaryPhoto> entries = new ArrayList<DiaryPhoto>();
	/**
	 * The same map is reused and cleared on every getEntryValues call, so a caller that keeps it
	 * sees later values.
	 */
	private Map<String, String> values = new HashMap<String, String>();
	GlucoseInputValidator dataHelper = new GlucoseInputValidator();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup conatiner, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.h2_fragment_blood_glucose, null);
		ButterKnife.inject(this, v);
		
		/**
		 * Set keyboard input type invisible
		 */
		glucoseVlaue.setInputType(InputType.TYPE_NULL);
		// TYPE_NULL keeps the system keyboard from editing the field. The raw type then sets the
		// content type back to text without changing any other state, so text still shows
		// normally.
		glucoseVlaue.setRawInputType(InputType.TYPE_CLASS_TEXT);
		// Hides the soft keyboard for the whole activity window, not just this field.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		// The base class works through editTexts and focusedEditText. Here there is only one
		// field, so it starts focused.
		editTexts = new CustomEditText[] { glucoseVlaue };
		focusedEditText = glucoseVlaue;
		updateCursorVisibility();
		
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Paired with unregister in onDestroy. While registered, onEventMainThread receives
		// SettingsChangedEvent.
		EventBus.getDefault().register(this);
		
		// The change-unit link shows only when unit setting is enabled and the unit is not locked.
		// showUnitSettingDialog repeats this check, so a stray click does nothing.
		if( AppUtils.isUnitSettingEnabled(getActivity()) && !SettingsManager.isUnitLocked() )
			chageUnitText.setVisibility(View.VISIBLE);
		else 
			chageUnitText.setVisibility(View.GONE);
		glucoseUnit.setText( SettingsManager.getUserSettings().getGlucoseUnit() );
		// mmol/L gives decimal keys, so a value such as 5.6 can be typed. Any other unit string,
		// mg/dL included, gives integer keys.
		KeyboardFormat unit = SettingsManager.getUserSettings().getGlucoseUnit().equals("mmol/L") ?
				KeyboardFormat.DECIMAL : KeyboardFormat.INTEGER;	
		
		glucoseVlaue.setValidateLIstener(new ValidateListener() {
			
			@Override
			protected void onValid(CustomEditText editText) {
				glucoseLayout.setBackgroundResource(R.drawable.h2_bg_edittext_normal);
			}
			
			@Override
			protected void onInvalid(CustomEditText editText) {
				glucoseLayout.setBackgroundResource(R.drawable.h2_bg_edittext_invalid);
			}
		});
		
		glucoseVlaue.setShowSoftInputOnFocusAsFalse();
		glucoseVlaue.setOnFocusChangeListener(focusChangeListener);
		glucoseLayout.setOnTouchListener(editTouchListener);
		customH2Keyboard.setKeyboardFormat(unit);
		customH2Keyboard.setOnItemClickListener(itemClickListener);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Analytics.trackScreen(getActivity(), Analytics.SCREEN_BLOOD_GLUCOSE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onStateRestored(Bundle parms) {
		parms.getString("GLUCOSE_VALUE"); 
		
    	// Replaces the current entry with the serialized one from the bundle. If the key is
    	// absent, diaryEntry becomes null.
    	diaryEntry = (DiaryEntry) parms.getSerializable("DIARY_ENTRY");
	}
	
	@OnClick(R.id.change_unit_text)
	protected void showUnitSettingDialog() {
		
		// Same gate that hides the link in onActivityCreated.
		if( !AppUtils.isUnitSettingEnabled(getActivity()) || SettingsManager.isUnitLocked() )
			return;
		
		unitDialog = new Dialog(getActivity(), R.style.Theme_Dialog);

		unitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		unitDialog.setContentView(R.layout.unit_setting_dialog);
		unitDialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		unitDialog.findViewById(R.id.unit_setting_one).setOnClickListener(unitClickListener);
		unitDialog.findViewById(R.id.unit_setting_two).setOnClickListener(unitClickListener);
		unitDialog.findViewById(R.id.cancel).setOnClickListener(unitClickListener);

		// Marks the row for the current unit with the selected icon. A null or unrecognised unit
		// leaves both rows unmarked.
		String currentUnit = SettingsManager.getUserSettings().getGlucoseUnit();
		if (currentUnit != null) {
			if (currentUnit.equals("mg/dL")) {
				((ImageView) unitDialog.findViewById(R.id.img_selected_icon_one)).setImageResource(R.drawable.diary_sport_time_o);
			} else if (currentUnit.equals("mmol/L")) {
				((ImageView) unitDialog.findViewById(R.id.img_selected_icon_two)).setImageResource(R.drawable.diary_sport_time_o);
			}
		}

		unitDialog.show();
		Analytics.trackEvent(H2Application.getInstance().getApplicationContext(), Analytics.SCREEN_BLOOD_GLUCOSE, Analytics.EVENT_CATEGORY_UI, Analytics.EVENT_ACTION_CLICK, "change_unit", null);
	}

	@OnClick(R.id.cable_sync_button_layout)
	protected void syncWithCable() {
		startSync();
		Analytics.trackEvent(H2Application.getInstance().getApplicationContext(), Analytics.SCREEN_BLOOD_GLUCOSE, Analytics.EVENT_CATEGORY_UI, Analytics.EVENT_ACTION_CLICK, Analytics.LABEL_CABLE_SYNC, null);
	}
	
	/**
	 * Routing rules. If device setup is still needed, BluetoothActivity opens. Otherwise
	 * SyncFragment opens for audio, for Bluetooth cable with a selected cable, or for Bluetooth
	 * with a selected meter whose refer number matches the stored brand and model. Every other
	 * case, including any other connection type, falls back to BluetoothActivity. Example: type
	 * BLUETOOTH with no selected UserMeter row for that refer number opens BluetoothActivity.
	 */
	private void startSync() {
		UserSettings userSettings = SettingsManager.getUserSettings();
		if (userSettings.needsDeviceSetup()) {
			openBluetoothActivity();
		} else {
			int referNumber = BleDongleManager.getInstance(getActivity()).getReferNumber(userSettings.getMeterBrand(), userSettings.getMeterModel());
			
			if (userSettings.getConnectionType().equals(ConnectionType.AUDIO.getValue())
					|| (userSettings.getConnectionType().equals(ConnectionType.BLUETOOTH_CABLE.getValue()) && hasCable()) 
					|| (userSettings.getConnectionType().equals(ConnectionType.BLUETOOTH.getValue()) && hasUserMeter(referNumber))) {
				// if user has chosen audio connection or have associated a meter,
				// navigate to sync fragment
				showSyncFragment();
			} else {
				// user has not associated a meter, navigate to bluetooth page.
				openBluetoothActivity();
			}
		}
	}
	
	/**
	 * True when at least one UserMeter row has this refer number and isSelect true.
	 */
	private boolean hasUserMeter(int referNumber) {
		QueryBuilder<UserMeter> builder = DatabaseManager.getUserMeterDao().queryBuilder();
		builder.where(builder.and((UserMeterDao.Properties.referNumber.eq(referNumber)), (UserMeterDao.Properties.isSelect
				.eq(true))));
		return builder.list().size() > 0;
	}
	
	/**
	 * True only for a selected cable whose MAC address is neither null nor empty.
	 */
	private boolean hasCable() {
		QueryBuilder<CableDevice> builder = DatabaseManager.getCableDao().queryBuilder();
		builder.where(builder.and(CableDao.Properties.macAddress.isNotNull(),
				CableDao.Properties.macAddress.notEq(""),
				CableDao.Properties.isSelect.eq(true)));
		return builder.list().size() > 0;
	}
	
	/**
	 * EventBus calls this on the main thread for each SettingsChangedEvent posted while
	 * registered. It opens SyncFragment without rechecking any of startSync's conditions.
	 */
	public void onEventMainThread(SettingsChangedEvent evt) {
		showSyncFragment();
	}
	
	private void showSyncFragment() {
		Fragment addFragment = new SyncFragment();
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);

		// add keeps this fragment underneath, and the back stack entry lets Back remove
		// SyncFragment. commitAllowingStateLoss lets the commit go through even after state has
		// been saved, such as when an event arrives late, but the transaction may then be lost on
		// restore.
		transaction.add(R.id.container, addFragment).addToBackStack(null).commitAllowingStateLoss();
	}
	
	private void openBluetoothActivity() {
		Intent intent = new Intent(getActivity(),BluetoothActivity.class);
		Bundle args = new Bundle();		
		// Tells BluetoothActivity that the request came from a diary entry.
		args.putSerializable("ENTRY_TYPE", EntryType.DIARY_ENTRY);
		intent.putExtras(args);
		startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.disappear);
	}
	
	/**
	 * Handles the two unit rows and cancel in the unit dialog. Any other id is ignored.
	 */
	private View.OnClickListener unitClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.cancel:
				if (unitDialog != null && unitDialog.isShowing())
					unitDialog.dismiss();
				break;
			case R.id.unit_setting_one:

				// Picking mg/dL while on mmol/L hands the change to UnitExchangeActivityForDiary.
				// This listener does not update the setting, the label or the keyboard itself.
				// Picking the unit already in use just dismisses the dialog.
				if (SettingsManager.getUserSettings().getGlucoseUnit().equals("mmol/L")) {
					Intent intent = new Intent(getActivity(), UnitExchangeActivityForDiary.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.last, R.anim.base_slide_right_out);
				} else {
					
					if (unitDialog != null && unitDialog.isShowing())
						unitDialog.dismiss();
				}
				break;

			case R.id.unit_setting_two:
				
				// Switching from mg/dL to mmol/L happens in place. It updates the stored setting
				// and the unit label, changes the keyboard to decimal and logs the choice.
				if (SettingsManager.getUserSettings().getGlucoseUnit().equals("mg/dL")) {
					SettingsManager.getUserSettings().setGlucoseUnit("mmol/L");
					BloodGlucoseFragment.this.glucoseUnit.setText("mmol/L");
					customH2Keyboard.setKeyboardFormat(KeyboardFormat.DECIMAL);
					Analytics.trackEvent(H2Application.getInstance().getApplicationContext(), Analytics.SCREEN_BLOOD_GLUCOSE, Analytics.EVENT_CATEGORY_SETTING, Analytics.EVENT_ACTION_SELECT, "mmol/L", null);
					if (unitDialog != null && unitDialog.isShowing())
						unitDialog.dismiss();
				} else {
					if (unitDialog != null && unitDialog.isShowing())
						unitDialog.dismiss();
				}
				break;
			}
		}
	};
	
	@Override
	protected void onTextFieldSelected(View v) {
		// Only the glucose wrapper maps to a field. Other ids leave focus as it was.
		switch(v.getId()) {
		case R.id.glucose_layout:
			focusedEditText = glucoseVlaue;
			break;
		}
	}
	
	/**
	 * Get values from UI
	 */
	public Map<String, String> getEntryValues() {
		// Cleared first, so the map holds exactly one key. An empty field gives an empty string.
		values.clear();
		values.put("GLUCOSE_VALUE", glucoseVlaue.getText().toString());
		return values;
	}

	@Override
	public CustomH2Keyboard getKeyboard() {
		return customH2Keyboard;
	}
}
