/*
 * Extends the onboarding base injector for the age question. After the base views are bound, this
 * binds the question text, the age picker, the end-question image with a debounced click to the
 * fragment's onClick, and two views beside it. reset clears the base fields and then these five.
 */
package com.dalverex.h2.revamp.fragment.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvezo.android.h2syncapp.R;

public class EditAgeFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.onboarding.EditAgeFragment> extends OnBoardingBaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.question_textview, "field 'questionTextView'");
    target.questionTextView = finder.castView(view, R.id.question_textview, "field 'questionTextView'");
    view = finder.findRequiredView(source, R.id.age_picker, "field 'agePicker'");
    target.agePicker = finder.castView(view, R.id.age_picker, "field 'agePicker'");
    // The end-question image is the only view here given a click listener.
    view = finder.findRequiredView(source, R.id.img_end_question, "field 'endQuestionButton' and method 'onClick'");
    target.endQuestionButton = finder.castView(view, R.id.img_end_question, "field 'endQuestionButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.cover_img_end_question, "field 'coverEndQuestionButton'");
    target.coverEndQuestionButton = finder.castView(view, R.id.cover_img_end_question, "field 'coverEndQuestionButton'");
    view = finder.findRequiredView(source, R.id.text_end_question, "field 'endQuestionTextView'");
    target.endQuestionTextView = finder.castView(view, R.id.text_end_question, "field 'endQuestionTextView'");
  }

  @Override public void reset(T target) {
    // The base reset runs first, mirroring inject's order.
    super.reset(target);

    target.questionTextView = null;
    target.agePicker = null;
    target.endQuestionButton = null;
    target.coverEndQuestionButton = null;
    target.endQuestionTextView = null;
  }
}
