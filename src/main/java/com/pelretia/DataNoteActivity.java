/*
 * Screen with two tabs, a note view and an about view, plus a close button. initViews inflates the
 * layout, wires the three click listeners and makes the content text clickable. It then fills the
 * about text from MHB.messageList and finally calls updateTabs to show the note tab. The tab
 * listeners flip the shared noteTabSelected flag and call updateTabs, which is the one place that
 * sets button colors, backgrounds and view visibility from that flag.
 */
package com.pelretia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvazo.mhbsdk.MHB;
import com.calvazo.mhbsdk.R;

import java.util.HashMap;

public class DataNoteActivity extends BaseActivity2 {
    private LinearLayout aboutView;
    private TextView aboutButton;
    private TextView noteButton;
    private Activity activity;
    private TextView contentText;

    private TextView aboutText;
    private LinearLayout noteView;
    private TextView closeButton;
    boolean noteTabSelected;

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }
    /**
     * Both branches set every styled property, so the result depends only on noteTabSelected and
     * not on what was shown before.
     */
    final void updateTabs() {
        if (noteTabSelected) {
            this.noteButton.setTextColor(this.getResources().getColor(com.calvazo.mhbsdk.R.color.color_bottom_green));
            this.aboutButton.setTextColor(this.getResources().getColor(com.calvazo.mhbsdk.R.color.colorWhite));
            this.noteButton.setBackgroundResource(com.calvazo.mhbsdk.R.drawable.bg_bottom_btn_green);
            this.aboutButton.setBackgroundResource(com.calvazo.mhbsdk.R.drawable.bg_bottom_btn_right);
            this.noteView.setVisibility(View.VISIBLE);
            this.aboutView.setVisibility(View.GONE);
        }
        else {
            this.noteButton.setTextColor(this.getResources().getColor(com.calvazo.mhbsdk.R.color.colorWhite));
            this.aboutButton.setTextColor(this.getResources().getColor(com.calvazo.mhbsdk.R.color.color_bottom_green));
            this.noteButton.setBackgroundResource(com.calvazo.mhbsdk.R.drawable.bg_bottom_btn_right);
            this.aboutButton.setBackgroundResource(com.calvazo.mhbsdk.R.drawable.bg_bottom_btn_green);
            this.noteView.setVisibility(View.GONE);
            this.aboutView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected final void initViews() {
        this.activity = (Activity)this;
        // Set before updateTabs runs at the end of initViews, so the screen opens on the note tab.
        this.noteTabSelected = true;
        this.setContentView(R.layout.activity_data_note);
        this.noteButton = (TextView)this.findViewById(R.id.nhisdk_data_note_tab_note_btn);
        this.aboutButton = (TextView)this.findViewById(R.id.nhisdk_data_note_tab_about_btn);
        this.closeButton = (TextView)this.findViewById(R.id.nhisdk_data_note_close_btn);
       this.contentText = (TextView)this.findViewById(R.id.nhisdk_data_note_txt_content01);
       this.aboutText = (TextView)this.findViewById(R.id.nhisdk_data_note_about_txt_content);
        this.noteView = (LinearLayout)this.findViewById(R.id.nhisdk_data_note_note_view);
       this.aboutView = (LinearLayout)this.findViewById(R.id.nhisdk_data_note_about_view);
        // Each listener receives this activity and reads or changes noteTabSelected on it
        // directly.
        this.closeButton.setOnClickListener(new DataNoteCloseClickListener(this));
        this.noteButton.setOnClickListener(new DataNoteTabNoteClickListener(this));
        this.aboutButton.setOnClickListener(new DataNoteTabAboutClickListener(this));
        // Hands the layout-supplied content text and the open_app_package_name string to
        // LinkTextHelper.
        LinkTextHelper.setClickableText(this.activity, this.contentText, this.contentText.getText().toString(), "", this.getString(R.string.open_app_package_name), "");
        if (MHB.messageList != null) {
            // Every map whose oType matches overwrites aboutText, so when several match, the last
            // one in the list wins.
            for (final HashMap<String, String> hashMap : MHB.messageList) {
                if (hashMap.get("oType").equals("")) {
                    final String replace = hashMap.get("oMsg").replace("", "\n");
                    this.aboutText.setText((CharSequence)replace);
                }
            }
            // Any exception from the link setup is swallowed, which leaves the about text as it
            // was set above.
            try {
                LinkTextHelper.setClickableText(this.activity, this.aboutText, this.aboutText.getText().toString(), "\u5168\u6c11\u5065\u4fdd\u884c\u52d5\u5feb\u6613\u901a\uff5c\u5065\u5eb7\u5b58\u647aAPP", this.getString(R.string.open_app_package_name), "");
            }
            catch (Exception ex) {}
        }
        // Called only after every view has been looked up, because updateTabs uses all of them.
        this.updateTabs();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero animation resources turn off the transition, the same as the close button does.
        this.overridePendingTransition(0, 0);
    }
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }
    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    public void onStart() {
        super.onStart();
    }

}
