/*
 * Binds the table dialog's cancel row, its record list and its title to their layout ids. A click
 * on the cancel row calls the dialog's onClick, and reset sets all three fields back to null.
 */
package com.dalverex.h2.revamp.fragment.dashboard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvezo.android.h2syncapp.R;

public class DiaryTableListDialogFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.dashboard.DiaryTableListDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_cancel, "field 'cancelLayout' and method 'onClick'");
    target.cancelLayout = finder.castView(view, R.id.select_cancel, "field 'cancelLayout'");
    // Wrapping the handler in DebouncingOnClickListener means that taps arriving too soon after an
    // accepted one are ignored, so repeated taps close the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.diary_records, "field 'diariesListView'");
    target.diariesListView = finder.castView(view, R.id.diary_records, "field 'diariesListView'");
    view = finder.findRequiredView(source, R.id.diary_table_list_dialog_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.diary_table_list_dialog_title, "field 'mTitle'");
  }

  @Override public void reset(T target) {
    target.cancelLayout = null;
    target.diariesListView = null;
    target.mTitle = null;
  }
}
