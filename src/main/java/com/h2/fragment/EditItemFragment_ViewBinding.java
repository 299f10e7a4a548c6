/*
 * Connects EditItemFragment's nine view fields to views found by id inside the given source view,
 * and sets them back to null on unbind. Each lookup uses ButterKnife's required-view helpers,
 * which fail if an id is absent from source or the view has the wrong type. The quoted field name
 * is passed along for the failure message.
 */
package com.h2.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class EditItemFragment_ViewBinding implements Unbinder {
  private EditItemFragment target;

  @UiThread
  public EditItemFragment_ViewBinding(EditItemFragment target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.layout_back, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mTitleView'", TextView.class);
    target.mLeft2ImageButton = Utils.findRequiredViewAsType(source, R.id.btn_left_2, "field 'mLeft2ImageButton'", ImageButton.class);
    target.mLeft1ImageButton = Utils.findRequiredViewAsType(source, R.id.btn_left_1, "field 'mLeft1ImageButton'", ImageButton.class);
    target.mFieldTitleView1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'mFieldTitleView1'", TextView.class);
    target.mEditText1 = Utils.findRequiredViewAsType(source, R.id.et_edit_1, "field 'mEditText1'", EditText.class);
    target.mItem2 = Utils.findRequiredView(source, R.id.item_2, "field 'mItem2'");
    target.mFieldTitleView2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'mFieldTitleView2'", TextView.class);
    target.mEditText2 = Utils.findRequiredViewAsType(source, R.id.et_edit_2, "field 'mEditText2'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditItemFragment target = this.target;
    // unbind can succeed only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeat call hits the check above.
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mLeft2ImageButton = null;
    target.mLeft1ImageButton = null;
    target.mFieldTitleView1 = null;
    target.mEditText1 = null;
    target.mItem2 = null;
    target.mFieldTitleView2 = null;
    target.mEditText2 = null;
  }
}
