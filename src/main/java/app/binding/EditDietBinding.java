/*
 * Gives typed access to the views of the fragment_edit_diet layout. Callers start with inflate,
 * which inflates the layout and hands the root to bind, or they call bind directly on a root they
 * already have. bind looks up each required child by id in a fixed order and passes the results to
 * the private constructor, so every public field is non-null once an instance exists. The toolbar
 * child is wrapped in its own AppBarToolbarBinding instead of being stored as a raw view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverex.h2.customview.CustomEditText;
import com.h2.diary.view.DigitKeyboardView;
import com.h2.targetrange.view.NutritionSettingView;
import com.h2.view.H2RangeSlider;
import com.evvezo.android.h2syncapp.R;

/**
 * Instances are read-only holders: all fields are final and set once in the constructor, so a
 * binding stays tied to the view tree it was built from.
 */
public final class EditDietBinding implements ViewBinding {
  /**
   * Layout root, obtained by casting the view passed to bind; it stays private and is exposed only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonComplete;

  @NonNull
  public final CustomEditText editCalories;

  @NonNull
  public final FrameLayout frameButton;

  @NonNull
  public final CardView layoutCalories;

  @NonNull
  public final CardView layoutNutritionBar;

  @NonNull
  public final CardView layoutOtherNutrition;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final H2RangeSlider sliderNutrition;

  @NonNull
  public final TextView textCaloriesTitle;

  @NonNull
  public final TextView textCaloriesUnit;

  @NonNull
  public final TextView textNutritionTitle;

  @NonNull
  public final TextView textOtherNutritionTitle;

  @NonNull
  public final TextView textReset;

  @NonNull
  public final NutritionSettingView viewCarbs;

  @NonNull
  public final NutritionSettingView viewFat;

  @NonNull
  public final NutritionSettingView viewFiber;

  @NonNull
  public final DigitKeyboardView viewKeyboard;

  @NonNull
  public final NutritionSettingView viewProtein;

  /**
   * Nested binding for the toolbar sub-layout, whose own children are resolved by
   * AppBarToolbarBinding.bind against the toolbar view.
   */
  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  /**
   * Private so that bind is the only way to build an instance, and bind reaches this call only
   * after every lookup succeeded.
   */
  private EditDietBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonComplete,
      @NonNull CustomEditText editCalories, @NonNull FrameLayout frameButton,
      @NonNull CardView layoutCalories, @NonNull CardView layoutNutritionBar,
      @NonNull CardView layoutOtherNutrition, @NonNull ScrollView scrollView,
      @NonNull H2RangeSlider sliderNutrition, @NonNull TextView textCaloriesTitle,
      @NonNull TextView textCaloriesUnit, @NonNull TextView textNutritionTitle,
      @NonNull TextView textOtherNutritionTitle, @NonNull TextView textReset,
      @NonNull NutritionSettingView viewCarbs, @NonNull NutritionSettingView viewFat,
      @NonNull NutritionSettingView viewFiber, @NonNull DigitKeyboardView viewKeyboard,
      @NonNull NutritionSettingView viewProtein, @NonNull AppBarToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.buttonComplete = buttonComplete;
    this.editCalories = editCalories;
    this.frameButton = frameButton;
    this.layoutCalories = layoutCalories;
    this.layoutNutritionBar = layoutNutritionBar;
    this.layoutOtherNutrition = layoutOtherNutrition;
    this.scrollView = scrollView;
    this.sliderNutrition = sliderNutrition;
    this.textCaloriesTitle = textCaloriesTitle;
    this.textCaloriesUnit = textCaloriesUnit;
    this.textNutritionTitle = textNutritionTitle;
    this.textOtherNutritionTitle = textOtherNutritionTitle;
    this.textReset = textReset;
    this.viewCarbs = viewCarbs;
    this.viewFat = viewFat;
    this.viewFiber = viewFiber;
    this.viewKeyboard = viewKeyboard;
    this.viewProtein = viewProtein;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static EditDietBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params, and it returns
    // the layout root rather than parent, which is the view bind needs as its search root.
    View root = inflater.inflate(R.layout.fragment_edit_diet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen in bind, so inflate and bind fail the same way when a view is missing.
    return bind(root);
  }

  @NonNull
  public static EditDietBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break it still names the view that
    // was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the exception below; only a pass in
    // which every lookup succeeds reaches the return.
    missingId: {
      id = R.id.button_complete;
      // findChildViewById searches the descendants of rootView; a null result means the inflated
      // layout has no view with this id.
      Button buttonComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonComplete == null) {
        break missingId;
      }

      id = R.id.edit_calories;
      CustomEditText editCalories = ViewBindings.findChildViewById(rootView, id);
      if (editCalories == null) {
        break missingId;
      }

      id = R.id.frame_button;
      FrameLayout frameButton = ViewBindings.findChildViewById(rootView, id);
      if (frameButton == null) {
        break missingId;
      }

      id = R.id.layout_calories;
      CardView layoutCalories = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalories == null) {
        break missingId;
      }

      id = R.id.layout_nutrition_bar;
      CardView layoutNutritionBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutNutritionBar == null) {
        break missingId;
      }

      id = R.id.layout_other_nutrition;
      CardView layoutOtherNutrition = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtherNutrition == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.slider_nutrition;
      H2RangeSlider sliderNutrition = ViewBindings.findChildViewById(rootView, id);
      if (sliderNutrition == null) {
        break missingId;
      }

      id = R.id.text_calories_title;
      TextView textCaloriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCaloriesTitle == null) {
        break missingId;
      }

      id = R.id.text_calories_unit;
      TextView textCaloriesUnit = ViewBindings.findChildViewById(rootView, id);
      if (textCaloriesUnit == null) {
        break missingId;
      }

      id = R.id.text_nutrition_title;
      TextView textNutritionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNutritionTitle == null) {
        break missingId;
      }

      id = R.id.text_other_nutrition_title;
      TextView textOtherNutritionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textOtherNutritionTitle == null) {
        break missingId;
      }

      id = R.id.text_reset;
      TextView textReset = ViewBindings.findChildViewById(rootView, id);
      if (textReset == null) {
        break missingId;
      }

      id = R.id.view_carbs;
      NutritionSettingView viewCarbs = ViewBindings.findChildViewById(rootView, id);
      if (viewCarbs == null) {
        break missingId;
      }

      id = R.id.view_fat;
      NutritionSettingView viewFat = ViewBindings.findChildViewById(rootView, id);
      if (viewFat == null) {
        break missingId;
      }

      id = R.id.view_fiber;
      NutritionSettingView viewFiber = ViewBindings.findChildViewById(rootView, id);
      if (viewFiber == null) {
        break missingId;
      }

      id = R.id.view_keyboard;
      DigitKeyboardView viewKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (viewKeyboard == null) {
        break missingId;
      }

      id = R.id.view_protein;
      NutritionSettingView viewProtein = ViewBindings.findChildViewById(rootView, id);
      if (viewProtein == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Fetched as a plain View because only its nested binding is kept, not the view itself.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The nested bind applies the same missing-id check to the toolbar's own children and throws
      // from there if one is absent.
      AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new EditDietBinding((ConstraintLayout) rootView, buttonComplete, editCalories,
          frameButton, layoutCalories, layoutNutritionBar, layoutOtherNutrition, scrollView,
          sliderNutrition, textCaloriesTitle, textCaloriesUnit, textNutritionTitle,
          textOtherNutritionTitle, textReset, viewCarbs, viewFat, viewFiber, viewKeyboard,
          viewProtein, binding_viewToolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, if
    // edit_calories was absent, the loop stops at that lookup and the message ends with a name of
    // the form <package>:id/edit_calories.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
