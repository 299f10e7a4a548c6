/*
 * Fills TextTypeFragment's question label, answer field and bottom button from the inflated
 * layout, and clears all three on unbind. Dropping the target reference first makes a second
 * unbind throw IllegalStateException.
 */
package com.dalverex.h2.revamp.fragment.obvonia;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class TextTypeFragment_ViewBinding implements Unbinder {
  private TextTypeFragment target;

  @UiThread
  public TextTypeFragment_ViewBinding(TextTypeFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or names a view of another type,
    // and the message names the field.
    target.questionText = Utils.findRequiredViewAsType(source, R.id.question_textview, "field 'questionText'", TextView.class);
    target.answerEdittext = Utils.findRequiredViewAsType(source, R.id.answer_edittext, "field 'answerEdittext'", EditText.class);
    target.mBottomButton = Utils.findRequiredViewAsType(source, R.id.bottom_button, "field 'mBottomButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionText = null;
    target.answerEdittext = null;
    target.mBottomButton = null;
  }
}
