/*
 * Screen where the user picks medical data records to produce. On creation it opens the note
 * screen first, and the data request to API_IHKE9008 is sent only when that first launch returns.
 * A G000 reply with oType "2" means the server is busy: the countdown timer resends the request
 * after 3.5 seconds, and the third such reply shows a busy dialog instead. Any other G000 reply
 * has its "sub" JSON parsed into the record list, which a worker thread expands into unchecked
 * month entries before the adapter is bound on the UI thread. The confirm button passes the
 * adapter's list to the detail screen, and that screen's result decides whether this one stays
 * open or finishes.
 */
package com.calvazo.mhbsdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.calvazo.mhbsdk.adapter.MedicalDataListAdapter;
import com.calvazo.mhbsdk.api.ApiList;
import com.calvazo.mhbsdk.api.ApiRequest;
import com.calvazo.mhbsdk.domain.DataYearMonth;
import com.calvazo.mhbsdk.domain.MedicalDataHistory;
import com.calvazo.mhbsdk.domain.MedicalInfoData;
import com.calvazo.mhbsdk.network.NetworkUtil;
import com.calvazo.mhbsdk.utils.CustomLogUtil;
import com.calvazo.mhbsdk.utils.DialogUtil;
import com.calvazo.mhbsdk.utils.IntentUtil;
import com.calvazo.mhbsdk.utils.JsonUtil;
import com.calvazo.mhbsdk.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataProductionActivity extends AppCompatActivity {
    /**
     * Request code for the detail screen; onActivityResult uses it to pick the branch that may
     * finish this screen.
     */
    private final static int NEW_DATA_PRODUCTION_DETAIL_CODE = 5004;
    /**
     * Request code for the note screen, used by both the startup launch and the note button;
     * isFromOpenNoteBtnClick tells the two returns apart.
     */
    private final static int NEW_OPEN_NOTE_CODE = 5003;

    private Activity activity;
    private RelativeLayout allCheckBtn, openNoteBtn, makeSureBtn;
    private TextView allCheckTxt, makeSureBtnTxt, logoutBtn;
    private ExpandableListView expandableListView;
    /**
     * Progress dialog created in onActivityResult when the startup note launch returns; the
     * request callbacks show and dismiss it.
     */
    private ProgressDialog dialogFragment;
    private MedicalDataListAdapter medicalDataListAdapter;
    private Gson gson;
    /**
     * Records parsed from the reply's "sub" field; the worker thread in getDataList fills in their
     * month lists before the adapter reads them.
     */
    private List<MedicalInfoData> medicalInfoDataList;
    /**
     * False for the startup note launch, so its return triggers the data fetch; set to true by the
     * note button and never reset, so later returns from the note screen do not fetch again.
     */
    private boolean isFromOpenNoteBtnClick;
    /**
     * Counts oType "2" replies since the last reset; both retry dialogs set it back to 0.
     */
    private int callApiCount = 0;
    /**
     * One-shot 3.5-second delay that resends the data request when the server reports it is busy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the Context for dialogs and intents built inside anonymous listener classes.
        activity = this;

        gson = new Gson();
        setContentView(R.layout.activity_data_production);
        findView();
        setEvent();
        // The timer must exist before any reply arrives, because the busy branch calls
        // countDownTimer.start() without a null check.
        setCountDownTimer();
        // Cleared before the startup launch so that its return in onActivityResult starts the
        // first data fetch.
        isFromOpenNoteBtnClick = false;
        lunchNotePage();
    }

    /**
     * 依是否有資料，切換全選與確認按鈕的可用狀態與外觀。
     */
    private void dectectDataEmpty(){


        // During busy retries the list keeps its previous value, which is null on the first load,
        // so both buttons stay disabled until a data reply is parsed.
        if(medicalInfoDataList != null && medicalInfoDataList.size() > 0) {
            allCheckBtn.setEnabled(true);
            allCheckTxt.setBackgroundResource(R.drawable.nhisdk_medical_dynamin_grid_check_bg);
            allCheckTxt.setTextColor(activity.getResources().getColor(android.R.color.white));

            makeSureBtn.setEnabled(true);
            makeSureBtnTxt.setBackgroundResource(R.drawable.bg_bottom_btn_right);

        } else {
            allCheckBtn.setEnabled(false);
            allCheckTxt.setBackgroundResource(R.drawable.nhisdk_data_production_all_check_bg);
            allCheckTxt.setTextColor(activity.getResources().getColor(android.R.color.darker_gray));

            makeSureBtn.setEnabled(false);
            makeSureBtnTxt.setBackgroundResource(R.drawable.bg_bottom_btn_right_enable);

        }



    }

    /**
     * Sends the data request and handles the reply; it is re-entered from the countdown timer and
     * from the retry buttons.
     */
    private void getDataList() {
        // With no network it shows a message and stops; showDialog(String) also dismisses the
        // progress dialog.
        if (!NetworkUtil.isOpenNetwork(activity)) {
            // 如果網路沒有打開，提示文字
            showDialog(getString(R.string.msg_no_network));
            return;
        }

        // Builds a new map from MHB.localUseData, so adding the ID and token does not change the
        // shared map.
        HashMap<Object, Object> postReqBody = new HashMap<>(MHB.localUseData);
        postReqBody.put("sPsnID", MHB.userID);
        postReqBody.put("sToken", MHB.userOT);

        ApiRequest.connectionApi(activity, ApiList.API_IHKE9008, postReqBody, new ApiRequest.Callback() {
            @Override
            public void onRequestResult(int requestCode, String data) {
                CustomLogUtil.i("myReponseLog", "API_IHKE9008" + data);
                try {
                    HashMap<String, Object> jsonMap = JsonUtil.getMap(data);
                    String rtnCode = (String) jsonMap.get("RtnCode");
                    // If RtnCode is missing, the equals call throws, and the catch below shows the
                    // 095 retry dialog.
                    if (rtnCode.equals("G000")) {
                        String oType = (String) jsonMap.get("oType");
                        if (!StringUtil.isEmpty(oType) && oType.equals("2")) {
                            // Trace: first "2" reply gives count 1 and a timer restart, second
                            // gives 2 and another restart, third gives 3, so the progress dialog
                            // closes and the busy dialog opens.
                            callApiCount++;
                            if (callApiCount < 3) {
                                countDownTimer.start();
                            } else {
                                dialogFragment.dismiss();
                                openBusyDialog();
                            }
                        } else {
                            // "sub" must hold the array as a JSON string; the TypeToken subclass
                            // carries the generic List type that Gson needs.
                            medicalInfoDataList = gson.fromJson((String) jsonMap.get("sub"),
                                    new TypeToken<List<MedicalInfoData>>() {
                                    }.getType());
                            dialogFragment.show();
                            // Month entries are built off the UI thread, and every view change is
                            // posted back with runOnUiThread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (medicalInfoDataList != null && medicalInfoDataList.size() > 0) {
                                        // 有資料時才顯示"全選或全不選"按鈕
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                allCheckBtn.setVisibility(View.VISIBLE);
                                            }
                                        });
                                        for (MedicalInfoData medicalInfoData : medicalInfoDataList) {
                                            if (medicalInfoData.getoDataHistory() != null && medicalInfoData.getoDataHistory().size() > 0) {
                                                for (MedicalDataHistory medicalDataHistory : medicalInfoData.getoDataHistory()) {
                                                    // Each history gets its own new list, empty when
                                                    // oMonth is null or empty. As a result
                                                    // getDataYearMonthList is non-null for every history
                                                    // that the selection check later walks.
                                                    List<DataYearMonth> dataYearMonthList = new ArrayList<>();
                                                    if (medicalDataHistory.getoMonth() != null && medicalDataHistory.getoMonth().size() > 0) {
                                                        for (String month : medicalDataHistory.getoMonth()) {
                                                            DataYearMonth dataYearMonth = new DataYearMonth();
                                                            dataYearMonth.setYearMonth(month);
                                                            dataYearMonth.setCheck(false);
                                                            dataYearMonthList.add(dataYearMonth);
                                                        }
                                                    }
                                                    medicalDataHistory.setDataYearMonthList(dataYearMonthList);
                                                }
                                                // Only records that have history are reset to not
                                                // all-selected; records without history are left as
                                                // parsed.
                                                medicalInfoData.setAllSelect(false);
                                            }
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                setListAdapter();
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The no-data dialog only closes itself, so the user
                                                // stays on this screen with the list disabled.
                                                openNoDataDialog();
                                            }
                                        });
                                    }
                                    // Runs after the UI tasks have been posted, so the progress
                                    // dialog may close before the adapter is bound.
                                    dialogFragment.dismiss();
                                }
                            }).start();
                        }
                    } else {
                        // Any code other than G000 shows the server's rMsg text, and
                        // showDialog(String) closes the progress dialog.
                        showDialog((String) jsonMap.get("rMsg"));
                    }
                } catch (Exception e) {
                    // Any exception while parsing the reply, such as a failed cast or bad JSON,
                    // leads to the 095 retry dialog.
                    openError99Dialog(getString(R.string.nhisdk_error_code_095));
                }
                // Runs after every reply path, including busy, error and exception. The button
                // state therefore follows whatever the list holds at that moment.
                dectectDataEmpty();
            }

            @Override
            public void onConnectionError(int returnCode, String errorMsg) {
                // Connection failures get the 099 dialog, which offers the same retry and back
                // choices.
                openError99Dialog(getString(R.string.nhisdk_error_code_099));
            }
        }, ApiRequest.HttpConnectType.HTTP_POST, null);
    }

    /**
     * Binds a new adapter to the current list and styles the all-check label from the adapter's
     * isCheckAll, using the same drawables as dectectDataEmpty.
     */
    private void setListAdapter() {
        medicalDataListAdapter = new MedicalDataListAdapter(activity, medicalInfoDataList, allCheckTxt);
        expandableListView.setAdapter(medicalDataListAdapter);
        if (medicalDataListAdapter.isCheckAll()) {
            allCheckTxt.setBackgroundResource(R.drawable.nhisdk_medical_dynamin_grid_check_bg);
            allCheckTxt.setTextColor(activity.getResources().getColor(android.R.color.white));
        } else {
            allCheckTxt.setBackgroundResource(R.drawable.nhisdk_data_production_all_check_bg);
            allCheckTxt.setTextColor(activity.getResources().getColor(android.R.color.darker_gray));
        }
    }

    private void findView() {
        logoutBtn = findViewById(R.id.nhisdk_data_logout);
        allCheckBtn = findViewById(R.id.nhisdk_data_production_all_check_btn);
        allCheckTxt = findViewById(R.id.nhisdk_data_production_all_check_txt);
        openNoteBtn = findViewById(R.id.nhisdk_data_production_note_btn);
        makeSureBtn = findViewById(R.id.nhisdk_data_production_make_sure_btn);
        makeSureBtnTxt = findViewById(R.id.nhisdk_data_production_make_sure_btn_txt);
        expandableListView = findViewById(R.id.expandable_list_view);
    }

    /**
     * Wires the logout, all-check, note and confirm buttons.
     */
    private void setEvent() {
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 登出要回到登入頁面
                IntentUtil.intentBackToLogin(activity, LoginActivity.class);
            }
        });

        allCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter toggles the selection; this button is only enabled by
                // dectectDataEmpty once the parsed list is non-empty.
                medicalDataListAdapter.setAllCheck();
            }
        });

        openNoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the launch so that its return skips the data fetch in
                // onActivityResult.
                isFromOpenNoteBtnClick = true;
                lunchNotePage();
            }
        });

        makeSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens while no adapter has been bound.
                if (medicalDataListAdapter != null && medicalDataListAdapter.getDataList() != null) {
                    // If nothing is selected, a dialog asks the user to choose again and this
                    // screen stays.
                    if (checkDataListAllNotSelect(medicalDataListAdapter.getDataList())) {
                        showDialog(getString(R.string.nhisdk_data_production_not_select_data), getString(R.string.nhisdk_data_production_re_choice));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("sdkMedicalInfoDataAllCheck", medicalDataListAdapter.isCheckAll());
                        // The adapter's list is cast to Serializable for the bundle; the detail
                        // screen's result comes back under NEW_DATA_PRODUCTION_DETAIL_CODE.
                        bundle.putSerializable("sdkMedicalInfoDataList", (Serializable) medicalDataListAdapter.getDataList());
                        IntentUtil.intentBundleStartToActivityResult(activity, DataProductionDetailActivity.class, bundle, NEW_DATA_PRODUCTION_DETAIL_CODE);
                    }
                }
            }
        });
    }

    /**
     * The click listener is empty, so the button does nothing beyond what DialogUtil does on its
     * own.
     */
    private void showDialog(String message, String btnText) {
        DialogUtil.dialogBuilder(activity, null, message, btnText, new DialogUtil.OnItemClickListener() {
            @Override
            public void onItemClick() {

            }
        });
    }

    /**
     * Returns true when nothing is selected. A null or empty list returns true. A record with
     * history and isAllSelect set returns false at once. Otherwise any checked month counts.
     * Example: record A with no checked months and record B with one checked month give
     * iSPartlySelect 1, so the result is false. Records without history are skipped even if
     * isAllSelect is set.
     */
    private boolean checkDataListAllNotSelect(List<MedicalInfoData> dataList) {
        boolean isCheckData = true;
        if (dataList != null && dataList.size() > 0) {
            boolean iSAllSelect = false;
            int iSPartlySelect = 0;
            for (MedicalInfoData medicalInfoData : dataList) {
                if (medicalInfoData.getoDataHistory() != null && medicalInfoData.getoDataHistory().size() > 0) {
                    if (medicalInfoData.isAllSelect()) {
                        iSAllSelect = true;
                        break;
                    } else {
                        for (MedicalDataHistory medicalDataHistory : medicalInfoData.getoDataHistory()) {
                            if (medicalDataHistory.getDataYearMonthList() != null && medicalDataHistory.getDataYearMonthList().size() > 0) {
                                boolean isCheck = false;
                                for (DataYearMonth dataYearMonth : medicalDataHistory.getDataYearMonthList()) {
                                    if (dataYearMonth.getCheck()) {
                                        isCheck = true;
                                        break;
                                    }
                                }
                                if (isCheck) {
                                    iSPartlySelect++;
                                    // One checked month is enough for this record, so the rest of
                                    // its histories are skipped.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (iSAllSelect || iSPartlySelect > 0) {
                isCheckData = false;
            }
        }
        return isCheckData;
    }

    /**
     * Used for both the startup launch and the note button; isFromOpenNoteBtnClick decides what
     * its return does.
     */
    private void lunchNotePage() {
        IntentUtil.intentStartToActivityResult(activity, DataNoteActivity.class, NEW_OPEN_NOTE_CODE);
    }

    private void openNoDataDialog() {
        DialogInterface.OnClickListener onClickBack = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        DialogUtil.showOneButtonDialog(activity, null, getString(R.string.nhisdk_data_production_dialog_no_data), getString(R.string.nhisdk_data_production_dialog_ok), onClickBack);
    }

    /**
     * Retry resets the busy count, shows the progress dialog again if it is hidden, and resends
     * the request. Back finishes with no result set, which the caller receives as RESULT_CANCELED.
     */
    private void openBusyDialog() {
        DialogInterface.OnClickListener onClickRetry = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                callApiCount = 0;
                if (dialogFragment != null && !dialogFragment.isShowing()) {
                    dialogFragment.show();
                }
                getDataList();
            }
        };

        DialogInterface.OnClickListener onClickBack = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        };
        DialogUtil.showTwoButtonDialog(activity, null, getString(R.string.nhisdk_data_production_server_busy),
                getString(R.string.nhisdk_data_production_re_try), getString(R.string.nhisdk_data_production_back),
                onClickRetry, onClickBack);
    }

    /**
     * Retry resets the busy count and resends the request, but unlike the busy dialog it does not
     * show the progress dialog again. Back finishes the screen.
     */
    private void openError99Dialog(String error99) {
        DialogInterface.OnClickListener onClickRetry = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                callApiCount = 0;
                getDataList();
            }
        };

        DialogInterface.OnClickListener onClickBack = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        };
        DialogUtil.showTwoButtonDialog(activity, null, error99,
                getString(R.string.nhisdk_data_production_re_try), getString(R.string.nhisdk_data_production_back),
                onClickRetry, onClickBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The note screen's result code is ignored; only the launch source decides whether to
        // fetch.
        if (requestCode == NEW_OPEN_NOTE_CODE) {
            /**
             * 從資料集選擇說明返回此頁面後，打9008取得資料。
             */
            if (!isFromOpenNoteBtnClick) {
                // The progress dialog is created here, indeterminate, just before the first fetch.
                dialogFragment = ProgressDialog.show(activity, null, getString(R.string.nhisdk_data_production_producing_wait), true);
                getDataList();
            }
        } else if (requestCode == NEW_DATA_PRODUCTION_DETAIL_CODE) {
            // Result OK with isContinueChoiceData true keeps this screen open. OK without extras,
            // or with the flag false, finishes with RESULT_OK. RESULT_CANCELED finishes with
            // RESULT_CANCELED, and any other code is ignored.
            if (resultCode == RESULT_OK) {
                /**
                 * DataProductionDetailActivity回來時是否需繼續選擇其他資料
                 * true繼續，false結束並返回上一頁。
                 */
                if (data != null && data.getExtras() != null) {
                    if (data.getExtras().getBoolean("isContinueChoiceData", false)) {
                        // 繼續選擇資料，留在此頁
                    } else {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            } else if (resultCode == RESULT_CANCELED) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
    }

    /**
     * Shows the message with the failed-check button text, then closes the progress dialog if one
     * has been created.
     */
    private void showDialog(String error92) {
        DialogUtil.dialogBuilder(activity, null, error92, getString(R.string.nhisdk_login_failed_check)).show();
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from sending a request after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void setCountDownTimer() {
        // The 1000 ms tick is unused because onTick is empty; only the 3500 ms total matters, and
        // each start() reruns the full delay.
        countDownTimer = new CountDownTimer(3500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                getDataList();
            }
        };
    }
}
