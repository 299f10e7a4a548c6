/*
 * Fills ArticleTypeFragment's WebView and button fields from the inflated layout and clears them
 * on unbind.
 */
package com.dalverex.h2.revamp.fragment.obvonia;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class ArticleTypeFragment_ViewBinding implements Unbinder {
  private ArticleTypeFragment target;

  @UiThread
  public ArticleTypeFragment_ViewBinding(ArticleTypeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the message names the field.
    target.contentWebview = Utils.findRequiredViewAsType(source, R.id.content_webview, "field 'contentWebview'", WebView.class);
    target.mBottomButton = Utils.findRequiredViewAsType(source, R.id.bottom_button, "field 'mBottomButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleTypeFragment target = this.target;
    // target is nulled right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentWebview = null;
    target.mBottomButton = null;
  }
}
