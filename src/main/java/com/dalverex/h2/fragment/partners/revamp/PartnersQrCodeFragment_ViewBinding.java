/*
 * Connects PartnersQrCodeFragment's tabLayout, viewPager and toolbar fields to the views with
 * matching ids in the inflated layout, and clears those fields on unbind.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.h2.customview.ToolbarView;
import com.evvezo.android.h2syncapp.R;

public class PartnersQrCodeFragment_ViewBinding implements Unbinder {
  private PartnersQrCodeFragment target;

  @UiThread
  public PartnersQrCodeFragment_ViewBinding(PartnersQrCodeFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view has another type; the
    // quoted text names the field in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.qrcode_pager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnersQrCodeFragment target = this.target;
    // Unbind works only once: the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.toolbar = null;
  }
}
