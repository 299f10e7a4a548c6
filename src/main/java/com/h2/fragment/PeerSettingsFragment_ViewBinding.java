/*
 * Connects PeerSettingsFragment's five view fields to views in an inflated layout: the constructor
 * finds each required view by id and type and assigns it, and unbind clears them again.
 */
package com.h2.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class PeerSettingsFragment_ViewBinding implements Unbinder {
  private PeerSettingsFragment target;

  @UiThread
  public PeerSettingsFragment_ViewBinding(PeerSettingsFragment target, View source) {
    this.target = target;

    // Each lookup passes the field name, which names the field in the failure message when a view
    // is missing or of another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mBackButton'", ImageButton.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mTitleTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mHintTextView = Utils.findRequiredViewAsType(source, R.id.text_view_hint, "field 'mHintTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeerSettingsFragment target = this.target;
    // A second unbind throws, because the first one cleared target; nulling the fields stops the
    // fragment from holding the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mBackButton = null;
    target.mTitleTextView = null;
    target.mRecyclerView = null;
    target.mHintTextView = null;
  }
}
