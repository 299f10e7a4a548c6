/*
 * Service description screen. It fills its content from the "B010" entries of MHB.messageList and
 * applies links to the content and store-info texts. It offers exit and continue buttons. Continue
 * starts LoginActivity2 for a result under loginRequestCode. onActivityResult closes this screen
 * only when that code comes back with RESULT_OK.
 */
package com.pelretia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calvazo.mhbsdk.MHB;
import com.calvazo.mhbsdk.R;

import java.util.HashMap;

public class ServiceDescriptionActivity extends BaseActivity2 {

    /**
     * Request code that links the login started in ContinueListener to the check in
     * onActivityResult.
     */
    static int loginRequestCode = 1133;

    Activity activity;

    private TextView contentText;

    private TextView exitButton;

    private TextView continueButton;

    private TextView storeInfoText;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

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
    protected final void initViews() {
        activity = this;

        setContentView(R.layout.activity_service_description);

        contentText = findViewById(R.id.nhisdk_service_desc_txt_content02);
        exitButton = findViewById(R.id.nhisdk_about_exit_btn);
        continueButton = findViewById(R.id.nhisdk_about_continue_btn);
        storeInfoText = findViewById(R.id.nhisdk_store_info);

        exitButton.setOnClickListener(new ExitListener(this));

        continueButton.setOnClickListener(new ContinueListener(this));

        if (MHB.messageList != null) {
            for (HashMap<String, String> item : MHB.messageList) {
                // Only "B010" entries are used. Each one replaces the content and reapplies the
                // link, so the last such entry wins.
                if (item.get("oType").equals("B010")) {
                    String filteredValue = item.get("oMsg").replace("\\n", "\n");
                    contentText.setText(filteredValue);
                    try {
                        // The link is applied to the text after the line-break conversion, so it
                        // matches what the view shows.
                        LinkTextHelper.setClickableText(activity, contentText, filteredValue, "全民健保行動快易通｜健康存摺APP", getString(R.string.open_app_package_name), "#197584");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }

        }

        try {
            LinkTextHelper.setClickableText(activity, storeInfoText, storeInfoText.getText().toString(), "請點選此連結", getString(R.string.open_app_package_name), "#197584");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a login that did not return RESULT_OK, leaves the screen
        // open.
        if (requestCode == loginRequestCode && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

}
