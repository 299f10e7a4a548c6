/*
 * Shows a two-tab notes screen. One tab holds notes text set up by
 * StringUtil.setDataNoteClickText; the other holds usage text taken from the B010 entry of the
 * shared MHB.ihke_9002_response list. The isLeftTab flag is the only tab state: the tab click
 * handlers flip it, and changeTab redraws the colors, backgrounds and visible view from it. The
 * close button just finishes the activity.
 */
package com.calvazo.mhbsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvazo.mhbsdk.utils.StringUtil;

import java.util.HashMap;

public class DataNoteActivity extends AppCompatActivity {

    /**
     * <pre>
     *     關閉鈕
     * </pre>
     */
    private TextView btnClose;

    /**
     * <pre>
     *     頂部 tab - 注意事項
     * </pre>
     */
    private TextView tabNoteBtn;

    /**
     * <pre>
     *     頂部 tab - 本次用途說明
     * </pre>
     */
    private TextView tabAboutBtn;

    /**
     * <pre>
     *     注意事項的內容紀錄
     * </pre>
     */
    private TextView noteTxtContent01;

    /**
     * <pre>
     *     本次用途說明的內容紀錄
     * </pre>
     */
    private TextView aboutTxtContent;

    /**
     * <pre>
     *     注意事項的 view
     * </pre>
     */
    private LinearLayout noteView;

    /**
     * <pre>
     *     本次用途說明的 view
     * </pre>
     */
    private LinearLayout aboutView;

    /**
     * <pre>
     *     目前 activity
     * </pre>
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Set before changeTab runs at the end of onCreate, so the screen always opens on the
        // notes tab.
        isLeftTab = true;
        setContentView(R.layout.activity_data_note); // 設置使用者要顯示的畫面樣式
        findView(); // 取得畫面的所有元件先
        setEvent(); // 加入監聽的事件

        StringUtil.setDataNoteClickText(activity, noteTxtContent01);
        //==================設定文字內容==================
        if (MHB.ihke_9002_response != null) {
            for (HashMap<String, String> tempMap : MHB.ihke_9002_response) {
                // If several entries have type B010, the last one wins; if none match, the
                // layout's text stays.
                if (tempMap.get("oType").equals("B010")) {
                    // Literal backslash-n pairs in the message become real line breaks.
                    String tempString = tempMap.get("oMsg").replace("\\n", "\n");
                    aboutTxtContent.setText(tempString);
                }
            }
            // Runs only when the response list exists, on whatever text the view holds at this
            // point; any exception is swallowed so the plain text still shows.
            try {
                StringUtil.setClickText(activity, aboutTxtContent, aboutTxtContent.getText().toString(), "健保快易通", getString(R.string.open_app_package_name));
            } catch (Exception e) {
                // do nothing
            }
        }
        // Applies the initial tab state; the views from findView must already be bound.
        changeTab();
    }

    /**
     * <pre>
     *     取得畫面中所有元件
     * </pre>
     */
    private void findView() {
        tabNoteBtn = (TextView) findViewById(R.id.nhisdk_data_note_tab_note_btn);
        tabAboutBtn = (TextView) findViewById(R.id.nhisdk_data_note_tab_about_btn);
        btnClose = (TextView) findViewById(R.id.nhisdk_data_note_close_btn);
        noteTxtContent01 = (TextView) findViewById(R.id.nhisdk_data_note_txt_content01);
        aboutTxtContent = (TextView) findViewById(R.id.nhisdk_data_note_about_txt_content);
        noteView = (LinearLayout) findViewById(R.id.nhisdk_data_note_note_view);
        aboutView = (LinearLayout) findViewById(R.id.nhisdk_data_note_about_view);
    }

    /**
     * <pre>
     *     註冊我的事件
     * </pre>
     */
    private void setEvent() {
        //==================關閉按鈕的事件註冊==================
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabNoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the tab actually changes, so tapping the already selected tab
                // causes no redraw.
                if (!isLeftTab) {
                    isLeftTab = true;
                    changeTab();
                }
            }
        });
        tabAboutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the notes tab, in the other direction.
                if (isLeftTab) {
                    isLeftTab = false;
                    changeTab();
                }
            }
        });
    }

    /**
     * <pre>
     *     左圖標籤還是右圖標籤
     * </pre>
     */
    private boolean isLeftTab;

    /**
     * <pre>
     *     轉換上方的 tab
     * </pre>
     */
    private void changeTab() {
        // Each branch sets both tabs and both views, so the result depends only on isLeftTab and
        // not on the previous state.
        if (isLeftTab) {
            tabNoteBtn.setTextColor(getResources().getColor(android.R.color.white));
            tabAboutBtn.setTextColor(getResources().getColor(R.color.color_bottom_blue));

            tabNoteBtn.setBackgroundResource(R.drawable.top_tab_left_selected);
            tabAboutBtn.setBackgroundResource(R.drawable.top_tab_right_unselected);
            noteView.setVisibility(View.VISIBLE);
            aboutView.setVisibility(View.GONE);
        } else {
            tabNoteBtn.setTextColor(getResources().getColor(R.color.color_bottom_blue));
            tabAboutBtn.setTextColor(getResources().getColor(android.R.color.white));

            tabNoteBtn.setBackgroundResource(R.drawable.top_tab_left_unselected);
            tabAboutBtn.setBackgroundResource(R.drawable.top_tab_right_selected);
            noteView.setVisibility(View.GONE);
            aboutView.setVisibility(View.VISIBLE);
        }
    }
}
