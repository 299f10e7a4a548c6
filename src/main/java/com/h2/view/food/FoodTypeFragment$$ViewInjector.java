/*
 * Binds each view field of FoodTypeFragment to the view with the matching id under the given
 * source, and clears those fields again. ButterKnife.inject(this, view) in the fragment's
 * onCreateView reaches inject, and reset drops the references, so the fields hold views only
 * between the two calls.
 */
package com.h2.view.food;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class FoodTypeFragment$$ViewInjector<T extends com.h2.view.food.FoodTypeFragment> implements Injector<T> {
  /**
   * Each of the ten fields is looked up with findRequiredView, which in ButterKnife throws if the
   * id is absent under source. castView then casts the view to the field's declared type: two
   * TableLayouts, six category RelativeLayouts and two TextViews. The quoted field name only
   * labels the error message.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.custom_category_content_table_layout, "field 'customCategoryLayout'");
    target.customCategoryLayout = finder.castView(view, R.id.custom_category_content_table_layout, "field 'customCategoryLayout'");
    view = finder.findRequiredView(source, R.id.custom_category_content_add_custom_food_text_view, "field 'addCustomFoodHint'");
    target.addCustomFoodHint = finder.castView(view, R.id.custom_category_content_add_custom_food_text_view, "field 'addCustomFoodHint'");
    view = finder.findRequiredView(source, R.id.grain_category_layout, "field 'grainCategoryLayout'");
    target.grainCategoryLayout = finder.castView(view, R.id.grain_category_layout, "field 'grainCategoryLayout'");
    view = finder.findRequiredView(source, R.id.protein_category_layout, "field 'proteinCategoryLayout'");
    target.proteinCategoryLayout = finder.castView(view, R.id.protein_category_layout, "field 'proteinCategoryLayout'");
    view = finder.findRequiredView(source, R.id.vegetable_category_layout, "field 'vegetableCategoryLayout'");
    target.vegetableCategoryLayout = finder.castView(view, R.id.vegetable_category_layout, "field 'vegetableCategoryLayout'");
    view = finder.findRequiredView(source, R.id.fruit_category_layout, "field 'fruitCategoryLayout'");
    target.fruitCategoryLayout = finder.castView(view, R.id.fruit_category_layout, "field 'fruitCategoryLayout'");
    view = finder.findRequiredView(source, R.id.dairy_category_layout, "field 'dairyCategoryLayout'");
    target.dairyCategoryLayout = finder.castView(view, R.id.dairy_category_layout, "field 'dairyCategoryLayout'");
    view = finder.findRequiredView(source, R.id.oil_category_layout, "field 'oilCategoryLayout'");
    target.oilCategoryLayout = finder.castView(view, R.id.oil_category_layout, "field 'oilCategoryLayout'");
    view = finder.findRequiredView(source, R.id.other_category_table_layout, "field 'otherCategoryLayout'");
    target.otherCategoryLayout = finder.castView(view, R.id.other_category_table_layout, "field 'otherCategoryLayout'");
    view = finder.findRequiredView(source, R.id.footer, "field 'footerTextView'");
    target.footerTextView = finder.castView(view, R.id.footer, "field 'footerTextView'");
  }

  /**
   * Nulls the same ten fields, so any use of them after reset and before another inject throws a
   * NullPointerException.
   */
  @Override public void reset(T target) {
    target.customCategoryLayout = null;
    target.addCustomFoodHint = null;
    target.grainCategoryLayout = null;
    target.proteinCategoryLayout = null;
    target.vegetableCategoryLayout = null;
    target.fruitCategoryLayout = null;
    target.dairyCategoryLayout = null;
    target.oilCategoryLayout = null;
    target.otherCategoryLayout = null;
    target.footerTextView = null;
  }
}
