/*
 * Binds twenty-five of PeerProfileActivity's fields to views looked up by id in the source view.
 * These cover the app bar and toolbar, the tabs and pager, the profile summary texts, the two icon
 * buttons and the join and completion sections. There are no click listeners, so the binding keeps
 * only its target. unbind nulls exactly the same twenty-five fields, then refuses any later call
 * by throwing IllegalStateException.
 */
package com.h2.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.h2.view.IconButton;
import com.evvezo.android.h2syncapp.R;

public class PeerProfileActivity_ViewBinding implements Unbinder {
  private PeerProfileActivity target;

  @UiThread
  public PeerProfileActivity_ViewBinding(PeerProfileActivity target, View source) {
    this.target = target;

    // Bound as a plain View with findRequiredView, because no cast is asked for. The coordinator
    // container is only needed as a View.
    target.mRootView = Utils.findRequiredView(source, R.id.coordinator_container, "field 'mRootView'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitleTextView'", TextView.class);
    target.mToolbarBackView = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mToolbarBackView'", ImageView.class);
    target.mToolbarSetting = Utils.findRequiredViewAsType(source, R.id.ib_setting, "field 'mToolbarSetting'", ImageButton.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.iv_profile_avatar, "field 'mAvatarImageView'", ImageView.class);
    target.mNickNameAndAgeTextView = Utils.findRequiredViewAsType(source, R.id.tv_nickname_and_age, "field 'mNickNameAndAgeTextView'", TextView.class);
    target.mDiabetTypeTextView = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mDiabetTypeTextView'", TextView.class);
    target.mDiabetPeriodTextView = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'mDiabetPeriodTextView'", TextView.class);
    // Like the other summary texts, this is a required lookup, so a layout without tv_a1c fails
    // here at bind time rather than later in the activity.
    target.mA1cTextView = Utils.findRequiredViewAsType(source, R.id.tv_a1c, "field 'mA1cTextView'", TextView.class);
    target.mBmiTextView = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'mBmiTextView'", TextView.class);
    // The BMI container, the join section and the completion section are bound as plain Views,
    // unlike their inner text and button views, which are cast to concrete widget types.
    target.mBmiContainerView = Utils.findRequiredView(source, R.id.bmi_container, "field 'mBmiContainerView'");
    target.mBmiTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_bmi_title, "field 'mBmiTitleTextView'", TextView.class);
    target.mFollowerNumberTextView = Utils.findRequiredViewAsType(source, R.id.tv_follower_number, "field 'mFollowerNumberTextView'", TextView.class);
    // The left and right profile buttons are cast to the app's own IconButton class, so the ids
    // must refer to that widget type.
    target.mLeftButton = Utils.findRequiredViewAsType(source, R.id.peer_profile_left_button, "field 'mLeftButton'", IconButton.class);
    target.mRightButton = Utils.findRequiredViewAsType(source, R.id.peer_profile_right_button, "field 'mRightButton'", IconButton.class);
    target.mJoinPeerButtonView = Utils.findRequiredView(source, R.id.join_peer_layout, "field 'mJoinPeerButtonView'");
    target.mAcceptButton = Utils.findRequiredViewAsType(source, R.id.accept_button, "field 'mAcceptButton'", Button.class);
    target.mCompletionView = Utils.findRequiredView(source, R.id.completion_layout, "field 'mCompletionView'");
    target.mCompletionTextView = Utils.findRequiredViewAsType(source, R.id.tv_profile_completion, "field 'mCompletionTextView'", TextView.class);
    // The last lookup in the constructor. Any lookup that fails above throws before this one runs,
    // leaving the remaining fields unset.
    target.mCompletionProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_completion, "field 'mCompletionProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeerProfileActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The nulling order mirrors the binding order above. Each field bound in the constructor needs
    // a matching line here.
    target.mRootView = null;
    target.mAppBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mToolbar = null;
    target.mToolbarTitleTextView = null;
    target.mToolbarBackView = null;
    target.mToolbarSetting = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mAvatarImageView = null;
    target.mNickNameAndAgeTextView = null;
    target.mDiabetTypeTextView = null;
    target.mDiabetPeriodTextView = null;
    target.mA1cTextView = null;
    target.mBmiTextView = null;
    target.mBmiContainerView = null;
    target.mBmiTitleTextView = null;
    target.mFollowerNumberTextView = null;
    target.mLeftButton = null;
    target.mRightButton = null;
    target.mJoinPeerButtonView = null;
    target.mAcceptButton = null;
    target.mCompletionView = null;
    target.mCompletionTextView = null;
    target.mCompletionProgressBar = null;
  }
}
