/*
 * Drives a screen where the user picks a meter model, sees or changes its sync method, and chooses
 * among Bluetooth meters or cables already paired. onActivityCreated loads the stored UserSettings
 * and updateSettingsView renders them. Standalone models take the meter path (showBluetoothMeters)
 * and other models take the cable path (showCableMethod, showBleCables), with isMeterSync
 * recording which. Dialogs opened from onClick report back through MeterListEvent, which
 * onEventMainThread uses to edit userSettings and redraw. Leaving by goBack or the complete button
 * saves changed settings, starts a sync task over the paired devices and finishes the activity.
 */
package com.dalverex.h2.revamp.fragment.sync;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.constants.ConnectionType;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.CustomH2Button;
import com.dalverex.h2.customview.ExpandableListView;
import com.dalverex.h2.customview.MethodSelectDialog;
import com.dalverex.h2.db.DatabaseManager;
import com.dalverex.h2.event.CableEventType;
import com.dalverex.h2.event.MeterListEvent;
import com.dalverex.h2.event.SettingsChangedEvent;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.BleDongleManager;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.util.UserSettingsManager;
import com.dalverex.h2.model.BluetoothDeviceItem;
import com.dalverex.h2.model.CableDao;
import com.dalverex.h2.model.CableDevice;
import com.dalverex.h2.model.MeterSelection;
import com.dalverex.h2.model.UserMeter;
import com.dalverex.h2.model.UserMeterDao;
import com.dalverex.h2.model.UserSettings;
import com.dalverex.h2.revamp.item.DialogOption;
import com.dalverex.h2.revamp.adapter.sync.BluetoothItemAdapter;
import com.dalverex.h2.revamp.adapter.sync.BluetoothItemMode;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.dalverex.h2.revamp.fragment.MeterListDialogFragment;
import com.evvezo.android.h2syncapp.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * for modify a sync method, select a model and select pair meters.
 */

public class MeterSyncSettingsFragment extends CommonFragment {

    @InjectView(R.id.txt_model_title)
    TextView modelTitleTextView;

    @InjectView(R.id.txt_model_name)
    TextView modelNameTextView;

    @InjectView(R.id.layout_sync_method)
    LinearLayout methodLayout;

    @InjectView(R.id.txt_method_title)
    TextView methodTitleTextView;

    @InjectView(R.id.txt_method_name)
    TextView methodNameTextView;

    @InjectView(R.id.layout_bluetoon_section)
    LinearLayout bluetoohSectionLayout;

    @InjectView(R.id.txt_scan_device)
    TextView scanDeviceTextView;

    @InjectView(R.id.listview_bluetooth_items)
    ExpandableListView bluetoothItemsListView;

    @InjectView(R.id.txt_bluetooth_type_name)
    TextView bluetoothTypeNameTextView;

    @InjectView(R.id.txt_other_pair_option)
    TextView otherPairTextView;

    @InjectView(R.id.btn_complete)
    CustomH2Button completeButton;

    /**
     * Backing list of the single adapter. Its contents are replaced by whichever of pairedMeters
     * or pairedCables is being shown, so the rows mirror that list's order.
     */
    private ArrayList<BluetoothDeviceItem> adapterItems = new ArrayList<BluetoothDeviceItem>();

    /**
     * Stored paired meters for the current model. The element objects are shared with
     * adapterItems, so a selection flag set here shows in the list.
     */
    ArrayList<BluetoothDeviceItem> pairedMeters = new ArrayList<BluetoothDeviceItem>();

    ArrayList<BluetoothDeviceItem> pairedCables = new ArrayList<BluetoothDeviceItem>();

    private BluetoothItemAdapter adapter;

    private CustomActionBar actionBar31;

    UserSettings userSettings;

    /**
     * True when the selected model is standalone. It decides between the meter branch and the
     * cable branch in goBack, onClick, onItemClick and checkBleSupported.
     */
    private boolean isMeterSync;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");

    // whether the user may choose the sync method
    private boolean methodEnabled = false;

    /**
     * Set from the fragment arguments. DIARY_ENTRY shows a complete button and a cancel title;
     * SETTINGS shows a back button.
     */
    private EntryType entryType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_meter_sync_settings, container, false);
        // Injection must run before the list is touched, since the view fields are null until
        // ButterKnife.inject sets them.
        ButterKnife.inject(this, v);
        bluetoothItemsListView.setExpanded(true);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This registration is paired with the unregister in onDestroy. Until then, MeterListEvent
        // posts reach onEventMainThread.
        EventBus.getDefault().register(this);
        // The arguments must carry ENTRY_TYPE. setupActionBar and goBack switch on entryType, and
        // a switch on a null enum throws NullPointerException.
        entryType = (EntryType) getArguments().getSerializable("ENTRY_TYPE");
        userSettings = UserSettingsManager.getUserSettings();
        updateSettingsView(userSettings);
    }

    @Override
    public void onStart() {
        Analytics.trackScreen(getActivity(), "Meter_Sync_Settings");
        super.onStart();
    }

    @Override
    public void setupActionBar() {
        getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        //set custom view for action bar.
        actionBar31 = new CustomActionBar(getActivity());
        actionBar31.setMode(ActionBarMode.CENTER_WITH_LR);

        //set up title according to entry type.
        switch (entryType) {
            case DIARY_ENTRY:
                actionBar31.setCenterTitle(getString(R.string.meter_sync_settings));
                actionBar31.setTitle(getString(R.string.cancel));
                actionBar31.showBackButton(false);
                actionBar31.hideLogo();
                actionBar31.setFakeSpace();
                break;
            case SETTINGS:
                actionBar31.setTitle(getString(R.string.meter_sync_settings));
                actionBar31.showBackButton(true);
                actionBar31.hideFakeSpace();
                break;
        }
        actionBar31.setBackButtonClickListener(new BackButtonListener(this));
        getActivity().getActionBar().setCustomView(actionBar31);
    }

    @Override
    public boolean goBack() {
        // Saving comes before the sync task starts, so the saved settings are current when it
        // runs. The activity is then finished whether or not anything changed.
        saveSettingsIfChanged();
        if (isMeterSync) {
            syncPairedMeters();
        } else {
            syncPairedCables();
        }
        getActivity().finish();
        // The exit animation matches the route: slide down for the diary entry, none for settings.
        switch (entryType) {
            case DIARY_ENTRY:
                getActivity().overridePendingTransition(0, R.anim.slide_down);
                break;
            case SETTINGS:
                getActivity().overridePendingTransition(0, 0);
                break;
        }
        trackEvent("back", null);
        return true;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // update the model and sync method views from the given settings
    private void updateSettingsView(UserSettings userSettings) {
        // There are four outcomes. No meter chosen shows only the select prompt. An unsupported
        // model shows the prompt and a not-supported dialog. A supported standalone model reloads
        // its paired meters from the database and lists them. Any other supported model goes to
        // the cable method view.
        if (!userSettings.isMeterNotSelected()) {
            modelTitleTextView.setText(R.string.model);
            methodTitleTextView.setText(R.string.method);
            methodLayout.setVisibility(View.VISIBLE);

            // The colour only signals whether the method row is changeable; the click handler
            // checks methodEnabled again on its own.
            if (methodEnabled) {
                methodNameTextView.setTextColor(H2Application.a().getResources().getColor(R.color.setting_right_text_color));
            } else {
                methodNameTextView.setTextColor(H2Application.a().getResources().getColor(R.color.unit_already_set_color));
            }

            Activity activity = getActivity();
            // Checked after the colours are set but before BleDongleManager.getInstance, which is
            // given the activity.
            if (activity == null || activity.isFinishing()) {
                // return if activity is destroyed or on destroying
                return;
            }
            BleDongleManager dongleManager = BleDongleManager.getInstance(activity);
            String modelName = userSettings.getModelName();
            // if the chosen meter model is supported
            if (dongleManager.isSupportedMeter(userSettings.getModelCode())) {
                modelNameTextView.setText(modelName);
                int meterModelCode = userSettings.getModelCode();
                isMeterSync = dongleManager.isStandaloneMeter(meterModelCode);
                // if is standalone meters
                if (isMeterSync) {
                    // The list is emptied and refilled on each redraw, so repeated calls do not
                    // duplicate rows. For example, a model code of 5 keeps only stored meters
                    // whose referNumber is 5.
                    if (pairedMeters.size() != 0) {
                        pairedMeters.clear();
                    }
                    pairedMeters.addAll(queryPairedMeters(meterModelCode));
                    showBluetoothMeters();
                    // if is not standalone meters
                } else {
                    showCableMethod();
                }
            } else {
                showSelectModelPrompt();
                showMeterNotSupported();
            }
        } else {
            showSelectModelPrompt();
        }
    }

    /**
     * EventBus delivers this on the main thread, so views can be changed directly. The two list
     * event types only redraw from the lists already held, with no database query. Any other type
     * is treated as a model choice.
     */
    public void onEventMainThread(MeterListEvent event) {
        CableEventType cableEventType = event.getType();
        if (cableEventType == CableEventType.PAIRED_METER_LIST) {
            showBluetoothMeters();
        } else if (cableEventType == CableEventType.PAIRED_CABLE_LIST) {
            showBleCables();
        } else {
            // A null selection leaves the settings untouched. Otherwise the model fields are
            // copied in and a sync method is chosen: standalone models get BLUETOOTH. Other models
            // keep a non-empty method when methodEnabled is true and are set to AUDIO otherwise.
            // So picking a cable model while BLUETOOTH_CABLE is set and methodEnabled is false
            // yields AUDIO.
            MeterSelection meterSeleted = event.getMeterSelection();
            if (meterSeleted != null) {
                userSettings.setModelName(meterSeleted.getModelName());
                userSettings.setBrand(meterSeleted.getBrand());
                userSettings.setModelCode(meterSeleted.getModelCode());
                userSettings.setMeterId(meterSeleted.getMeterId());

                int modelCode = meterSeleted.getModelCode();
                BleDongleManager dongleManager = BleDongleManager.getInstance(getActivity());
                if (dongleManager.getMeterModel(modelCode).isStandalone()) {
                    userSettings.setSyncMethod(ConnectionType.BLUETOOTH.getValue());
                } else {
                    if (methodEnabled) {
                        if (TextUtils.isEmpty(userSettings.getSyncMethod())) {
                            userSettings.setSyncMethod(ConnectionType.AUDIO.getValue());
                        }
                    } else {
                        userSettings.setSyncMethod(ConnectionType.AUDIO.getValue());
                    }
                }
                // The redraw recomputes isMeterSync and reloads the paired list for the new model.
                updateSettingsView(userSettings);
            }
        }

    }

    private void showBluetoothMeters() {
        methodNameTextView.setText(ConnectionType.BLUETOOTH.getLabel());
        // The method row is made unclickable on this path, matching onEventMainThread forcing
        // BLUETOOTH for standalone models.
        methodLayout.setClickable(false);
        bluetoohSectionLayout.setVisibility(View.VISIBLE);
        bluetoothTypeNameTextView.setText(getString(R.string.bluetooth_meter));
        // With no paired meters, only the scan entry shows and the complete button is hidden.
        // updateCompleteButton below makes the button visible again on the diary entry route.
        if (pairedMeters.size() == 0) {
            // show scan button
            scanDeviceTextView.setVisibility(View.VISIBLE);
            scanDeviceTextView.setText(R.string.scan_for_bluetooth_meter);
            otherPairTextView.setVisibility(View.GONE);
            bluetoothItemsListView.setVisibility(View.GONE);
            completeButton.setVisibility(View.GONE);
        } else {
            // Sorting before copying keeps adapterItems in the same order as pairedMeters.
            // onItemClick relies on this when it indexes pairedMeters with the row position.
            sortPairedDevices(pairedMeters);
            // The adapter is built once and then reused by both the meter and the cable views;
            // later calls only swap the contents of adapterItems.
            if (adapter == null) {
                adapterItems.addAll(pairedMeters);
                adapter = new BluetoothItemAdapter(getActivity(), adapterItems, BluetoothItemMode.PAIRED);
                bluetoothItemsListView.setAdapter(adapter);
            } else {
                adapterItems.clear();
                adapterItems.addAll(pairedMeters);
            }
            // When nothing is selected, the first device after sorting becomes the default. The
            // list is non-empty in this branch, so get(0) is valid.
            if (!hasSelectedItem(pairedMeters)) {
                pairedMeters.get(0).setIsSelect(true);
            }

            // show paired meter list with scan button
            scanDeviceTextView.setVisibility(View.GONE);
            bluetoothItemsListView.setVisibility(View.VISIBLE);
            otherPairTextView.setVisibility(View.VISIBLE);
            otherPairTextView.setText(R.string.pair_with_another_bluetooth_device);
            adapter.notifyDataSetChanged();
        }
        updateCompleteButton();
    }


    /**
     * shows the sync method of a non standalone meter and, for the bluetooth cable method, its paired cables.
     */
    final void showCableMethod() {
        methodLayout.setClickable(true);
        // Any stored method other than BLUETOOTH_CABLE, including an empty one, is displayed as
        // AUDIO and hides the Bluetooth section. userSettings itself is not changed here.
        String method = userSettings.getSyncMethod();
        if (!TextUtils.isEmpty(method) && method.equals(ConnectionType.BLUETOOTH_CABLE.getValue())) {
            methodNameTextView.setText(ConnectionType.BLUETOOTH_CABLE.getLabel());
            bluetoohSectionLayout.setVisibility(View.VISIBLE);
            // Cables are reloaded from the database on each call, and the query has no model
            // filter, so every cable with a MAC address is listed.
            if (pairedCables.size() != 0) {
                pairedCables.clear();
            }
            pairedCables.addAll(queryPairedCables());
            showBleCables();
        } else {
            methodNameTextView.setText(ConnectionType.AUDIO.getLabel());
            bluetoohSectionLayout.setVisibility(View.GONE);
            updateCompleteButton();
        }
    }

    /**
     * Works like showBluetoothMeters but for cables, reusing the same adapter and scan views with
     * cable texts. It also runs directly when a PAIRED_CABLE_LIST event arrives.
     */
    private void showBleCables() {
        if (pairedCables.size() == 0) {
            // show scan button
            scanDeviceTextView.setVisibility(View.VISIBLE);
            scanDeviceTextView.setText(R.string.pair_with_ble_dongle);
            otherPairTextView.setVisibility(View.GONE);
            bluetoothItemsListView.setVisibility(View.GONE);
            completeButton.setVisibility(View.GONE);
        } else {
            sortPairedDevices(pairedCables);
            if (adapter == null) {
                adapterItems.addAll(pairedCables);
                adapter = new BluetoothItemAdapter(getActivity(), adapterItems, BluetoothItemMode.PAIRED);
                bluetoothItemsListView.setAdapter(adapter);
            } else {
                adapterItems.clear();
                adapterItems.addAll(pairedCables);
            }
            if (!hasSelectedItem(pairedCables)) {
                pairedCables.get(0).setIsSelect(true);
            }
            // show paired cable list with scan button
            scanDeviceTextView.setVisibility(View.GONE);
            bluetoothItemsListView.setVisibility(View.VISIBLE);
            otherPairTextView.setVisibility(View.VISIBLE);
            otherPairTextView.setText(R.string.pair_with_another_ble_dongle);
            adapter.notifyDataSetChanged();
        }
        updateCompleteButton();
    }

    /**
     * Hides the method row and the Bluetooth section, so only the model row remains usable until a
     * supported model is picked.
     */
    private void showSelectModelPrompt() {
        modelTitleTextView.setText(R.string.select_meter_model);
        methodLayout.setVisibility(View.GONE);
        methodTitleTextView.setText(R.string.select_sync_model);
        bluetoohSectionLayout.setVisibility(View.GONE);
    }

    /**
     * Only the diary entry route shows the button. The cover is reset first, then shown when the
     * method is AUDIO or when either paired list has a selected item. For example, BLUETOOTH_CABLE
     * with no selected device leaves the cover hidden. getSyncMethod must not return null here.
     */
    private void updateCompleteButton() {
        if (entryType == EntryType.DIARY_ENTRY) {
            completeButton.setText(getString(R.string.complete));
            completeButton.setVisibility(View.VISIBLE);
            completeButton.setCoverVisible(false);
            if (userSettings.getSyncMethod().equals(ConnectionType.AUDIO.getValue())) {
                completeButton.setCoverVisible(true);
            } else {
                if (hasSelectedItem(pairedMeters) || hasSelectedItem(pairedCables)) {
                    if (!userSettings.getSyncMethod().equals(ConnectionType.AUDIO.getValue())) {
                        completeButton.setCoverVisible(true);
                    }
                }
            }

        } else {
            completeButton.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.layout_model, R.id.layout_sync_method, R.id.txt_other_pair_option, R.id.txt_scan_device, R.id.btn_complete})
    public void onClick(View v) {
        // The transaction removes any fragment tagged dialog and goes on the back stack. Only the
        // branches that call show(ft, tag) on a DialogFragment use it, and that call commits it.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_up, R.anim.slide_down,
                R.anim.slide_up, R.anim.slide_down);
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        switch (v.getId()) {
            case R.id.layout_model:
                // if choose a model of meter type
                MeterListDialogFragment dialogFragment = new MeterListDialogFragment();
                dialogFragment.show(ft, "dialog");
                trackEvent("meter_model", null);
                break;

            case R.id.layout_sync_method:
                // if choose a sync method
                if (methodEnabled) {
                    showMethodOptions(getString(R.string.method), buildMethodOptions());
                }
                break;

            // Scan and pair-another both pick the dialog by isMeterSync and differ only in the
            // label they track.
            case R.id.txt_scan_device:
                //scan device
                if (isMeterSync) {
                    showScanMeterDialog(ft);
                    trackEvent("scan_meter", null);
                } else {
                    showPairCableDialog(ft);
                    trackEvent("pair_cable", null);
                }
                break;

            case R.id.btn_complete:
                // Nothing happens unless checkBleSupported passes, and that check shows its own
                // dialog when it fails. The SettingsChangedEvent is posted before finishing, so
                // other subscribers can react to the saved settings.
                if (checkBleSupported()) {
                    saveSettingsIfChanged();
                    if (isMeterSync) {
                        syncPairedMeters();
                    } else {
                        syncPairedCables();
                    }
                    SettingsChangedEvent event = new SettingsChangedEvent();
                    EventBus.getDefault().post(event);
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, R.anim.slide_down);
                }

                break;
            case R.id.txt_other_pair_option:
                //scan for more devices
                if (isMeterSync) {
                    showScanMeterDialog(ft);
                    trackEvent("scan_another_meter", null);
                } else {
                    showPairCableDialog(ft);
                    trackEvent("pair_another_cable", null);
                }
                break;
        }

    }

    private void showScanMeterDialog(FragmentTransaction ft) {
        // Opens only when a meter is chosen and BLE is usable. The dialog gets the settings and
        // the current paired list as serializable arguments.
        if (!userSettings.isMeterNotSelected() && checkBleSupported()) {
            DialogFragment dialogFragment = new ScanningBleDevicesDialogFragment();
            Bundle bandle = new Bundle();
            bandle.putSerializable("USER_SETTINGS", userSettings);
            bandle.putSerializable("PAIRED_METERS", pairedMeters);
            dialogFragment.setArguments(bandle);
            dialogFragment.show(ft, "dialog");
        }
    }

    private void showPairCableDialog(FragmentTransaction ft) {
        if (!userSettings.isMeterNotSelected() && checkBleSupported()) {
            DialogFragment dialogFragment = new BleCableScannerDialogFragment();
            Bundle bandle = new Bundle();
            bandle.putSerializable("USER_SETTINGS", userSettings);
            bandle.putSerializable("PAIRED_CABLES", pairedCables);
            dialogFragment.setArguments(bandle);
            dialogFragment.show(ft, "dialog");
        }

    }

    private void showMethodOptions(String title, List<DialogOption> options) {
        MethodSelectDialog dialog = new MethodSelectDialog(getActivity(), options);
        dialog.setHeaderTitle(title);
        dialog.setOnOptionSelectedListener(new MethodOptionSelectListener(this, options));
        dialog.setOnCloseListener(new DialogDismissListener(this));
        dialog.show();
    }

    @OnItemClick(R.id.listview_bluetooth_items)
    public void onItemClick(int position) {
        if (isMeterSync) {
            selectItem(pairedMeters.get(position), pairedMeters);
            trackEvent("meter_in_paired_list", null);
        } else {
            selectItem(pairedCables.get(position), pairedCables);
            trackEvent("cable_in_paired_list", null);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Matches by MAC address rather than by identity, so every entry with the selected MAC is
     * marked and all others are cleared. Entries loaded by the queries here never have a null or
     * empty MAC.
     */
    private void selectItem(BluetoothDeviceItem itemSelected, List<BluetoothDeviceItem> items) {
        for (BluetoothDeviceItem item : items) {
            if (item.getMac_address().equals(itemSelected.getMac_address())) {
                item.setIsSelect(true);
            } else {
                item.setIsSelect(false);
            }
        }
    }

    /**
     * Option ids keep each type's index in ConnectionType.values(). Skipping BLUETOOTH therefore
     * leaves a gap in the ids instead of renumbering the rest.
     */
    private List<DialogOption> buildMethodOptions() {
        List<DialogOption> options = new ArrayList<DialogOption>();
        for (int i = 0; i < ConnectionType.values().length; i++) {
            ConnectionType type = ConnectionType.values()[i];
            if (type == ConnectionType.BLUETOOTH) {
                // bluetooth is not offered as a selectable method
                continue;
            }
            String name = type.getLabel();
            DialogOption option = new DialogOption(i, name);
            options.add(option);
        }
        return options;
    }

    /**
     * referNumber is matched against the model code passed in from updateSettingsView. Rows with a
     * null or empty MAC are left out as not paired.
     */
    private List<UserMeter> queryPairedMeters(int refer_num) {
        de.greenrobot.dao.query.QueryBuilder<UserMeter> qb = DatabaseManager.getUserMeterDao().queryBuilder();
        qb.where(
                qb.and(UserMeterDao.Properties.referNumber.eq(refer_num),
                        UserMeterDao.Properties.macAddress.isNotNull(),
                        UserMeterDao.Properties.macAddress.notEq(""))
        );
        return qb.list();
    }

    private List<CableDevice> queryPairedCables() {
        de.greenrobot.dao.query.QueryBuilder<CableDevice> qb = DatabaseManager.getCableDao().queryBuilder();

        qb.where(qb.and(CableDao.Properties.macAddress.isNotNull(),
                CableDao.Properties.macAddress.notEq("")));

        return qb.list();
    }

    /**
     * save settings if the selected meter model is supported, and only if settings has changed from previous settings
     *
     */
    private void saveSettingsIfChanged() {
        // An unsupported model code is never saved, even if other fields changed.
        BleDongleManager dongleManager = BleDongleManager.getInstance(getActivity());
        int modelCode = userSettings.getModelCode();
        if (dongleManager.isSupportedMeter(modelCode)) {
            if (userSettings != null && !isSettingsUnchanged()) {
                UserSettingsManager.saveUserSettings(userSettings, true);
            }
        }

    }

    /**
     * Compares against a fresh read from UserSettingsManager. Settings with no meter chosen count
     * as unchanged, so they are not saved. Otherwise the sync method, model name, brand, meter id
     * and model code must all match. The string getters must not return null here.
     */
    private boolean isSettingsUnchanged() {
        // compare current settings with the stored settings
        UserSettings previousSettings = UserSettingsManager.getUserSettings();
        if (userSettings.isMeterNotSelected() ||
                (userSettings.getSyncMethod().equals(previousSettings.getSyncMethod())
                        && userSettings.getModelName().equals(previousSettings.getModelName())
                        && userSettings.getBrand().equals(previousSettings.getBrand())
                        && userSettings.getMeterId().equals(previousSettings.getMeterId())
                        && userSettings.getModelCode() == previousSettings.getModelCode())) {
            return true;
        }
        return false;
    }

    private void syncPairedMeters() {
        // No task starts when no meter of the current model is paired. When one does start, it is
        // given every stored meter that has a MAC, of any model, plus two empty lists.
        if (pairedMeters.size() != 0) {
            List<UserMeter> meters = queryAllMeters();
            ArrayList meterModels = new ArrayList();
            ArrayList oldMeters = new ArrayList();
            SyncMetersCallback callback = new SyncMetersCallback(this, meters);
            SyncMetersTask task = new SyncMetersTask(this, meterModels, meters, callback, oldMeters);
            task.execute();
        }
    }

    /**
     * Same rule as syncPairedMeters, applied to cables: no task runs when the cable list is empty.
     */
    private void syncPairedCables() {
        if (pairedCables.size() != 0) {
            List<CableDevice> devices = queryAllCables();
            ArrayList meterModels = new ArrayList();
            ArrayList oldMeters = new ArrayList();
            SyncCablesCallback callback = new SyncCablesCallback(this, devices);
            SyncCablesTask task = new SyncCablesTask(this, meterModels, devices, callback, oldMeters);
            task.execute();
        }
    }

    /**
     * The order comes from DeviceNameComparator. The sort is in place, which is why callers sort
     * before copying into adapterItems.
     */
    private void sortPairedDevices(List<BluetoothDeviceItem> items) {
        Collections.sort(items, new DeviceNameComparator(this));
    }

    private boolean hasSelectedItem(List<BluetoothDeviceItem> items) {
        for (BluetoothDeviceItem item : items) {
            if (item.getIsSelect()) {
                return true;
            }
        }
        return false;
    }

    /**
     * By Java precedence this reads: AUDIO on a cable model, OR (BLUETOOTH_CABLE on a cable model,
     * or a standalone meter, together with BLE support). So a non-standalone model set to AUDIO
     * passes without any BLE check. A standalone meter on a device without BLE fails and shows the
     * not-supported dialog if the activity is still alive.
     */
    private boolean checkBleSupported() {
        boolean isSupport = false;
        if ((!isMeterSync && userSettings.getSyncMethod().equals(ConnectionType.AUDIO.getValue()))
                || ((!isMeterSync && userSettings.getSyncMethod().equals(ConnectionType.BLUETOOTH_CABLE.getValue())) || isMeterSync) && AppUtils.isBleSupported()) {
            isSupport = true;
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // show a dialog telling the user that BLE is not supported
                DialogUtils.showDialog(getActivity(), 0, getString(R.string.not_support_ble), R.string.close, null);
            }
        }
        return isSupport;
    }

    /**
     * Unlike queryPairedMeters there is no model filter; this full set is what SyncMetersTask
     * receives.
     */
    private List<UserMeter> queryAllMeters() {
        de.greenrobot.dao.query.QueryBuilder<UserMeter> qb = DatabaseManager.getUserMeterDao().queryBuilder();
        qb.where(
                qb.and(UserMeterDao.Properties.macAddress.isNotNull(),
                        UserMeterDao.Properties.macAddress.notEq(""))
        );
        return qb.list();
    }

    private List<CableDevice> queryAllCables() {
        de.greenrobot.dao.query.QueryBuilder<CableDevice> qb = DatabaseManager.getCableDao().queryBuilder();
        qb.where(
                qb.and(CableDao.Properties.macAddress.isNotNull(),
                        CableDao.Properties.macAddress.notEq(""))
        );
        return qb.list();
    }

    /**
     * Every caller here passes null, so the plain trackEvent path is the one used. Both paths log
     * under the Meter_Sync_Settings screen name.
     */
    private void trackEvent(String label, Map properties) {
        if (properties != null) {
            Analytics.trackEventWithProperties(H2Application.a().getApplicationContext(), "Meter_Sync_Settings", Analytics.CATEGORY, Analytics.ACTION, label, null, properties);
        } else {
            Analytics.trackEvent(H2Application.a().getApplicationContext(), "Meter_Sync_Settings", Analytics.CATEGORY, Analytics.ACTION, label, null);
        }
    }

    /**
     * Uses the same live-activity guard as updateSettingsView before showing the dialog.
     */
    private void showMeterNotSupported() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            // return if activity is destroyed or on destroying
            return;
        }
        DialogUtils.showDialog(activity, 0, activity.getString(R.string.meter_not_support), R.string.okay_i_got_it, null);
    }

}
