/*
 * Binds the age question text and age input of an EditAgeFragment and sends bottom-button clicks
 * to its onClick, layered over the base binding that sets mBottomButton. unbind clears the fields
 * and detaches the listener before delegating to the base, and a second call throws.
 */
package com.dalverex.h2.revamp.fragment.onboarding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class EditAgeFragment_ViewBinding extends OnBoardingBaseFragment_ViewBinding {
  private EditAgeFragment target;

  private View bottomButton;

  @UiThread
  public EditAgeFragment_ViewBinding(final EditAgeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.text_question, "field 'questionTextView'", TextView.class);
    target.editAge = Utils.findRequiredViewAsType(source, R.id.edit_age, "field 'editAge'", EditText.class);
    View view;
    // The description string only feeds the error raised when this id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.bottom_button, "method 'onClick'");
    bottomButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    EditAgeFragment target = this.target;
    // The local copy lets the fields be cleared after this.target is nulled, so a repeat call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTextView = null;
    target.editAge = null;

    bottomButton.setOnClickListener(null);
    bottomButton = null;

    super.unbind();
  }
}
