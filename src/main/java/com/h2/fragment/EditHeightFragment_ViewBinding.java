/*
 * Wires the height fragment's views to its fields and its two handlers: a text watcher on
 * et_value_1 whose afterTextChanged calls afterValue1Input, and a debouncing click listener on
 * tv_change_unit that calls onClick with the tapped view. The two views carrying listeners are
 * kept in fields so unbind can detach them after nulling the fragment's view fields. Binding
 * throws if any id is missing or has the wrong type, and unbind throws if called twice.
 */
package com.h2.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class EditHeightFragment_ViewBinding implements Unbinder {
  private EditHeightFragment target;

  private View value1View;
  private TextWatcher value1ViewTextWatcher;

  private View changeUnitView;

  @UiThread
  public EditHeightFragment_ViewBinding(final EditHeightFragment target, View source) {
    this.target = target;

    View view;
    // mBackView is a plain View, so no cast or type check is needed.
    target.mBackView = Utils.findRequiredView(source, R.id.layout_back, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mTitleView'", TextView.class);
    target.mLeft2ImageButton = Utils.findRequiredViewAsType(source, R.id.btn_left_2, "field 'mLeft2ImageButton'", ImageButton.class);
    target.mLeft1ImageButton = Utils.findRequiredViewAsType(source, R.id.btn_left_1, "field 'mLeft1ImageButton'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.et_value_1, "field 'mValue1EditText' and method 'afterValue1Input'");
    target.mValue1EditText = Utils.castView(view, R.id.et_value_1, "field 'mValue1EditText'", EditText.class);
    value1View = view;
    // Only afterTextChanged forwards; it fires for programmatic setText as well as typing, so
    // afterValue1Input also sees text set by showHeight and updateUnitViews.
    value1ViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterValue1Input(p0);
      }
    };
    ((TextView) view).addTextChangedListener(value1ViewTextWatcher);
    target.mUnit1TextView = Utils.findRequiredViewAsType(source, R.id.tv_unit_1, "field 'mUnit1TextView'", TextView.class);
    target.mValue2EditText = Utils.findRequiredViewAsType(source, R.id.et_value_2, "field 'mValue2EditText'", EditText.class);
    target.mUnit2TextView = Utils.findRequiredViewAsType(source, R.id.tv_unit_2, "field 'mUnit2TextView'", TextView.class);
    // tv_change_unit has no field in the fragment; the view is kept here only so its listener can
    // be removed.
    view = Utils.findRequiredView(source, R.id.tv_change_unit, "method 'onClick'");
    changeUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, and the fragment's onClick compares its id with
        // tv_change_unit.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditHeightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mLeft2ImageButton = null;
    target.mLeft1ImageButton = null;
    target.mValue1EditText = null;
    target.mUnit1TextView = null;
    target.mValue2EditText = null;
    target.mUnit2TextView = null;

    ((TextView) value1View).removeTextChangedListener(value1ViewTextWatcher);
    value1ViewTextWatcher = null;
    value1View = null;

    // Removing the watcher and the listener drops the views' references to this binding and,
    // through it, to the fragment.
    changeUnitView.setOnClickListener(null);
    changeUnitView = null;
  }
}
