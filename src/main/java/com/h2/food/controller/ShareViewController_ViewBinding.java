/*
 * Binds the share switch of a ShareViewController and forwards each checked change to
 * onShareSwitchCheckChange. unbind clears the field and removes the listener.
 */
package com.h2.food.controller;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class ShareViewController_ViewBinding implements Unbinder {
  private ShareViewController target;

  private View viewSwitchShare;

  @UiThread
  public ShareViewController_ViewBinding(final ShareViewController target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.switch_share, "field 'switchShare' and method 'onShareSwitchCheckChange'");
    target.switchShare = Utils.castView(view, R.id.switch_share, "field 'switchShare'", Switch.class);
    viewSwitchShare = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onShareSwitchCheckChange(isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareViewController target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchShare = null;

    ((CompoundButton) viewSwitchShare).setOnCheckedChangeListener(null);
    viewSwitchShare = null;
  }
}
