/*
 * Looks up PeerOnBoardingActivity's toolbar, pager, page-indicator, tutorial text and button views
 * by id in the source view, and stores them in the activity's fields. It adds no listeners, so
 * unbind only nulls those nine fields and clears the target. A second unbind throws
 * IllegalStateException.
 */
package com.h2.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class PeerOnBoardingActivity_ViewBinding implements Unbinder {
  private PeerOnBoardingActivity target;

  @UiThread
  public PeerOnBoardingActivity_ViewBinding(PeerOnBoardingActivity target, View source) {
    this.target = target;

    // Each lookup is required: Butterknife's Utils fails when the id is absent or the view is not
    // of the given class, and the quoted field name goes into that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolBarBackButton = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mToolBarBackButton'", ImageButton.class);
    target.mToolBarTitleTextview = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mToolBarTitleTextview'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_count_dots, "field 'mPagerIndicator'", LinearLayout.class);
    target.mTutorialTitleTextView = Utils.findRequiredViewAsType(source, R.id.tutorial_title, "field 'mTutorialTitleTextView'", TextView.class);
    target.mTutorialDescTextView = Utils.findRequiredViewAsType(source, R.id.tutorial_desc, "field 'mTutorialDescTextView'", TextView.class);
    target.mNextButton = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mNextButton'", Button.class);
    target.mJoinButton = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'mJoinButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeerOnBoardingActivity target = this.target;
    // target becomes null on the first unbind, so calling it again fails here rather than nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added above must also be cleared
    // here, or the activity keeps holding the view.
    target.mToolbar = null;
    target.mToolBarBackButton = null;
    target.mToolBarTitleTextview = null;
    target.mViewPager = null;
    target.mPagerIndicator = null;
    target.mTutorialTitleTextView = null;
    target.mTutorialDescTextView = null;
    target.mNextButton = null;
    target.mJoinButton = null;
  }
}
