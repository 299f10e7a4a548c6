/*
 * Connects H2WebViewFragment's four view fields to the views in its inflated layout and clears
 * them again on unbind. Each lookup goes through ButterKnife's findRequiredViewAsType, which
 * throws with the quoted field name when an id is missing or has the wrong type. unbind works
 * once: it drops its fragment reference first, so a second call throws. The fragment calls it from
 * onDestroyView and then nulls its Unbinder, which keeps it to that single call.
 */
package com.h2.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class H2WebViewFragment_ViewBinding implements Unbinder {
    private H2WebViewFragment fragment;

    @UiThread
    public H2WebViewFragment_ViewBinding(H2WebViewFragment fragment, View source) {
        this.fragment = fragment;

        fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        fragment.mWebViewContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.web_view_container_layout, "field 'mWebViewContainerFrameLayout'", FrameLayout.class);
        fragment.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        fragment.mLoadingTextView = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mLoadingTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        H2WebViewFragment target = this.fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            target.toolbar = null;
            target.mWebViewContainerFrameLayout = null;
            target.mProgressBar = null;
            target.mLoadingTextView = null;
        }
    }
}
