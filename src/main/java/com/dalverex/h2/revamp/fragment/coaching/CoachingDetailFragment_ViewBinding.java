/*
 * Connects CoachingDetailFragment to its layout. The constructor finds each required view by id,
 * assigns it to the fragment's fields and sends clicks on the purchase and ask-question buttons to
 * the fragment's OnClick through debouncing listeners. unbind clears those fields and listeners,
 * and a second call throws because the target is already null.
 */
package com.dalverex.h2.revamp.fragment.coaching;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalverex.h2.customview.CoachingDetailWebView;
import com.evvezo.android.h2syncapp.R;

public class CoachingDetailFragment_ViewBinding implements Unbinder {
    private CoachingDetailFragment target;

    /**
     * Kept here so unbind can detach the purchase button's listener after the fragment's field has
     * been cleared.
     */
    private View purchaseCourseView;

    /**
     * The ask-question button has no field on the fragment, so this is the only reference used to
     * detach its listener.
     */
    private View askQuestionView;

    @UiThread
    public CoachingDetailFragment_ViewBinding(final CoachingDetailFragment target, View source) {
        this.target = target;

        View view;
        target.completeButtonLayout = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'completeButtonLayout'", LinearLayout.class);
        // The purchase button is both a bound field and a click source, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.button_purchase_course, "field 'purchaseButton' and method 'OnClick'");
        target.purchaseButton = Utils.castView(view, R.id.button_purchase_course, "field 'purchaseButton'", Button.class);
        purchaseCourseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.webView = Utils.findRequiredViewAsType(source, R.id.coaching_detail_webview, "field 'webView'", CoachingDetailWebView.class);
        target.youtubeFullScreenLayout = Utils.findRequiredViewAsType(source, R.id.youtube_fullscreen_layout, "field 'youtubeFullScreenLayout'", FrameLayout.class);
        target.whiteCover = Utils.findRequiredView(source, R.id.full_page_white_cover, "field 'whiteCover'");
        view = Utils.findRequiredView(source, R.id.button_ask_question, "method 'OnClick'");
        askQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CoachingDetailFragment target = this.target;
        // The target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.completeButtonLayout = null;
        target.purchaseButton = null;
        target.webView = null;
        target.youtubeFullScreenLayout = null;
        target.whiteCover = null;

        purchaseCourseView.setOnClickListener(null);
        purchaseCourseView = null;
        askQuestionView.setOnClickListener(null);
        askQuestionView = null;
    }
}
