/*
 * Binds the five views of EditProfileItemFragment from a layout source into its package-visible
 * fields, and clears them again. inject looks up each id with findRequiredView, then castView
 * assigns the view to the typed field. The quoted field name appears in the error raised when a
 * required view is missing.
 */
package com.dalverex.h2.fragment.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class EditProfileItemFragment$$ViewInjector<T extends EditProfileItemFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_first_edit_item, "field 'firstItemNameTextView'");
    target.firstItemNameTextView = finder.castView(view, R.id.txt_first_edit_item, "field 'firstItemNameTextView'");
    view = finder.findRequiredView(source, R.id.first_edit_item, "field 'firstEditItem'");
    target.firstEditItem = finder.castView(view, R.id.first_edit_item, "field 'firstEditItem'");
    view = finder.findRequiredView(source, R.id.txt_second_edit_item, "field 'secondItemNameTextView'");
    target.secondItemNameTextView = finder.castView(view, R.id.txt_second_edit_item, "field 'secondItemNameTextView'");
    view = finder.findRequiredView(source, R.id.second_edit_item, "field 'secondEditItem'");
    target.secondEditItem = finder.castView(view, R.id.second_edit_item, "field 'secondEditItem'");
    view = finder.findRequiredView(source, R.id.layout_second_edit_item, "field 'secondEditItemLayout'");
    target.secondEditItemLayout = finder.castView(view, R.id.layout_second_edit_item, "field 'secondEditItemLayout'");
  }

  /**
   * Nulls the same five fields so that the fragment no longer holds references to the views.
   */
  @Override public void reset(T target) {
    target.firstItemNameTextView = null;
    target.firstEditItem = null;
    target.secondItemNameTextView = null;
    target.secondEditItem = null;
    target.secondEditItemLayout = null;
  }
}
