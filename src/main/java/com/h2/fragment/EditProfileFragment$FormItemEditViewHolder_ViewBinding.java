/*
 * Binds a FormItemEditViewHolder by looking up its title TextView and content EditText in the
 * source view and storing them on the holder; unbind clears both fields and can run only once.
 */
package com.h2.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class EditProfileFragment$FormItemEditViewHolder_ViewBinding implements Unbinder {
  private EditProfileFragment.FormItemEditViewHolder target;

  @UiThread
  public EditProfileFragment$FormItemEditViewHolder_ViewBinding(
      EditProfileFragment.FormItemEditViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileFragment.FormItemEditViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
  }
}
