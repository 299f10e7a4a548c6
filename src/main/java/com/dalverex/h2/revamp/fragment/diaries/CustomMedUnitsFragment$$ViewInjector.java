/*
 * Binds the unit-choice views of CustomMedUnitsFragment from an inflated layout. inject finds each
 * required view by id and assigns it to its field. The tablet, unit, mg and ml options also get a
 * click listener that forwards to target.onClick, while the other-unit option and its text field
 * are bound as fields only. reset nulls all six fields.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvezo.android.h2syncapp.R;

public class CustomMedUnitsFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.diaries.CustomMedUnitsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every listed id must be present in the layout; a missing one makes the lookup fail with the
    // quoted field description.
    view = finder.findRequiredView(source, R.id.unit_tablet_option, "field 'tabletOption' and method 'onClick'");
    target.tabletOption = finder.castView(view, R.id.unit_tablet_option, "field 'tabletOption'");

    // The debouncing listener drops rapid repeat clicks, then passes the tapped view so that
    // onClick can branch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.unit_unit_option, "field 'unitOption' and method 'onClick'");
    target.unitOption = finder.castView(view, R.id.unit_unit_option, "field 'unitOption'");

    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.unit_mg_option, "field 'mgOption' and method 'onClick'");
    target.mgOption = finder.castView(view, R.id.unit_mg_option, "field 'mgOption'");

    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.unit_ml_option, "field 'mlOption' and method 'onClick'");
    target.mlOption = finder.castView(view, R.id.unit_ml_option, "field 'mlOption'");

    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    // No listener is attached to these last two views here, so taps on them do not reach onClick
    // through this binding.
    view = finder.findRequiredView(source, R.id.unit_other_option, "field 'otherOption'");
    target.otherOption = finder.castView(view, R.id.unit_other_option, "field 'otherOption'");

    view = finder.findRequiredView(source, R.id.medication_name_edit_text, "field 'otherOptionText'");
    target.otherOptionText = finder.castView(view, R.id.medication_name_edit_text, "field 'otherOptionText'");

  }

  /**
   * Only the fields are cleared; listeners already set stay on the views.
   */
  @Override public void reset(T target) {
    target.tabletOption = null;
    target.unitOption = null;
    target.mgOption = null;
    target.mlOption = null;
    target.otherOption = null;
    target.otherOptionText = null;
  }
}
