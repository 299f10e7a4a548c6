/*
 * Binds the food detail screen. inflate creates the layout, and bind walks fourteen required child
 * ids in a fixed order. Each plain child becomes its typed view, and each sub-layout container is
 * handed to that sub-layout's own binding. The first lookup that returns null stops the walk and
 * raises an exception naming that id, so a successful result carries every view. The root doubles
 * as the coordinator layout field, so no separate lookup is made for it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.baselib.view.BottomBasketView;
import com.h2.diary.view.DigitKeyboardView;
import com.h2.food.view.custom.EditFoodNameView;
import com.h2.food.view.custom.FoodBreakdownView;
import com.h2.food.view.custom.FoodServingWithUnitView;
import com.h2.food.view.custom.NutritionView;
import com.evvezo.android.h2syncapp.R;

public final class FragmentFoodDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores this same view in coordinatorLayout as well.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not looked up by id: bind casts the root itself, so this field and getRoot refer to one view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView deleteCustomFoodText;

  @NonNull
  public final TextView textOishikenkoUrl;

  @NonNull
  public final TextView saltTooltipText;

  @NonNull
  public final EditFoodNameView editFoodNameView;

  @NonNull
  public final FoodBreakdownView foodBreakdownView;

  @NonNull
  public final BottomBasketView viewFoodDetailSummary;

  /**
   * Holds a nested binding rather than a view; the children of that sub-layout are reached through
   * its own fields.
   */
  @NonNull
  public final FoodFlagItemBinding foodNameWithFavorite;

  @NonNull
  public final FoodAppBarBinding foodPhotoWithToolbar;

  @NonNull
  public final FoodServingWithUnitView foodServingWithUnitView;

  @NonNull
  public final ShareSwitchBinding foodShareInDatabase;

  @NonNull
  public final DigitKeyboardView keyboardView;

  @NonNull
  public final DietMacrosBinding macronutrient;

  @NonNull
  public final NutritionView nutritionView;

  private FragmentFoodDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull NestedScrollView scrollView,
      @NonNull TextView deleteCustomFoodText, @NonNull TextView textOishikenkoUrl,
      @NonNull TextView saltTooltipText, @NonNull EditFoodNameView editFoodNameView,
      @NonNull FoodBreakdownView foodBreakdownView, @NonNull BottomBasketView viewFoodDetailSummary,
      @NonNull FoodFlagItemBinding foodNameWithFavorite,
      @NonNull FoodAppBarBinding foodPhotoWithToolbar,
      @NonNull FoodServingWithUnitView foodServingWithUnitView,
      @NonNull ShareSwitchBinding foodShareInDatabase, @NonNull DigitKeyboardView keyboardView,
      @NonNull DietMacrosBinding macronutrient, @NonNull NutritionView nutritionView) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.scrollView = scrollView;
    this.deleteCustomFoodText = deleteCustomFoodText;
    this.textOishikenkoUrl = textOishikenkoUrl;
    this.saltTooltipText = saltTooltipText;
    this.editFoodNameView = editFoodNameView;
    this.foodBreakdownView = foodBreakdownView;
    this.viewFoodDetailSummary = viewFoodDetailSummary;
    this.foodNameWithFavorite = foodNameWithFavorite;
    this.foodPhotoWithToolbar = foodPhotoWithToolbar;
    this.foodServingWithUnitView = foodServingWithUnitView;
    this.foodShareInDatabase = foodShareInDatabase;
    this.keyboardView = keyboardView;
    this.macronutrient = macronutrient;
    this.nutritionView = nutritionView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout params; the returned root is the screen's
    // own view whether or not addView attaches it.
    View root = inflater.inflate(R.layout.fragment_food_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoodDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id check, so a layout whose root is not a CoordinatorLayout
      // fails with ClassCastException rather than the missing-view exception; the constructor call
      // below casts the same root again.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // Order matters only for reporting: if both scroll_view and view_nutrition were absent, the
      // message would name scroll_view because the walk stops at the first null.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_delete_custom_food;
      TextView deleteCustomFoodText = ViewBindings.findChildViewById(rootView, id);
      if (deleteCustomFoodText == null) {
        break missingId;
      }

      id = R.id.text_oishikenko_url;
      TextView textOishikenkoUrl = ViewBindings.findChildViewById(rootView, id);
      if (textOishikenkoUrl == null) {
        break missingId;
      }

      id = R.id.text_salt_tooltip;
      TextView saltTooltipText = ViewBindings.findChildViewById(rootView, id);
      if (saltTooltipText == null) {
        break missingId;
      }

      id = R.id.view_edit_food_name;
      EditFoodNameView editFoodNameView = ViewBindings.findChildViewById(rootView, id);
      if (editFoodNameView == null) {
        break missingId;
      }

      id = R.id.view_food_breakdown;
      FoodBreakdownView foodBreakdownView = ViewBindings.findChildViewById(rootView, id);
      if (foodBreakdownView == null) {
        break missingId;
      }

      id = R.id.view_food_detail_summary;
      BottomBasketView viewFoodDetailSummary = ViewBindings.findChildViewById(rootView, id);
      if (viewFoodDetailSummary == null) {
        break missingId;
      }

      id = R.id.view_food_name_with_favorite;
      // Fetched as a plain View because only the nested binding needs a typed class; a null here
      // is reported under this outer id, while the views inside the sub-layout are left to
      // FoodFlagItemBinding.bind.
      View viewFoodNameWithFavorite = ViewBindings.findChildViewById(rootView, id);
      if (viewFoodNameWithFavorite == null) {
        break missingId;
      }
      FoodFlagItemBinding foodNameWithFavorite = FoodFlagItemBinding.bind(viewFoodNameWithFavorite);

      id = R.id.view_food_photo_with_toolbar;
      // Same pattern as above: the container is checked for presence, then wrapped in
      // FoodAppBarBinding.
      View viewFoodPhotoWithToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewFoodPhotoWithToolbar == null) {
        break missingId;
      }
      FoodAppBarBinding foodPhotoWithToolbar = FoodAppBarBinding.bind(viewFoodPhotoWithToolbar);

      id = R.id.view_food_serving_with_unit;
      FoodServingWithUnitView foodServingWithUnitView = ViewBindings.findChildViewById(rootView, id);
      if (foodServingWithUnitView == null) {
        break missingId;
      }

      id = R.id.view_food_share_in_database;
      // The share switch container is likewise fetched untyped and handed to
      // ShareSwitchBinding.bind once it is known to exist.
      View viewFoodShareInDatabase = ViewBindings.findChildViewById(rootView, id);
      if (viewFoodShareInDatabase == null) {
        break missingId;
      }
      ShareSwitchBinding foodShareInDatabase = ShareSwitchBinding.bind(viewFoodShareInDatabase);

      id = R.id.view_keyboard;
      DigitKeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.view_macronutrient;
      // The macronutrient container is checked here and then resolved through
      // DietMacrosBinding.bind, so its inner views are not looked up by this class.
      View viewMacronutrient = ViewBindings.findChildViewById(rootView, id);
      if (viewMacronutrient == null) {
        break missingId;
      }
      DietMacrosBinding macronutrient = DietMacrosBinding.bind(viewMacronutrient);

      id = R.id.view_nutrition;
      NutritionView nutritionView = ViewBindings.findChildViewById(rootView, id);
      if (nutritionView == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root and coordinatorLayout arguments are
      // the same view.
      return new FragmentFoodDetailBinding((CoordinatorLayout) rootView, coordinatorLayout,
          scrollView, deleteCustomFoodText, textOishikenkoUrl, saltTooltipText, editFoodNameView,
          foodBreakdownView, viewFoodDetailSummary, foodNameWithFavorite, foodPhotoWithToolbar,
          foodServingWithUnitView, foodShareInDatabase, keyboardView, macronutrient, nutritionView);
    }
    // getResourceName turns the numeric id back into its package-qualified resource name, so an
    // absent keyboard view is reported by its view_keyboard entry rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
