/*
 * Binds the toolbar and the two notification switches of ClinicNotificationSettingsFragment by id,
 * throwing when a view is missing or has the wrong type. unbind nulls those fields and forgets the
 * target, so calling it twice throws IllegalStateException.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class ClinicNotificationSettingsFragment_ViewBinding implements Unbinder {
  private ClinicNotificationSettingsFragment target;

  @UiThread
  public ClinicNotificationSettingsFragment_ViewBinding(ClinicNotificationSettingsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'mNotificationSwitch'", Switch.class);
    target.mAutomatedAnalyticsSwitch = Utils.findRequiredViewAsType(source, R.id.switch_automatedAnalysis, "field 'mAutomatedAnalyticsSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClinicNotificationSettingsFragment target = this.target;
    // A null target means unbind has already run, so a second call fails fast rather than touching
    // the cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mNotificationSwitch = null;
    target.mAutomatedAnalyticsSwitch = null;
  }
}
