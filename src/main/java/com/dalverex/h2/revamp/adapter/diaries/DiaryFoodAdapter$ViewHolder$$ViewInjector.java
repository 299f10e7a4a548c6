/*
 * Looks up six views of a food row by id and assigns each to the matching holder field: the image,
 * plus image, name text, serving number, item layout and serving chooser layout. reset clears all
 * six references.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class DiaryFoodAdapter$ViewHolder$$ViewInjector<T extends DiaryFoodAdapter$ViewHolder>
		implements Injector<T> {
	@Override public void inject(final Finder finder, final T target, Object source) {
		View view;
		// Lookups run in this order, and the first missing id throws, leaving the remaining fields
		// unassigned.
		view = finder.findRequiredView(source, R.id.food_image, "field 'foodImageView'");
		target.foodImageView = finder.castView(view, R.id.food_image, "field 'foodImageView'");
		view = finder.findRequiredView(source, R.id.food_plus_image, "field 'foodPlusImage'");
		target.foodPlusImage = finder.castView(view, R.id.food_plus_image, "field 'foodPlusImage'");
		view = finder.findRequiredView(source, R.id.food_text, "field 'foodText'");
		target.foodText = finder.castView(view, R.id.food_text, "field 'foodText'");
		view = finder.findRequiredView(source, R.id.food_serving_number, "field 'foodServingNumber'");
		target.foodServingNumber = finder.castView(view, R.id.food_serving_number, "field 'foodServingNumber'");
		// castView assigns to LinearLayout fields, so food_item_layout and serving_choose_layout
		// must refer to LinearLayout views.
		view = finder.findRequiredView(source, R.id.food_item_layout, "field 'foodItemLayout'");
		target.foodItemLayout = finder.castView(view, R.id.food_item_layout, "field 'foodItemLayout'");
		view = finder.findRequiredView(source, R.id.serving_choose_layout, "field 'servingChooseLayout'");
		target.servingChooseLayout = finder.castView(view, R.id.serving_choose_layout, "field 'servingChooseLayout'");
	}

	/**
	 * After reset, the holder no longer keeps the row's views.
	 */
	@Override public void reset(T target) {
		target.foodImageView = null;
		target.foodPlusImage = null;
		target.foodText = null;
		target.foodServingNumber = null;
		target.foodItemLayout = null;
		target.servingChooseLayout = null;
	}
}
