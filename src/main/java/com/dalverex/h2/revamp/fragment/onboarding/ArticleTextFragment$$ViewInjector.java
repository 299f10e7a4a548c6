/*
 * Extends the onboarding base injector. super.inject binds the base fragment's views first, then
 * this binds the article text, the end-question image with a debounced click routed to the
 * fragment's OnClick, and two related views. reset clears the base fields first, then these four.
 */
package com.dalverex.h2.revamp.fragment.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvezo.android.h2syncapp.R;

public class ArticleTextFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.onboarding.ArticleTextFragment> extends OnBoardingBaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.article_text, "field 'articleTextView'");
    target.articleTextView = finder.castView(view, R.id.article_text, "field 'articleTextView'");
    // Only the end-question image gets a click listener; the cover image and the end-question text
    // are bound without one.
    view = finder.findRequiredView(source, R.id.img_end_question, "field 'endQuestionButton' and method 'OnClick'");
    target.endQuestionButton = finder.castView(view, R.id.img_end_question, "field 'endQuestionButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.cover_img_end_question, "field 'coverEndQuestionButton'");
    target.coverEndQuestionButton = finder.castView(view, R.id.cover_img_end_question, "field 'coverEndQuestionButton'");
    view = finder.findRequiredView(source, R.id.text_end_question, "field 'endQuestionTextView'");
    target.endQuestionTextView = finder.castView(view, R.id.text_end_question, "field 'endQuestionTextView'");
  }

  @Override public void reset(T target) {
    // Clearing runs in the same order as binding: base fields first, then this fragment's own.
    super.reset(target);

    target.articleTextView = null;
    target.endQuestionButton = null;
    target.coverEndQuestionButton = null;
    target.endQuestionTextView = null;
  }
}
