/*
 * Binds PeerLandingActivity's tab, pager, toolbar and badge views by id from the source view. It
 * attaches debouncing click listeners to three toolbar views: both avatar variants call
 * onAvatarClick, and the bell calls onAlertClick. The three clickable views are kept in fields of
 * this binding so that unbind can detach their listeners. unbind nulls the nine activity fields,
 * then clears the listeners. Because it drops target first, a repeated call throws instead of
 * running twice.
 */
package com.h2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evvezo.android.h2syncapp.R;

public class PeerLandingActivity_ViewBinding implements Unbinder {
  private PeerLandingActivity target;

  /**
   * Each stored view has a listener attached in the constructor. These three fields exist only so
   * unbind can remove those listeners.
   */
  private View viewAvatar;

  private View viewDefaultAvatar;

  private View viewBell;

  @UiThread
  public PeerLandingActivity_ViewBinding(final PeerLandingActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // The back image view is bound as a field only; this binding sets no click handling on it.
    target.mToolBarBackView = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mToolBarBackView'", ImageView.class);
    target.mToolbarTitleView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mToolbarTitleView'", TextView.class);
    // Both the real avatar and the default avatar below route to the same onAvatarClick, which
    // receives the clicked view as v.
    view = Utils.findRequiredView(source, R.id.btn_left_avatar, "field 'mToolbarAvatarView' and method 'onAvatarClick'");
    target.mToolbarAvatarView = Utils.castView(view, R.id.btn_left_avatar, "field 'mToolbarAvatarView'", ImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick(v);
      }
    });
    target.mToolbarAvatarBackground = Utils.findRequiredViewAsType(source, R.id.btn_left_avatar_background, "field 'mToolbarAvatarBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_left_default_avatar, "field 'mToolbarDefaultAvatarView' and method 'onAvatarClick'");
    target.mToolbarDefaultAvatarView = Utils.castView(view, R.id.btn_left_default_avatar, "field 'mToolbarDefaultAvatarView'", ImageView.class);
    viewDefaultAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick(v);
      }
    });
    // The bell view is both a typed field and the trigger for onAlertClick, so one lookup feeds
    // the cast and the listener.
    view = Utils.findRequiredView(source, R.id.btn_left_2, "field 'mToolbarBellView' and method 'onAlertClick'");
    target.mToolbarBellView = Utils.castView(view, R.id.btn_left_2, "field 'mToolbarBellView'", ImageView.class);
    viewBell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlertClick(v);
      }
    });
    target.mBadgeView = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'mBadgeView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeerLandingActivity target = this.target;
    // Guards against a second unbind: target is null after the first call, so this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mToolBarBackView = null;
    target.mToolbarTitleView = null;
    target.mToolbarAvatarView = null;
    target.mToolbarAvatarBackground = null;
    target.mToolbarDefaultAvatarView = null;
    target.mToolbarBellView = null;
    target.mBadgeView = null;

    // Listeners are cleared after the fields are nulled. This works because the views are held
    // here, not read back from the activity.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewDefaultAvatar.setOnClickListener(null);
    viewDefaultAvatar = null;
    viewBell.setOnClickListener(null);
    viewBell = null;
  }
}
