/*
 * Connects an A1CConfirmFragment to its inflated layout. It stores seven views in the target's
 * fields and sends clicks from five of them to target.onClick through debouncing listeners. The
 * five are the complete button, the value row, the date row, the note field and the value text.
 * The unit and date texts are bound as fields only. reset clears all seven fields but leaves the
 * listeners on the views.
 */
package com.dalverex.h2.revamp.fragment.a1c;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvezo.android.h2syncapp.R;

public class A1CConfirmFragment$$ViewInjector<T extends A1CConfirmFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, so fragment_a1c_confirm must contain every id
    // bound here.
    view = finder.findRequiredView(source, R.id.complete_a1c_edit_layout, "field 'completeEditLayout' and method 'onClick'");
    target.completeEditLayout = finder.castView(view, R.id.complete_a1c_edit_layout, "field 'completeEditLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_a1c_value, "field 'a1cValueLayout' and method 'onClick'");
    target.a1cValueLayout = finder.castView(view, R.id.layout_a1c_value, "field 'a1cValueLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_a1c_date, "field 'a1cDateLayout' and method 'onClick'");
    target.a1cDateLayout = finder.castView(view, R.id.layout_a1c_date, "field 'a1cDateLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    // The note EditText also gets a click listener, so tapping it reaches onClick, where the tap
    // is only tracked.
    view = finder.findRequiredView(source, R.id.a1c_note_editText, "field 'a1cNoteET' and method 'onClick'");
    target.a1cNoteET = finder.castView(view, R.id.a1c_note_editText, "field 'a1cNoteET'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    // The value row and the value text both send clicks to onClick, and the fragment handles both
    // the same way.
    view = finder.findRequiredView(source, R.id.txt_a1c_value, "field 'a1cValueTV' and method 'onClick'");
    target.a1cValueTV = finder.castView(view, R.id.txt_a1c_value, "field 'a1cValueTV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    // The unit and date texts get no listener; the fragment only writes to them.
    view = finder.findRequiredView(source, R.id.txt_a1c_unit, "field 'a1cUnitTV'");
    target.a1cUnitTV = finder.castView(view, R.id.txt_a1c_unit, "field 'a1cUnitTV'");
    view = finder.findRequiredView(source, R.id.txt_a1c_date, "field 'a1cDateTV'");
    target.a1cDateTV = finder.castView(view, R.id.txt_a1c_date, "field 'a1cDateTV'");
  }

  /**
   * Clears every view field set by inject. The listeners set by inject are not removed.
   */
  @Override public void reset(T target) {
    target.completeEditLayout = null;
    target.a1cValueLayout = null;
    target.a1cDateLayout = null;
    target.a1cNoteET = null;
    target.a1cValueTV = null;
    target.a1cUnitTV = null;
    target.a1cDateTV = null;
  }
}
