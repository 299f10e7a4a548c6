/*
 * Binds TermsOfServiceDialog's title text, WebView and both action-bar buttons from the layout,
 * and routes taps on either button to the dialog's onClick through debouncing listeners. The
 * button views are also kept in fields of their own, so unbind can remove those listeners after
 * nulling the dialog's fields. unbind runs once; a second call throws.
 */
package com.dalverex.h2.revamp.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class TermsOfServiceDialog_ViewBinding implements Unbinder {
  private TermsOfServiceDialog target;

  private View rightButtonView;
  private View leftButtonView;

  @UiThread
  public TermsOfServiceDialog_ViewBinding(TermsOfServiceDialog target, View source) {
    this.target = target;

    target.mActionBarTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_action_bar_title, "field 'mActionBarTitleTextView'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_id, "field 'mWebView'", WebView.class);
    View view;
    // One lookup serves both the field and the click listener; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.textview_right_button, "field 'mRightButtonOnActionBar' and method 'onClick'");
    target.mRightButtonOnActionBar = Utils.castView(view, R.id.textview_right_button, "field 'mRightButtonOnActionBar'", TextView.class);
    rightButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive while a previous one is still being
    // handled, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_left_button, "field 'mLeftButtonOnActionBar' and method 'onClick'");
    target.mLeftButtonOnActionBar = Utils.castView(view, R.id.textview_left_button, "field 'mLeftButtonOnActionBar'", TextView.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsOfServiceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBarTitleTextView = null;
    target.mWebView = null;
    target.mRightButtonOnActionBar = null;
    target.mLeftButtonOnActionBar = null;

    // Clearing the listeners stops a later tap from calling onClick on a dialog whose view fields
    // are already null.
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
