/*
 * Binds the height question's views from the inflated layout onto an EditHeightFragment and wires
 * its two clickable views to the fragment's onClick handler. inject runs once the layout exists
 * and first lets the base injector bind the shared fields. reset undoes the binding, so the
 * fragment keeps no view references after its views are gone.
 */
package com.dalverex.h2.revamp.fragment.onboarding;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.evvezo.android.h2syncapp.R;

public class EditHeightFragment$$ViewInjector<T extends EditHeightFragment> extends OnBoardingBaseFragment$$ViewInjector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    // The base injector runs first, so the inherited fields are bound before this class adds the
    // height-specific ones.
    super.inject(finder, target, source);

    View view;
    // Each lookup is required: a layout lacking this id fails injection instead of leaving the
    // field null. The quoted text only names the field in that failure message.
    view = finder.findRequiredView(source, R.id.question_textview, "field 'questionTextView'");
    target.questionTextView = finder.castView(view, R.id.question_textview, "field 'questionTextView'");
    view = finder.findRequiredView(source, R.id.editText_first_field, "field 'firstFieldEditText'");
    target.firstFieldEditText = finder.castView(view, R.id.editText_first_field, "field 'firstFieldEditText'");
    view = finder.findRequiredView(source, R.id.editText_second_field, "field 'secondFieldEditText'");
    target.secondFieldEditText = finder.castView(view, R.id.editText_second_field, "field 'secondFieldEditText'");
    // The message names both the field and onClick because this view gets a click listener as well
    // as a field binding.
    view = finder.findRequiredView(source, R.id.text_change_unit, "field 'changeUnitTextView' and method 'onClick'");
    target.changeUnitTextView = finder.castView(view, R.id.text_change_unit, "field 'changeUnitTextView'");
    // Both the unit switch and the end button forward to the same target.onClick, which tells them
    // apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_end_question, "field 'endQuestionButton' and method 'onClick'");
    target.endQuestionButton = finder.castView(view, R.id.img_end_question, "field 'endQuestionButton'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_end_question, "field 'endQuestionTextView'");
    target.endQuestionTextView = finder.castView(view, R.id.text_end_question, "field 'endQuestionTextView'");
    view = finder.findRequiredView(source, R.id.layout_first_field, "field 'firstFieldLayout'");
    target.firstFieldLayout = finder.castView(view, R.id.layout_first_field, "field 'firstFieldLayout'");
    view = finder.findRequiredView(source, R.id.layout_second_field, "field 'secondFieldLayout'");
    target.secondFieldLayout = finder.castView(view, R.id.layout_second_field, "field 'secondFieldLayout'");
    view = finder.findRequiredView(source, R.id.txt_unit_1, "field 'firstFieldUnitTextView'");
    target.firstFieldUnitTextView = finder.castView(view, R.id.txt_unit_1, "field 'firstFieldUnitTextView'");
    view = finder.findRequiredView(source, R.id.txt_unit_2, "field 'secondFieldUnitTextView'");
    target.secondFieldUnitTextView = finder.castView(view, R.id.txt_unit_2, "field 'secondFieldUnitTextView'");
  }

  /**
   * Clears every field bound in inject, after the base fields, so views from a destroyed layout
   * are not kept.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.questionTextView = null;
    target.firstFieldEditText = null;
    target.secondFieldEditText = null;
    target.changeUnitTextView = null;
    target.endQuestionButton = null;
    target.endQuestionTextView = null;
    target.firstFieldLayout = null;
    target.secondFieldLayout = null;
    target.firstFieldUnitTextView = null;
    target.secondFieldUnitTextView = null;
  }
}
