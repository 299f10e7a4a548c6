/*
 * Lets the user enter a glucose value on an in-app keypad and start meter syncing from the same
 * screen. onCreateView binds the views and keeps the system keyboard closed. onActivityCreated
 * then registers for events, prepares the DiaryEntry and builds the keypad, whose key set depends
 * on the glucose unit and the decimal separator. The unit link opens a dialog that marks the
 * current unit. The cable button routes to an in-place SyncFragment or to BluetoothActivity,
 * depending on the saved meter and connection type, and a SettingsChangedEvent also brings up the
 * SyncFragment.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.constant.ConnectionType;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.database.DatabaseManager;
import com.dalverex.h2.event.SettingsChangedEvent;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.DiaryPhoto;
import com.dalverex.h2.model.UserMeter;
import com.dalverex.h2.model.UserMeterDao;
import com.dalverex.h2.model.UserPreference;
import com.dalverex.h2.revamp.activities.BluetoothActivity;
import com.dalverex.h2.revamp.adapter.KeyboardAdapter;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.dalverex.h2.revamp.fragment.SyncFragment;
import com.dalverex.h2.revamp.fragment.sync.EntryType;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.BleDongleManager;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.util.GlucoseValidationResult;
import com.dalverex.h2.util.GlucoseValidator;
import com.dalverex.h2.util.UserSettings;
import com.evvezo.android.h2syncapp.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DiaryEntryFragment extends CommonFragment {

    /**
     * A new dialog is built on every showUnitSettingDialog call, and this field holds only the
     * most recent one.
     */
    Dialog unitDialog;
    @InjectView(R.id.glucose_value_edit)
    EditText glucoseVlaue;
    @InjectView(R.id.glucose_unit)
    TextView glucoseUnit;
    @InjectView(R.id.change_unit_text)
    TextView chageUnitText;
    /**
     * Rebuilt from scratch each time setupActionBar runs.
     */
    CustomActionBar actionBar10;
    /**
     * fillDiaryEntry fills this instance in place, and onStateRestored may replace it with the
     * serialized entry.
     */
    DiaryEntry diaryEntry = new DiaryEntry();
    private GridView keyboardGrid;

    KeyboardAdapter adapter;
    private GlucoseValidator glucoseValidator = new GlucoseValidator();
    /**
     * Attached to the entry as its photo list in fillDiaryEntry.
     */
    private List<DiaryPhoto> keyboardItems = new ArrayList<DiaryPhoto>();
    /**
     * Stays '.' until onActivityCreated reads the app's separator, and buildKeyboardKeys reads it,
     * so it must be assigned before the keypad is built.
     */
    char decimalSeparator = '.';
    /**
     * Both listeners are built once at field initialization around this fragment and shared by
     * every keypad cell and unit dialog button.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
    private View.OnClickListener buttonClickListener = new ButtonClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The grid is looked up by hand because it has no injected
        // field, and ButterKnife then fills the annotated fields.
        View v = inflater.inflate(R.layout.h2_fragment_diary_entry, null);
        keyboardGrid = (GridView) v.findViewById(R.id.keyboard_grid);
        ButterKnife.inject(this, v);
        // Input comes only from the keypad grid, so the field accepts no input method typing.
        glucoseVlaue.setInputType(InputType.TYPE_NULL);
        // Keeping the raw input type null as well keeps the system keyboard closed, while the field
        // still shows and holds the text that the keypad puts into it.
        glucoseVlaue.setRawInputType(InputType.TYPE_NULL);
        // Also hides the soft keyboard for the hosting window when this screen appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy, so SettingsChangedEvent reaches this
        // fragment between those two points.
        EventBus.getDefault().register(this);

        // The unit link shows only when the app allows choosing a unit and the user's unit is not
        // locked; showUnitSettingDialog repeats the same test.
        if (AppUtils.isGlucoseUnitSelectable(getActivity()) && !UserSettings.isUnitLocked()) {
            chageUnitText.setVisibility(View.VISIBLE);
        } else {
            chageUnitText.setVisibility(View.GONE);
        }

        // Load & prepare entry object
        fillDiaryEntry();

        // Prepare for glucose unit
        glucoseUnit.setText(UserSettings.getUserPreference().getGlucoseUnit());

        // Prepare and draw keyboard view
        int padding = AppUtils.getKeySize(getActivity(), 3, 10);
        int padding1 = AppUtils.dpToPx(getActivity(), 10);
        // Width is 300dp minus five 10dp gaps, split across four columns; if dpToPx gives 300 and
        // 10, that is (300 - 50) / 4 = 62 pixels, with integer division dropping the .5.
        int width = (AppUtils.dpToPx(getActivity(), 300) - padding1 * 5) / 4;
        // Must come before buildKeyboardKeys on the next line, which picks the comma or point
        // keypad from this value.
        decimalSeparator = AppUtils.getDecimalSeparator();
        adapter = new KeyboardAdapter(getActivity(), R.layout.h2_keyboard_item, buildKeyboardKeys(), padding, width);
        keyboardGrid.setAdapter(adapter);
        keyboardGrid.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recorded each time the fragment starts, including on return from another screen.
        Analytics.trackScreen(getActivity(), Analytics.SCREEN_DIARY_ENTRY);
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
    public void setupActionBar() {
        // Switches the activity's action bar to show only the custom view set at the end of this
        // method.
        getActivity().getActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar10 = new CustomActionBar(getActivity());
        actionBar10.setMode(ActionBarMode.TITLE);
        actionBar10.setCenterTitle(getString(R.string.diary_entry_title));
        actionBar10.setTitle(getString(R.string.cancel));
        actionBar10.showBackButton(false);
        actionBar10.setFakeSpace();
        actionBar10.hideLogo();
        actionBar10.setBackButtonClickListener(new BackClickListener(this));

        // The right button reads Next when the field already holds text and Skip when it is empty;
        // the choice uses the text present at the moment this runs.
        if (glucoseVlaue.getText().length() > 0) {
            actionBar10.setRightText(getString(R.string.next));
        } else {
            actionBar10.setRightText(getString(R.string.skip));
        }
        actionBar10.showRightButton2(true, new RightClickListener(this));
        getActivity().getActionBar().setCustomView(actionBar10);
    }

    @Override
    public void onStateRestored(Bundle state) {
        String value = state.getString("GLUCOSE_VALUE");
        // Replaces the working entry with the one saved under DIARY_ENTRY; Bundle returns null if
        // that key is missing.
        diaryEntry = (DiaryEntry) state.getSerializable("DIARY_ENTRY");
    }

    /**
     * Sets record type 1 and the manual flag and attaches the keypad photo list, returning the
     * same diaryEntry instance it changed.
     */
    private DiaryEntry fillDiaryEntry() {
        diaryEntry.setRecordType(1);
        diaryEntry.setManual(true);

        diaryEntry.setPhotos(keyboardItems);
        return diaryEntry;
    }

    @SuppressWarnings("unused")
    // by ButterKnife
    @OnClick(R.id.change_unit_text)
    protected void showUnitSettingDialog() {
        // Same condition as the link's visibility, so a click does nothing while the unit cannot
        // be changed.
        if (AppUtils.isGlucoseUnitSelectable(getActivity()) && !UserSettings.isUnitLocked()) {
            unitDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            unitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            unitDialog.setContentView(R.layout.unit_setting_dialog);
            // The dialog spans the full width and is as tall as its content.
            unitDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // All three dialog buttons share buttonClickListener.
            unitDialog.findViewById(R.id.unit_setting_one).setOnClickListener(buttonClickListener);
            unitDialog.findViewById(R.id.unit_setting_two).setOnClickListener(buttonClickListener);
            unitDialog.findViewById(R.id.cancel).setOnClickListener(buttonClickListener);

            // Marks the saved unit's icon; a null unit or any other string leaves both icons
            // unchanged.
            String unit = UserSettings.getUserPreference().getGlucoseUnit();
            if (unit != null) {
                if (unit.equals("mg/dL")) {
                    ((ImageView) unitDialog.findViewById(R.id.img_selected_icon_one)).setImageResource(R.drawable.diary_sport_time_o);
                } else if (unit.equals("mmol/L")) {
                    ((ImageView) unitDialog.findViewById(R.id.img_selected_icon_two)).setImageResource(R.drawable.diary_sport_time_o);
                }
            }

            unitDialog.show();

            // Logged only when the dialog was actually shown.
            Analytics.trackEvent(H2Application.getInstance().getApplicationContext(), Analytics.SCREEN_DIARY_ENTRY,
                    Analytics.CATEGORY, Analytics.ACTION, "change_unit", null);
        }
    }

    @SuppressWarnings("unused")
    // by ButterKnife
    @OnClick(R.id.cable_sync_button_layout)
    protected void syncWithCable() {
        chooseSyncTarget();

        Analytics.trackEvent(H2Application.getInstance().getApplicationContext(), Analytics.SCREEN_DIARY_ENTRY,
                Analytics.CATEGORY, Analytics.ACTION, Analytics.LABEL_SYNC_WITH_CABLE, null);
    }

    /**
     * With a meter saved, an audio connection opens SyncFragment in place. So does a Bluetooth
     * connection on a BLE-capable device whose reference number matches a selected UserMeter.
     * Anything else, including having no meter at all, opens BluetoothActivity; for example, a
     * Bluetooth meter with no matching selected row goes to BluetoothActivity.
     */
    private void chooseSyncTarget() {
        UserPreference userSettings = UserSettings.getUserPreference();
        if (!userSettings.hasNoMeter()) {
            // Looked up from the saved brand and model before the connection type is tested, so it
            // is fetched even for audio meters.
            int refNo = BleDongleManager.getInstance(getActivity())
                    .getReferenceNumber(userSettings.getMeterBrand(), userSettings.getMeterModel());
            if (userSettings.getConnectionType().equals(ConnectionType.AUDIO.getValue())
                    || (AppUtils.isBleSupported() && userSettings.getConnectionType().equals(ConnectionType.BLUETOOTH.getValue()) && hasMatchingMeter(refNo))) {
                showSyncFragment();
            } else {
                openBluetoothActivity();
            }
        } else {
            openBluetoothActivity();
        }
    }

    /**
     * Queries UserMeter rows whose referNumber equals refNo and whose isSelect is true; one or
     * more rows yields true, none yields false.
     */
    private boolean hasMatchingMeter(int refNo) {
        QueryBuilder<UserMeter> qb = DatabaseManager.getUserMeterDao().queryBuilder();
        qb.where(qb.and(UserMeterDao.Properties.referNumber.eq(refNo), UserMeterDao.Properties.isSelect.eq(true)));
        List<UserMeter> referenceNumbers = qb.list();
        return referenceNumbers.size() > 0;
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread, so the fragment transaction
     * below starts on the UI thread.
     */
    public void onEventMainThread(SettingsChangedEvent object) {
        showSyncFragment();
    }

    /**
     * Adds SyncFragment over R.id.container with slide animations for enter, exit and pop, and
     * puts it on the back stack so Back removes it.
     */
    private void showSyncFragment() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down,
                R.anim.slide_up, R.anim.slide_down);
        Fragment syncFragment = new SyncFragment();
        // commitAllowingStateLoss does not throw when the activity state is already saved, so a
        // late event still shows the fragment, though that transaction may then not be restored.
        fragmentTransaction.add(R.id.container, syncFragment).addToBackStack(null).commitAllowingStateLoss();
    }

    private void openBluetoothActivity() {
        Intent intent = new Intent(getActivity(), BluetoothActivity.class);
        Bundle bundle = new Bundle();
        // Tells BluetoothActivity it was opened for a diary entry.
        bundle.putSerializable("ENTRY_TYPE", EntryType.DIARY_ENTRY);
        intent.putExtras(bundle);
        startActivity(intent);
        // Called right after startActivity so the slide applies to that transition.
        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.disappear);
    }

    /**
     * For mmol/L, the keypad comes from the comma or the point array, chosen by decimalSeparator.
     * Any other unit uses keyboard_normal, and entries are copied in array order.
     */
    private List<String> buildKeyboardKeys() {
        List<String> keys = new ArrayList<String>();
        String unit = UserSettings.getUserPreference().getGlucoseUnit();
        if (unit.equals("mmol/L")) {
            if (decimalSeparator == ',') {
                String[] items = getResources().getStringArray(R.array.keyboard_with_comma);
                for (String item : items) {
                    keys.add(item);
                }
            } else {
                String[] items = getResources().getStringArray(R.array.keyboard_with_point);
                for (String item : items) {
                    keys.add(item);
                }
            }
        } else {
            String[] items = getResources().getStringArray(R.array.keyboard_normal);
            for (String item : items) {
                keys.add(item);
            }
        }
        return keys;
    }

    /**
     * A null result from GlucoseValidator means the text is valid, so the method returns true with
     * no dialog. Each known failure picks its message, shows it in an alert and returns false.
     */
    private boolean validateGlucose(String unit) {
        GlucoseValidationResult result = glucoseValidator.validate(glucoseVlaue.getText().toString(), unit);

        if (result == null) {
            return true;
        }

        String strError = "";
        switch (result) {
            case OutofRangeMgdl:
                strError = getString(R.string.mgdl_glucose_valude_out_of_range);
                break;
            case OutofRangeMmol:
                strError = getString(R.string.mmol_glucose_valude_out_of_range);
                break;
            case PatternNotMatch:
                strError = getString(R.string.glucose_valude_point_pattern);
                break;
        }

        DialogUtils.showAlert(getActivity(), 0, strError, R.string.close, null);
        return false;
    }
}
