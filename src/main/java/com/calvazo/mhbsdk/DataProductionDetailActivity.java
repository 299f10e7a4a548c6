/*
 * Lists the medical data categories and year-months a user picked, one inflated row per category,
 * and turns the same selection into a JSON download request. onCreate reads the selection list and
 * an all-categories flag from the intent extras, binds views, wires the click handlers, then
 * builds rows through processDataListToView and addExtraView. The download handler serializes a
 * DataUploadItem with Gson and starts DataDownloadStatementActivity for a result. onActivityResult
 * then offers logout or continue, shows a returned timeout message, or finishes.
 * medicalInfoDataList is shared by both the row building and the request building.
 */
package com.calvazo.mhbsdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.calvazo.mhbsdk.domain.DataUploadItem;
import com.calvazo.mhbsdk.domain.DataUploadSelectItem;
import com.calvazo.mhbsdk.domain.DataYearMonth;
import com.calvazo.mhbsdk.domain.MedicalDataHistory;
import com.calvazo.mhbsdk.domain.MedicalInfoData;
import com.calvazo.mhbsdk.utils.CustomLogUtil;
import com.calvazo.mhbsdk.utils.DialogUtil;
import com.calvazo.mhbsdk.utils.IntentUtil;
import com.calvazo.mhbsdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DataProductionDetailActivity extends AppCompatActivity {

	// 元件
	private Activity activity;
    private TextView logoutBtn;
    private LinearLayout productionDetailLayout;

    private RelativeLayout downloadBtn;

    private Gson gson;

    // data
    private List<MedicalInfoData> medicalInfoDataList;

    /**
     * When true, the request carries sAllCtgy "Y" and a null sub list, so the per-category
     * selections in medicalInfoDataList are not sent.
     */
    private boolean sdkMedicalInfoDataAllCheck;

    /**
     * Set to true by addExtraView once at least one category row has been added to the layout.
     */
    private boolean haveData = false;

    /**
     * Request code passed with the statement activity launch and matched again in
     * onActivityResult.
     */
    private static int NEW_DOWNLOAD_STATEMENT_CODE = 5005;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.activity = this;

        gson = new Gson();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Unchecked cast of the serialized extra; without extras the list stays null, so no
            // rows are built and the download button does nothing after the file check.
            medicalInfoDataList = (List<MedicalInfoData>) bundle
                    .getSerializable("sdkMedicalInfoDataList");
            sdkMedicalInfoDataAllCheck = bundle.getBoolean("sdkMedicalInfoDataAllCheck", false);
        }

		// Must run before findView, because findViewById only finds views once this layout is set.
		setContentView(R.layout.activity_data_production_detail);

		findView();

        setEvent();

            // A null or empty list leaves the detail layout with no rows.
            if(medicalInfoDataList != null && medicalInfoDataList.size()>0){
                this.processDataListToView();
            }
	}

    @Override
    public void onBackPressed(){
        // Result code 1 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can
        // tell a back press apart from the other outcomes.
        setResult(1);
        DataProductionDetailActivity.this.finish();
    }

	private void processDataListToView(){
        for(MedicalInfoData data :medicalInfoDataList){
            String cateName = data.getoCtgyName();
            List<MedicalDataHistory> histories = data.getoDataHistory();
            // Passed through to addExtraView, where it decides whether the category shows the
            // all-data label.
            Boolean allSelect = data.isAllSelect();

            this.addExtraView(productionDetailLayout,cateName,histories,allSelect);
        }

    }

	/**
	 * 取得元件
	 */
	private void findView(){
		this.logoutBtn = (TextView) this.findViewById(R.id.nhisdk_data_logout);
		this.productionDetailLayout = (LinearLayout) this.findViewById(R.id.nhisdk_data_production_detail_layout);
        this.downloadBtn= (RelativeLayout) this.findViewById(R.id.nhisdk_data_production_detail_download_btn);
    }

	/**
	 * 處理事件
	 */
	private void setEvent(){
		logoutBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				IntentUtil.intentBackToLogin(activity, LoginActivity.class);
			}
		});

        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check file is full
                if(!MHB.checkFile()){
                    showDialog(getString(R.string.nhisdk_over_produce_number));
                    return;
                }

                // goto statement page ,download file
                if(medicalInfoDataList != null && medicalInfoDataList.size()>0) {
                    DataUploadItem item = new DataUploadItem();

                    // The global flag takes priority; only when it is false is a per-category sub
                    // list assembled below.
                    if(sdkMedicalInfoDataAllCheck){
                        // 全部勾選
                        item.setsAllCtgy("Y");
                        item.setSub(null);
                    }else {
                        item.setsAllCtgy("N");

                        for (MedicalInfoData data : medicalInfoDataList) {
                            DataUploadSelectItem selectItem = new DataUploadSelectItem();

                            String cateNum = data.getoCtgy();
                            selectItem.setsCtgy(cateNum);

                            // A fully selected category sends sAllData "Y" and no month list.
                            if (data.isAllSelect()) {
                                // 全部勾選
                                selectItem.setsAllData("Y");
                                selectItem.setsDataYM(null);
                            } else {
                                // 非全部勾選
                                selectItem.setsAllData("N");

                                // If a category has no histories, sDataYM is never set, so the
                                // item keeps whatever default DataUploadSelectItem gives it.
                                if (data.getoDataHistory() != null && data.getoDataHistory().size() > 0) {
                                    List<String> dateList = new ArrayList<>();
                                    List<MedicalDataHistory> dataHistories = data.getoDataHistory();
                                    // Flattens checked months across all histories in order; for
                                    // example, histories with checked months A, B and then C give
                                    // the list [A, B, C], and histories with a null month list are
                                    // skipped.
                                    for (MedicalDataHistory history : dataHistories) {
                                        List<DataYearMonth> dataYearMonthList = history.getDataYearMonthList();
                                        if (dataYearMonthList == null) {
                                            continue;
                                        }
                                        for (DataYearMonth yearMonth : dataYearMonthList) {
                                            if (yearMonth.getCheck()) {
                                                dateList.add(yearMonth.getYearMonth());
                                            }
                                        }
                                    }
                                    selectItem.setsDataYM(dateList);
                                }
                            }

                            // The first category creates the sub list; each later one is appended,
                            // so the order of sub matches medicalInfoDataList.
                            List<DataUploadSelectItem> sub = item.getSub();
                            if (sub == null || sub.size() == 0) {
                                List<DataUploadSelectItem> nextSub = new ArrayList<>();
                                nextSub.add(selectItem);
                                item.setSub(nextSub);
                            } else {
                                sub.add(selectItem);
                                item.setSub(sub);
                            }
                        }
                    }

                    Bundle bundle = new Bundle();
                    // The whole request, including null fields, travels as one JSON string under
                    // this key for the statement screen.
                    bundle.putString("sdkMedicalToFileProduction", gson.toJson(item));

                    IntentUtil.intentBundleStartToActivityResult(activity, DataDownloadStatementActivity.class, bundle,
                            NEW_DOWNLOAD_STATEMENT_CODE);
                }

            }
        });
	}

    private void addExtraView(LinearLayout addLayout,String cateName,List<MedicalDataHistory> medicalDataHistories,Boolean allSelect ) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Each call inflates a fresh row; it is attached to addLayout only if the check at the end
        // passes.
        View childLayout = activity.getLayoutInflater().inflate(
                R.layout.medical_data_detail_item, null);

        LinearLayout detailItemLayout = (LinearLayout) childLayout.findViewById(R.id.nhisdk_data_detail_item_layout);
        TextView cateNameView = (TextView) childLayout.findViewById(R.id.nhisdk_data_detail_item_title);
        TextView medicalDateContentView = (TextView) childLayout.findViewById(R.id.nhisdk_data_detail_item_content);

        cateNameView.setText(cateName);

        boolean checkHaveData = false;

        String content = "";
        // Two things are gathered in one pass: the count of histories with an empty year, and
        // every checked month as text.
        if(medicalDataHistories != null && medicalDataHistories.size()>0){
            // counts histories without a year value
            int year = 0;
            for (MedicalDataHistory medicalDataHistory :medicalDataHistories){
                if(StringUtil.isEmpty(medicalDataHistory.getoYear())){
                    year ++;
                }
                if(medicalDataHistory
                        .getDataYearMonthList() != null && medicalDataHistory.getDataYearMonthList().size() >0) {
                    for (DataYearMonth y : medicalDataHistory
                            .getDataYearMonthList()) {
                        if (y.getCheck()) {
                            // Each checked month is followed by the separator "、", so the text
                            // always ends with one extra separator that the replace steps below
                            // remove.
                            content += y.getYearMonth() + "、";
                        }
                    }
                }
            }
            // The all-data label replaces the month list only when the category is fully selected
            // and every history has an empty year; for example, 3 histories with empty years and
            // allSelect true give the label, while 2 of 3 empty years keep the month text.
            if(allSelect && year == medicalDataHistories.size()){
                checkHaveData = true;
                content = getString(R.string.nhisdk_data_production_detail_all_data);
            }

        }
        // Appending a marker lets the trailing separator be stripped: "A、B、" becomes "A、B、@@" and
        // then "A、B"; empty content becomes "@@" and then "".
        content += "@@";
        content = content.replace("、@@","");
        content = content.replace("@@","");

        medicalDateContentView.setText(content);
        detailItemLayout.setLayoutParams(params);
        // Categories with no checked month and no all-data label are left out of the layout.
        if(checkHaveData || !TextUtils.isEmpty(content)){
            if(!haveData){
                haveData = true;
            }
            addLayout.addView(childLayout);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the statement screen are handled; other request codes are ignored
        // apart from the super call.
        if(requestCode == NEW_DOWNLOAD_STATEMENT_CODE){
            if(resultCode == RESULT_OK){
                // Bound to the logout button (the first of the two button texts), which returns to
                // login through the close-app path.
                DialogInterface.OnClickListener no = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        CustomLogUtil.i(DataProductionDetailActivity.class, "按下登出");
                        dialogInterface.dismiss();
                        IntentUtil.intentBackToLoginToCloseApp(activity, LoginActivity.class);
                    }
                };
                DialogInterface.OnClickListener yes = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        CustomLogUtil.i(DataProductionDetailActivity.class, "按下繼續");
                        dialogInterface.dismiss();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // Tells the caller to go back to data selection; RESULT_OK with this flag
                        // is how the continue choice leaves this screen.
                        bundle.putBoolean("isContinueChoiceData",true);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                };
                DialogUtil.showTwoButtonDialog(activity, null, getString(R.string.nhisdk_data_download_dialog_msg),
                        getString(R.string.nhisdk_data_download_dialog_logout_app), getString(R.string.nhisdk_data_download_dialog_continue), no, yes);
            }else if(resultCode == RESULT_CANCELED){
                // 可以知道被離開SDK還是逾時，假如是逾時可以知道message
                String timeoutMsg ="";
                // A cancel that carries isContinueChoiceData true shows nothing and leaves this
                // screen open.
                boolean isContinueChoiceData = false;
                if(data != null && data.getExtras() != null){
                    isContinueChoiceData = data.getExtras().getBoolean("isContinueChoiceData",false);
                }
                if(!isContinueChoiceData){
                    if(data != null && data.getExtras() != null){
                        // The message is read only when extras exist; otherwise the dialog is
                        // shown with an empty message.
                        timeoutMsg = data.getExtras().getString("timeoutRtnMsg");
                    }
                    DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Confirming the cancel or timeout dialog returns to login.
                            IntentUtil.intentBackToLogin(activity, LoginActivity.class);
                        }
                    };
                    DialogUtil.showOneButtonDialog(activity, null,
                            timeoutMsg,getString(R.string.nhisdk_data_production_dialog_ok), ok);
                }

            }else {
                // Any result code other than OK or CANCELED closes this screen without a result
                // set here.
                this.finish();
            }
        }
    }

    private void showDialog(String message) {
        // The item listener is empty, so pressing the button triggers nothing beyond what
        // DialogUtil itself does.
        DialogUtil.dialogBuilder(activity, null, message, getString(R.string.nhisdk_login_failed_check),
                new DialogUtil.OnItemClickListener() {
                    @Override
                    public void onItemClick() {
                    }
                });
    }
}
