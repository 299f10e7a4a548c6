/*
 * Binds a DiaryFragment's views once its layout is inflated. inject looks up six required views by
 * resource ID through the ButterKnife Finder, casts each into the matching fragment field, and
 * routes taps on the add-new-entry button to the fragment's onClick. reset sets those six fields
 * back to null.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvezo.android.h2syncapp.R;

public class DiaryFragment$$ViewInjector<T extends DiaryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is missing from source, naming the field in its message,
    // so every ID here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.list_diaries, "field 'mDiaryListView'");
    target.mDiaryListView = finder.castView(view, R.id.list_diaries, "field 'mDiaryListView'");
    view = finder.findRequiredView(source, R.id.diary_list_table_view, "field 'tableListLayout'");
    target.tableListLayout = finder.castView(view, R.id.diary_list_table_view, "field 'tableListLayout'");
    view = finder.findRequiredView(source, R.id.diary_records, "field 'diariesListView'");
    target.diariesListView = finder.castView(view, R.id.diary_records, "field 'diariesListView'");
    view = finder.findRequiredView(source, R.id.no_diary_refresh_layout, "field 'noDiaryRefreshLayout'");
    target.noDiaryRefreshLayout = finder.castView(view, R.id.no_diary_refresh_layout, "field 'noDiaryRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listview_refresh_layout, "field 'listViewRefreshLayout'");
    target.listViewRefreshLayout = finder.castView(view, R.id.listview_refresh_layout, "field 'listViewRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tableview_refresh_layout, "field 'tableViewRefreshLayout'");
    target.tableViewRefreshLayout = finder.castView(view, R.id.tableview_refresh_layout, "field 'tableViewRefreshLayout'");
    view = finder.findRequiredView(source, R.id.add_new_entry_button, "method 'onClick'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener set in inject stays on the button.
   */
  @Override public void reset(T target) {
    target.mDiaryListView = null;
    target.tableListLayout = null;
    target.diariesListView = null;
    target.noDiaryRefreshLayout = null;
    target.listViewRefreshLayout = null;
    target.tableViewRefreshLayout = null;
  }
}
