/*
 * Binds eleven view fields of a BaseDiaryListFragment to views found by resource id in a source
 * object, and clears them again. inject looks up each id with the Finder's findRequiredView and
 * casts the view to the field's type with castView. reset sets the same fields back to null. The
 * description string passed with each lookup names the target field, so a failed lookup or cast
 * can say which field it was for.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class BaseDiaryListFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.diaries.BaseDiaryListFragment> implements ButterKnife.Injector<T> {
  /**
   * Reached through ButterKnife.inject(this, view) in onCreateView, with the newly inflated layout
   * as source. These fields must be set before initViews and onActivityCreated use them. The
   * lookups can run in any order because each one writes its own field.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_layout, "field 'baseLayout'");
    target.baseLayout = finder.castView(view, R.id.base_layout, "field 'baseLayout'");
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
    view = finder.findRequiredView(source, R.id.no_reading_img, "field 'noReadingImage'");
    target.noReadingImage = finder.castView(view, R.id.no_reading_img, "field 'noReadingImage'");
    view = finder.findRequiredView(source, R.id.no_filterd_data_img, "field 'noFilteredDataImage'");
    target.noFilteredDataImage = finder.castView(view, R.id.no_filterd_data_img, "field 'noFilteredDataImage'");
    view = finder.findRequiredView(source, R.id.background_list_hint_img, "field 'backgroundListHintImage'");
    target.backgroundListHintImage = finder.castView(view, R.id.background_list_hint_img, "field 'backgroundListHintImage'");
    view = finder.findRequiredView(source, R.id.background_grid_hint_img, "field 'backgroundgridHintImage'");
    target.backgroundgridHintImage = finder.castView(view, R.id.background_grid_hint_img, "field 'backgroundgridHintImage'");
  }

  /**
   * Nulls each of the eleven fields that inject assigned, so the fragment no longer points at
   * these views. Code that reads the fields after this sees null.
   */
  @Override public void reset(T target) {
    target.baseLayout = null;
    target.mDiaryListView = null;
    target.tableListLayout = null;
    target.diariesListView = null;
    target.noDiaryRefreshLayout = null;
    target.listViewRefreshLayout = null;
    target.tableViewRefreshLayout = null;
    target.noReadingImage = null;
    target.noFilteredDataImage = null;
    target.backgroundListHintImage = null;
    target.backgroundgridHintImage = null;
  }
}
