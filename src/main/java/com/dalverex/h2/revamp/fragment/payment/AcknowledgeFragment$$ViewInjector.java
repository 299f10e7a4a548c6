/*
 * Binds AcknowledgeFragment's two text views and routes the next button's clicks to a listener
 * holding this injector and the fragment.
 */
package com.dalverex.h2.revamp.fragment.payment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class AcknowledgeFragment$$ViewInjector<T extends AcknowledgeFragment> implements Injector<T> {
    @Override
    public void inject(Finder finder, final T target, Object source) {
        // The done label reuses the end-question text id shared with the onboarding layouts.
        target.doneText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_end_question, "field 'doneText'"), R.id.text_end_question, "field 'doneText'");
        target.acknowledgeText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.acknowledgment_text, "field 'acknowledgeText'"), R.id.acknowledgment_text, "field 'acknowledgeText'");
        ((View) finder.findRequiredView(source, R.id.btn_next, "method 'onClick'")).setOnClickListener(new AcknowledgeClickListener(this, target));
    }

    @Override
    public void reset(T target) {
        // Only the two fields are cleared; the next button keeps its click listener.
        target.doneText = null;
        target.acknowledgeText = null;
    }
}
