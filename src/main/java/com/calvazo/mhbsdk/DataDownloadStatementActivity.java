/*
 * Shows a statement screen that must be read before a file-production request is sent. It parses
 * the request parameters from the launching intent and fills the statement text from the shared
 * MHB.ihke_9002_response list. The confirm button stays disabled until a 5.5-second countdown
 * ends. Confirming posts one request built from MHB.localUseData, MHB.userID, MHB.userOT and the
 * parsed parameters. The reply decides the outcome: RESULT_OK after storing a returned ticket,
 * RESULT_CANCELED with an extra when the user declines or RtnCode is G005, or a one-button dialog
 * that keeps the screen open for another try.
 */
package com.calvazo.mhbsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvazo.mhbsdk.api.ApiList;
import com.calvazo.mhbsdk.api.ApiRequest;
import com.calvazo.mhbsdk.domain.ParamDataForProduction;
import com.calvazo.mhbsdk.domain.ParamDataForProductionNew;
import com.calvazo.mhbsdk.network.NetworkUtil;
import com.calvazo.mhbsdk.utils.CustomLogUtil;
import com.calvazo.mhbsdk.utils.DialogUtil;
import com.calvazo.mhbsdk.utils.JsonUtil;
import com.calvazo.mhbsdk.utils.ProfileStorageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataDownloadStatementActivity extends AppCompatActivity {

    /**
     * Shared Gson instance that turns the intent's JSON string into paramDataForProduction.
     */
    private Gson gson;
    private Activity activity;
    /*****************參數******************/
    private String paramString;

    /*****************自定義物件******************/
    private ParamDataForProduction paramDataForProduction;


    /*****************元件******************/
    private TextView countdownTxt;
    private RelativeLayout btnNoProduce;
    private RelativeLayout btnIKnow;
    private TextView iKnowTxt;
    private TextView nhisdk_download_statement_content_txt;
    /*****************元件******************/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_data_download_statement);
        gson = new Gson();
        // The extra sdkMedicalToFileProduction carries the request parameters as JSON; they are
        // parsed once here and reused by callApi when the user confirms.
        Bundle b = getIntent().getExtras();
        paramString = b.getString("sdkMedicalToFileProduction");
        CustomLogUtil.i("myReponseLog", "paramString: " + paramString);
        paramDataForProduction = gson.fromJson(paramString, new TypeToken<ParamDataForProduction>() {
        }.getType());
        // findView must run before the text loop and setEvent, because both use the views it looks
        // up; it also disables btnIKnow.
        findView();

        //==================設定文字內容==================
        if (MHB.ihke_9002_response != null) {
            // Scans the shared response list for entries whose oType is B020; if several match,
            // the last one's text stays on screen, and if none match, the layout's own text is
            // kept.
            for (HashMap<String, String> tempMap : MHB.ihke_9002_response) {
                if (tempMap.get("oType").equals("B020")) {
                    // Turns each two-character backslash-n sequence in the message into a real
                    // line break, so "a\nb" written literally becomes two lines.
                    String tempString = tempMap.get("oMsg").replace("\\n", "\n");
                    nhisdk_download_statement_content_txt.setText(tempString);
                }
            }
        }
        setEvent();
        // The timer object has to be created before start() is called on it; the countdown begins
        // as soon as the screen is built.
        setCountDownTimer();
        countDownTimer.start();
    }

    private CountDownTimer countDownTimer;

    private void setCountDownTimer() {
        // Runs for 5500 ms with a tick each second; the extra 500 ms makes the integer division in
        // onTick show about 5, 4, 3, 2, 1 rather than 4 down to 0, e.g. a tick at 4500 ms left
        // gives 4500 / 1000 = 4.
        countDownTimer = new CountDownTimer(5500, 1000) {
            public void onTick(long millisUntilFinished) {
                String countDownStr = String.format(getString(R.string.nhisdk_data_download_statement_countdown), String.valueOf(millisUntilFinished / 1000));
                countdownTxt.setText(countDownStr);
            }

            public void onFinish() {
                // Only here is the confirm button enabled and restyled, so the statement cannot be
                // accepted before the wait is over.
                countdownTxt.setVisibility(View.GONE);
                btnIKnow.setEnabled(true);
                iKnowTxt.setBackgroundResource(R.drawable.bg_download_statement_i_know);
            }
        };
    }


    /**
     * 取得畫面元件
     */
    private void findView() {
        countdownTxt = (TextView) findViewById(R.id.nhisdk_data_download_statement_countdown_txt);
        btnNoProduce = (RelativeLayout) findViewById(R.id.nhisdk_download_statement_no_produce_btn);
        btnIKnow = (RelativeLayout) findViewById(R.id.nhisdk_download_statement_i_know_btn);
        iKnowTxt = (TextView) findViewById(R.id.nhisdk_download_statement_i_know_txt);
        nhisdk_download_statement_content_txt = (TextView) findViewById(R.id.nhisdk_download_statement_content_txt);
        // Starts disabled; the countdown's onFinish is the only place that enables it.
        btnIKnow.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Back acts the same as the decline button: RESULT_CANCELED with isContinueChoiceData set
        // to true.
        Intent intent = new Intent();
        Bundle abc = new Bundle();
        abc.putBoolean("isContinueChoiceData", true);
        intent.putExtras(abc);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }


    /**
     * <pre>
     *     註冊我的事件
     * </pre>
     */
    private void setEvent() {

        btnNoProduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle abc = new Bundle();
                abc.putBoolean("isContinueChoiceData", true);
                intent.putExtras(abc);
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
            }
        });

        btnIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before sending, so an offline tap shows a message
                // instead of starting the request; the button stays enabled and can be tapped
                // again.
                if (NetworkUtil.isOpenNetwork(activity)) {
                    callApi();
                } else {
                    showDialog(getString(R.string.msg_no_network));
                }
            }
        });
    }


    private void callApi() {
        CustomLogUtil.i("myReponseLog", "API_IHKE9005");
        HashMap<String, Object> sendParamMap = new HashMap<>();
        // Every entry of MHB.localUseData is copied first; sPsnID, sToken and sub are put
        // afterwards, so they replace any same-named keys from that map.
        for (String key : MHB.localUseData.keySet()) {
            sendParamMap.put(key, MHB.localUseData.get(key));
        }
        sendParamMap.put("sPsnID", MHB.userID);
        sendParamMap.put("sToken", MHB.userOT);

        List<ParamDataForProductionNew> paramDataForProductionList = new ArrayList<>();
        // The request's sub field is a list holding exactly one converted parameter object.
        paramDataForProductionList.add(new ParamDataForProductionNew(paramDataForProduction));

        sendParamMap.put("sub", paramDataForProductionList);
        ApiRequest.connectionApiObject(activity, ApiList.API_IHKE9009, sendParamMap, new ApiRequest.Callback() {
            @Override
            public void onRequestResult(int requestCode, String response) {
                CustomLogUtil.i("myReponseLog", "API_IHKE9005" + response);
                try {
                    HashMap<String, String> response_9005_hashmap = JsonUtil.getMap(response);
                    // A missing RtnCode makes this equals call throw, which the catch below turns
                    // into the generic error dialog.
                    if (response_9005_hashmap.get("RtnCode").equals("G000")) {
                        String oTicketNum = response_9005_hashmap.get("oTicketNum");
                        if (TextUtils.isEmpty(oTicketNum)) {
                            showDialog(getString(R.string.nhisdk_error_code_095));
                        } else {
                            // The current time in milliseconds gives each stored ticket its own
                            // File_Ticket_ key, so earlier tickets are not overwritten unless two
                            // land in the same millisecond.
                            String fileTicketTime = String.valueOf(System.currentTimeMillis());
                            CustomLogUtil.i("myTag", "file ticket = " + fileTicketTime);
                            ProfileStorageUtil.getInstance().setSharedPreferencesData("File_Ticket_" + fileTicketTime, oTicketNum);
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else if (response_9005_hashmap.get("RtnCode").equals("G005")) {
                        // Returns RESULT_CANCELED with timeoutRtnMsg and without
                        // isContinueChoiceData, so a receiver can tell this outcome from a user
                        // decline by which extra is set.
                        Intent intent = new Intent();
                        Bundle abc = new Bundle();
                        String rtnMsg = response_9005_hashmap.get("rMsg");
                        abc.putString("timeoutRtnMsg", response_9005_hashmap.get("rMsg"));
                        intent.putExtras(abc);
                        setResult(Activity.RESULT_CANCELED, intent);
                        finish();
                    } else {
                        // Any other code keeps the screen open: the server's rMsg is shown when
                        // present, otherwise the generic error string.
                        if (!TextUtils.isEmpty(response_9005_hashmap.get("rMsg"))) {
                            showDialog(response_9005_hashmap.get("rMsg"));
                        } else {
                            showDialog(getString(R.string.nhisdk_error_code_095));
                        }
                    }
                } catch (Exception e) {
                    showDialog(getString(R.string.nhisdk_error_code_095));
                }
            }

            @Override
            public void onConnectionError(int requestCode, String errorMessage) {
                // Connection failures get a different error string from the reply-handling
                // failures above.
                showDialog(getString(R.string.nhisdk_error_code_099));
            }
        }, ApiRequest.HttpConnectType.HTTP_POST, new HashMap<String, String>());
    }


    /**
     * <ul>
     * <li>顯示有單一按鈕的提示對話框 </li>
     * </ul>
     *
     * @param content 顯示內容
     */
    private void showDialog(String content) {
        // The button's handler does nothing further, so after a failure the user stays on this
        // screen and can confirm again.
        DialogUtil.dialogBuilder(activity, null, content, getString(R.string.nhisdk_login_failed_check), new DialogUtil.OnItemClickListener() {
            @Override
            public void onItemClick() {
                //do nothing
            }
        });
    }
}
