/*
 * Binds the A1C edit screen's views from an inflated layout into an A1CEditFragment and wires its
 * click handlers, then releases them on reset. inject looks up each id with findRequiredView and
 * casts it to the field's declared type with castView. For five views (delete text, date row,
 * cancel, done and note) it also attaches a listener built from this injector and the target.
 * These are the same five ids the fragment lists in its @OnClick annotation. reset nulls all ten
 * fields that inject sets, so the fragment keeps no view references once its layout is gone.
 */
package com.dalverex.h2.revamp.fragment.a1c;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class A1CEditFragment$$ViewInjector<T extends A1CEditFragment> implements ButterKnife.Injector<T> {
  /**
   * The description string names the field, and the method where there is one, so a missing or
   * mistyped view can be reported against the member that needed it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused so a single lookup feeds both the field cast and the
    // setOnClickListener call on the same widget.
    view = finder.findRequiredView(source, R.id.txt_a1c_delete_entry, "field 'deleteEntryTV' and method 'onClick'");
    target.deleteEntryTV = finder.castView(view, R.id.txt_a1c_delete_entry, "field 'deleteEntryTV'");
    view.setOnClickListener(new DeleteClickListener(this, target));
    // Views without a click handler are looked up and cast in one expression, with no intermediate
    // variable.
    target.a1cValueLayout = finder.castView(finder.findRequiredView(source, R.id.layout_a1c_value, "field 'a1cValueLayout'"), R.id.layout_a1c_value, "field 'a1cValueLayout'");
    view = finder.findRequiredView(source, R.id.layout_a1c_date, "field 'a1cDateLayout' and method 'onClick'");
    target.a1cDateLayout = finder.castView(view, R.id.layout_a1c_date, "field 'a1cDateLayout'");
    view.setOnClickListener(new DateLayoutClickListener2(this, target));
    target.pickerArea = finder.castView(finder.findRequiredView(source, R.id.picker_area, "field 'pickerArea'"), R.id.picker_area, "field 'pickerArea'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'cancelBT' and method 'onClick'");
    target.cancelBT = finder.castView(view, R.id.btn_cancel, "field 'cancelBT'");
    view.setOnClickListener(new CancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_done, "field 'doneBT' and method 'onClick'");
    target.doneBT = finder.castView(view, R.id.btn_done, "field 'doneBT'");
    view.setOnClickListener(new DoneClickListener(this, target));
    view = finder.findRequiredView(source, R.id.a1c_note_editText, "field 'a1cNoteET' and method 'onClick'");
    target.a1cNoteET = finder.castView(view, R.id.a1c_note_editText, "field 'a1cNoteET'");
    view.setOnClickListener(new NoteClickListener2(this, target));
    target.a1cValueET = finder.castView(finder.findRequiredView(source, R.id.edit_a1c_value, "field 'a1cValueET'"), R.id.edit_a1c_value, "field 'a1cValueET'");
    target.a1cUnitTV = finder.castView(finder.findRequiredView(source, R.id.txt_a1c_unit, "field 'a1cUnitTV'"), R.id.txt_a1c_unit, "field 'a1cUnitTV'");
    target.a1cDateTV = finder.castView(finder.findRequiredView(source, R.id.txt_a1c_date, "field 'a1cDateTV'"), R.id.txt_a1c_date, "field 'a1cDateTV'");
  }

  /**
   * Every field that inject assigns is cleared here, both the clickable ones and the plain ones.
   */
  @Override public void reset(T target) {
    target.deleteEntryTV = null;
    target.a1cValueLayout = null;
    target.a1cDateLayout = null;
    target.pickerArea = null;
    target.cancelBT = null;
    target.doneBT = null;
    target.a1cNoteET = null;
    target.a1cValueET = null;
    target.a1cUnitTV = null;
    target.a1cDateTV = null;
  }
}
