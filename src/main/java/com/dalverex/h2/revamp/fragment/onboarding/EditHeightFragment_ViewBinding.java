/*
 * Fills an EditHeightFragment's question text, two input fields, their container layouts and unit
 * labels from the root view, and sends clicks on the unit-change text and the bottom button to the
 * same onClick, which gets the clicked view. The base binding, run first, sets mBottomButton from
 * the same bottom_button id. unbind nulls every field, removes both listeners and then calls the
 * base unbind, which clears mBottomButton; calling it twice throws.
 */
package com.dalverex.h2.revamp.fragment.onboarding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class EditHeightFragment_ViewBinding extends OnBoardingBaseFragment_ViewBinding {
  /**
   * Shadows the base's private target with the narrower type; both point at the same fragment
   * until each unbind nulls its own.
   */
  private EditHeightFragment target;

  /**
   * Kept as a plain View only so unbind can detach the listener; the fragment holds the
   * TextView-typed reference.
   */
  private View changeUnitTextView;

  private View bottomButton;

  @UiThread
  public EditHeightFragment_ViewBinding(final EditHeightFragment target, View source) {
    super(target, source);

    this.target = target;

    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.question_textview, "field 'questionTextView'", TextView.class);
    target.firstFieldEditText = Utils.findRequiredViewAsType(source, R.id.editText_first_field, "field 'firstFieldEditText'", EditText.class);
    target.secondFieldEditText = Utils.findRequiredViewAsType(source, R.id.editText_second_field, "field 'secondFieldEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.text_change_unit, "field 'changeUnitTextView' and method 'onClick'");
    // Casts the already-found view instead of looking it up again, failing with the field
    // description if it is not a TextView.
    target.changeUnitTextView = Utils.castView(view, R.id.text_change_unit, "field 'changeUnitTextView'", TextView.class);
    changeUnitTextView = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // a runnable it posts after an accepted click has run, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.firstFieldLayout = Utils.findRequiredViewAsType(source, R.id.layout_first_field, "field 'firstFieldLayout'", RelativeLayout.class);
    target.secondFieldLayout = Utils.findRequiredViewAsType(source, R.id.layout_second_field, "field 'secondFieldLayout'", RelativeLayout.class);
    target.firstFieldUnitTextView = Utils.findRequiredViewAsType(source, R.id.txt_unit_1, "field 'firstFieldUnitTextView'", TextView.class);
    target.secondFieldUnitTextView = Utils.findRequiredViewAsType(source, R.id.txt_unit_2, "field 'secondFieldUnitTextView'", TextView.class);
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
    EditHeightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTextView = null;
    target.firstFieldEditText = null;
    target.secondFieldEditText = null;
    target.changeUnitTextView = null;
    target.firstFieldLayout = null;
    target.secondFieldLayout = null;
    target.firstFieldUnitTextView = null;
    target.secondFieldUnitTextView = null;

    changeUnitTextView.setOnClickListener(null);
    changeUnitTextView = null;
    bottomButton.setOnClickListener(null);
    bottomButton = null;

    super.unbind();
  }
}
