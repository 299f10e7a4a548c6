/*
 * Shows a service description screen whose body text comes from the B010 entry of
 * MHB.ihke_9002_response, with a fixed phrase in it made clickable to open another app by package
 * name. Exit closes the screen; continue opens LoginActivity for a result, and when that result
 * comes back as RESULT_OK under LOGIN_PAGE_CODE this screen finishes too, so a successful login
 * also removes it from the back stack.
 */
package com.calvazo.mhbsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvazo.mhbsdk.utils.IntentUtil;
import com.calvazo.mhbsdk.utils.StringUtil;

import java.util.HashMap;

public class ServiceDescriptionActivity extends AppCompatActivity {

    /**
     * Request code that ties the LoginActivity result back to this screen in onActivityResult; any
     * int works as long as both the start call and the check use this field.
     */
    private static int LOGIN_PAGE_CODE = 1133 ;

    private Activity activity ;

    private TextView txtContent02 ;
    private TextView exitBtn ;
    private TextView continueBtn ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this ;

        setContentView(R.layout.activity_service_description);
        // Views must be looked up before setEvent attaches listeners and before the B010 text is
        // written, since both use the fields findView fills.
        findView() ;
        setEvent() ;

        //取得 B010
        if (MHB.ihke_9002_response != null) {
            for (HashMap<String, String> data : MHB.ihke_9002_response) {
                // Each entry needs an oType value for this comparison; if several entries are
                // B010, each overwrites the text, so the last match is what stays shown.
                if (data.get("oType").equals("B010")) {
                    // The message carries literal backslash-n pairs, which are turned into real
                    // line breaks so the text breaks lines at those points.
                    String B010 = data.get("oMsg").replace("\\n", "\n");
                    //要轉行，要選字開啟app
                    txtContent02.setText(B010);
                    try {
                        // Wrapped so that an exception from setClickText cannot abort onCreate; on
                        // failure the plain text set just above stays in place.
                        StringUtil.setClickText(activity, txtContent02, B010, "健保快易通", getString(R.string.open_app_package_name));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void findView() {

        txtContent02 = (TextView) findViewById(R.id.nhisdk_service_desc_txt_content02) ;

        exitBtn = (TextView) findViewById(R.id.nhisdk_about_exit_btn) ;
        continueBtn = (TextView) findViewById(R.id.nhisdk_about_continue_btn) ;
    }

    private void setEvent() {
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish() ;
            }
        });
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.intentStartToActivityResult(activity, LoginActivity.class, LOGIN_PAGE_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the login screen closes this one; a cancelled login leaves
        // the user here.
        if (requestCode == LOGIN_PAGE_CODE) {
            if (resultCode == RESULT_OK) {
                finish() ;
            }
        }
    }
}
