/*
 * Login screen that collects a national ID, a health card number split over three four-character
 * boxes, a card password and a captcha, checks them on the device, then posts them to the
 * API_IHKE9003 endpoint. onCreate runs findView and then setEvent, and picks between the login
 * form and a maintenance layout from the static MHB state. The login button runs the checks and
 * calls login(); on success its callback stores the returned token in MHB.userOT and starts
 * PlanSelectActivity for a result. onActivityResult clears MHB.userOT and MHB.userID on every
 * return, then either finishes or resets the form. The card number can be kept between sessions
 * through KeyProcessUtil under the HEALTH_CARD_NUMBER key.
 */
package com.calvazo.mhbsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.calvazo.mhbsdk.api.ApiList;
import com.calvazo.mhbsdk.api.ApiRequest;
import com.calvazo.mhbsdk.domain.AnnData;
import com.calvazo.mhbsdk.domain.PsnCheckData;
import com.calvazo.mhbsdk.network.NetworkUtil;
import com.calvazo.mhbsdk.utils.CustomLogUtil;
import com.calvazo.mhbsdk.utils.DialogUtil;
import com.calvazo.mhbsdk.utils.IdTransformationMethod;
import com.calvazo.mhbsdk.utils.IntentUtil;
import com.calvazo.mhbsdk.utils.JsonUtil;
import com.calvazo.mhbsdk.utils.KeyProcessUtil;
import com.calvazo.mhbsdk.utils.ProfileStorageUtil;
import com.calvazo.mhbsdk.utils.StringUtil;
import com.calvazo.mhbsdk.utils.ValidationCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 登入頁(輸入健保卡號)
 *
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate and used as the context for dialogs, network checks and intents,
     * including from inside the anonymous listeners, where a bare this would mean the listener.
     */
    private Activity activity = null; //Activity Instance
    private static int DATA_PRODUCTION_CODE = 1144;

    private ImageView nhisdk_card_no_show_hide_img;
    private TextView maintenanceMsg;
    private TextView cardNoHint;
    private LinearLayout cardNoInputLayout;
    private LinearLayout loginInputLayout;
    private LinearLayout maintenancePeriodLayout;
    private LinearLayout bottomBtnBar;
    private RelativeLayout closeBtn;
    private RelativeLayout helpBtn;
    private RelativeLayout cardNoShowHideBtn;
    private RelativeLayout clearBtn;
    private RelativeLayout loginBtn;
    private EditText identityCardNo;
    private EditText cardNoEdit1;
    private EditText cardNoEdit2;
    private EditText cardNoEdit3;
    private EditText cardPassword;
    private EditText validationCodeInput;
    private ValidationCode validationCode;
    private TextView reProduceValidationCode;
    private CheckBox rememberCardNo;

    /**
     * Whether the three card boxes show plain digits. It starts false, so findView masks them, and
     * only the eye button flips it.
     */
    private boolean isCardNoShow = false;

    private Gson gson = null;
    private List<AnnData> annDataList = null;
    private List<PsnCheckData> psnCheckDataList = null;

    /**
     * Request code used when PlanSelectActivity is started after a successful login.
     * onActivityResult does not compare requestCode, so any returned result goes through the same
     * resultCode branches.
     */
    private static int NEW_PLAN_SELECTION_CODE = 5006;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //如果是從其他頁面關閉後返回MainActivity，那就直接關閉APP
        if (getIntent().getExtras() != null && (getIntent().getExtras().getBoolean("isCloseApp", false))) {
            // Returning here skips setContentView and findView, so no view field is set on this
            // path and nothing after it may run.
            finish();
            return;
        }

        activity = this;
        gson = new Gson();
        setContentView(R.layout.activity_login_sdk);
        // findView must run before setEvent, because setEvent attaches listeners to the fields
        // that findView fills. findView also restores a saved card number.
        findView();
        setEvent();

        //處理當健保快易通(server)維護時，更換UI為維護時間
        if(MHB.gi_error.equals("G097")){
            maintenancePeriodLayout.setVisibility(View.VISIBLE);
            loginInputLayout.setVisibility(View.GONE);
        }else{
            maintenancePeriodLayout.setVisibility(View.GONE);
            loginInputLayout.setVisibility(View.VISIBLE);
        }

        //顯示維護訊息
        if(MHB.ihke_9002_response != null) {
            // Each entry whose oType is A010 overwrites the text, so when several entries match,
            // the last one wins. Every entry needs a non-null oType, because equals is called on
            // it.
            for (HashMap<String, String> item : MHB.ihke_9002_response) {
                if (item.get("oType").equals("A010")) {
                    maintenanceMsg.setText(item.get("oMsg"));
                }
            }
        }

        //沒有第一次進入過sdk login page，則預設跳出sdk help dialog
        if(ProfileStorageUtil.getInstance().getFirstEnterSdkLoginPage().equals("") || ProfileStorageUtil.getInstance().getFirstEnterSdkLoginPage().equals("T")) {
            // F is written before the help page opens, so the page opens by itself only on the
            // first visit. A stored empty string and a stored T both count as a first visit.
            ProfileStorageUtil.getInstance().setFirstEnterSdkLoginPage("F");
            lunchHelpPage();
        }


    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    /** 找物件和物件屬性設定
     *
     */
    private void findView(){

        nhisdk_card_no_show_hide_img = (ImageView) findViewById(R.id.nhisdk_card_no_show_hide_img);
        maintenanceMsg = (TextView) findViewById(R.id.maintenance_msg);
        cardNoHint = (TextView) findViewById(R.id.nhisdk_card_no_hint);
        cardNoInputLayout = (LinearLayout) findViewById(R.id.nhisdk_card_no_input_layout);
        loginInputLayout = (LinearLayout) findViewById(R.id.nhisdk_login_input_layout);
        maintenancePeriodLayout = (LinearLayout) findViewById(R.id.maintenance_period_layout);
        bottomBtnBar = (LinearLayout) findViewById(R.id.nhisdk_bottom_btn_bar);
        closeBtn = (RelativeLayout) findViewById(R.id.nhisdk_close_btn);
        helpBtn = (RelativeLayout) findViewById(R.id.nhisdk_help_btn);
        cardNoShowHideBtn = (RelativeLayout) findViewById(R.id.nhisdk_card_no_show_hide_btn);
        clearBtn = (RelativeLayout) findViewById(R.id.nhisdk_clear_btn);
        loginBtn = (RelativeLayout) findViewById(R.id.nhisdk_login_btn);
        identityCardNo = (EditText) findViewById(R.id.nhisdk_identity_card_no);
        //將輸入格式限定為大寫 以及 最多輸入10碼
        identityCardNo.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        cardNoEdit1 = (EditText) findViewById(R.id.nhisdk_card_no_edit1);
        cardNoEdit2 = (EditText) findViewById(R.id.nhisdk_card_no_edit2);
        cardNoEdit3 = (EditText) findViewById(R.id.nhisdk_card_no_edit3);
        cardPassword = (EditText) findViewById(R.id.nhisdk_card_password);
        validationCodeInput = (EditText) findViewById(R.id.nhisdk_validation_code_input);
        validationCode = (ValidationCode) findViewById(R.id.nhisdk_validation_code);
        reProduceValidationCode = (TextView) findViewById(R.id.nhisdk_re_produce_validation_code);
        rememberCardNo = (CheckBox) findViewById(R.id.nhisdk_remember_card_no);

        // Runs only after every view is found, because it fills the card boxes and switches
        // between the hint and the input layout.
        loadHealthCardNumber();

        //改變健保卡卡號顯示/隱藏
        changeCardNoShowHide(isCardNoShow);
    }

    /** setOnClick...等等事件
     *
     */
    private void setEvent(){

        //身分證號事件
        identityCardNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //如果是焦點到身分證號，就更換為顯示身分證號
                if(hasFocus){
                    // While the field has focus the ID shows as typed. When focus leaves,
                    // IdTransformationMethod is swapped in, so the masked form appears only when
                    // the field is not being edited.
                    identityCardNo.setTransformationMethod(new HideReturnsTransformationMethod());
                }else{//如果是離開身分證號，就更換為遮蓋身分證號
                    identityCardNo.setTransformationMethod(new IdTransformationMethod());
                }

            }
        });

        //left top close 按鈕
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports RESULT_OK to the activity that started this one, then closes.
                setResult(RESULT_OK);
                finish();
            }
        });

        //right top help 按鈕
        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lunchHelpPage();
            }
        });

        //健保卡號提示
        cardNoHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the hint replaces it with the three card boxes and focuses the first.
                // clearAllInput and loadHealthCardNumber switch the same two views back and forth.
                cardNoHint.setVisibility(View.GONE);
                cardNoInputLayout.setVisibility(View.VISIBLE);
                cardNoEdit1.requestFocus();
            }
        });

        //健保卡號第一個輸入框 編輯事件
        cardNoEdit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Focus moves only when the length is exactly four. This chains the boxes, first
                // to second to third to the password field, so a full card number can be typed
                // without tapping each box.
                if(s.length() == 4){
                    cardNoEdit2.requestFocus();
                }
            }
        });

        //健保卡號第二個輸入框 編輯事件
        cardNoEdit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same four-character hop, from the second box to the third.
                if(s.length() == 4){
                    cardNoEdit3.requestFocus();
                }
            }
        });

        //健保卡號第三個輸入框 編輯事件
        cardNoEdit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Last hop: a full third box moves focus to the card password.
                if(s.length() == 4){
                    cardPassword.requestFocus();
                }
            }
        });

        //eye 按鈕 >< --- 健保卡號顯示/隱藏
        cardNoShowHideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag and the icon change together. While the digits are visible the icon is
                // nhisdk_icon_no_see, and while they are masked it is nhisdk_icon_see.
                if(isCardNoShow){
                    isCardNoShow = false;
                    nhisdk_card_no_show_hide_img.setImageResource(R.drawable.nhisdk_icon_see);
                }else{
                    isCardNoShow = true;
                    nhisdk_card_no_show_hide_img.setImageResource(R.drawable.nhisdk_icon_no_see);
                }
                changeCardNoShowHide(isCardNoShow);

            }
        });

        //重新產製驗證碼按鈕
        reProduceValidationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validationCode.refresh();
            }
        });

        //登入按鈕
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each failed check throws an Exception carrying a localized message, and the
                // catch below shows it in a dialog. The checks therefore stop at the first
                // failure, in this order: network, ID present, all three card boxes present, each
                // box exactly four characters, password present. The captcha comparison then
                // chooses between login and a captcha error dialog.
                try{

                    if(!NetworkUtil.isOpenNetwork(activity)) throw new Exception(getString(R.string.msg_no_network));

                    //身分證號
                    String id = identityCardNo.getText().toString();
                    //驗證身分證號是否有輸入
                    if(TextUtils.isEmpty(id)) throw new Exception(LoginActivity.this.getString(R.string.nhisdk_error_id_number));
                    //健保卡號
                    String number1 = cardNoEdit1.getText().toString();
                    String number2 = cardNoEdit2.getText().toString();
                    String number3 = cardNoEdit3.getText().toString();
                    //驗證健保卡號是否有輸入
                    if(TextUtils.isEmpty(number1) || TextUtils.isEmpty(number2) || TextUtils.isEmpty(number3))
                        throw new Exception(LoginActivity.this.getString(R.string.nhisdk_error_card));
                    //驗證健保卡長度是否正確
                    if(number1.length() != 4 || number2.length() != 4 || number3.length() != 4)
                        throw new Exception(LoginActivity.this.getString(R.string.nhisdk_error_card));
                    //健保卡密碼
                    String cps = cardPassword.getText().toString();
                    //驗證健保卡密碼是否有輸入
                    if(TextUtils.isEmpty(cps)) throw new Exception(LoginActivity.this.getString(R.string.nhisdk_error_card_password));

                    //驗證用戶輸入的驗證碼是否與產生的一致
                    if(validationCode.isEqualsIgnoreCase(validationCodeInput.getText().toString())){
                        //驗證都通過的話
                        //完整的健保卡號碼
                        String cardNumber = number1 + "-" + number2 + "-" + number3;
                        // Example: boxes 1234, 5678 and 9012 give cardNumber 1234-5678-9012. login
                        // strips the dashes again before sending, so the dashed form only matters
                        // inside this class.
                        login(id, cardNumber, cps);
                    }else{
                        // 切換驗證碼
                        validationCode.refresh();
                        // 清空已輸入的驗證碼
                        validationCodeInput.setText("");
                        // A wrong captcha refreshes the image and empties the input before the
                        // dialog opens, so the user must read and type the new code. The dialog's
                        // click handler does nothing.
                        DialogUtil.dialogBuilder(activity, null, getString(R.string.nhisdk_login_validation_code_error),
                                getString(R.string.nhisdk_login_failed_check), new DialogUtil.OnItemClickListener() {
                                    @Override
                                    public void onItemClick() {

                                    }
                                });
                    }


                }catch (Exception e){
                    // Messages from every throw above end up here, including the no-network
                    // message.
                    showDialog(e.getMessage());
                }



            }
        });

        //清除按鈕
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearAllInput();
            }
        });

    }

    /** 清除所有輸入內容
     *
     */
    private void clearAllInput(){
        // Resets the form to its first-run look: empty fields, the hint shown in place of the card
        // boxes, the remember box unchecked, and a new captcha. The stored card number is left
        // alone, and onActivityResult calls loadHealthCardNumber right after this method to bring
        // it back.
        identityCardNo.setText("");
        cardPassword.setText("");
        cardNoHint.setVisibility(View.VISIBLE);
        cardNoInputLayout.setVisibility(View.GONE);
        cardNoEdit1.setText("");
        cardNoEdit2.setText("");
        cardNoEdit3.setText("");
        validationCodeInput.setText("");
        rememberCardNo.setChecked(false);
        if (validationCode != null) {
            validationCode.refresh();
        }
    }

    /** 改變健保卡號顯示/隱藏
     * @param isShow
     */
    private void changeCardNoShowHide(boolean isShow){
        // A null transformation shows the digits as typed, and PasswordTransformationMethod masks
        // them. All three boxes always get the same mode.
        cardNoEdit1.setTransformationMethod(isShow ? null : PasswordTransformationMethod.getInstance());
        cardNoEdit2.setTransformationMethod(isShow ? null : PasswordTransformationMethod.getInstance());
        cardNoEdit3.setTransformationMethod(isShow ? null : PasswordTransformationMethod.getInstance());
    }

    /**
     * 取得用戶健保卡號，並記住健保卡號
     */
    private void loadHealthCardNumber(){

        //健保卡號
        String healthCardNumber = KeyProcessUtil.getInstance().decryptData("HEALTH_CARD_NUMBER");
        // A non-empty stored value checks the remember box and shows the card boxes even if
        // splitting yields too few parts. Example: 1234-5678-9012 splits into three parts, one per
        // box. A value with fewer than three dash-separated parts leaves the boxes as they were,
        // and any parts after the third are ignored.
        if(!StringUtil.isEmpty(healthCardNumber)) {
            rememberCardNo.setChecked(true);
            String[] healthCardNumbers = healthCardNumber.split("-");
            if(healthCardNumbers != null && healthCardNumbers.length > 2){
                try {
                    cardNoEdit1.setText(healthCardNumbers[0]);
                    cardNoEdit2.setText(healthCardNumbers[1]);
                    cardNoEdit3.setText(healthCardNumbers[2]);
                }catch (Exception e){ }

            }
            cardNoHint.setVisibility(View.GONE);
            cardNoInputLayout.setVisibility(View.VISIBLE);
        }else{
            rememberCardNo.setChecked(false);
            cardNoHint.setVisibility(View.VISIBLE);
            cardNoInputLayout.setVisibility(View.GONE);
        }


    }

    /** 開啟幫助頁面
     *
     */
    private void lunchHelpPage(){
        IntentUtil.intentStartToActivity(activity, LoginDescriptionActivity.class);
    }

    /** 顯示或隱藏維護訊息
     * @param isShow
     */
    private void showMaintenanceMessage(boolean isShow){
        // Changes only the message text's visibility and leaves the layouts as they are.
        if(isShow){
            maintenanceMsg.setVisibility(View.VISIBLE);
        }else{
            maintenanceMsg.setVisibility(View.GONE);
        }
    }

    /** 顯示或隱藏健保快易通伺服器維護時間Layout
     * @param isShow
     */
    private void changeLayoutToMaintenancePeriod(boolean isShow){
        // Unlike the branch in onCreate, this also hides the bottom button bar while the
        // maintenance layout is shown, and brings it back with the form.
        if(isShow){
            loginInputLayout.setVisibility(View.GONE);
            bottomBtnBar.setVisibility(View.GONE);
            maintenancePeriodLayout.setVisibility(View.VISIBLE);
        }else{
            loginInputLayout.setVisibility(View.VISIBLE);
            bottomBtnBar.setVisibility(View.VISIBLE);
            maintenancePeriodLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        //清除 userOT 和 userId
        MHB.userOT = MHB.userID = "";

        // By this point MHB.userOT and MHB.userID are already empty, so after a cancel the user
        // must log in again. A cancel finishes this screen only when the result carries
        // isCloseAppOrToLogin set to true. Otherwise, including a cancel with no data, the form is
        // reset and the saved card number is reloaded. Any other result code finishes this screen.
        if (resultCode == RESULT_CANCELED) {

            //如果是從其他頁面關閉後返回，那就直接關閉APP或返回login頁面
            if (data != null && data.getExtras() != null) {
                if (data.getExtras().getBoolean("isCloseAppOrToLogin", false)) {
                    finish();
                } else {
                    //關閉後將login頁面的資料reset
                    clearAllInput();
                    loadHealthCardNumber();

                }
            } else {
                //關閉後將login頁面的資料reset
                clearAllInput();
                loadHealthCardNumber();

            }


        } else {
            //finish此login頁面
            finish();

        }

    }

    private void login(String id, String number, String password){

        // 連線參數
        HashMap<String, Object> api_ihke9003_param = new HashMap();
        // The map starts with the entries of MHB.localUseData and then gets the user fields.
        // Because putAll copies the entries into this new map, the puts below leave
        // MHB.localUseData itself unchanged.
        api_ihke9003_param.putAll(MHB.localUseData);

        // 上傳要用的健保卡號和身分證號
        try {
            api_ihke9003_param.put("sPsnID", id);
            // Sent without dashes, so 1234-5678-9012 becomes 123456789012.
            api_ihke9003_param.put("sPsnCard", number.replaceAll("-", ""));
            api_ihke9003_param.put("sPsnPwd", password);
        } catch (Exception e) {}

        // Posted with HttpConnectType.HTTP_POST. onRequestResult handles any reply body, and
        // onConnectionError covers failures to connect.
        ApiRequest.connectionApi(activity, ApiList.API_IHKE9003, api_ihke9003_param, new ApiRequest.Callback() {
            @Override
            public void onRequestResult(int resultCode, String result) {
                // 回應內含登入token，不寫入log
                CustomLogUtil.i("myReponseLog", "API_IHKE9003");
                try{
                    //launch plan selection activity
                    HashMap<String, String> ihke9003_response = JsonUtil.getMap(result);
                    // Only RtnCode G000 leads to the success path, and any other code shows the
                    // reply's rMsg. A missing RtnCode throws on equals and lands in the catch,
                    // which shows the nhisdk_error_code_095 text.
                    if(ihke9003_response.get("RtnCode").equals("G000")){
                        ArrayList<HashMap<String, String>> login_response_subData = JsonUtil.getList(ihke9003_response.get("sub"));

                        // Even with G000, a non-empty oMsg in the first sub entry is shown and
                        // stops the login, so no token is stored and no next screen opens. An
                        // empty sub list throws in get(0) and also ends in the catch.
                        if(!TextUtils.isEmpty(login_response_subData.get(0).get("oMsg"))) {
                            showDialog(login_response_subData.get(0).get("oMsg"));
                            return;
                        }

                        // The token and the ID go into static MHB fields for later screens.
                        // onActivityResult wipes both whenever a started activity returns here.
                        MHB.userOT = login_response_subData.get(0).get("oToken");

                        MHB.userID = id;

                        // Save health card number
                        if(rememberCardNo.isChecked()){
                            // The number is rebuilt from the boxes in the same dashed form that
                            // loadHealthCardNumber splits. If encryption throws, the key is
                            // cleared so no old number stays saved. With the box unchecked, the
                            // saved number is cleared on each successful login.
                            try {
                                KeyProcessUtil.getInstance().encryptText("HEALTH_CARD_NUMBER", "" + cardNoEdit1.getText() + "-" + cardNoEdit2.getText() + "-" + cardNoEdit3.getText());
                            }catch (Exception e){
                                //清除健保卡號
                                KeyProcessUtil.getInstance().clear("HEALTH_CARD_NUMBER");
                            }
                        }else{ // 不要紀錄健保卡號
                            //清除健保卡號
                            KeyProcessUtil.getInstance().clear("HEALTH_CARD_NUMBER");
                        }

                        // Started for a result with NEW_PLAN_SELECTION_CODE, so onActivityResult
                        // runs when the plan screen returns.
                        IntentUtil.intentStartToActivityResult(activity, PlanSelectActivity.class, NEW_PLAN_SELECTION_CODE);

                    }else{

                        showDialog(ihke9003_response.get("rMsg"));
                    }

                }catch (Exception e){
                    showDialog(getString(R.string.nhisdk_error_code_095));
                }

            }

            @Override
            public void onConnectionError(int resultCode, String error) {

                // Every connection failure shows the same fixed message. The error text passed in
                // is not displayed.
                showDialog(getString(R.string.nhisdk_error_code_099));
            }
        }, ApiRequest.HttpConnectType.HTTP_POST, new HashMap<String, String>());
    }

    /**
     * Shared dialog for validation and server messages. Its button handler does nothing, so the
     * dialog only informs the user and changes no state.
     */
    private void showDialog(String msg){

        DialogUtil.dialogBuilder(activity, null, msg,
                getString(R.string.nhisdk_login_failed_check), new DialogUtil.OnItemClickListener() {
                    @Override
                    public void onItemClick() {

                    }
                });

    }


}
