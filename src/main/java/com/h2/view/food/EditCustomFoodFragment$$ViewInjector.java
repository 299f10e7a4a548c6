/*
 * Binds the views of an EditCustomFoodFragment's layout to that fragment's fields, and clears them
 * again. ButterKnife.inject hands this class the fragment and the inflated root view. For each id,
 * inject looks up the view, casts it to the field's declared type where needed, and stores it
 * straight into the fragment's package-visible field. reset sets the same 37 fields back to null.
 * The two methods must stay in step with the @InjectView fields in the fragment: a field added
 * there needs a find-and-assign in inject and a null-out in reset.
 */
package com.h2.view.food;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

/**
 * The type parameter is bounded by EditCustomFoodFragment, so a subclass of that fragment can be
 * bound by the same code. ButterKnife finds this class by the fragment's class name followed by
 * $$ViewInjector.
 */
public class EditCustomFoodFragment$$ViewInjector<T extends com.h2.view.food.EditCustomFoodFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the object passed to ButterKnife.inject, here the root View inflated from
   * fragment_edit_custom_food; finder decides how ids are searched within it. One local view is
   * reused for every lookup. Each description string names a field and only shows up in the error
   * raised when that id is missing or has the wrong widget type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is not in the layout, so every
    // field is non-null once inject returns. The fragment later calls setVisibility, setTag and
    // setOnClickListener on these fields without null checks.
    view = finder.findRequiredView(source, R.id.no_food_info_relative_layout, "field 'noFoodInfoRelativeLayout'");
    // castView converts the found View to the field's type, a RelativeLayout here. If the layout
    // uses a different widget for this id, binding fails at once with an error naming
    // 'noFoodInfoRelativeLayout', rather than with a ClassCastException somewhere later.
    target.noFoodInfoRelativeLayout = finder.castView(view, R.id.no_food_info_relative_layout, "field 'noFoodInfoRelativeLayout'");
    view = finder.findRequiredView(source, R.id.food_image_view, "field 'foodImageView'");
    target.foodImageView = finder.castView(view, R.id.food_image_view, "field 'foodImageView'");
    view = finder.findRequiredView(source, R.id.food_name_edit_text, "field 'foodNameEditText'");
    target.foodNameEditText = finder.castView(view, R.id.food_name_edit_text, "field 'foodNameEditText'");
    view = finder.findRequiredView(source, R.id.food_calories_title_text_view, "field 'foodCaloriesTitleTextView'");
    target.foodCaloriesTitleTextView = finder.castView(view, R.id.food_calories_title_text_view, "field 'foodCaloriesTitleTextView'");
    view = finder.findRequiredView(source, R.id.food_calories_edit_text, "field 'foodCaloriesEditText'");
    target.foodCaloriesEditText = finder.castView(view, R.id.food_calories_edit_text, "field 'foodCaloriesEditText'");
    view = finder.findRequiredView(source, R.id.food_calories_bottom_divider, "field 'foodCaloriesBottomDivider'");
    // Divider fields are declared as plain View, so the found view is stored without a cast. The
    // same holds for all ten *BottomDivider assignments in this method.
    target.foodCaloriesBottomDivider = view;
    view = finder.findRequiredView(source, R.id.food_proteins_title_text_view, "field 'foodProteinTitleTextView'");
    target.foodProteinTitleTextView = finder.castView(view, R.id.food_proteins_title_text_view, "field 'foodProteinTitleTextView'");
    view = finder.findRequiredView(source, R.id.food_proteins_edit_text, "field 'foodProteinsEditText'");
    target.foodProteinsEditText = finder.castView(view, R.id.food_proteins_edit_text, "field 'foodProteinsEditText'");
    view = finder.findRequiredView(source, R.id.food_proteins_bottom_divider, "field 'foodProteinsBottomDivider'");
    target.foodProteinsBottomDivider = view;
    view = finder.findRequiredView(source, R.id.food_carbohydrate_title_text_view, "field 'foodCarbohydrateTitleTextView'");
    target.foodCarbohydrateTitleTextView = finder.castView(view, R.id.food_carbohydrate_title_text_view, "field 'foodCarbohydrateTitleTextView'");
    view = finder.findRequiredView(source, R.id.food_carbohydrate_edit_text, "field 'foodCarbohydrateEditText'");
    target.foodCarbohydrateEditText = finder.castView(view, R.id.food_carbohydrate_edit_text, "field 'foodCarbohydrateEditText'");
    view = finder.findRequiredView(source, R.id.food_carbohydrate_bottom_divider, "field 'foodCarbohydrateBottomDivider'");
    target.foodCarbohydrateBottomDivider = view;
    view = finder.findRequiredView(source, R.id.food_fat_title_text_view, "field 'foodFatTitleTextView'");
    target.foodFatTitleTextView = finder.castView(view, R.id.food_fat_title_text_view, "field 'foodFatTitleTextView'");
    view = finder.findRequiredView(source, R.id.food_fat_edit_text, "field 'foodFatEditText'");
    target.foodFatEditText = finder.castView(view, R.id.food_fat_edit_text, "field 'foodFatEditText'");
    view = finder.findRequiredView(source, R.id.food_fat_bottom_divider, "field 'foodFatBottomDivider'");
    target.foodFatBottomDivider = view;
    // The field name does not match the id name here: food_units_layout fills
    // foodUnitsRelativeLayout. The description string follows the field name, since that is what
    // appears in errors.
    view = finder.findRequiredView(source, R.id.food_units_layout, "field 'foodUnitsRelativeLayout'");
    target.foodUnitsRelativeLayout = finder.castView(view, R.id.food_units_layout, "field 'foodUnitsRelativeLayout'");
    view = finder.findRequiredView(source, R.id.goto_food_break_down_relative_layout, "field 'gotoFoodBreakDownLayout'");
    target.gotoFoodBreakDownLayout = finder.castView(view, R.id.goto_food_break_down_relative_layout, "field 'gotoFoodBreakDownLayout'");
    view = finder.findRequiredView(source, R.id.no_break_down_info_relative_layout, "field 'noBreakDownInfoLayout'");
    target.noBreakDownInfoLayout = finder.castView(view, R.id.no_break_down_info_relative_layout, "field 'noBreakDownInfoLayout'");
    view = finder.findRequiredView(source, R.id.break_down_info_relative_layout, "field 'breakDownInfoLayout'");
    target.breakDownInfoLayout = finder.castView(view, R.id.break_down_info_relative_layout, "field 'breakDownInfoLayout'");
    // From here the ids belong to the serving section. Each food group has a title, a value text
    // and a divider, bound in that order for grain, proteins, vegetables, fruits, dairy and oil.
    view = finder.findRequiredView(source, R.id.grain_serving_title_text_view, "field 'grainTitleTextView'");
    target.grainTitleTextView = finder.castView(view, R.id.grain_serving_title_text_view, "field 'grainTitleTextView'");
    view = finder.findRequiredView(source, R.id.grain_serving_text_view, "field 'grainServingTextView'");
    target.grainServingTextView = finder.castView(view, R.id.grain_serving_text_view, "field 'grainServingTextView'");
    view = finder.findRequiredView(source, R.id.grain_serving_bottom_divider, "field 'grainBottomDivider'");
    target.grainBottomDivider = view;
    view = finder.findRequiredView(source, R.id.proteins_serving_title_text_view, "field 'proteinsTitleTextView'");
    target.proteinsTitleTextView = finder.castView(view, R.id.proteins_serving_title_text_view, "field 'proteinsTitleTextView'");
    view = finder.findRequiredView(source, R.id.proteins_serving_text_view, "field 'proteinsServingTextView'");
    target.proteinsServingTextView = finder.castView(view, R.id.proteins_serving_text_view, "field 'proteinsServingTextView'");
    view = finder.findRequiredView(source, R.id.proteins_serving_bottom_divider, "field 'proteinsBottomDivider'");
    target.proteinsBottomDivider = view;
    view = finder.findRequiredView(source, R.id.vegetables_serving_title_text_view, "field 'vegetableTitleTextView'");
    target.vegetableTitleTextView = finder.castView(view, R.id.vegetables_serving_title_text_view, "field 'vegetableTitleTextView'");
    view = finder.findRequiredView(source, R.id.vegetables_serving_text_view, "field 'vegetableServingTextView'");
    target.vegetableServingTextView = finder.castView(view, R.id.vegetables_serving_text_view, "field 'vegetableServingTextView'");
    view = finder.findRequiredView(source, R.id.vegetables_serving_bottom_divider, "field 'vegetableBottomDivider'");
    target.vegetableBottomDivider = view;
    view = finder.findRequiredView(source, R.id.fruits_serving_title_text_view, "field 'fruitsTitleTextView'");
    target.fruitsTitleTextView = finder.castView(view, R.id.fruits_serving_title_text_view, "field 'fruitsTitleTextView'");
    view = finder.findRequiredView(source, R.id.fruits_serving_text_view, "field 'fruitsServingTextView'");
    target.fruitsServingTextView = finder.castView(view, R.id.fruits_serving_text_view, "field 'fruitsServingTextView'");
    view = finder.findRequiredView(source, R.id.fruits_serving_bottom_divider, "field 'fruitsBottomDivider'");
    target.fruitsBottomDivider = view;
    view = finder.findRequiredView(source, R.id.dairy_serving_title_text_view, "field 'dairyTitleTextView'");
    target.dairyTitleTextView = finder.castView(view, R.id.dairy_serving_title_text_view, "field 'dairyTitleTextView'");
    view = finder.findRequiredView(source, R.id.dairy_serving_text_view, "field 'dairyServingTextView'");
    target.dairyServingTextView = finder.castView(view, R.id.dairy_serving_text_view, "field 'dairyServingTextView'");
    view = finder.findRequiredView(source, R.id.dairy_serving_bottom_divider, "field 'dairyBottomDivider'");
    target.dairyBottomDivider = view;
    view = finder.findRequiredView(source, R.id.oil_serving_title_text_view, "field 'oilTitleTextView'");
    target.oilTitleTextView = finder.castView(view, R.id.oil_serving_title_text_view, "field 'oilTitleTextView'");
    view = finder.findRequiredView(source, R.id.oil_serving_text_view, "field 'oilServingTextView'");
    target.oilServingTextView = finder.castView(view, R.id.oil_serving_text_view, "field 'oilServingTextView'");
    view = finder.findRequiredView(source, R.id.oil_serving_bottom_divider, "field 'oilBottomDivider'");
    target.oilBottomDivider = view;
  }

  /**
   * Undoes inject by nulling every field it set, in the same order, so the fragment stops
   * referencing the old view tree. A field bound in inject but left out here would keep pointing
   * at a view from that tree.
   */
  @Override public void reset(T target) {
    // After reset the fragment's view fields are null, so code that touches them, such as
    // showFoodFields or populateFields, must not run until inject has been called again.
    target.noFoodInfoRelativeLayout = null;
    target.foodImageView = null;
    target.foodNameEditText = null;
    target.foodCaloriesTitleTextView = null;
    target.foodCaloriesEditText = null;
    target.foodCaloriesBottomDivider = null;
    target.foodProteinTitleTextView = null;
    target.foodProteinsEditText = null;
    target.foodProteinsBottomDivider = null;
    target.foodCarbohydrateTitleTextView = null;
    target.foodCarbohydrateEditText = null;
    target.foodCarbohydrateBottomDivider = null;
    target.foodFatTitleTextView = null;
    target.foodFatEditText = null;
    target.foodFatBottomDivider = null;
    target.foodUnitsRelativeLayout = null;
    target.gotoFoodBreakDownLayout = null;
    target.noBreakDownInfoLayout = null;
    target.breakDownInfoLayout = null;
    target.grainTitleTextView = null;
    target.grainServingTextView = null;
    target.grainBottomDivider = null;
    target.proteinsTitleTextView = null;
    target.proteinsServingTextView = null;
    target.proteinsBottomDivider = null;
    target.vegetableTitleTextView = null;
    target.vegetableServingTextView = null;
    target.vegetableBottomDivider = null;
    target.fruitsTitleTextView = null;
    target.fruitsServingTextView = null;
    target.fruitsBottomDivider = null;
    target.dairyTitleTextView = null;
    target.dairyServingTextView = null;
    target.dairyBottomDivider = null;
    target.oilTitleTextView = null;
    target.oilServingTextView = null;
    target.oilBottomDivider = null;
  }
}
