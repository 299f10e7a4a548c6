/*
 * Shows the carbs, protein and fat shares of a food's calories in three circular percent views.
 * setNutrition stores the nutrition and immediately recomputes the shares through
 * CaloriesPercentCalculator. It then gives each view a label from string resources together with
 * its value. The views are bound once, at creation, from the layout_macronutrient subtree of the
 * given view.
 */
package com.h2.food.controller;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.food.data.model.CaloriesPercent;
import com.h2.food.data.model.Nutrition;
import com.h2.food.view.custom.CirclePercentView;
import com.evvezo.android.h2syncapp.R;

import nutrition.CaloriesPercentCalculator;

public class MacronutrientViewController {

  @BindView(R.id.view_carbs)
  CirclePercentView carbsPercentView;

  @BindView(R.id.view_protein)
  CirclePercentView proteinPercentView;

  @BindView(R.id.view_fat)
  CirclePercentView fatPercentView;

  private View rootView;

  /**
   * Null until setNutrition runs; calculatePercent is reached only after it has been set.
   */
  private Nutrition nutrition;

  private MacronutrientViewController(View source) {
    bindViews(source);
  }

  private CaloriesPercent calculatePercent() {
    return CaloriesPercentCalculator.calculate(nutrition);
  }

  /**
   * Uses the bound root's context, so it is valid only after bindViews has succeeded.
   */
  private String getString(@StringRes int resId) {
    return rootView.getContext()
        .getString(resId);
  }

  public static MacronutrientViewController create(View source) {
    return new MacronutrientViewController(source);
  }

  private void bindViews(View source) {
    if (rootView == null) {
      // Binding against this subtree limits the lookups to views inside it.
      rootView = source.findViewById(R.id.layout_macronutrient);
      // Construction fails at once if the given view does not contain this layout.
      if (rootView == null) {
        throw new RuntimeException(
            "Can't find right layout in your view, is that view compat with this controller?");
      }
      ButterKnife.bind(this, rootView);
    }
  }

  private void updatePercentViews() {
    CaloriesPercent percent = calculatePercent();
    carbsPercentView.setPercentWithProgress(getString(R.string.food_title_macronutrient_ratios_carbs), percent.getCarbs());
    proteinPercentView.setPercentWithProgress(getString(R.string.food_title_macronutrient_ratios_protein), percent.getProtein());
    fatPercentView.setPercentWithProgress(getString(R.string.food_title_macronutrient_ratios_fat), percent.getFat());
  }

  public void setNutrition(@NonNull Nutrition nutrition) {
    this.nutrition = nutrition;
    updatePercentViews();
  }

}
