/*
 * Shows one stored appointment, passed as a JSON string in the launching intent's extras. initView
 * parses it into appointmentData, fills in the start and end dates, shows a warning when the end
 * date is ten or fewer days away, and lists each category name under oPreAuthSub with a count. The
 * buttons either go back, log out through SubmitClickListener, open DataProductionActivity with
 * the same data re-serialised by Gson, or start the stop-appointment flow through
 * StopButtonListener. Those helper listeners and callbacks reach back into this activity through
 * its package-visible hostActivity and appointmentData fields, which initView sets.
 */
package com.pelretia;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calvazo.mhbsdk.PlanSelectActivity;
import com.calvazo.mhbsdk.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 批次資料 - 預約資料
 */
public class DataAppointmentActivity extends BaseActivity2 {
    /**
     * Set to this activity in initView; the helper listeners use it as the Context for their
     * dialogs and intents.
     */
    Activity hostActivity;
    private Bundle extras = null;
    private TextView countView;
    private RecyclerView listView;
    private DataListAdapter2 adapter;
    private TextView startDateView; // 預約起日
    private TextView endDateView; // 預約訖日
    private TextView endDateTooCloseView; // 訖日小於10天
    private Gson gson;

    /**
     * Parsed appointment map, also read by SubmitDialogListener and DeleteAuthKeyCallback; it
     * stays null when there are no extras or parsing fails.
     */
    HashMap<String, String> appointmentData = null; // 預約資料

    private List<String> subTitles;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * Calling finish after the default back handling and passing 0, 0 to overridePendingTransition
     * closes the screen without an exit animation, as every other exit path here does.
     */
    @Override
    public void onBackPressed() { // 覆寫返回鍵功能
        super.onBackPressed();
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Builds the screen in a fixed order: the layout and views first, so later steps can fill them
     * in, then the button listeners, then the extras, which drive every text and the list.
     */
    @Override
    protected final void initView() {
        setContentView(R.layout.activity_data_appointment_view);
        hostActivity = this;
        gson = new Gson();

        // 綁定景件
        startDateView = findViewById(R.id.start_date_txt);
        endDateView = findViewById(R.id.end_date_txt);
        endDateTooCloseView = findViewById(R.id.end_date_too_close);
        listView = findViewById(R.id.expandable_list_view);

        // 設置 RecyclerView 的 LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);

        // 回首頁按鈕
        findViewById(R.id.nhisdk_data_logout).setOnClickListener(new SubmitClickListener(this));

        // 後退按鈕
        final DataAppointmentActivity self = this;
        // Result code 0 is Activity.RESULT_CANCELED, so a caller waiting for a result sees the
        // back button as a cancel.
        findViewById(R.id.back_bt).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                self.setResult(0);
                self.finish();
                self.overridePendingTransition(0, 0);
            }
        });

        // 進入批次資料
        findViewById(R.id.nhisdk_make_sure_btn).setOnClickListener(new View.OnClickListener() {
            // Sends the current appointment map on as JSON along with two empty extras, starts
            // DataProductionActivity for a result with PlanSelectActivity.requestCode, then
            // finishes this screen without animation.
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("FROM_VIEW", "");
                bundle.putString("API_IHKE9011_PARAM_FOR_STOP", ""); // 傳遞API 參數 (申請中止使用)
                bundle.putString("", gson.toJson(appointmentData)); // 預約資料

                Activity activity = self.hostActivity;
                int requestCode = PlanSelectActivity.requestCode;
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(activity, DataProductionActivity.class);
                activity.startActivityForResult(intent, requestCode);

                self.finish();
                self.overridePendingTransition(0, 0);
            }
        });

        // 預約中止申請按鈕
        findViewById(R.id.nhisdk_stop_btn).setOnClickListener(new StopButtonListener(this));

        // 取回 外層傳遞參數 extras 
        extras = getIntent().getExtras();
        // Without extras nothing is parsed, appointmentData stays null and the whole display block
        // below is skipped, so the layout keeps its defaults.
        if (extras != null) {
            try {
                appointmentData = JsonUtils.toMap(extras.getString("")); // 預約資料
            } catch (Exception e) {
                // 錯誤訊息
                String errMsg = getString(R.string.nhisdk_error_code_095);
                // A parse failure shows error 095, and its button closes this screen through
                // DismissFinishListener; execution still continues to the checks below with
                // appointmentData left null.
                DialogInterface.OnClickListener submitClick = new DismissFinishListener(self);
                String title = getString(R.string.nhisdk_data_production_back);
                DialogHelper.showAlert(hostActivity, errMsg, title, submitClick);
            }

            // 顯示確認視窗
            if (!TextUtils.isEmpty(extras.getString("api9010DataShowOk"))) {
                // Any non-empty value under api9010DataShowOk brings up a notice dialog that has
                // no button listener.
                String message = getString(R.string.nhisdk_data_Appointment_msg);
                String confirm = getString(R.string.nhisdk_data_Appointment_confirm);
                DialogHelper.showAlert(hostActivity, message, confirm, null);
            }
        }

        if (appointmentData != null) {
            // 預約起日
            String preAuthDateS = appointmentData.get("oPreAuthDateS");
            // Each date is shown only when present; if DateUtils2.formatDate throws, the view's
            // text is cleared and its visibility is left unchanged.
            if (!TextUtils.isEmpty(preAuthDateS)) {
                try {
                    String start = DateUtils2.formatDate(preAuthDateS, "yyyy-MM-dd", "");
                    startDateView.setText(start);
                    startDateView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    startDateView.setText("");
                }
            }

            // 預約訖日
            String preAuthDateE = appointmentData.get("oPreAuthDateE");
            if (!TextUtils.isEmpty(preAuthDateE)) {
                try {
                    String end = DateUtils2.formatDate(preAuthDateE, "yyyy-MM-dd", "");
                    endDateView.setText(end);
                    endDateView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    endDateView.setText("");
                }

                // 判斷訖日
                try {
                    // The warning check runs only when an end date exists; any failure while
                    // formatting today's date or computing the difference hides the warning.
                    Date currentDate = new Date();
                    String today = DateUtils2.format(currentDate, "yyyy-MM-dd");

                    // 距離日期
                    double disDate = DateUtils2.diffDays(preAuthDateE, today);
                    // The test is inclusive: a diffDays result of 10.0 shows the warning, 10.5
                    // hides it, and any negative result also shows it.
                    if (disDate <= 10.0) { // 要預警天數
                        endDateTooCloseView.setVisibility(View.VISIBLE);
                    } else {
                        endDateTooCloseView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    endDateTooCloseView.setVisibility(View.GONE);
                }
            }

            // 設定 list 項目
            String oPreAuthSub = appointmentData.get("oPreAuthSub");
            // Each element of the oPreAuthSub JSON list adds its oPreAuthCtgyName, even a null
            // one, so the list has one row per category in the order received.
            ArrayList<HashMap<String, String>> oPreAuthSubList = JsonUtils.toMapList(oPreAuthSub);
            subTitles = new ArrayList<String>();
            for (HashMap<String, String> data : oPreAuthSubList) {
                String oPreAuthCtgyName = data.get("oPreAuthCtgyName");
                subTitles.add(oPreAuthCtgyName);
            }
            adapter = new DataListAdapter2(hostActivity, subTitles);
            listView.setAdapter(adapter);

            // 筆數更新
            int listCount = 0;
            // If getItemCount throws, the count stays 0; with three categories the view shows "3".
            try { listCount = adapter.getItemCount(); } catch (Exception e) {}
            countView = findViewById(R.id.text_list_count);
            countView.setText(listCount + "");
        }

    }

}
