/*
 * Connects CustomCreditCardField's annotated view fields to the views inside its inflated layout,
 * and later disconnects them. The constructor looks up each view by id and assigns it straight to
 * the target's package-visible fields, naming the field in the error if a view is missing or has
 * the wrong type. unbind sets those same fields back to null and clears its own target, so a
 * second call fails.
 */
package com.dalverex.h2.customview.coaching;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalverex.h2.customview.CustomEditText;
import com.evvezo.android.h2syncapp.R;

public class CustomCreditCardField_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and this is how a repeated unbind is detected.
   */
  private CustomCreditCardField target;

  @UiThread
  public CustomCreditCardField_ViewBinding(CustomCreditCardField target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected type, so a layout
    // change surfaces here at bind time.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mTitleTextView'", TextView.class);
    target.mDataEditText = Utils.findRequiredViewAsType(source, R.id.edittext_data, "field 'mDataEditText'", CustomEditText.class);
    target.mRightButton = Utils.findRequiredViewAsType(source, R.id.layout_right_button, "field 'mRightButton'", RelativeLayout.class);
    target.mRightButtonTextView = Utils.findRequiredViewAsType(source, R.id.textview_right_button, "field 'mRightButtonTextView'", TextView.class);
    target.mToLeftOfImgTextView = Utils.findRequiredViewAsType(source, R.id.textview_to_left_of_img_button, "field 'mToLeftOfImgTextView'", TextView.class);
    target.mRightButtonImageView = Utils.findRequiredViewAsType(source, R.id.img_right_button, "field 'mRightButtonImageView'", ImageView.class);
    // The border is kept as a plain View, so no type check is made.
    target.mBorder = Utils.findRequiredView(source, R.id.border, "field 'mBorder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomCreditCardField target = this.target;
    // Unbinding twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the instance counts as unbound even for the
    // assignments that follow.
    this.target = null;

    target.mTitleTextView = null;
    target.mDataEditText = null;
    target.mRightButton = null;
    target.mRightButtonTextView = null;
    target.mToLeftOfImgTextView = null;
    target.mRightButtonImageView = null;
    target.mBorder = null;
  }
}
