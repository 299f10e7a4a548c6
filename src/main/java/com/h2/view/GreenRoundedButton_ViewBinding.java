/*
 * Binds the three child views of GreenRoundedButton by id when constructed and clears them in
 * unbind. ButterKnife.bind in the button is what creates it.
 */
package com.h2.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class GreenRoundedButton_ViewBinding implements Unbinder {
  private GreenRoundedButton target;

  @UiThread
  public GreenRoundedButton_ViewBinding(GreenRoundedButton target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and its
    // message names the field.
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.green_rounded_button_layout, "field 'mButtonLayout'", LinearLayout.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.green_rounded_button_textview, "field 'mTextView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.green_rounded_button_image_view, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GreenRoundedButton target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonLayout = null;
    target.mTextView = null;
    target.mImageView = null;
  }
}
