/*
 * Shows a screen where the user picks medical records before producing a personal electronic
 * record, using the com.calvazo.mhbsdk library. setupContent binds the views and listeners, opens
 * a progress dialog and posts a request through ApiRequest; ResponseHandler receives the reply
 * and, through the static access* methods, stores medicalInfoList, binds MedicalInfoAdapter to the
 * ExpandableListView and updates the buttons. The select-all button checks or clears every record
 * and month. The note button opens DataNoteActivity (request 5003), and the confirm button opens
 * DataProductionDetailActivity (request 5004) with the selection in a Bundle. onActivityResult
 * either reloads the data or finishes with a result. Several bundle and request keys are built at
 * run time by decodeString and decodeKey, which call helper methods found by reflection and cached
 * in ReflectionCache.methods.
 */
package com.pelretia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvazo.mhbsdk.MHB;
import com.calvazo.mhbsdk.api.ApiRequest;
import com.calvazo.mhbsdk.domain.DataYearMonth;
import com.calvazo.mhbsdk.domain.MedicalDataHistory;
import com.calvazo.mhbsdk.domain.MedicalInfoData;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 產製本人電子病歷作業
 */
public class DataProductionActivity2 extends BaseActivity2 {

    /**
     * Byte source read by the outer decodeName as a chain of deltas; filled by initNameBytes in
     * the static initializer.
     */
    private static byte[] nameBytes;
    private static int nameSeed;
    /**
     * decodeInt, decodeChar and decodeLong are set once by initDecoderKeys, and decodeString XORs
     * each one with the same long mask when it combines characters.
     */
    private static int decodeInt;
    private static char decodeChar;
    private static long decodeLong;

    /**
     * Select-all button; its label and icon are rewritten by updateSureButton after each list
     * change.
     */
    LinearLayout allCheckBtn;
    private TextView allCheckText;
    private ImageView allCheckImg;

    // 註解按鈕
    private RelativeLayout noteBtn;

    // 產製確認
    private RelativeLayout sureBtn;
    private TextView sureBtnText;

    /**
     * listView gets its adapter in bindAdapter; adapter stays null until the first response
     * arrives, so code that reads it guards or catches exceptions.
     */
    private ExpandableListView listView;
    private MedicalInfoAdapter adapter;
    private TextView listCountText;
    Activity activity;
    /**
     * Records from the latest response, set by accessSetMedicalInfoList; updateListState treats
     * null and empty alike.
     */
    List<MedicalInfoData> medicalInfoList;

    Gson gson;

    static {
        initNameBytes();
        initDecoderKeys();
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    // 依 first + second 分派操作
    public static Object dispatch(Object[] args, int first, int second, int salt) {
        // The switch value mixes first, second and salt bitwise, but checking each of the eight
        // bit combinations shows it always reduces to first + second (wrapping as int), so salt
        // never changes the case. Example: accessShowNoDataDialog passes 588300005 and -588300003,
        // whose sum 2 selects showNoDataDialog. Any sum outside 1 to 7 runs bindViews.
        int notSecond = ~second;
        int neitherFirstNorSalt = ~(first | salt);
        int notFirst = ~first;
        int firstWithoutSecond = ~(notFirst | second);
        Object result = null;
        switch (first * -813 + second * 408 + (~(notSecond | first) | neitherFirstNorSalt) * -814
                + (~(notSecond | ~salt) | firstWithoutSecond | neitherFirstNorSalt) * 407
                + (~(notFirst | salt) | firstWithoutSecond | ~(second | salt)) * 407) {
            case 1:
                ((DataProductionActivity2) args[0]).showServerBusyDialog();
                break;
            case 2:
                ((DataProductionActivity2) args[0]).showNoDataDialog();
                break;
            case 3:
                result = ((DataProductionActivity2) args[0]).allCheckText;
                break;
            case 4:
                // Postfix increment: the boxed old value is returned and the field goes up by one,
                // e.g. 2 returns 2 and leaves 3.
                result = ((DataProductionActivity2) args[0]).callCount++;
                break;
            case 5:
                ((DataProductionActivity2) args[0]).showLoginFailed((String) args[1]);
                break;
            case 6:
                // Returns a boxed true, which accessMarkResultPending unboxes.
                result = ((DataProductionActivity2) args[0]).markResultPending();
                break;
            case 7:
                ((DataProductionActivity2) args[0]).openDataNote();
                break;
            default:
                ((DataProductionActivity2) args[0]).bindViews();
                break;
        }
        return result;
    }

    /**
     * Order matters: views must be bound before bindListeners attaches handlers to them, and
     * resultPending is cleared and the progress dialog shown before the first request is sent.
     */
    @Override
    protected final void setupContent() {
        // activity is used by later code in place of this; methods that read it, such as
        // openDataNote, rely on this line having run.
        activity = DataProductionActivity2.this;
        gson = new Gson();

        setContentView(com.calvazo.mhbsdk.R.layout.activity_data_production);
        bindViews();
        bindListeners();
        startTimer();
        resultPending = false;
        // Indeterminate, title-less progress dialog; showLoginFailed dismisses it when a request
        // cannot be sent.
        progressDialog = ProgressDialog.show(activity ,null, getString(com.calvazo.mhbsdk.R.string.nhisdk_data_production_producing_wait), true);
        requestData(); // 拿預產製資料
        // The back control returns RESULT_CANCELED to the caller and closes the screen.
        findViewById(com.calvazo.mhbsdk.R.id.back_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataProductionActivity2.this.setResult(RESULT_CANCELED);
                DataProductionActivity2.this.finish();
            }
        });
    }

    /**
     * Looks up every view the listeners and update methods touch; dispatch also reaches this
     * method for any unmatched case.
     */
    private void bindViews(){
        allCheckBtn = (LinearLayout) findViewById(com.calvazo.mhbsdk.R.id.nhisdk_data_production_all_check_btn);
        allCheckText = (TextView) findViewById(com.calvazo.mhbsdk.R.id.nhisdk_data_production_all_check_txt);
        allCheckImg = (ImageView) findViewById(com.calvazo.mhbsdk.R.id.nhisdk_data_production_all_check_img);
        noteBtn = (RelativeLayout) findViewById(com.calvazo.mhbsdk.R.id.nhisdk_data_production_note_btn);
        sureBtn = (RelativeLayout) findViewById(com.calvazo.mhbsdk.R.id.nhisdk_data_production_make_sure_btn);
        sureBtnText = (TextView) findViewById(com.calvazo.mhbsdk.R.id.nhisdk_data_production_make_sure_btn_txt);
        listView = (ExpandableListView) findViewById(com.calvazo.mhbsdk.R.id.expandable_list_view);
    }

    /**
     * Set by markResultPending just before the note screen opens, so onActivityResult for
     * requestCodeA skips the reload; setupContent clears it.
     */
    private boolean resultPending;
    /**
     * Request code for DataNoteActivity; requestCodeB (5004) is for the detail screen.
     */
    private static final int requestCodeA = 5003;
    /**
     * Counter changed through accessIncrementCallCount and accessResetCallCount; showRetryDialog
     * also resets it to zero before retrying.
     */
    int callCount = 0;

    CountDownTimer timer;
    /**
     * Only builds a 3.5 second timer with 1 second ticks; this class never starts it, and
     * accessTimer hands it to other classes. When it finishes it sends the data request again.
     */
    private void startTimer() {
        timer = new CountDownTimer(3500L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                requestData();
            }
        };
    }

    ProgressDialog progressDialog;
    /**
     * Sends the pre-production request; the reply comes back on ResponseHandler, which holds this
     * activity.
     */
    final void requestData() {
        // With no connection the login-failed dialog is shown, the progress dialog is dismissed,
        // and nothing is sent.
        if (!NetworkChecker.isConnected(activity)) {
            showLoginFailed(getString(com.calvazo.mhbsdk.R.string.msg_no_network));
            return;
        }
        Object[] requestArgs = new Object[6];
        // The HashMap copy constructor copies the mappings of MHB.localUseData, so the two puts
        // below change only this request's map.
        AbstractMap params = new HashMap<>(MHB.localUseData);
        // The shift and seed come from platform calls at run time and are passed to decodeString;
        // its output, interned, is the key under which MHB.requestParam is sent.
        int requestShift = ViewConfiguration.getScrollBarSize() >> 8;
        char requestSeed = (char) (47433 - KeyEvent.getDeadChar(0, 0));
        Object[] requestKeyOut = new Object[1];
        decodeString(requestShift, "", "", requestSeed, "", requestKeyOut);
        params.put(((String) requestKeyOut[0]).intern(), MHB.requestParam);
        int preDataShift = View.MeasureSpec.getMode(0);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // The seed is 10793 minus the sign of the elapsed CPU time (-1, 0 or 1).
        char preDataSeed = (char) (10793 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
        Object[] preDataKeyOut = new Object[1];
        decodeString(preDataShift, "", "", preDataSeed, "", preDataKeyOut);
        params.put(((String) preDataKeyOut[0]).intern(), MHB.preDataParam);
        // Argument slots for ApiRequest.dispatch: context, endpoint constant, parameters, response
        // handler, HTTP method and a null last slot.
        requestArgs[0] = activity;
        requestArgs[1] = StringDecryptor.preDataApi;
        requestArgs[2] = params;
        requestArgs[3] = new ResponseHandler(this);
        requestArgs[4] = ApiRequest.HttpConnectType.HTTP_POST;
        requestArgs[5] = null;
        ApiRequest.dispatch(requestArgs, 1543355126, -1543355116, (int) System.currentTimeMillis());
    }

    /**
     * A non-empty list enables the confirm button with its normal background; null or empty
     * disables it and switches to the other drawable.
     */
    final void updateListState() {
        if ((medicalInfoList != null) && (medicalInfoList.size() > 0)) {
            onListFilled();
            sureBtn.setEnabled(true);
            sureBtnText.setBackgroundResource(com.calvazo.mhbsdk.R.drawable.bg_bottom_btn_right);
        } else {
            onListEmpty();
            sureBtn.setEnabled(false);
            sureBtnText.setBackgroundResource(com.calvazo.mhbsdk.R.drawable.bg_bottom_btn_right_enable);
        }
    }

    /**
     * Builds a new adapter over medicalInfoList, passing allCheckText so the adapter can reach the
     * select-all label, then refreshes the buttons and the count label.
     */
    final void bindAdapter() {
        adapter = new MedicalInfoAdapter(activity ,medicalInfoList ,allCheckText);
        listView.setAdapter(adapter);
        // Both branches end in updateSureButton, so the choice only matters if onListFilled and
        // onListEmpty diverge.
        if (!adapter.allSelected) {
            onListEmpty();
        } else {
            onListFilled();
        }

        int count = 0;
        // If the group count throws, the label shows 0 rather than failing the bind.
        try {
            count = adapter.getGroupCount();
        }catch (Exception e) {}

        listCountText = (TextView) findViewById(com.calvazo.mhbsdk.R.id.text_list_count);
        // The label is the resource text followed directly by the group count, e.g. text L with 3
        // groups shows L3.
        listCountText.setText(getString(com.calvazo.mhbsdk.R.string.nhisdk_data_production_detail_txt) +"" +count +"");
    }

    private void bindListeners() {
        // 點選 全選 或 清除全部
        allCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // allSelected becomes true when the label is empty; the loops below then clear
                // every record and month when it is true and check them when it is false, so a
                // true flag means this click clears.
                adapter.allSelected = allCheckText.getText().toString().equals("") ? true : false;
                MedicalInfoAdapter listAdapter = adapter;
                Log.i("", "");
                List<MedicalInfoData> dataList = listAdapter.dataList;
                if (dataList != null && dataList.size() > 0) {
                    for (MedicalInfoData data : listAdapter.dataList) {
                        if (listAdapter.allSelected) {
                            data.setAllSelect(Boolean.FALSE);
                        } else {
                            data.setAllSelect(Boolean.TRUE);
                        }
                        // Records without history, or histories without months, are skipped; only
                        // their own allSelect flag is changed.
                        if (data.getoDataHistory() != null && data.getoDataHistory().size() > 0) {
                            for (MedicalDataHistory history : data.getoDataHistory()) {
                                if (history.getDataYearMonthList() != null && history.getDataYearMonthList().size() > 0) {
                                    for (DataYearMonth month : history.getDataYearMonthList()) {
                                        if (listAdapter.allSelected) {
                                            month.setCheck(Boolean.FALSE);
                                            continue;
                                        }
                                        month.setCheck(Boolean.TRUE);
                                    }
                                }
                            }
                        }
                    }
                    // Called only when the list has items, while notifyDataSetChanged below runs
                    // even for an empty or null list.
                    listAdapter.refreshAllSelect(listAdapter.allSelected);
                }
                listAdapter.notifyDataSetChanged();
            }
        });

        // 點選 註解
        noteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must come before openDataNote so that returning from the note screen does not
                // trigger a reload.
                markResultPending();
                openDataNote();
            }
        });

        // 點選 確定產製
        sureBtn.setOnClickListener(new DetailClickListener(this));
        findViewById(com.calvazo.mhbsdk.R.id.nhisdk_data_logout).setOnClickListener(new ReportClickListener(this));
    }


    public final void onListFilled() {
        updateSureButton();
    }

    public final void onListEmpty() {
        updateSureButton();
    }

    /**
     * Counts records whose getOneCheckStatus is true; both branches set the same background, text
     * colour and empty text, and differ only in the icon: the clear icon when any record is
     * checked, the check icon when none are.
     */
    private void updateSureButton() {
        int count = 0;
        // A null adapter or list throws inside the try and leaves count at 0, so the check icon is
        // shown.
        try {
            for (MedicalInfoData data: adapter.dataList) {
                if (data.getOneCheckStatus()) {
                    count++;
                }
            }
        }catch (Exception e) {}
        if (count != 0) {
            allCheckBtn.setBackgroundResource(com.calvazo.mhbsdk.R.drawable.bg_bottom_btn_left);
            allCheckText.setTextColor(activity.getResources().getColor(com.calvazo.mhbsdk.R.color.color_bottom_green));
            allCheckText.setText("");
            allCheckImg.setImageResource(com.calvazo.mhbsdk.R.drawable.icon_all_unckeck);
        } else {
            allCheckBtn.setBackgroundResource(com.calvazo.mhbsdk.R.drawable.bg_bottom_btn_left);
            allCheckText.setTextColor(activity.getResources().getColor(com.calvazo.mhbsdk.R.color.color_bottom_green));
            allCheckText.setText("");
            allCheckImg.setImageResource(com.calvazo.mhbsdk.R.drawable.icon_all_check);
        }
    }

    /**
     * Returns true for a null or empty list. A record that has history and is marked allSelect
     * returns false at once; otherwise each history with at least one checked month adds one, and
     * the result is true only if that count stays 0. Example: one record, not allSelect, with
     * months [false, true] counts 1 and returns false.
     */
    private static boolean isNothingChecked(List<MedicalInfoData> startProc ) {
        if ((startProc != null) && (startProc.size() > 0)) {
            int isCheck = 0;
            for (MedicalInfoData data : startProc) {
                // Records with null or empty history never count, even when their allSelect flag
                // is set.
                if (data.getoDataHistory() != null && data.getoDataHistory().size() > 0) {
                    if (!data.isAllSelect()) {
                        for (MedicalDataHistory detail : data.getoDataHistory()) {
                            if ((detail.getDataYearMonthList() != null) &&
                                    (detail.getDataYearMonthList().size() > 0)) {
                                for (DataYearMonth month : detail.getDataYearMonthList()) {
                                    if (month.getCheck()) {
                                        isCheck++;
                                        // Stops at the first checked month, so each history adds
                                        // at most one.
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        return false;
                    }
                }
            }

            return isCheck == 0;
        }
        return true;
    }

    /**
     * Takes a raw List so callers holding untyped lists can pass them straight in.
     */
    static boolean checkNothingSelected(List medicalInfoList) {
        if (isNothingChecked(medicalInfoList)) {
            return true;
        }

        return false;
    }

    /**
     * One-button message dialog whose button only closes it.
     */
    private void showNoDataDialog() {
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        DialogHelper.openMessageDialog(DataProductionActivity2.this.activity,
                getString(com.calvazo.mhbsdk.R.string.nhisdk_data_production_dialog_no_data),
                getString(com.calvazo.mhbsdk.R.string.nhisdk_data_production_dialog_ok),
                okListener);
    }

    /**
     * Retry sends the request again through ConfirmDialogListener, and back finishes the activity
     * through ExitDialogListener.
     */
    private void showServerBusyDialog() {
        ConfirmDialogListener retryListener = new ConfirmDialogListener();
        ExitDialogListener backListener = new ExitDialogListener();
        DialogHelper.openChoiceDialog(activity, null,
                getString(com.calvazo.mhbsdk.R.string.nhisdk_data_production_server_busy),
                getString(com.calvazo.mhbsdk.R.string.nhisdk_data_production_re_try),
                getString(com.calvazo.mhbsdk.R.string.nhisdk_data_production_back), retryListener, backListener);
    }

    /**
     * Shows the message in an alert, then dismisses the progress dialog if one exists, so the
     * spinner does not stay up after a failed request.
     */
    private void showLoginFailed(String sMsg) {
        DialogHelper.buildAlertDialog(activity, sMsg, getString(com.calvazo.mhbsdk.R.string.nhisdk_login_failed_check)).show();
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    /**
     * Choice dialog: retry closes it, resets callCount to zero and sends the request again; back
     * closes it and finishes the activity.
     */
    private void showRetryDialog(String message) {
        DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callCount = 0;
                requestData();
            }
        };
        DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        };
        DialogHelper.openChoiceDialog(activity, null, message,
                getString(com.calvazo.mhbsdk.R.string.nhisdk_data_production_re_try),
                getString(com.calvazo.mhbsdk.R.string.nhisdk_data_production_back), retryListener, exitListener);
    }

    /**
     * Returns true so dispatch case 6 can hand back a value.
     */
    private boolean markResultPending() {
        resultPending = true;
        return true;
    }

    /**
     * Starts the note screen through the activity field, so setupContent must have run; the reply
     * returns to onActivityResult with requestCodeA.
     */
    private void openDataNote() {
        Activity host = activity;
        int requestCode = requestCodeA;
        Intent intent = new Intent();
        intent.setClass(host, DataNoteActivity.class);
        host.startActivityForResult(intent, requestCode);
    }

    /**
     * Retries without resetting callCount, unlike the retry button in showRetryDialog.
     */
    class ConfirmDialogListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            requestData();
        }
    }

    class ExitDialogListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            DataProductionActivity2.this.activity.finish();
        }
    }

    // 點選 下一步作業
    private static class DetailClickListener implements View.OnClickListener {
        /**
         * These statics are separate from the outer class's fields of the same names and are set
         * by this class's own static block.
         */
        private static byte[] nameBytes;
        private static int nameSeed;
        private static short[] shortTable;
        private static int offsetKey;
        private static int lengthKey;
        private static int appendKey;
        private static byte[] byteTable;

        static {
            initNameBytes();
            // offsetKey, lengthKey and appendKey are XORed with the long mask in decodeKey before
            // use as offsets and length adjustments.
            offsetKey = -225079976;
            lengthKey = 700614916;
            appendKey = 1639946809;
            byteTable = new byte[]{};
        }

        private final DataProductionActivity2 host;

        DetailClickListener(DataProductionActivity2 host) {
            this.host = host;
        }

        // 解碼 Bundle 的鍵值
        private static void decodeKey(byte mask, int lengthIndex, int offsetIndex, short shift, int appendIndex, Object[] out) {
            try {
                CharTokenState state = new CharTokenState();
                StringBuilder builder = new StringBuilder();
                int lengthMask = lengthKey;
                int length;
                try {
                    Object[] lengthArgs = new Object[2];
                    lengthArgs[1] = lengthMask;
                    lengthArgs[0] = lengthIndex;
                    // Helpers are cached in ReflectionCache.methods under int keys: the first call
                    // loads the class through ReflectionCache.loadClass and resolves the method
                    // with getMethod, and later calls reuse the cached Method.
                    Map methods = ReflectionCache.methods;
                    Object method = methods.get(-1158237773);
                    if (method == null) {
                        Class type = (Class) ReflectionCache.loadClass(View.MeasureSpec.getMode(0) + 15,
                                89 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                (char) KeyEvent.normalizeMetaState(0));
                        Class[] parameterTypes = new Class[2];
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        method = type.getMethod("", parameterTypes);
                        methods.put(-1158237773, method);
                    }
                    // A null receiver means the helper is invoked as a static method.
                    length = (Integer) ((Method) method).invoke(null, lengthArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int fromTable;
                if (length == -1) {
                    fromTable = 1;
                } else {
                    fromTable = 0;
                }
                if (fromTable != 0) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        int count = bytes.length;
                        byte[] decoded = new byte[count];
                        // Each table byte passes through a reflected single-int helper whose Byte
                        // result goes into a fresh array, leaving byteTable unchanged.
                        for (int index = 0; index < count; index++) {
                            byte raw = bytes[index];
                            byte value;
                            try {
                                Object[] byteArgs = {(int) raw};
                                Map methods = ReflectionCache.methods;
                                Object method = methods.get(-910600621);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass(View.combineMeasuredStates(0, 0) + 16,
                                            View.resolveSizeAndState(0, 0, 0) + 839,
                                            (char) (View.resolveSize(0, 0) + 32000));
                                    byte start = (byte) 0;
                                    byte size = start;
                                    Object[] nameOut = new Object[1];
                                    decodeName(start, size, size, nameOut);
                                    method = type.getMethod((String) nameOut[0], int.class);
                                    methods.put(-910600621, method);
                                }
                                value = (Byte) ((Method) method).invoke(null, byteArgs);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            decoded[index] = value;
                        }
                        bytes = decoded;
                    }
                    if (bytes != null) {
                        byte[] table = byteTable;
                        int offsetMask = offsetKey;
                        int tableIndex;
                        try {
                            Object[] offsetArgs = new Object[2];
                            offsetArgs[1] = offsetMask;
                            offsetArgs[0] = offsetIndex;
                            Map methods = ReflectionCache.methods;
                            Object method = methods.get(-1158237773);
                            if (method == null) {
                                int classIndex = (ViewConfiguration.getLongPressTimeout() >> 16) + 15;
                                int classOffset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 89;
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                Class type = (Class) ReflectionCache.loadClass(classIndex, classOffset,
                                        (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)
                                        - 1));
                                Class[] parameterTypes = new Class[2];
                                parameterTypes[1] = parameterTypes[0] = int.class;
                                method = type.getMethod("", parameterTypes);
                                methods.put(-1158237773, method);
                            }
                            tableIndex = (Integer) ((Method) method).invoke(null, offsetArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // Casting the XOR to byte keeps only the low 8 bits of the mask, so the
                        // length comes from one table byte plus the masked lengthKey.
                        length = (byte) ((byte) (int) (table[tableIndex] ^ 0x6137829029c28969L)
                                + (int) (lengthKey ^ 0x6137829029c28969L));
                    } else {
                        length = (short) ((short) (int) (shortTable[offsetIndex
                                + (int) (offsetKey ^ 0x6137829029c28969L)] ^ 0x6137829029c28969L)
                                + (int) (lengthKey ^ 0x6137829029c28969L));
                    }
                }
                // A length of zero or less skips all appending and yields an empty string.
                if (length > 0) {
                    int position = offsetIndex + length - 2 + (int) (offsetKey ^ 0x6137829029c28969L);
                    int extra;
                    if (fromTable == 0) {
                        extra = 0;
                    } else {
                        extra = 1;
                    }
                    // On the byte-table path the start position is one further along than on the
                    // other path.
                    state.position = position + extra;
                    int appendMask = appendKey;
                    Object appended;
                    try {
                        Object[] appendArgs = new Object[4];
                        appendArgs[3] = builder;
                        appendArgs[2] = appendMask;
                        appendArgs[1] = appendIndex;
                        appendArgs[0] = state;
                        Map methods = ReflectionCache.methods;
                        Object method = methods.get(-288674827);
                        if (method == null) {
                            int classIndex = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 15;
                            int classOffset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 74;
                            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Class type = (Class) ReflectionCache.loadClass(classIndex, classOffset,
                                    (char) (convertQuartSecToDecDegrees > 0.0 ? 1
                                    : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
                            Class[] parameterTypes = new Class[4];
                            parameterTypes[0] = Object.class;
                            parameterTypes[2] = parameterTypes[1] = int.class;
                            parameterTypes[3] = Object.class;
                            method = type.getMethod("", parameterTypes);
                            methods.put(-288674827, method);
                        }
                        appended = ((Method) method).invoke(null, appendArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    ((StringBuilder) appended).append(state.current);
                    state.previous = state.current;
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        int count = bytes.length;
                        byte[] decoded = new byte[count];
                        int index = 0;
                        while (index < count) {
                            decoded[index] = (byte) (int) (bytes[index] ^ 0x6137829029c28969L);
                            index++;
                        }
                        bytes = decoded;
                    }
                    int hasTable = bytes != null ? 1 : 0;
                    state.count = 1;
                    // Each step reads position and then decrements it, and adds ((value + shift) ^
                    // mask) to the previous character. Example: previous 100, value 3, shift 0,
                    // mask 1 gives 100 + (3 ^ 1) = 102.
                    while (state.count < length) {
                        if (hasTable != 0) {
                            byte value = (byte) (int) (byteTable[state.position--] ^ 0x6137829029c28969L);
                            state.current = (char) (state.previous + ((byte) (value + shift) ^ mask));
                        } else {
                            short value = (short) (int) (shortTable[state.position--] ^ 0x6137829029c28969L);
                            state.current = (char) (state.previous + ((short) (value + shift) ^ mask));
                        }
                        builder.append(state.current);
                        state.previous = state.current;
                        state.count++;
                    }
                }
                out[0] = builder.toString();
            } catch (Throwable undeclared) {
                // rethrow lets checked throwables escape this method, which declares none.
                throw rethrow(undeclared);
            }
        }

        // 由位元組表組出反射方法名稱
        private static void decodeName(short count, byte offset, byte base, Object[] out) {
            // Builds a string of count * 3 + 1 bytes: the first is base * 3 + 106, and each later
            // byte adds the next nameBytes entry to the previous one. With count 0 the result is
            // one byte and no entry is read.
            int position = 3 - offset * 2;
            byte[] source = nameBytes;
            int length = count * 3 + 1;
            int value = base * 3 + 106;
            byte[] bytes = new byte[length];
            int written;
            if (source == null) {
                written = 0;
                value = position + length;
            } else {
                written = 0;
            }
            while (true) {
                // position is increased before each write, so the first entry read is at 4 -
                // offset * 2.
                position++;
                bytes[written] = (byte) value;
                if (++written == length) {
                    // The hibyte form of the String constructor with 0 maps each byte to a char
                    // from 0 to 255.
                    out[0] = new String(bytes, 0);
                    return;
                }
                value = source[position] + value;
            }
        }

        static void initNameBytes() {
            nameBytes = new byte[]{};
            nameSeed = 39;
        }

        /**
         * Does nothing until a response has bound the adapter; with nothing selected it shows a
         * reselect prompt, otherwise it passes the selection flag and the record list to the
         * detail screen.
         */
        @Override
        public void onClick(View v) {
            if (host.adapter != null && host.adapter.dataList != null) {
                if (checkNothingSelected(host.adapter.dataList)) {
                    DataProductionActivity2 activityHost = host;
                    activityHost.showInfoDialog(activityHost.getString(com.calvazo.mhbsdk.R.string.nhisdk_data_production_not_select_data),
                            host.getString(com.calvazo.mhbsdk.R.string.nhisdk_data_production_re_choice));
                    return;
                }
                Bundle bundle = new Bundle();
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // Mask, indices and shift for each key are computed from platform calls and fed to
                // decodeKey; the interned result names the bundle entry.
                byte selectMask = (byte) (-6 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
                int selectLengthIndex = View.MeasureSpec.makeMeasureSpec(0, 0) - 110;
                int selectOffsetIndex = 615054287 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                short selectShift = (short) (android.os.Process.myPid() >> 22);
                int selectAppendIndex = -1216156381 - TextUtils.getTrimmedLength("");
                Object[] selectKeyOut = new Object[1];
                decodeKey(selectMask, selectLengthIndex, selectOffsetIndex, selectShift, selectAppendIndex, selectKeyOut);
                bundle.putBoolean(((String) selectKeyOut[0]).intern(), host.adapter.allSelected);
                byte listMask = (byte) (ExpandableListView.getPackedPositionType(0L) - 84);
                int listLengthIndex = TextUtils.indexOf("", "", 0, 0) - 110;
                int listOffsetIndex = View.getDefaultSize(0, 0) + 615054313;
                short listShift = (short) KeyEvent.getDeadChar(0, 0);
                int listAppendIndex = (ViewConfiguration.getFadingEdgeLength() >> 16) - 1216156381;
                Object[] listKeyOut = new Object[1];
                decodeKey(listMask, listLengthIndex, listOffsetIndex, listShift, listAppendIndex, listKeyOut);
                // The list is cast to Serializable for the Bundle, so its implementation class
                // must be serializable.
                bundle.putSerializable(((String) listKeyOut[0]).intern(),
                        (Serializable) host.adapter.dataList);
                Activity activity = host.activity;
                // The detail screen replies to onActivityResult under requestCodeB.
                int requestCode = requestCodeB;
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(activity, DataProductionDetailActivity.class);
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Info dialog whose confirm callback does nothing beyond the helper's own handling.
     */
    private void showInfoDialog(String title ,String content) {
        DialogHelper.openInfoDialog(activity, title, content, new DialogHelper.OnConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
    }

    // 解碼加密字串
    private static void decodeString(int shift, String keyText, String dataText, char seed, String tableText, Object[] out) {
        // Decodes dataText one character at a time. key and table are working copies; key[0] is
        // XORed with seed and shift is added to table[2]. For each index, two reflected helpers
        // give the indices first and second from pair, a third updates pair, and a fourth mixes a
        // key product with table[first]. The output character is pair.value XOR the data character
        // XOR the three masked decoder values.
        try {
            char[] tableChars = (char[]) (tableText != null ? tableText.toCharArray() : tableText);
            char[] dataChars = (char[]) (dataText != null ? dataText.toCharArray() : dataText);
            char[] keyChars = (char[]) (keyText != null ? keyText.toCharArray() : keyText);
            CharIntPair pair = new CharIntPair();
            // The key must hold at least four chars and the table at least three, since key[index
            // % 4] and table[2] are read.
            int keyLength = keyChars.length;
            char[] key = new char[keyLength];
            int tableLength = tableChars.length;
            char[] table = new char[tableLength];
            System.arraycopy(keyChars, 0, key, 0, keyLength);
            System.arraycopy(tableChars, 0, table, 0, tableLength);
            key[0] ^= seed;
            table[2] += (char) shift;
            int dataLength = dataChars.length;
            char[] decoded = new char[dataLength];
            pair.index = 0;
            while (pair.index < dataLength) {
                Map methods;
                int first;
                int second;
                try {
                    Object[] firstArgs = {pair};
                    methods = ReflectionCache.methods;
                    Object firstMethod = methods.get(-1066156993);
                    if (firstMethod == null) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        Class type = (Class) ReflectionCache.loadClass((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 14,
                                696 - android.os.Process.getGidForName(""),
                                (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 25086));
                        byte start = (byte) 0;
                        byte size = start;
                        Object[] nameOut = new Object[1];
                        decodeName(start, size, (byte) (size + 1), nameOut);
                        firstMethod = type.getMethod((String) nameOut[0], Object.class);
                        methods.put(-1066156993, firstMethod);
                    }
                    // first indexes table; second, from the next helper, indexes both key and
                    // table.
                    first = (Integer) ((Method) firstMethod).invoke(null, firstArgs);
                    Object[] secondArgs = {pair};
                    Object secondMethod = methods.get(-1241683350);
                    if (secondMethod == null) {
                        Class type = (Class) ReflectionCache.loadClass(16 - (ViewConfiguration.getScrollBarSize() >> 8),
                                TextUtils.lastIndexOf("", '0', 0, 0) + 713, (char) Color.red(0));
                        byte start = (byte) 0;
                        byte size = start;
                        Object[] nameOut = new Object[1];
                        decodeName(start, size, size, nameOut);
                        secondMethod = type.getMethod((String) nameOut[0], Object.class);
                        methods.put(-1241683350, secondMethod);
                    }
                    second = (Integer) ((Method) secondMethod).invoke(null, secondArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The index % 4 term cycles through the first four key chars, e.g. index 5 reads
                // key[1].
                int keyProduct = key[pair.index % 4] * 32718;
                char tableChar = table[first];
                try {
                    Object[] stepArgs = new Object[3];
                    stepArgs[2] = (int) tableChar;
                    stepArgs[1] = keyProduct;
                    stepArgs[0] = pair;
                    Object stepMethod = methods.get(1205974539);
                    if (stepMethod == null) {
                        float minVolume = AudioTrack.getMinVolume();
                        Class type = (Class) ReflectionCache.loadClass((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 16,
                                212 - TextUtils.indexOf("", ""),
                                (char) (48421 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)));
                        byte start = (byte) 0;
                        byte size = start;
                        Object[] nameOut = new Object[1];
                        decodeName(start, size, (byte) (size + 2), nameOut);
                        String name = (String) nameOut[0];
                        Class[] parameterTypes = new Class[3];
                        parameterTypes[0] = Object.class;
                        parameterTypes[2] = parameterTypes[1] = int.class;
                        stepMethod = type.getMethod(name, parameterTypes);
                        methods.put(1205974539, stepMethod);
                    }
                    ((Method) stepMethod).invoke(null, stepArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int swapProduct = key[second] * 32718;
                char swapChar = table[first];
                char mixed;
                try {
                    Object[] mixArgs = new Object[2];
                    mixArgs[1] = (int) swapChar;
                    mixArgs[0] = swapProduct;
                    Object mixMethod = methods.get(-1071734101);
                    if (mixMethod == null) {
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        Class type = (Class) ReflectionCache.loadClass((currentThreadTimeMillis < -1L ? -1
                                : currentThreadTimeMillis == -1L ? 0 : 1) + 14,
                                59 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                (char) View.MeasureSpec.makeMeasureSpec(0, 0));
                        Class[] parameterTypes = new Class[2];
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        mixMethod = type.getMethod("", parameterTypes);
                        methods.put(-1071734101, mixMethod);
                    }
                    mixed = (Character) ((Method) mixMethod).invoke(null, mixArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Writing back into table and key makes each later character depend on the ones
                // before it.
                table[second] = mixed;
                char keyValue = key[second] = pair.value;
                int index = pair.index;
                // The char cast keeps the low 16 bits of the combined XOR.
                decoded[index] = (char) (int) (keyValue ^ dataChars[index] ^ (decodeLong ^ 0x56a4c3d33867026fL)
                        ^ (int) (decodeInt ^ 0x56a4c3d33867026fL)
                        ^ (char) (int) (decodeChar ^ 0x56a4c3d33867026fL));
                pair.index = index + 1;
            }
            String result = new String(decoded);
            out[0] = result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // 由位元組表組出反射方法名稱
    private static void decodeName(short start, int lengthParam, int base, Object[] out) {
        // Builds a string of 1 - lengthParam * 4 bytes, starting from 100 - base and adding
        // successive nameBytes entries from index 4 - start * 3. With lengthParam 0 the result is
        // one char and no entry is read.
        int value = 100 - base;
        int length = 1 - lengthParam * 4;
        byte[] source = nameBytes;
        int position = 4 - start * 3;
        byte[] bytes = new byte[length];
        int written;
        if (source == null) {
            int next = position;
            written = 0;
            next++;
            value = position + length;
            position = next;
        } else {
            written = 0;
        }
        while (true) {
            bytes[written] = (byte) value;
            if (++written == length) {
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = source[position];
            position++;
            value += delta;
        }
    }

    /**
     * Called from the static initializer before decodeName can read nameBytes.
     */
    static void initNameBytes() {
        nameBytes = new byte[]{};
        nameSeed = 50;
    }

    /**
     * Values read by decodeString; each is masked with the same long before use.
     */
    static void initDecoderKeys() {
        decodeLong = -2547219681553767623L;
        decodeInt = 946274927;
        decodeChar = '\u026f';
    }

    // 供外部回呼類別存取
    static void accessShowNoDataDialog(DataProductionActivity2 host) {
        // Static bridges let helper classes reach private members. This one sums to case 2; the
        // salt does not change the case.
        dispatch(new Object[]{host}, 588300005, -588300003, (int) System.currentTimeMillis());
    }

    /**
     * Lets outside code match results from the detail screen.
     */
    static int accessDetailRequestCode() {
        return requestCodeB;
    }

    static void accessBindAdapter(DataProductionActivity2 host) {
        host.bindAdapter();
    }

    static List accessMedicalInfoList(DataProductionActivity2 host) {
        return host.medicalInfoList;
    }

    static MedicalInfoAdapter accessAdapter(DataProductionActivity2 host) {
        return host.adapter;
    }

    static void accessOpenDataNote(DataProductionActivity2 host) {
        // The sum is 7, which opens the note screen without setting resultPending, so on return
        // onActivityResult reloads unless accessMarkResultPending was called first.
        dispatch(new Object[]{host}, 498467886, -498467879, System.identityHashCode(host));
    }

    static void accessUpdateListState(DataProductionActivity2 host) {
        host.updateListState();
    }

    static Gson accessGson(DataProductionActivity2 host) {
        return host.gson;
    }

    static void accessShowServerBusyDialog(DataProductionActivity2 host) {
        // The sum is 1, which shows the server-busy choice dialog.
        dispatch(new Object[]{host}, 1828471098, -1828471097, System.identityHashCode(host));
    }

    static int accessCallCount(DataProductionActivity2 host) {
        return host.callCount;
    }

    /**
     * Stores the list and returns it so the caller can use it in the same expression.
     */
    static List accessSetMedicalInfoList(DataProductionActivity2 host, List list) {
        host.medicalInfoList = list;
        return list;
    }

    static void accessShowRetryDialog(DataProductionActivity2 host, String message) {
        host.showRetryDialog(message);
    }

    static void accessShowLoginFailed(DataProductionActivity2 host, String message) {
        // The sum is 5; the message travels in args[1].
        dispatch(new Object[]{host, message}, -143331037, 143331042, System.identityHashCode(host));
    }

    static boolean accessMarkResultPending(DataProductionActivity2 host) {
        // The sum is 6; dispatch returns a boxed true.
        return (Boolean) dispatch(new Object[]{host}, 1010140992, -1010140986, (int) System.currentTimeMillis());
    }

    static void accessShowInfoDialog(DataProductionActivity2 host, String title, String content) {
        host.showInfoDialog(title, content);
    }

    static int accessIncrementCallCount(DataProductionActivity2 host) {
        // The sum is 4; returns the old count, e.g. 0 returns 0 and leaves 1.
        return ((Integer) dispatch(new Object[]{host}, -1703427411, 1703427415, (int) System.currentTimeMillis()))
                .intValue();
    }

    static void accessRequestData(DataProductionActivity2 host) {
        host.requestData();
    }

    static Activity accessActivity(DataProductionActivity2 host) {
        return host.activity;
    }

    static CountDownTimer accessTimer(DataProductionActivity2 host) {
        return host.timer;
    }

    static ProgressDialog accessProgressDialog(DataProductionActivity2 host) {
        return host.progressDialog;
    }

    static LinearLayout accessAllCheckButton(DataProductionActivity2 host) {
        return host.allCheckBtn;
    }

    static TextView accessAllCheckText(DataProductionActivity2 host) {
        // The sum is 3, which returns the allCheckText field.
        return (TextView) dispatch(new Object[]{host}, -1619324525, 1619324528, (int) System.currentTimeMillis());
    }

    static int accessResetCallCount(DataProductionActivity2 host) {
        // Returns 0, the new value.
        return host.callCount = 0;
    }

    private static final int requestCodeB = 5004;
    /**
     * requestCodeA reloads unless the note was opened through the note button. For requestCodeB,
     * RESULT_OK finishes with OK unless the reply sets a boolean extra to true, and a cancel
     * finishes with RESULT_CANCELED. Any other result code keeps the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeA) {
            if (!resultPending) {
                // The progress dialog is shown again because a new request is sent.
                progressDialog = ProgressDialog.show(activity ,null, getString(com.calvazo.mhbsdk.R.string.nhisdk_data_production_producing_wait), true);
                requestData();
            }
        } else if (requestCode == requestCodeB) {
            boolean needCheck = false;
            if (resultCode == Activity.RESULT_OK) {
                if ((data != null)&&(data.getExtras() != null)){
                    // A missing intent or missing extras leaves needCheck false, so the activity
                    // finishes with OK.
                    needCheck = data.getExtras().getBoolean("", false);
                }
                if (!needCheck) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }else if (resultCode == 0) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
    }

    /**
     * Lifecycle overrides here only delegate to the superclass.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The unchecked cast to T lets any Throwable be thrown without a throws clause. It never
     * returns normally; the RuntimeException return type lets callers write throw rethrow(e) so
     * the compiler sees the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
