/*
 * Binds the two views shared by every onboarding question screen: the cover image over the
 * end-question button and that button's label. A lookup fails with the field name in its message
 * if the layout lacks either id, and reset clears both references.
 */
package com.dalverex.h2.revamp.fragment.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.evvezo.android.h2syncapp.R;

public class OnBoardingBaseFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.onboarding.OnBoardingBaseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.coverEndQuestionButtonView = finder.castView((View) finder.findRequiredView(source, R.id.cover_img_end_question, "field 'coverEndQuestionButtonView'"), R.id.cover_img_end_question, "field 'coverEndQuestionButtonView'");
    target.endQuestionTextView = finder.castView((View) finder.findRequiredView(source, R.id.text_end_question, "field 'endQuestionTextView'"), R.id.text_end_question, "field 'endQuestionTextView'");
  }

  @Override public void reset(T target) {
    target.coverEndQuestionButtonView = null;
    target.endQuestionTextView = null;
  }
}
