/*
 * Lets the food serving sheet's code reach its widgets by typed fields instead of repeated ID
 * lookups. Callers create an instance either through inflate, which builds the layout and passes
 * its root to bind, or by calling bind directly on an existing tree. bind looks for twenty-eight
 * children by ID in a fixed order and stops at the first missing one with a NullPointerException
 * that names it. Those widgets include the delete and done buttons, two pickers with a decimal
 * separator text, a unit spinner, calories and carbs rows, a serving tip row and several dividers.
 * Only when all are found does it build the binding, so no field is ever null on a returned
 * instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.view.picker.H2Picker;
import com.evvezo.android.h2syncapp.R;

/**
 * View binding for the food serving bottom sheet layout.
 */
public final class FoodServingBottomSheetBinding implements ViewBinding {
  /**
   * Top-level view of the sheet, obtained by casting the view given to bind and returned by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final ImageView imageServingTip;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final LinearLayout layoutCalories;

  @NonNull
  public final LinearLayout layoutCarbs;

  @NonNull
  public final ConstraintLayout layoutServingPicker;

  @NonNull
  public final ConstraintLayout layoutServingTip;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final ConstraintLayout layoutUnit;

  /**
   * Sits beside pickerRight and textDecimalSeparator in the layout; the binding only exposes the
   * views and sets no values or listeners on any of them.
   */
  @NonNull
  public final H2Picker pickerLeft;

  @NonNull
  public final H2Picker pickerRight;

  @NonNull
  public final AppCompatSpinner spinnerUnit;

  @NonNull
  public final TextView textCaloriesLabel;

  @NonNull
  public final TextView textCaloriesValue;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textCarbsLabel;

  @NonNull
  public final TextView textCarbsValue;

  @NonNull
  public final TextView textDecimalSeparator;

  @NonNull
  public final TextView textFoodName;

  @NonNull
  public final TextView textServingTip;

  @NonNull
  public final TextView textUnit;

  @NonNull
  public final TextView textUnitLabel;

  @NonNull
  public final View viewDividerServingPicker;

  @NonNull
  public final View viewDividerServingTip;

  @NonNull
  public final View viewDividerTitle;

  @NonNull
  public final View viewDividerUnit;

  @NonNull
  public final View viewSpaceServing;

  /**
   * Parameters are positional and largely share the TextView and View types, so bind's argument
   * order must match this list exactly or fields would silently reference the wrong widgets.
   */
  private FoodServingBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDelete, @NonNull Button buttonDone, @NonNull ImageView imageServingTip,
      @NonNull LinearLayout layoutButton, @NonNull LinearLayout layoutCalories,
      @NonNull LinearLayout layoutCarbs, @NonNull ConstraintLayout layoutServingPicker,
      @NonNull ConstraintLayout layoutServingTip, @NonNull ConstraintLayout layoutTitle,
      @NonNull ConstraintLayout layoutUnit, @NonNull H2Picker pickerLeft,
      @NonNull H2Picker pickerRight, @NonNull AppCompatSpinner spinnerUnit,
      @NonNull TextView textCaloriesLabel, @NonNull TextView textCaloriesValue,
      @NonNull TextView textCancel, @NonNull TextView textCarbsLabel,
      @NonNull TextView textCarbsValue, @NonNull TextView textDecimalSeparator,
      @NonNull TextView textFoodName, @NonNull TextView textServingTip, @NonNull TextView textUnit,
      @NonNull TextView textUnitLabel, @NonNull View viewDividerServingPicker,
      @NonNull View viewDividerServingTip, @NonNull View viewDividerTitle,
      @NonNull View viewDividerUnit, @NonNull View viewSpaceServing) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.buttonDone = buttonDone;
    this.imageServingTip = imageServingTip;
    this.layoutButton = layoutButton;
    this.layoutCalories = layoutCalories;
    this.layoutCarbs = layoutCarbs;
    this.layoutServingPicker = layoutServingPicker;
    this.layoutServingTip = layoutServingTip;
    this.layoutTitle = layoutTitle;
    this.layoutUnit = layoutUnit;
    this.pickerLeft = pickerLeft;
    this.pickerRight = pickerRight;
    this.spinnerUnit = spinnerUnit;
    this.textCaloriesLabel = textCaloriesLabel;
    this.textCaloriesValue = textCaloriesValue;
    this.textCancel = textCancel;
    this.textCarbsLabel = textCarbsLabel;
    this.textCarbsValue = textCarbsValue;
    this.textDecimalSeparator = textDecimalSeparator;
    this.textFoodName = textFoodName;
    this.textServingTip = textServingTip;
    this.textUnit = textUnit;
    this.textUnitLabel = textUnitLabel;
    this.viewDividerServingPicker = viewDividerServingPicker;
    this.viewDividerServingTip = viewDividerServingTip;
    this.viewDividerTitle = viewDividerTitle;
    this.viewDividerUnit = viewDividerUnit;
    this.viewSpaceServing = viewSpaceServing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null whenever attachToParent is true, since the root is then added with
   * parent.addView; a null parent is allowed only when attachToParent is false.
   */
  @NonNull
  public static FoodServingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself, so root is the sheet's own
    // ConstraintLayout, which bind needs as its starting point.
    View root = inflater.inflate(R.layout.view_bottom_sheet_food_serving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to an already inflated tree; throws NullPointerException naming the first required ID
   * not found among rootView's descendants.
   */
  @NonNull
  public static FoodServingBottomSheetBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it still identifies the view that could
    // not be found.
    int id;
    // A break from anywhere inside this labelled block skips the return and drops to the exception
    // code below it.
    missingId: {
      id = R.id.button_delete;
      // findChildViewById returns null when no child with this ID exists, and that null triggers
      // the break on the next lines.
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.image_serving_tip;
      ImageView imageServingTip = ViewBindings.findChildViewById(rootView, id);
      if (imageServingTip == null) {
        break missingId;
      }

      id = R.id.layout_button;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layout_calories;
      LinearLayout layoutCalories = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalories == null) {
        break missingId;
      }

      id = R.id.layout_carbs;
      LinearLayout layoutCarbs = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarbs == null) {
        break missingId;
      }

      id = R.id.layout_serving_picker;
      ConstraintLayout layoutServingPicker = ViewBindings.findChildViewById(rootView, id);
      if (layoutServingPicker == null) {
        break missingId;
      }

      id = R.id.layout_serving_tip;
      ConstraintLayout layoutServingTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutServingTip == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layout_unit;
      ConstraintLayout layoutUnit = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnit == null) {
        break missingId;
      }

      id = R.id.picker_left;
      H2Picker pickerLeft = ViewBindings.findChildViewById(rootView, id);
      if (pickerLeft == null) {
        break missingId;
      }

      id = R.id.picker_right;
      H2Picker pickerRight = ViewBindings.findChildViewById(rootView, id);
      if (pickerRight == null) {
        break missingId;
      }

      id = R.id.spinner_unit;
      AppCompatSpinner spinnerUnit = ViewBindings.findChildViewById(rootView, id);
      if (spinnerUnit == null) {
        break missingId;
      }

      id = R.id.text_calories_label;
      TextView textCaloriesLabel = ViewBindings.findChildViewById(rootView, id);
      if (textCaloriesLabel == null) {
        break missingId;
      }

      id = R.id.text_calories_value;
      TextView textCaloriesValue = ViewBindings.findChildViewById(rootView, id);
      if (textCaloriesValue == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_carbs_label;
      TextView textCarbsLabel = ViewBindings.findChildViewById(rootView, id);
      if (textCarbsLabel == null) {
        break missingId;
      }

      id = R.id.text_carbs_value;
      TextView textCarbsValue = ViewBindings.findChildViewById(rootView, id);
      if (textCarbsValue == null) {
        break missingId;
      }

      id = R.id.text_decimal_separator;
      TextView textDecimalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (textDecimalSeparator == null) {
        break missingId;
      }

      id = R.id.text_food_name;
      TextView textFoodName = ViewBindings.findChildViewById(rootView, id);
      if (textFoodName == null) {
        break missingId;
      }

      id = R.id.text_serving_tip;
      TextView textServingTip = ViewBindings.findChildViewById(rootView, id);
      if (textServingTip == null) {
        break missingId;
      }

      id = R.id.text_unit;
      TextView textUnit = ViewBindings.findChildViewById(rootView, id);
      if (textUnit == null) {
        break missingId;
      }

      id = R.id.text_unit_label;
      TextView textUnitLabel = ViewBindings.findChildViewById(rootView, id);
      if (textUnitLabel == null) {
        break missingId;
      }

      id = R.id.view_divider_serving_picker;
      View viewDividerServingPicker = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerServingPicker == null) {
        break missingId;
      }

      id = R.id.view_divider_serving_tip;
      View viewDividerServingTip = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerServingTip == null) {
        break missingId;
      }

      id = R.id.view_divider_title;
      View viewDividerTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerTitle == null) {
        break missingId;
      }

      id = R.id.view_divider_unit;
      View viewDividerUnit = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerUnit == null) {
        break missingId;
      }

      id = R.id.view_space_serving;
      View viewSpaceServing = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceServing == null) {
        break missingId;
      }

      // Unlike the diary panel binding, the root cast happens only here, after all lookups
      // succeed, so a root of the wrong type surfaces as ClassCastException only when every child
      // was present.
      return new FoodServingBottomSheetBinding((ConstraintLayout) rootView, buttonDelete,
          buttonDone, imageServingTip, layoutButton, layoutCalories, layoutCarbs,
          layoutServingPicker, layoutServingTip, layoutTitle, layoutUnit, pickerLeft, pickerRight,
          spinnerUnit, textCaloriesLabel, textCaloriesValue, textCancel, textCarbsLabel,
          textCarbsValue, textDecimalSeparator, textFoodName, textServingTip, textUnit,
          textUnitLabel, viewDividerServingPicker, viewDividerServingTip, viewDividerTitle,
          viewDividerUnit, viewSpaceServing);
    }
    // Resolves the failed ID to its package-qualified resource name; for example, a missing
    // spinner_unit gives a message ending in the id entry spinner_unit, which points straight at
    // the layout element to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
