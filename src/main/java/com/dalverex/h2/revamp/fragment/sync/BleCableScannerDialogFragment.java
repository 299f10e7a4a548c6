/*
 * Full-screen dialog that scans a cable's QR code and pairs the cable over Bluetooth.
 * onActivityCreated first asks the user to turn Bluetooth on if needed; initPairing then reads the
 * user settings and the paired-cable list from the arguments and starts listening for codes. A
 * scanned serial is validated, the loading dialog is shown and a BleScanner is told to pair.
 * Results come back as local broadcasts, which handleSyncMessage turns into toasts, error dialogs,
 * analytics events and additions to the paired list. The camera runs between onResume and onPause,
 * and the scanner and receiver are released in onDestroy.
 */
package com.dalverex.h2.revamp.fragment.sync;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.camera.CameraController;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.customview.scanner.CustomViewFinderView;
import com.dalverex.h2.event.CableEventType;
import com.dalverex.h2.event.MeterListEvent;
import com.dalverex.h2.model.BluetoothDeviceItem;
import com.dalverex.h2.model.CableDevice;
import com.dalverex.h2.model.UserSettings;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.BleDongleManager;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.util.cable.CableService;
import com.dalverex.h2.util.cable.CableServiceImpl;
import com.dalverex.h2.util.cable.ValidationResult;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.evvezo.android.h2syncapp.R;
import com.evvezo.h2synclib.ble.SyncCable.BleScanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BleCableScannerDialogFragment extends DialogFragment implements
        QRCodeReaderView.OnQRCodeReadListener {

    private String tag = BleCableScannerDialogFragment.class.getName();
    @InjectView(R.id.qrdecoderview)
    QRCodeReaderView mydecoderview;
    @InjectView(R.id.viewFinderView)
    CustomViewFinderView viewFinderView;
    private BluetoothAdapter bluetoothAdapter;
    private BleScanner syncCable;
    @InjectView(R.id.fake_action_bar)
    RelativeLayout fakeActionBar;
    private CableService cableService = new CableServiceImpl();
    private Dialog dialog;
    private CameraController cameraController;
    private UserSettings userSettings;
    /**
     * Starts out empty and is replaced by the PAIRED_CABLES argument in initPairing.
     * handleSyncMessage adds newly paired cables to it.
     */
    private List<BluetoothDeviceItem> pairedCables = new ArrayList<BluetoothDeviceItem>();
    private LoadingDialog loadingDialog;
    /**
     * Holds the device built from the last scanned code. handleSyncMessage reads its serial number
     * and fills in its name and address.
     */
    private CableDevice cableDevice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Requesting no title has to happen before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.fragment_ble_cable_scanner, container, false);
        ButterKnife.inject(this, view);
        // calculate the top bar margin
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                AppUtils.getActionBarHeight((Context) getActivity()));
        // The fake bar takes the full width and the height of the activity's action bar, which
        // reserves the same top space inside the dialog.
        fakeActionBar.setLayoutParams(rlParams);
        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Window settings are applied in onStart, once the dialog exists. The dialog uses the
            // PopupBottom animation, fills the screen, and shows a black background with no
            // dimming behind it.
            getDialog().getWindow().setWindowAnimations(R.style.PopupBottom);
            getDialog().getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @OnClick({R.id.txt_cancel})
    public void onClick(View me) {
        switch (me.getId()) {
            case R.id.txt_cancel:
                // The dialog is dismissed first, and the close is then logged with the application
                // context.
                dismiss();
                Analytics.logEvent(H2Application.getInstance().getApplicationContext(),
                        "Cable_QR_Code_Scanner", Analytics.CATEGORY,
                        Analytics.ACTION, "close", null);
                break;
        }

    }

    @Override
    public void onResume() {

        super.onResume();
        // A new CameraController is created on every resume to pair with the close call in
        // onPause.
        cameraController = new CameraController(getActivity());
        mydecoderview.startCamera();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bluetooth adapter
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // If Bluetooth is off, the system enable request is started with request code 1, which
        // onActivityResult matches. Otherwise pairing setup runs at once.
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
        } else {
            initPairing();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Pairing setup runs only if the user agreed to enable Bluetooth. A refusal closes
                // the scanner.
                if (resultCode == Activity.RESULT_OK) {
                    initPairing();
                } else {
                    Log.i("Bluetooth TAG", "BT not enabled");
                    dismiss();
                }
                break;
        }
    }

    private void initPairing() {

        // get the user setting
        userSettings = (UserSettings) getArguments().getSerializable("USER_SETTINGS");
        // This replaces the empty default list, and newly paired cables are added to it.
        pairedCables = (List<BluetoothDeviceItem>) getArguments().getSerializable("PAIRED_CABLES");
        viewFinderView.setText(H2Application.getInstance().getString(R.string.scan_bluetooth_cable_message));
        // Codes are delivered only after this listener is set, so nothing is scanned until
        // Bluetooth is on and the settings are loaded.
        mydecoderview.setOnQRCodeReadListener(this);
        // onQRCodeRead and handleSyncMessage show and close the loading dialog created here.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setLoadingText(getString(R.string.pairing));

    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera controller is closed before the decoder view's camera is stopped. Both
        // restart in onResume.
        cameraController.close();
        mydecoderview.stopCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseSyncCable does nothing if a pairing result has already released the scanner.
        releaseSyncCable();
        unregisterReceiver2();
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        // The listener is removed at once, so later frames can't deliver the same code or another
        // one while this one is handled.
        cameraController.onCodeScanned();
        mydecoderview.setOnQRCodeReadListener(null);

        cableDevice = new CableDevice();
        cableDevice.setSerial_number(text.toString());
        // Only a serial that validates as OK starts pairing. Otherwise the result's message is
        // shown in a dialog whose button uses DismissListener.
        ValidationResult validationResult = cableService.validateSerialNumber(cableDevice.getSerial_number());
        if (validationResult == ValidationResult.OK) {
            loadingDialog.showLoading(false);
            startPairing(cableDevice.getSerial_number());
        } else {
            showMessage(validationResult.getMessage(), false);
        }
    }

    private void startPairing(String serialNumber) {
        // Guest users and missing settings can't pair, so the dialog just closes.
        if (userSettings != null && !userSettings.isGuest()) {
            //register receiver
            registerReceiver2();
            int userNumber = BleDongleManager.getInstance(getActivity()).getUserNumber(
                    userSettings.getUserId(), userSettings.getAccountId());
            // An existing scanner is reused. releaseSyncCable sets the field back to null after
            // each final result.
            if (syncCable == null) {
                syncCable = new BleScanner(
                        getActivity());
            }
            syncCable.pair(userNumber, serialNumber);
        } else {
            dismiss();
        }

    }

    @Override
    public void cameraNotFound() {
        // Passing true makes the dialog's button use CameraErrorListener instead of
        // DismissListener.
        showMessage("camera not found", true);
    }

    /**
     * Frames without a code are ignored and scanning continues.
     */
    @Override
    public void QRCodeNotFoundOnCamImage() {

    }

    /**
     * handle the sync lib broadcast msg and bind the info to UI
     */
    private BroadcastReceiver pairingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleSyncMessage(intent);
        }

    };

    final void registerReceiver2() {
        // The receiver is registered through LocalBroadcastManager, so only broadcasts sent inside
        // this app with this action reach pairingReceiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                pairingReceiver, new IntentFilter("com.Health2Sync.SDK.Meter.HandelMsg"));
    }

    private void unregisterReceiver2() {
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(pairingReceiver);
    }

    private void handleSyncMessage(Intent intent) {
        Bundle bundle = intent.getExtras();
        // A missing COMMAND reads as 0 and falls to the default branch, which shows the
        // system-failure message. Only command 8 carries a pairing status in PARAM.
        switch (bundle.getInt("COMMAND", 0)) {

            case 8:
                int pairing_code = bundle.getInt("PARAM");
                // This analytics parameter map holds the scanned serial number under key 1 and is
                // attached to the success and failure events below.
                Map<Integer, String> map = new HashMap<Integer, String>();
                map.put(1, cableDevice.getSerial_number());
                switch (pairing_code) {
                    // Status 243 ends pairing: the loading dialog closes and the scanner is
                    // released. If the activity is still alive, a success toast is shown, a
                    // PAIRED_CABLE_LIST event is posted on the EventBus and the dialog is
                    // dismissed. The success event is logged either way.
                    case 243:
                        loadingDialog.closeLoading();
                        releaseSyncCable();
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            Toast.makeText(getActivity(), getString(R.string.successfully_paired), Toast.LENGTH_SHORT).show();
                            // update the cable list
                            MeterListEvent meterListEvent = new MeterListEvent();
                            meterListEvent.setType(CableEventType.PAIRED_CABLE_LIST);
                            de.greenrobot.event.EventBus.getDefault().post(meterListEvent);

                            dismiss();
                        }

                        Analytics.logEventWithParams(H2Application.getInstance().getApplicationContext(),
                                "Cable_QR_Code_Scanner", Analytics.CATEGORY,
                                Analytics.ACTION, "success", null, map);
                        break;
                    // Statuses 245 and 244 also end pairing. Each shows its own failure message
                    // and logs a failed event.
                    case 245:
                        loadingDialog.closeLoading();
                        releaseSyncCable();
                        showMessage(H2Application.getInstance().getString(R.string.ble_dongle_pair_failed), false);
                        Analytics.logEventWithParams(H2Application.getInstance().getApplicationContext(),
                                "Cable_QR_Code_Scanner", Analytics.CATEGORY,
                                Analytics.ACTION, "failed", null, map);
                        break;
                    case 244:
                        loadingDialog.closeLoading();
                        releaseSyncCable();
                        showMessage(H2Application.getInstance().getString(R.string.ble_dongle_scan_power_off), false);
                        Analytics.logEventWithParams(H2Application.getInstance().getApplicationContext(),
                                "Cable_QR_Code_Scanner", Analytics.CATEGORY,
                                Analytics.ACTION, "failed", null, map);
                        break;
                    // Status 246 leaves the loading dialog open. It records the reported name and
                    // address on cableDevice, then adds the device to pairedCables as the selected
                    // entry unless a cable with that address is already listed.
                    case 246:
                        Log.i(tag, "Pair successfully");
                        String deviceName = bundle.getString("DeviceName");
                        cableDevice.setName(deviceName);
                        String deviceAddress = bundle.getString("DeviceAddress");
                        cableDevice.setMac_address(deviceAddress);
                        if (!isAlreadyPaired(cableDevice)) {
                            cableDevice.setIsSelect(true);
                            pairedCables.add(cableDevice);
                        }

                        break;
                    // Any other status under command 8 is ignored.
                    default:
                        break;
                }
                break;
            default:
                showMessage(H2Application.getInstance().getString(R.string.ble_dongle_system_failed), false);
                break;
        }
    }

    /**
     * Walks the list and stops at the first cable with the same MAC address, marking it selected
     * and returning true. Cables before it are deselected, and cables after it keep their flag.
     * For example, with [A selected, B, C] and a scan of B, A is deselected, B is selected, C is
     * untouched, and the result is true. With no match, every cable is deselected and false is
     * returned.
     */
    private boolean isAlreadyPaired(BluetoothDeviceItem scanMeterItem) {
        boolean isExiting = false;
        for (BluetoothDeviceItem meter : pairedCables) {
            if (meter.getMac_address().equals(scanMeterItem.getMac_address())) {
                isExiting = true;
                meter.setIsSelect(true);
                return isExiting;
            } else {
                meter.setIsSelect(false);
            }
        }
        return isExiting;
    }


    private void showMessage(String message, boolean isBack) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // A new dialog is shown only when none is showing, so a message that arrives while
            // another is open is dropped.
            if (dialog == null || (dialog != null && !dialog.isShowing())) {
                View.OnClickListener rightButtonOnClickListener;
                if (isBack) {
                    rightButtonOnClickListener = new CameraErrorListener(this);
                } else {
                    rightButtonOnClickListener = new DismissListener(this);
                }
                // Title resource 0 is passed, and the okay button runs the chosen listener.
                // Touches outside the dialog can't cancel it.
                dialog = DialogUtils.showMessageDialog(getActivity(), 0, message, R.string.okay, rightButtonOnClickListener);
                dialog.setCanceledOnTouchOutside(false);
            }
        }

    }

    private void releaseSyncCable() {
        if (syncCable != null) {
            // Nulling the field after release makes later calls, such as the one in onDestroy, do
            // nothing, and lets startPairing build a new scanner.
            syncCable.release();
            syncCable = null;
        }
    }

}
