/*
 * Two-tab help screen: an account-help tab with an open-app button, and an about tab. The
 * accountSelected flag holds the tab state; the tab listeners change it and call updateTabs, which
 * restyles both tabs and swaps the visible content. initViews starts on the account tab and fills
 * the texts from MHB.messageList entries by message type. It then passes each text to
 * LinkTextHelper.setClickableText with a link phrase, the open_app_package_name resource and a
 * colour.
 */
package com.pelretia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvazo.mhbsdk.MHB;
import com.calvazo.mhbsdk.R;

import java.util.HashMap;

public class LoginDescriptionActivity extends BaseActivity2 {

    /**
     * Set to this in initViews, then read by OpenAppListener and passed to LinkTextHelper.
     */
    Activity activity;

    private TextView accountTab;

    private TextView aboutTab;

    private TextView openAppButton;

    private TextView closeButton;

    private RelativeLayout openAppLayout;

    private TextView accountText;

    private LinearLayout aboutView;

    private TextView aboutText;

    private TextView storeInfoText;

    /**
     * True while the account tab is shown. It is package-visible so the tab listeners can flip it.
     */
    boolean accountSelected;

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
        // Must be set before updateTabs runs near the end of initViews, so the screen first draws
        // the account tab as selected.
        accountSelected = true;

        setContentView(R.layout.activity_login_description);

        accountTab = findViewById(R.id.nhisdk_login_desc_tab_account_help);
        aboutTab = findViewById(R.id.nhisdk_login_desc_tab_about);
        closeButton = findViewById(R.id.nhisdk_login_desc_close_btn);
        openAppLayout = findViewById(R.id.nhisdk_login_desc_open_app_btn_layout);
        openAppButton = findViewById(R.id.nhisdk_login_desc_open_app_btn);
        accountText = findViewById(R.id.nhisdk_login_desc_account_view);
        aboutView = findViewById(R.id.nhisdk_login_desc_about_view);
        aboutText = findViewById(R.id.nhisdk_login_desc_about_txt_content02);
        storeInfoText = findViewById(R.id.nhisdk_store_info);

        accountTab.setOnClickListener(new AccountTabListener(this));
        aboutTab.setOnClickListener(new AboutTabListener(this));
        closeButton.setOnClickListener(new CloseListener(this));
        openAppButton.setOnClickListener(new OpenAppListener(this));

        // When messageList is null, both texts keep their layout defaults and get no links.
        if (MHB.messageList != null) {
            // Entries are matched on their oType value: "A040" fills the account text and "B010"
            // fills the about text. A later entry of the same type overwrites an earlier one.
            for (HashMap<String, String> item : MHB.messageList) {
                if (item.get("oType").equals("A040")) {
                    accountText.setText(item.get("oMsg"));
                } else if (item.get("oType").equals("B010")) {
                    // Turns the literal two-character sequence backslash-n into a real line break;
                    // for example, the four characters a, backslash, n, b become a, newline, b.
                    String filteredValue = item.get("oMsg").replace("\\n", "\n");
                    aboutText.setText(filteredValue);
                }
            }

            // Links are applied after the loop so they use the final text. Exceptions are caught
            // so that a failed link does not stop the screen from being built.
            try {
                LinkTextHelper.setClickableText(activity, accountText, accountText.getText().toString(), "全民健保行動快易通｜健康存摺APP", getString(R.string.open_app_package_name), "#197584");
            } catch (Exception ex) {

            }

            try {
                LinkTextHelper.setClickableText(activity, aboutText, aboutText.getText().toString(), "全民健保行動快易通｜健康存摺APP", getString(R.string.open_app_package_name), "#197584");
            } catch (Exception ex) {

            }
        }

        // Draws the starting tab state from accountSelected before the store-info link is set up.
        updateTabs();

        try {
            LinkTextHelper.setClickableText(activity, storeInfoText, storeInfoText.getText().toString(), "請點選此連結", getString(R.string.open_app_package_name), "#197584");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses zero animations so going back closes the screen without a transition, the same as
        // the close button.
        this.overridePendingTransition(0, 0);
    }

    /**
     * Package-visible so the tab listeners can redraw after changing accountSelected. The selected
     * tab gets green text and the green background, and the other tab gets white text. Only the
     * account tab shows the open-app button.
     */
    final void updateTabs() {
        if (accountSelected) {
            accountTab.setTextColor(getResources().getColor(R.color.color_bottom_green));
            aboutTab.setTextColor(getResources().getColor(R.color.colorWhite));

            accountTab.setBackgroundResource(R.drawable.bg_bottom_btn_green);
            aboutTab.setBackgroundResource(R.drawable.bg_bottom_btn_right);

            accountText.setVisibility(View.VISIBLE);
            aboutView.setVisibility(View.GONE);
            openAppLayout.setVisibility(View.VISIBLE);
        } else {
            accountTab.setTextColor(getResources().getColor(R.color.colorWhite));
            aboutTab.setTextColor(getResources().getColor(R.color.color_bottom_green));

            accountTab.setBackgroundResource(R.drawable.bg_bottom_btn_right);
            aboutTab.setBackgroundResource(R.drawable.bg_bottom_btn_green);

            accountText.setVisibility(View.GONE);
            aboutView.setVisibility(View.VISIBLE);
            openAppLayout.setVisibility(View.GONE);
        }
    }

}
