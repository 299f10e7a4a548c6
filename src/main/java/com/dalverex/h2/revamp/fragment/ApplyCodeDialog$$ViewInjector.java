/*
 * Wires ApplyCodeDialog's views from its inflated layout. It binds the submit button, the discount
 * code field and the cover image, and sends clicks on the submit button and on the close view to
 * the dialog's onClick. reset clears the three bound fields.
 */
package com.dalverex.h2.revamp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.evvezo.android.h2syncapp.R;

public class ApplyCodeDialog$$ViewInjector<T extends ApplyCodeDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        View view;
        // The submit button is looked up once and used both for the field and for the click
        // listener. Its description names both uses, so a missing id reports both in one message.
        view = finder.findRequiredView(source, R.id.submit_apply_code_button, "field 'submitApplyCodeButton' and method 'onClick'");
        target.submitApplyCodeButton = finder.castView(view, R.id.submit_apply_code_button, "field 'submitApplyCodeButton'");
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the
        // next main-thread pass, so a quick double tap reaches onClick once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        target.discountCodeEditText = finder.castView(finder.findRequiredView(source, R.id.discount_code, "field 'discountCodeEditText'"), R.id.discount_code, "field 'discountCodeEditText'");
        target.coverButtonImage = finder.castView(finder.findRequiredView(source, R.id.cover_button_image, "field 'coverButtonImage'"), R.id.cover_button_image, "field 'coverButtonImage'");
        // The close view is bound only for clicks and has no field, which is why reset has nothing
        // of it to clear.
        view = finder.findRequiredView(source, R.id.close_dialog, "method 'onClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
    }

    @Override public void reset(T target) {
        target.submitApplyCodeButton = null;
        target.discountCodeEditText = null;
        target.coverButtonImage = null;
    }
}
