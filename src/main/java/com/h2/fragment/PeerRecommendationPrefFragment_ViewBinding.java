/*
 * Connects the fragment's seven annotated view fields to views found by id under the given root
 * view, checking each one's type. unbind then clears the target reference and all seven fields, so
 * the fragment must not touch them afterwards.
 */
package com.h2.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class PeerRecommendationPrefFragment_ViewBinding implements Unbinder {
  private PeerRecommendationPrefFragment target;

  @UiThread
  public PeerRecommendationPrefFragment_ViewBinding(PeerRecommendationPrefFragment target,
      View source) {
    this.target = target;

    // The findRequired helpers throw when the id is absent from the inflated layout, so a layout
    // missing any of these seven ids fails at bind time rather than later.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBlurView = Utils.findRequiredView(source, R.id.view_blur, "field 'mBlurView'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mBackButton'", ImageButton.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mTitleTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPrefHintTextView = Utils.findRequiredViewAsType(source, R.id.tv_pref_hint, "field 'mPrefHintTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeerRecommendationPrefFragment target = this.target;
    // The target is nulled on the first call, so a second unbind call reaches this throw instead
    // of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mBlurView = null;
    target.mProgressBar = null;
    target.mBackButton = null;
    target.mTitleTextView = null;
    target.mRecyclerView = null;
    target.mPrefHintTextView = null;
  }
}
