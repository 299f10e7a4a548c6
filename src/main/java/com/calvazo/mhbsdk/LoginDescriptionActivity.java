/*
 * Help screen with two tabs, account help and about, whose texts come from the shared
 * MHB.ihke_9002_response list. onCreate finds the views, wires the listeners, fills the texts from
 * entries whose oType is A040 or B010, and then calls changeTab so the account tab is drawn as
 * selected. A tab click flips isLeftTab only when the other tab is tapped, then redraws through
 * changeTab. The open-app button opens the Play Store page for the package named in a string
 * resource.
 */
package com.calvazo.mhbsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvazo.mhbsdk.utils.IntentUtil;
import com.calvazo.mhbsdk.utils.StringUtil;

import java.util.HashMap;

public class LoginDescriptionActivity extends AppCompatActivity {

    private Activity activity = null;
    private boolean isLeftTab = true; //true for AccountHelp; false for About

    private TextView tabAccountHelp;
    private TextView tabAbout;
    private TextView btnClose;
    private RelativeLayout btnOpenAppLayout;
    private TextView btnOpenApp;
    private TextView accountView;
    private LinearLayout aboutView;
    private TextView aboutTxtContent02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        activity = this;

        // Reset on every create, so the screen always opens on the account tab.
        isLeftTab = true;
        setContentView(R.layout.activity_login_description);

        findView();
        setEvent();

        //A040 帳號說明
        //B010 關於本APP
        if(MHB.ihke_9002_response != null) {
            // Entries with any other oType are ignored, and a later matching entry overwrites an
            // earlier one.
            for (HashMap<String, String> item : MHB.ihke_9002_response) {
                if (item.get("oType").equals("A040")) { //帳號說明
                    accountView.setText(item.get("oMsg"));
                } else if (item.get("oType").equals("B010")) { //關於本APP
                    // The message holds backslash-n as two literal characters. Replacing them with
                    // real newlines lets the TextView break the lines.
                    String aboutText = item.get("oMsg").replace("\\n", "\n");
                    aboutTxtContent02.setText(aboutText);
                }
            }
            try {
                // Runs after the loop so it works on the final about text, passing a fixed phrase
                // and the package name. Any exception it throws is dropped, and the plain text
                // stays.
                StringUtil.setClickText(activity, aboutTxtContent02, aboutTxtContent02.getText().toString(), "健保快易通", getString(R.string.open_app_package_name));
            }catch (Exception e){}
        }

        changeTab();
    }

    private void findView(){
        tabAccountHelp = (TextView) findViewById(R.id.nhisdk_login_desc_tab_account_help);
        tabAbout = (TextView) findViewById(R.id.nhisdk_login_desc_tab_about);
        btnClose = (TextView) findViewById(R.id.nhisdk_login_desc_close_btn);
        btnOpenAppLayout = (RelativeLayout) findViewById(R.id.nhisdk_login_desc_open_app_btn_layout);
        btnOpenApp = (TextView) findViewById(R.id.nhisdk_login_desc_open_app_btn);
        accountView = (TextView) findViewById(R.id.nhisdk_login_desc_account_view);
        aboutView = (LinearLayout) findViewById(R.id.nhisdk_login_desc_about_view);
        aboutTxtContent02 = (TextView) findViewById(R.id.nhisdk_login_desc_about_txt_content02);
    }

    private void setEvent(){
        tabAccountHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard skips a redraw when the tapped tab is already the selected one.
                if(!isLeftTab) {
                    isLeftTab = true;
                    changeTab();
                }
            }
        });

        tabAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isLeftTab) {
                    isLeftTab = false;
                    changeTab();
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnOpenApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.launchPlayStoreForPackage(activity, getString(R.string.open_app_package_name));
            }
        });
    }

    private void changeTab(){
        // Each branch sets the text colour and background of both tabs and the visibility of both
        // content views, so the two states never mix. The open-app button appears only with the
        // account tab.
        if(isLeftTab){
            //change tab button color
            tabAccountHelp.setTextColor(getResources().getColor(android.R.color.white));
            tabAbout.setTextColor(getResources().getColor(R.color.color_bottom_blue));

            //change tab button background
            tabAccountHelp.setBackgroundResource(R.drawable.top_tab_left_selected);
            tabAbout.setBackgroundResource(R.drawable.top_tab_right_unselected);

            //change view
            accountView.setVisibility(View.VISIBLE);
            aboutView.setVisibility(View.GONE);
            btnOpenAppLayout.setVisibility(View.VISIBLE);
        }else{
            //change tab button color
            tabAccountHelp.setTextColor(getResources().getColor(R.color.color_bottom_blue));
            tabAbout.setTextColor(getResources().getColor(android.R.color.white));
            //change tab button background
            tabAccountHelp.setBackgroundResource(R.drawable.top_tab_left_unselected);
            tabAbout.setBackgroundResource(R.drawable.top_tab_right_selected);

            //change view
            accountView.setVisibility(View.GONE);
            aboutView.setVisibility(View.VISIBLE);
            btnOpenAppLayout.setVisibility(View.GONE);

        }
    }
}
