/*
 * Binds the two views that CustomFoodListFragment needs, following the ButterKnife injector
 * contract. inject looks up each view by ID in source, casts it and stores it in the target's
 * field. reset sets both fields back to null.
 */
package com.h2.view.food;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class CustomFoodListFragment$$ViewInjector<T extends CustomFoodListFragment>
    implements Injector<T>
{
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used in the error ButterKnife raises when no view with this ID is
    // present in source.
    view = finder.findRequiredView(source, R.id.custom_food_list_recycler_view, "field 'customFoodListRecyclerView'");
    target.customFoodListRecyclerView = finder.castView(view, R.id.custom_food_list_recycler_view, "field 'customFoodListRecyclerView'");
    view = finder.findRequiredView(source, R.id.add_custom_food_text_view, "field 'addCustomFoodTextView'");
    target.addCustomFoodTextView = finder.castView(view, R.id.add_custom_food_text_view, "field 'addCustomFoodTextView'");
  }

  /**
   * Nulling the fields drops the fragment's references to the views it was bound to.
   */
  @Override public void reset(T target) {
    target.customFoodListRecyclerView = null;
    target.addCustomFoodTextView = null;
  }
}
