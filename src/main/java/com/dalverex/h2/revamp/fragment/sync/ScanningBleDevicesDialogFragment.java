/*
 * Shows a full-screen dialog that scans for Bluetooth LE meters, lists them in sorted order and
 * pairs the one the user taps. onActivityCreated either asks for Bluetooth to be turned on or goes
 * straight to setupDevices. setupDevices reads the user settings and paired meters from the
 * arguments, registers a local broadcast receiver and starts a BleScanner. Scan results and
 * pairing outcomes arrive as broadcasts in handleSyncMessage, which fills the list, switches
 * between the scanning and not-found views, and appends newly paired meters. A successful pairing,
 * or a tap on an already-paired meter, posts a paired-meter-list event on EventBus and dismisses.
 * onDestroy stops the scanner, unregisters the receiver and disconnects any pairing reader.
 */
package com.dalverex.h2.revamp.fragment.sync;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.event.MeterListEvent;
import com.dalverex.h2.event.CableEventType;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.BleDongleManager;
import com.dalverex.h2.model.BluetoothDeviceItem;
import com.dalverex.h2.model.UserMeter;
import com.dalverex.h2.model.UserSettings;
import com.dalverex.h2.revamp.adapter.sync.BluetoothItemAdapter;
import com.dalverex.h2.revamp.adapter.sync.BluetoothItemMode;
import com.evvezo.android.h2syncapp.R;
import com.evvezo.h2synclib.cable.CableReader;
import com.evvezo.h2synclib.ble.SyncCable.BleScanner;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanningBleDevicesDialogFragment extends DialogFragment {
    /**
     * Request code passed with the enable-Bluetooth prompt and matched again in onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    private UserSettings userSettings;
    private LoadingDialog loadingDialog;
    private BluetoothAdapter bluetoothAdapter;
    private BleScanner bleScanner;

    /**
     * Set from the tapped row in onItemClick. A later pairing-result broadcast reads it for the
     * new meter's MAC and name.
     */
    private UserMeter selectedMeter;

    /**
     * This empty list is replaced by the one passed in the arguments. selectOrPairMeter flips its
     * selection flags, and successful pairings are appended to it.
     */
    private List<BluetoothDeviceItem> pairedMeters = new ArrayList<BluetoothDeviceItem>();
    /**
     * Backing list for the adapter. It is cleared at every scan start and filled by found-device
     * broadcasts, so list positions are indexes into it.
     */
    private List<BluetoothDeviceItem> scannedMeters = new ArrayList<BluetoothDeviceItem>();
    private BluetoothItemAdapter bluetoothItemAdapter;

    @InjectView(R.id.fake_action_bar)
    RelativeLayout fakeActionBar;

    @InjectView(R.id.layout_refresh)
    FrameLayout refreshLayout;

    @InjectView(R.id.progressBar)
    ProgressBar progressBar;

    @InjectView(R.id.listview_devices)
    ListView devicesListView;

    @InjectView(R.id.layout_not_found)
    RelativeLayout notFoundLayout;

    @InjectView(R.id.txt_scanning)
    TextView scanningTextView;

    @InjectView(R.id.txt_not_found)
    TextView notFoundTextView;

    @InjectView(R.id.txt_pairing_notice)
    TextView pairingNoticeTextView;

    /**
     * Created on demand when pairing starts, and disconnected and cleared after each pairing
     * outcome or in onDestroy. Commands 2 and 5 in handleSyncMessage dereference it, so they rely
     * on a pairing having been started.
     */
    private CableReader pairingHandler = null;

    /**
     * Re-sorts scannedMeters after each found device.
     */
    private Comparator<BluetoothDeviceItem> meterComparator = new MeterComparator(this);

    /**
     * Registered only in setupDevices and unregistered in onDestroy.
     */
    private BroadcastReceiver messageReceiver = new SyncMessageReceiver(this);

    // Lets the broadcast receiver hand messages to this fragment
    static void dispatchSyncMessage(ScanningBleDevicesDialogFragment fragment, Intent intent) {
        fragment.handleSyncMessage(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, so the window styling and
        // the screen tracking happen only in dialog mode.
        if (getDialog() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.PopupBottom);
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(null);
            Analytics.trackScreen(getActivity(), "Meter_Detection");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the content view is set. DialogFragment sets it
        // after onCreateView returns, so this call has to come first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.fragment_scanning_devices_dialog, container, false);
        ButterKnife.inject(this, rootView);

        // Full width, with a height equal to the status bar height reported by AppUtils.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight(getActivity()));
        fakeActionBar.setLayoutParams(params);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // When Bluetooth is off, setup waits for the prompt's result in onActivityResult.
        // Otherwise it runs at once.
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            setupDevices();
        }
    }

    private void setupDevices() {
        // The arguments must carry both "USER_SETTINGS" and "PAIRED_METERS". The paired list from
        // the arguments replaces the field's initial empty list.
        userSettings = (UserSettings) getArguments().getSerializable("USER_SETTINGS");
        pairedMeters = (List<BluetoothDeviceItem>) getArguments().getSerializable("PAIRED_METERS");

        // If setup is already complete, no adapter is built, no scan starts and the dialog closes
        // at once.
        if (!userSettings.isSetupComplete()) {
            bluetoothItemAdapter = new BluetoothItemAdapter(getActivity(), scannedMeters, BluetoothItemMode.SCAN);
            devicesListView.setAdapter(bluetoothItemAdapter);

            // The receiver is registered before the scan starts, so the scanner's first broadcasts
            // have somewhere to land.
            registerMessageReceiver();
            startScan();
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the enable-Bluetooth request is handled. A refusal closes the dialog without
        // scanning.
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    setupDevices();
                } else {
                    Log.i("Bluetooth TAG", "BT not enabled");
                    this.dismiss();
                }
                break;
        }
    }

    @OnClick({R.id.txt_cancel, R.id.layout_refresh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel:
                this.dismiss();
                trackEvent("close", Analytics.ACTION_CLICK, null);
                break;
            case R.id.layout_refresh:
                startScan();
                trackEvent("re-scan", Analytics.ACTION_CLICK, null);
                break;
        }
    }

    /**
     * Each teardown step checks or tolerates its resource not existing, since scanning and pairing
     * may never have started.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopBleScan();
        unregisterMessageReceiver();
        if (pairingHandler != null) {
            pairingHandler.disconnect();
            pairingHandler = null;
        }
    }

    private void startScan() {
        // Switches the UI to its scanning state and empties the list first, so rows from an
        // earlier scan never mix with new ones.
        setScanningState(true);
        notFoundLayout.setVisibility(View.GONE);
        scanningTextView.setVisibility(View.VISIBLE);
        scannedMeters.clear();
        bluetoothItemAdapter.notifyDataSetChanged();

        // The dongle reference number comes from the settings' primary and secondary codes.
        // startPairing and buildPairedMeter repeat the same lookup.
        int dongleReferNumber = BleDongleManager.getInstance(getActivity()).lookupReferNumber(userSettings.getPrimaryCode(), userSettings.getSecondaryCode());
        // stopBleScan nulls the scanner, so a rescan after any stop builds a fresh BleScanner.
        if (bleScanner == null) {
            bleScanner = new BleScanner(getActivity());
        }
        bleScanner.startScan(dongleReferNumber, null);
    }

    private void registerMessageReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver((messageReceiver),
                new IntentFilter("com.Health2Sync.SDK.Meter.HandelMsg")
        );
    }

    private void unregisterMessageReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(messageReceiver);
    }


    private void handleSyncMessage(Intent intent) {
        Bundle bundle = intent.getExtras();
        // A missing COMMAND reads as 0, which matches no case and is ignored. The props map puts
        // the secondary code under key 1 for pair and scan events.
        int command = bundle.getInt("COMMAND", 0);
        Map<Integer, String> props = new HashMap<Integer, String>();
        props.put(1, userSettings.getSecondaryCode());
        switch (command) {
            case 2: // pairing result: serial number and model read from the meter
                String paringResult = pairingHandler.getSerialNumber();
                String model = pairingHandler.getModel();
                // An empty serial number counts as failure. Either way the loading dialog is
                // closed and the reader released afterwards.
                if (!paringResult.isEmpty()) {
                    showToast(getString(R.string.successfully_paired));
                    pairedMeters.add(buildPairedMeter(userSettings, selectedMeter, paringResult, model));
                    postPairedListAndDismiss();
                    trackEvent("success", Analytics.PAIR_EVENT, props);
                } else {
                    showToast(getString(R.string.paired_failed));
                    trackEvent("failed", Analytics.PAIR_EVENT, props);
                }
                releasePairingHandler();
                break;
            case 5: // pairing failed
                showToast(getString(R.string.paired_failed));
                trackEvent("failed", Analytics.PAIR_EVENT, props);
                releasePairingHandler();
                break;
            case 8: // scan callback
                // Every scan callback hides the scanning text, whatever its PARAM.
                scanningTextView.setVisibility(View.GONE);
                int scanType = bundle.getInt("PARAM");
                switch (scanType) {
                    case 245:
                        trackEvent("failed_ble_not_match", Analytics.SCAN_EVENT, props);
                        // falls through: the scan has ended as well
                    case 244:
                        stopBleScan();
                        setScanningState(false);
                        // The not-found panel appears only when nothing was found, with notice
                        // text from getPairingNoticeText. Because 245 falls through here, both 245
                        // and 244 also log failed_ble_not_found.
                        if (scannedMeters.size() == 0) {
                            pairingNoticeTextView.setText(getPairingNoticeText());
                            notFoundLayout.setVisibility(View.VISIBLE);
                        }
                        trackEvent("failed_ble_not_found", Analytics.SCAN_EVENT, props);
                        break;
                    case 243:
                        // Unlike 244 and 245, this case leaves the scanner and the progress bar
                        // running.
                        if (scannedMeters.size() != 0) {
                            notFoundLayout.setVisibility(View.GONE);
                        }
                        trackEvent("success", Analytics.SCAN_EVENT, props);
                        break;
                    case 246: // a device was found
                        String deviceName = bundle.getString("DeviceName");
                        String address = bundle.getString("DeviceAddress");
                        int rssi = bundle.getInt("Rssi");
                        // Each broadcast adds a new row, and equal addresses are not merged: found
                        // A, then B, then A again gives three rows. The list is sorted before
                        // notifying, so the adapter shows rows in sorted order.
                        UserMeter meter = new UserMeter();
                        meter.setName(deviceName);
                        meter.setMac_address(address);
                        meter.setRssi(rssi);
                        scannedMeters.add(meter);
                        Collections.sort(scannedMeters, meterComparator);
                        bluetoothItemAdapter.notifyDataSetChanged();
                        Log.i("Scan bluetooth", deviceName + "  ,Addr=[" + address + "] ");
                        break;
                }
                break;
        }
    }

    /**
     * The loading dialog is dismissed only while the activity is alive and not finishing. The
     * reader is still disconnected and nulled either way, so the next pairing creates a new
     * CableReader.
     */
    private void releasePairingHandler() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            loadingDialog.dismiss();
        }
        pairingHandler.disconnect();
        pairingHandler = null;
    }

    @OnItemClick(R.id.listview_devices)
    public void onItemClick(int position) {
        // Scanning stops before pairing. The position indexes scannedMeters directly because that
        // list backs the adapter.
        stopBleScan();
        selectedMeter = (UserMeter) scannedMeters.get(position);
        selectOrPairMeter(selectedMeter);
        trackEvent("pair", Analytics.ACTION_CLICK, null);
    }

    private void showToast(String message) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Paired entries whose MAC equals the tapped one are selected and all others are cleared. For
     * example, with paired [A, B], tapping B clears A, selects B, then posts and dismisses.
     * Tapping C clears both and starts pairing instead.
     */
    private void selectOrPairMeter(UserMeter selectedMeter) {
        boolean isPaired = false;
        for (BluetoothDeviceItem meter : pairedMeters) {
            if (meter.getMac_address().equals(selectedMeter.getMac_address())) {
                meter.setIsSelect(true);
                isPaired = true;
            } else {
                meter.setIsSelect(false);
            }
        }

        if (!isPaired) {
            startPairing(selectedMeter);
        } else {
            postPairedListAndDismiss();
        }
    }

    private void startPairing(UserMeter selectedMeter) {
        // The non-cancelable loading dialog stays up until releasePairingHandler closes it on a
        // pairing outcome broadcast.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage(getString(R.string.pairing));
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // Creates the reader if needed and stores it in pairingHandler, which the pair call below
        // uses.
        getPairingHandler(getActivity());
        int dongleReferNumber = BleDongleManager.getInstance(getActivity()).lookupReferNumber(userSettings.getPrimaryCode(), userSettings.getSecondaryCode());

        pairingHandler.pair(dongleReferNumber, 3, selectedMeter.getMac_address());
    }

    private void postPairedListAndDismiss() {
        // The posted event carries only its PAIRED_METER_LIST type. Dismissal follows the post.
        MeterListEvent event = new MeterListEvent();
        event.setType(CableEventType.PAIRED_METER_LIST);
        EventBus.getDefault().post(event);
        this.dismiss();
    }

    /**
     * Combines the serial number and model reported by the meter with the tapped row's MAC and
     * name, plus the reference number from the settings codes. The result is marked selected, and
     * selectOrPairMeter has already cleared the other paired entries.
     */
    private UserMeter buildPairedMeter(UserSettings userSettings, UserMeter selectedMeter, String serialNo, String model) {
        UserMeter meter = new UserMeter();
        meter.setRefer_number(BleDongleManager.getInstance(getActivity()).lookupReferNumber(userSettings.getPrimaryCode(), userSettings.getSecondaryCode()));
        meter.setModel(model);
        meter.setSerial_number(serialNo);
        meter.setMac_address(selectedMeter.getMac_address());
        meter.setName(selectedMeter.getName());
        meter.setIsSelect(true);
        return meter;
    }

    /**
     * The progress bar and the refresh button are exclusive: exactly one of them is visible.
     */
    private void setScanningState(boolean isScanning) {
        if (isScanning) {
            progressBar.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void stopBleScan() {
        if (bleScanner != null) {
            bleScanner.stop();
            // Nulling the scanner makes repeat calls no-ops and forces startScan to build a new
            // scanner.
            bleScanner = null;
        }
    }

    private CableReader getPairingHandler(Context context) {
        if (pairingHandler == null) {
            pairingHandler = new CableReader(context);
        }
        return pairingHandler;
    }

    private String getPairingNoticeText() {
        String pairingNoticeText = "";
        // Unlike the other lookups, this one uses deviceVendor and deviceModel. Only two reference
        // numbers have notice text, and any other leaves the notice empty.
        int refer_number = BleDongleManager.getInstance(getActivity()).lookupReferNumber(userSettings.deviceVendor, userSettings.deviceModel);
        switch (refer_number) {
            case 32827:
                pairingNoticeText = getString(R.string.notice_pairing_FORA_GD40);
                break;
            case 32828:
                pairingNoticeText = getString(R.string.notice_pairing_BTM_SOLUS_PRO);
                break;
        }
        return pairingNoticeText;
    }

    private void trackEvent(String label, String action, Map<Integer, String> props) {
        // Pair and scan events send props. Click events pass null and use the overload without
        // them. Both use the application context, which is available even after the fragment has
        // been dismissed, as in onClick.
        if (props != null) {
            Analytics.trackEvent(H2Application.getInstance().getApplicationContext(), "Meter_Detection", Analytics.EVENT_GROUP,
                    action, label, null, props);
        } else {
            Analytics.trackEvent(H2Application.getInstance().getApplicationContext(), "Meter_Detection", Analytics.EVENT_GROUP,
                    action, label, null);
        }
    }
}
