/*
 * Assigns ImageSliderActivity's mViewPager from the view with id view_pager in the source view,
 * and unbind sets it back to null. A second unbind throws IllegalStateException because the first
 * call clears target.
 */
package com.h2.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class ImageSliderActivity_ViewBinding implements Unbinder {
  private ImageSliderActivity target;

  @UiThread
  public ImageSliderActivity_ViewBinding(ImageSliderActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSliderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
