/*
 * Butter Knife view binding for QrCodeFragment: the constructor looks up the tab layout, pager and
 * toolbar in the inflated view and assigns them to the fragment's fields, and unbind sets them
 * back to null. It is created by ButterKnife.bind in onViewCreated, and its unbind may run only
 * once.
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

public class QrCodeFragment_ViewBinding implements Unbinder {
  private QrCodeFragment target;

  @UiThread
  public QrCodeFragment_ViewBinding(QrCodeFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name is used in
    // that error message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.qrcode_pager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCodeFragment target = this.target;
    // A second unbind fails here, which is why the fragment nulls its Unbinder after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.toolbar = null;
  }
}
