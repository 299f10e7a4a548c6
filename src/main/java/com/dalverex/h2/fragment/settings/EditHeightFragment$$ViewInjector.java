/*
 * Binds the views of an EditHeightFragment to its fields and wires up its unit-change click.
 * inject looks up each view by resource id in the source, checks its type and assigns it to the
 * matching field. reset later sets the same nine fields back to null. ButterKnife.inject calls
 * inject when the fragment builds its view, so the fields can only be used after that call.
 */
package com.dalverex.h2.fragment.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class EditHeightFragment$$ViewInjector<T extends com.dalverex.h2.fragment.settings.EditHeightFragment>
        implements Injector<T> {
    /**
     * findRequiredView fails when an id is absent from the source, and castView fails when the
     * view is not of the field's type. The quoted text names the field in that failure message.
     */
    @Override public void inject(Finder finder, final T target, Object source) {
        target.questionTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.question_textview, "field 'questionTextView'"), R.id.question_textview, "field 'questionTextView'");
        target.firstFieldEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.editText_first_field, "field 'firstFieldEditText'"), R.id.editText_first_field, "field 'firstFieldEditText'");
        target.secondFieldEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.editText_second_field, "field 'secondFieldEditText'"), R.id.editText_second_field, "field 'secondFieldEditText'");
        View view;
        // This view is both stored in a field and given a click handler, so it is looked up once
        // into a local and reused for both.
        view = (View) finder.findRequiredView(source, R.id.text_change_unit, "field 'changeUnitTextView' and method 'onClick'");
        target.changeUnitTextView = (TextView) finder.castView(view, R.id.text_change_unit, "field 'changeUnitTextView'");
        // The debouncing listener ignores clicks that arrive before its re-enable message has run
        // on the main thread, so near-simultaneous taps reach onClick only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.endQuestionButton = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.btn_end_question_layout, "field 'endQuestionButton'"), R.id.btn_end_question_layout, "field 'endQuestionButton'");
        target.firstFieldLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_first_field, "field 'firstFieldLayout'"), R.id.layout_first_field, "field 'firstFieldLayout'");
        target.secondFieldLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_second_field, "field 'secondFieldLayout'"), R.id.layout_second_field, "field 'secondFieldLayout'");
        target.firstFieldUnitTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_unit_1, "field 'firstFieldUnitTextView'"), R.id.txt_unit_1, "field 'firstFieldUnitTextView'");
        target.secondFieldUnitTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_unit_2, "field 'secondFieldUnitTextView'"), R.id.txt_unit_2, "field 'secondFieldUnitTextView'");
    }

    @Override public void reset(T target) {
        target.questionTextView = null;
        target.firstFieldEditText = null;
        target.secondFieldEditText = null;
        target.changeUnitTextView = null;
        target.endQuestionButton = null;
        target.firstFieldLayout = null;
        target.secondFieldLayout = null;
        target.firstFieldUnitTextView = null;
        target.secondFieldUnitTextView = null;
    }
}
