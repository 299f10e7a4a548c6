/*
 * Binds the SelectTypeFragment layout's views to the fragment's fields, after the parent injector
 * has bound the base fragment's views. inject wires a click listener to the end-question image,
 * and reset clears the same five fields after the parent reset. Each lookup uses findRequiredView,
 * so a missing id fails at once with the quoted field name in the error message.
 */
package com.dalverex.h2.revamp.fragment.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dalverex.h2.customview.ExpandableListView;
import com.evvezo.android.h2syncapp.R;

public class SelectTypeFragment$$ViewInjector<T extends SelectTypeFragment> extends OnBoardingBaseFragment$$ViewInjector<T> {
    @Override
    public void inject(Finder finder, final T target, Object source) {
        // The parent binds first, so base-class fields are already set before this class's fields
        // are filled.
        super.inject(finder, target, source);
        target.questionText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.question_tv, "field 'questionText'"), R.id.question_tv, "field 'questionText'");
        target.optionsListview = (ExpandableListView) finder.castView((View) finder.findRequiredView(source, R.id.options_listview, "field 'optionsListview'"), R.id.options_listview, "field 'optionsListview'");
        // The end-question view is looked up once and reused for both the field cast and the click
        // listener.
        View view = (View) finder.findRequiredView(source, R.id.img_end_question, "field 'endQuestionButton' and method 'OnClick'");
        target.endQuestionButton = (ImageView) finder.castView(view, R.id.img_end_question, "field 'endQuestionButton'");
        // The listener gets this injector and the target, and it is attached to the same view
        // stored in endQuestionButton.
        view.setOnClickListener(new EndQuestionClickListener(this, target));
        target.coverEndQuestionButtonView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cover_img_end_question, "field 'coverEndQuestionButtonView'"), R.id.cover_img_end_question, "field 'coverEndQuestionButtonView'");
        target.endQuestionTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_end_question, "field 'endQuestionTextView'"), R.id.text_end_question, "field 'endQuestionTextView'");
    }

    @Override
    public void reset(T target) {
        // Reset runs parent-first too, mirroring inject; only the fields are nulled, and the
        // listener set on the view is left in place.
        super.reset(target);
        target.questionText = null;
        target.optionsListview = null;
        target.endQuestionButton = null;
        target.coverEndQuestionButtonView = null;
        target.endQuestionTextView = null;
    }
}
