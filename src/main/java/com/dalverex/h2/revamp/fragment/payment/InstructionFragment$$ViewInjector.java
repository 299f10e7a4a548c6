/*
 * Routes clicks on InstructionFragment's end-question button area to a listener holding this
 * injector and the fragment; no fields are bound.
 */
package com.dalverex.h2.revamp.fragment.payment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class InstructionFragment$$ViewInjector<T extends InstructionFragment> implements Injector<T> {
    @Override
    public void inject(Finder finder, final T target, Object source) {
        ((View) finder.findRequiredView(source, R.id.layout_end_question_button, "method 'OnClick'")).setOnClickListener(new InstructionClickListener(this, target));
    }

    /**
     * Nothing to clear, since inject stores no views on the target.
     */
    @Override
    public void reset(T target) {
    }
}
