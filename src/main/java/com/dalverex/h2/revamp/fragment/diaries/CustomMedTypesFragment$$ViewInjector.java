/*
 * Binds the seven medication-type option views of CustomMedTypesFragment from an inflated layout
 * and connects each one to the fragment's shared onClick handler. inject finds each view by
 * resource id, casts it into the matching field, then attaches a click listener that passes the
 * tapped view to target.onClick. reset nulls the same seven fields so the fragment stops holding
 * the views.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvezo.android.h2syncapp.R;

public class CustomMedTypesFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.diaries.CustomMedTypesFragment> implements ButterKnife.Injector<T> {
  /**
   * Runs once per injection with the root view as source. Each required lookup fails, using the
   * quoted description in its message, if the id is absent, so all seven ids must exist in the
   * inflated layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bg_oral_option, "field 'bgOralOption' and method 'onClick'");
    target.bgOralOption = finder.castView(view, R.id.bg_oral_option, "field 'bgOralOption'");

    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onClick once. All seven listeners pass the clicked view so that onClick can tell the
    // options apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.bg_inj_option, "field 'bgInjOption' and method 'onClick'");
    target.bgInjOption = finder.castView(view, R.id.bg_inj_option, "field 'bgInjOption'");

    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.bp_oral_option, "field 'bpOralOption' and method 'onClick'");
    target.bpOralOption = finder.castView(view, R.id.bp_oral_option, "field 'bpOralOption'");

    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.bp_inj_option, "field 'bpInjOption' and method 'onClick'");
    target.bpInjOption = finder.castView(view, R.id.bp_inj_option, "field 'bpInjOption'");

    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.chol_oral_option, "field 'cholOralOption' and method 'onClick'");
    target.cholOralOption = finder.castView(view, R.id.chol_oral_option, "field 'cholOralOption'");

    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.chol_inj_option, "field 'cholInjOption' and method 'onClick'");
    target.cholInjOption = finder.castView(view, R.id.chol_inj_option, "field 'cholInjOption'");

    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.med_type_other_option, "field 'otherOption' and method 'onClick'");
    target.otherOption = finder.castView(view, R.id.med_type_other_option, "field 'otherOption'");

    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      }
    );
  }

  /**
   * Only the view fields are cleared; the click listeners stay on the views, and any code that
   * reads these fields after reset sees null.
   */
  @Override public void reset(T target) {
    target.bgOralOption = null;
    target.bgInjOption = null;
    target.bpOralOption = null;
    target.bpInjOption = null;
    target.cholOralOption = null;
    target.cholInjOption = null;
    target.otherOption = null;
  }
}
