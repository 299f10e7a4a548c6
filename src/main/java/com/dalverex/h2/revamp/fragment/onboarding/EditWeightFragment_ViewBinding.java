/*
 * Binds an EditWeightFragment in the same pattern as the height screen: question text, two
 * CustomEditText inputs, their layouts and unit labels are looked up by id, and the unit-change
 * text and bottom button both call onClick with the clicked view. Super runs first so
 * mBottomButton is set from bottom_button before this class attaches its listener to that id.
 * unbind releases these references and listeners, then the base's, and refuses a second call.
 */
package com.dalverex.h2.revamp.fragment.onboarding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalverex.h2.customview.CustomEditText;
import com.evvezo.android.h2syncapp.R;

public class EditWeightFragment_ViewBinding extends OnBoardingBaseFragment_ViewBinding {
  private EditWeightFragment target;

  private View changeUnitTextView;

  private View bottomButton;

  @UiThread
  public EditWeightFragment_ViewBinding(final EditWeightFragment target, View source) {
    // Must precede the lookups below: the base constructor is where mBottomButton gets its value.
    super(target, source);

    this.target = target;

    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.question_textview, "field 'questionTextView'", TextView.class);
    // findRequiredViewAsType fails if the view at this id is not a CustomEditText, so the layout
    // must use that class or a subclass for both fields.
    target.firstFieldEditText = Utils.findRequiredViewAsType(source, R.id.editText_first_field, "field 'firstFieldEditText'", CustomEditText.class);
    target.secondFieldEditText = Utils.findRequiredViewAsType(source, R.id.editText_second_field, "field 'secondFieldEditText'", CustomEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.text_change_unit, "field 'changeUnitTextView' and method 'onClick'");
    target.changeUnitTextView = Utils.castView(view, R.id.text_change_unit, "field 'changeUnitTextView'", TextView.class);
    changeUnitTextView = view;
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
    EditWeightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target before clearing fields makes a repeat call hit the check above instead
    // of touching the fields again.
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

    // Runs last; the base keeps its own target field, so its check still passes after this class
    // nulled its copy.
    super.unbind();
  }
}
