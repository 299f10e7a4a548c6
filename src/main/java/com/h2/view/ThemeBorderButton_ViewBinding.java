/*
 * Finds ThemeBorderButton's label and icon views by id and stores them in its fields, throwing if
 * either is missing or of the wrong type. unbind() nulls both fields and throws if called twice;
 * afterwards setText does nothing because mTextView is null.
 */
package com.h2.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class ThemeBorderButton_ViewBinding implements Unbinder {
  private ThemeBorderButton target;

  @UiThread
  public ThemeBorderButton_ViewBinding(ThemeBorderButton target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.button_tv_text, "field 'mTextView'", TextView.class);
    target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.button_iv_icon, "field 'mIconImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeBorderButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mIconImageView = null;
  }
}
