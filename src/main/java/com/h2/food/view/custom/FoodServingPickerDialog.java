/*
 * Lets the user pick a serving quantity from 0.0 to 19.9 with two number pickers, one for the
 * whole part and one for the tenths digit. Foods that have per-unit nutrition also get a unit
 * spinner. The constructors only capture the name, optional tip, starting quantity and callback;
 * show() inflates and fills the views and builds a separate inner AlertDialog, which is the one
 * displayed. Picker changes update leftValue and rightValue, and getQuantity combines them for the
 * callback when Done is pressed.
 */
package com.h2.food.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.food.data.annotation.FoodGroupType;
import com.h2.food.data.enums.FoodDataType;
import com.h2.food.data.item.GroupItem;
import com.h2.food.data.model.BaseFood;
import com.h2.food.data.model.DefaultFood;
import com.h2.food.data.model.Food;
import com.h2.food.data.model.Nutrition;
import com.evvezo.android.h2syncapp.R;

import foodutil.FoodCustomizationChecker;

import listener.SimpleItemSelectedListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FoodServingPickerDialog extends AlertDialog implements NumberPicker.OnValueChangeListener {

    @BindView(R.id.text_food_name) TextView textFoodName;
    @BindView(R.id.text_food_serving_tip) TextView textFoodServingTip;
    @BindView(R.id.picker_left_value) NumberPicker pickerLeftValue;
    @BindView(R.id.picker_right_value) NumberPicker pickerRightValue;
    @BindView(R.id.text_unit) TextView textUnit;
    @BindView(R.id.spinner_food_unit) Spinner spinnerFoodUnit;
    @BindView(R.id.text_decimal_separator) TextView textDecimalSeparator;

    private final PickerCallback listener;
    private final String foodName;
    /**
     * True only for the GroupItem constructor; in that mode the Done button is never disabled,
     * even at zero.
     */
    private final boolean groupMode;
    /**
     * Comes from the group type or a default food and is null otherwise, which hides the tip line.
     */
    private String servingTip;
    /**
     * Starting quantity; setQuantity splits it into the two picker values each time show runs.
     */
    private final float quantity;

    /**
     * Set only by the BaseFood constructor; when it is null, Done passes null to the callback and
     * Remove notifies nobody.
     */
    private BaseFood baseFood;
    /**
     * Maps unit names to nutrition for a non-default food; its keys fill the unit spinner.
     */
    private Map<String, Nutrition> nutritions;

    /**
     * Whole part (0 to 19) and tenths digit (0 to 9), kept in step with the left and right pickers
     * by onValueChange.
     */
    private int leftValue;
    private int rightValue;

    /**
     * Captured by the show listener and null until then, so refreshPositiveButton does nothing
     * before the dialog is on screen.
     */
    private Button positiveButton;
    private AlertDialog dialog;
    /**
     * Read only in createDialog, so it must be set before show.
     */
    private boolean showNeutralButton = true;

    public FoodServingPickerDialog(@NonNull Context context, @NonNull String name, float initQuantity,
                                   @NonNull PickerCallback callback) {
        super(context, R.style.AlertDialogTheme);
        listener = callback;
        this.foodName = name;
        this.groupMode = false;
        this.quantity = initQuantity;
    }

    public FoodServingPickerDialog(@NonNull Context context, @NonNull GroupItem groupItem,
                                   @NonNull PickerCallback callback) {
        super(context, R.style.AlertDialogTheme);
        listener = callback;
        this.foodName = context.getString(FoodGroupType.Companion.toNameResId(groupItem.getFoodGroupType()));
        this.servingTip = context.getString(FoodGroupType.Companion.toServingTipResId(groupItem.getFoodGroupType()));
        this.groupMode = true;
        this.quantity = groupItem.getQuantity();
    }

    public FoodServingPickerDialog(@NonNull Context context, @NonNull BaseFood baseFood,
                                   float food, PickerCallback callback) {
        super(context, R.style.AlertDialogTheme);
        listener = callback;
        this.baseFood = baseFood;
        foodName = baseFood.getName();
        groupMode = false;

        // Default foods supply a serving tip; any other BaseFood is cast to Food and supplies the
        // unit map and its default unit.
        if (FoodCustomizationChecker.isDefaultFood(baseFood)) {
            servingTip = ((DefaultFood) baseFood).getServingTip();
        } else {
            nutritions = ((Food) baseFood).getNutritions();
            selectedUnit = ((Food) baseFood).getDefaultUnit();
        }

        quantity = food;
    }

    /**
     * Not cancelable, so back presses and outside touches do not close it; only its buttons do.
     */
    private void createDialog(View view) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getContext())
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(
                        R.string.done,
                        (dialog, which) -> FoodServingPickerDialog.this.onPositiveClick(dialog, which)
                )
                .setNegativeButton(
                        R.string.food_action_cancel,
                        (dialog, which) -> FoodServingPickerDialog.this.onNegativeClick(dialog, which)
                );

        if (showNeutralButton) {
            builder.setNeutralButton(
                    R.string.remove,
                    (dialog, which) -> FoodServingPickerDialog.this.onNeutralClick(dialog, which)
            );
        }

        dialog = builder.create();
    }

    /**
     * Makes one label per value from min to max inclusive, stored at the slot equal to the value,
     * which relies on min being 0 as both setup methods set; a 0..9 picker gives "0" through "9".
     */
    private String[] buildDisplayedValues(NumberPicker picker) {
        int minValue = picker.getMinValue();
        int maxValue = picker.getMaxValue();
        String[] value = new String[maxValue - minValue + 1]; /*inclusive boundary*/
        for (int index = minValue; index <= maxValue; ++index) {
            value[index] = String.valueOf(index);
        }
        return value;
    }

    private int getLeftValue() {
        return leftValue;
    }

    private int getRightValue() {
        return rightValue;
    }

    /**
     * For example, left 2 and right 5 give 2 + 5 * 0.1 = 2.5.
     */
    private float getQuantity() {
        return (float) (getLeftValue() + getRightValue() * 0.1);
    }

    /**
     * Works on the quantity times ten, truncated: 2.5 gives 25, so left is 2 and right is 5; 25.3
     * gives 253, so left is capped at 19 and right is 3. Zero becomes 1.0, so the dialog opens at
     * a non-zero value.
     */
    private void setQuantity(float quantity) {
        Float value = quantity * 10;
        leftValue = Math.min(value.intValue() / 10, 19);
        rightValue = value.intValue() % 10;
        if (leftValue == 0 && rightValue == 0) { // Quantity is 0, leftValue = 1
            leftValue = 1;
        }
    }

    /**
     * Binding must come before the update calls, because each of them writes to a bound view
     * field.
     */
    @SuppressLint("InflateParams")
    private void inflateDialog(float quantity) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_food_serving_unit, null);
        ButterKnife.bind(this, view);

        setQuantity(quantity);

        updateFoodName();
        updateServingTip();
        setupLeftPicker(getLeftValue());
        setupRightPicker(getRightValue());
        setupUnitSpinner();
        updateDecimalSeparator();

        createDialog(view);
    }

    /**
     * False only at 0.0, which is when Done gets disabled.
     */
    private boolean hasNonZeroValue() {
        return getLeftValue() != 0 || getRightValue() != 0;
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
        if (listener == null) {
            return;
        }
        // Writes the chosen unit back to the Food before the callback, so the caller sees it as
        // the new default unit.
        if (baseFood != null && baseFood.getFoodDataType() != FoodDataType.DEFAULT) {
            ((Food) baseFood).setDefaultUnit(selectedUnit);
        }

        listener.onServingConfirmed(baseFood, getQuantity());
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        listener.onServingCancelled();
        dialog.dismiss();
    }

    /**
     * Remove is reported only when a BaseFood was given, but the dialog closes either way.
     */
    private void onNeutralClick(DialogInterface dialog, int which) {
        if (listener != null && baseFood != null) {
            listener.onServingRemoved(baseFood);
        }
        dialog.dismiss();
    }

    /**
     * Uses the default locale's separator, so the pickers read as 2.5 or 2,5 depending on the
     * locale.
     */
    private void updateDecimalSeparator() {
        textDecimalSeparator.setText(
                String.valueOf(new DecimalFormat().getDecimalFormatSymbols().getDecimalSeparator()));
    }

    private void updateFoodName() {
        textFoodName.setText(foodName);
    }

    private void setupLeftPicker(int value) {
        pickerLeftValue.setMinValue(0);
        pickerLeftValue.setMaxValue(19); /*inclusive boundary*/
        pickerLeftValue.setDisplayedValues(buildDisplayedValues(pickerLeftValue));
        pickerLeftValue.setValue(value);
        pickerLeftValue.setOnValueChangedListener(this);
    }

    private void setupRightPicker(int value) {
        pickerRightValue.setMinValue(0);
        pickerRightValue.setMaxValue(9); /*inclusive boundary*/
        pickerRightValue.setDisplayedValues(buildDisplayedValues(pickerRightValue));
        pickerRightValue.setValue(value);
        pickerRightValue.setOnValueChangedListener(this);
    }

    /**
     * Group mode allows confirming zero, so only the other modes toggle the button.
     */
    private void refreshPositiveButton() {
        if (positiveButton != null && !groupMode) {
            positiveButton.setEnabled(hasNonZeroValue());
        }
    }


    /**
     * Starts as the Food's default unit and is written back to the Food only on Done.
     */
    private String selectedUnit;

    private void setupUnitSpinner() {
        // The spinner appears only when the map has an entry for the current unit, and units are
        // listed in the map's key order. Otherwise the label and spinner are hidden and
        // selectedUnit keeps its value.
        if (nutritions != null && nutritions.get(selectedUnit) != null) {
            List<String> unitList = new ArrayList<>(nutritions.keySet());
            final ArrayAdapter<String> adapter =
                    new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item,
                            unitList);
            adapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
            int position = unitList.indexOf(selectedUnit);
            spinnerFoodUnit.setAdapter(adapter);
            spinnerFoodUnit.setOnItemSelectedListener(new SimpleItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    super.onItemSelected(parent, view, position, id);
                    selectedUnit = adapter.getItem(position);
                }
            });
            spinnerFoodUnit.setSelection(position);
        } else {
            textUnit.setVisibility(View.GONE);
            spinnerFoodUnit.setVisibility(View.GONE);
        }
    }

    private void updateServingTip() {
        if (TextUtils.isEmpty(servingTip)) {
            textFoodServingTip.setVisibility(View.GONE);
        } else {
            textFoodServingTip.setText(servingTip);
            textFoodServingTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns this so the call can be chained before show.
     */
    public FoodServingPickerDialog setShowNeutralButton(boolean shown) {
        showNeutralButton = shown;
        return this;
    }

    /**
     * Each call inflates fresh views and builds a new inner dialog, then grabs its Done button
     * once it is shown so picker changes can enable or disable it.
     */
    @Override
    public void show() {
        inflateDialog(quantity);
        dialog.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                positiveButton = ((AlertDialog) dialog).getButton(BUTTON_POSITIVE);
            }
        });
        dialog.show();
    }

    /**
     * Notifies the listener that value is changed.
     *
     * @param picker the NumberPicker associated with this listener
     * @param oldVal the previous value
     * @param newVal the new value
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Any picker other than the left one counts as the right picker; the Done state is
        // rechecked after every change.
        if (picker == pickerLeftValue) {
            leftValue = newVal;
        } else {
            rightValue = newVal;
        }
        refreshPositiveButton();
    }

    public interface PickerCallback {

        void onServingConfirmed(BaseFood baseFood, float quantity);

        void onServingRemoved(BaseFood baseFood);

        void onServingCancelled();
    }
}
