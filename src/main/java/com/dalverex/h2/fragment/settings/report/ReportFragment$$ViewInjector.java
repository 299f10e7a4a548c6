/*
 * Binds the report settings screen's views to the fragment's fields and sends their clicks to the
 * fragment's onClick. inject looks up each id in the inflated source, casts it and stores it in
 * the matching field, and puts a debouncing click listener on seven ids. reset nulls the twelve
 * fields again. inject must run before the fragment reads any bound field, which
 * ReportFragment.onCreateView does through ButterKnife.inject.
 */
package com.dalverex.h2.fragment.settings.report;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.evvezo.android.h2syncapp.R;

/**
 * Generic over the fragment type, so a subclass of ReportFragment can be injected with the same
 * lookups.
 */
public class ReportFragment$$ViewInjector<T extends com.dalverex.h2.fragment.settings.report.ReportFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so a
    // layout missing any of these views stops injection instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.layout_select_format, "field 'selectFormatLayout' and method 'onClick'");
    target.selectFormatLayout = finder.castView(view, R.id.layout_select_format, "field 'selectFormatLayout'");
    // ButterKnife's debouncing listener ignores a second tap that comes right after the first, so
    // a double tap opens one dialog or starts one navigation.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          // Every clickable view routes to the same onClick, which tells them apart by view id.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.textview_select_format, "field 'formatTextView'");
    target.formatTextView = finder.castView(view, R.id.textview_select_format, "field 'formatTextView'");
    view = finder.findRequiredView(source, R.id.textview_data_type, "field 'dataTypeTextView'");
    target.dataTypeTextView = finder.castView(view, R.id.textview_data_type, "field 'dataTypeTextView'");
    view = finder.findRequiredView(source, R.id.layout_quick_select, "field 'quickSelectLayout' and method 'onClick'");
    target.quickSelectLayout = finder.castView(view, R.id.layout_quick_select, "field 'quickSelectLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.textview_quick_select, "field 'quickSelectTextView'");
    target.quickSelectTextView = finder.castView(view, R.id.textview_quick_select, "field 'quickSelectTextView'");
    view = finder.findRequiredView(source, R.id.layout_start_date, "field 'startDateLayout' and method 'onClick'");
    target.startDateLayout = finder.castView(view, R.id.layout_start_date, "field 'startDateLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.textview_start_date, "field 'startDateTexttView'");
    target.startDateTexttView = finder.castView(view, R.id.textview_start_date, "field 'startDateTexttView'");
    view = finder.findRequiredView(source, R.id.layout_end_date, "field 'endDateLayout' and method 'onClick'");
    target.endDateLayout = finder.castView(view, R.id.layout_end_date, "field 'endDateLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.textview_end_date, "field 'endDateTextView'");
    target.endDateTextView = finder.castView(view, R.id.textview_end_date, "field 'endDateTextView'");
    view = finder.findRequiredView(source, R.id.txt_preview, "field 'previewButton' and method 'onClick'");
    target.previewButton = finder.castView(view, R.id.txt_preview, "field 'previewButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_send_report, "field 'sendReportButton' and method 'onClick'");
    target.sendReportButton = finder.castView(view, R.id.txt_send_report, "field 'sendReportButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.separator, "field 'separatorView'");
    // The separator is stored as a plain View, so no cast is needed.
    target.separatorView = view;
    // The data type row has no field, only a click listener, which is why reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.layout_data_type, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * reset clears the field references only; click listeners stay attached to the views and still
   * hold the target.
   */
  @Override public void reset(T target) {
    target.selectFormatLayout = null;
    target.formatTextView = null;
    target.dataTypeTextView = null;
    target.quickSelectLayout = null;
    target.quickSelectTextView = null;
    target.startDateLayout = null;
    target.startDateTexttView = null;
    target.endDateLayout = null;
    target.endDateTextView = null;
    target.previewButton = null;
    target.sendReportButton = null;
    target.separatorView = null;
  }
}
