/*
 * Binds the row layout, image view and name text view of a custom-food list row into the holder's
 * fields, and reset nulls them. Each lookup uses findRequiredView, so the row layout must contain
 * all three ids. Unlike the fragment injector, no listeners are attached here; the holder's
 * constructor does that.
 */
package com.h2.view.food;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class CustomFoodListAdapter$ViewHolder$$ViewInjector<T extends CustomFoodListAdapter$ViewHolder> implements Injector<T> {

  @Override
  public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.custom_food_row_relative_layout, "field 'customFoodRowRelativeLayout'");
    target.customFoodRowRelativeLayout = finder.castView(view, R.id.custom_food_row_relative_layout, "field 'customFoodRowRelativeLayout'");
    
    view = finder.findRequiredView(source, R.id.custom_food_image_view, "field 'customFoodImageView'");
    target.customFoodImageView = finder.castView(view, R.id.custom_food_image_view, "field 'customFoodImageView'");
    
    view = finder.findRequiredView(source, R.id.custom_food_name_text_view, "field 'customFoodNameTextView'");
    target.customFoodNameTextView = finder.castView(view, R.id.custom_food_name_text_view, "field 'customFoodNameTextView'");
    
  }

  @Override
  public void reset(T target) {
    target.customFoodRowRelativeLayout = null;
    target.customFoodImageView = null;
    target.customFoodNameTextView = null;
  }
}
