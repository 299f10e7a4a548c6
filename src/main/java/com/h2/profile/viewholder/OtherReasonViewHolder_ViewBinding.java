/*
 * Connects OtherReasonViewHolder to its layout for ButterKnife: it finds the checkbox, title and
 * edit views by id, stores them in the holder's fields, and forwards checkbox changes and text
 * edits to the holder's handlers. The views that carry listeners and the text watcher are kept so
 * unbind() can detach exactly what was attached. unbind() may run once; a second call throws
 * IllegalStateException.
 */
package com.h2.profile.viewholder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class OtherReasonViewHolder_ViewBinding implements Unbinder {
  private OtherReasonViewHolder target;

  private View checkBoxView;

  /**
   * Kept so the same instance can be passed to removeTextChangedListener in unbind.
   */
  private TextWatcher textWatcher;

  private View reasonEditView;

  @UiThread
  public OtherReasonViewHolder_ViewBinding(final OtherReasonViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws, with this description in the message, when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.checkbox_reason, "field 'checkBox' and method 'onCheckedChanged'");
    target.checkBox = Utils.castView(view, R.id.checkbox_reason, "field 'checkBox'", CheckBox.class);
    checkBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.textReason = Utils.findRequiredViewAsType(source, R.id.text_reason, "field 'textReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_other_reason, "field 'editTextReason' and method 'onTextChanged'");
    target.editTextReason = Utils.castView(view, R.id.edit_other_reason, "field 'editTextReason'", EditText.class);
    reasonEditView = view;
    // Only onTextChanged is forwarded to the holder; the before and after callbacks do nothing.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherReasonViewHolder target = this.target;
    // Guards against a second unbind, after which target and the kept views are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the holder's view fields so it no longer references the layout views.
    target.checkBox = null;
    target.textReason = null;
    target.editTextReason = null;

    ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
    checkBoxView = null;
    ((TextView) reasonEditView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    reasonEditView = null;
  }
}
