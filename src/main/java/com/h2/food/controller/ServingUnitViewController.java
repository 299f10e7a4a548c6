/*
 * Drives the serving-size and unit row of a food screen: a quantity text that opens a serving
 * picker, plus either a unit text field or a unit spinner. A caller builds it through one of the
 * two factories, which bind the views under layout_serving_unit, and then calls updateFood to load
 * the name, quantity and unit and to apply the chosen ServingMode. In SELECT_SERVING_AND_UNIT the
 * spinner lists the food's nutrition keys, and each pick reports the matching Nutrition and
 * rewrites the unit. In EDIT_UNIT_FIX_SERVING every edit of the unit text goes to the text
 * listener, and quantity changes from the picker flow back through the selection listener.
 */
package com.h2.food.controller;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import checkers.FoodCustomizationChecker;

import com.h2.food.data.model.BaseFood;
import com.h2.food.data.model.Food;
import com.h2.food.data.model.Nutrition;
import com.h2.food.view.custom.FoodServingPickerDialog;
import com.evvezo.android.h2syncapp.R;

import dialogs.serving.DialogHelper;

import events.FoodSelectedEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import units.UnitResolver;

import utils.NumberFormatUtils;

public class ServingUnitViewController {
    /**
     * Filled by ButterKnife in bindLayout, and a click on this view opens the serving picker.
     */
    @BindView(R.id.text_quantity)
    TextView textQuantity;
    @BindView(R.id.edit_unit)
    EditText editUnit;
    @BindView(R.id.spinner_unit)
    AppCompatSpinner spinnerUnit;
    /**
     * Fixed at construction, and updateFood reads it on every call to choose which set of view
     * states to apply.
     */
    private final ServingMode mode;
    private String foodName;
    /**
     * Starts at 1. updateFood replaces any value of zero or below with 1, while a picker
     * confirmation stores its value as given.
     */
    private float quantity = 1;
    /**
     * updateFood sets this from the food's default unit or the app default. In spinner mode each
     * selection overwrites it with the chosen Nutrition's measurement description.
     */
    private String unit;
    /**
     * Only the selection-listener constructor assigns this; the text-listener constructor passes
     * its listener to the TextWatcher alone.
     */
    private UnitSelectionListener listener;
    /**
     * The layout_serving_unit child found in bindLayout, and also the source of the Context for
     * the adapter, the default unit name and the picker dialog.
     */
    private View layoutView;
    /**
     * Filled only in SELECT_SERVING_AND_UNIT mode from the food's nutritions map, and the spinner
     * lists its keys.
     */
    private Map<String, Nutrition> nutritionsByUnit;
    private Nutrition selectedNutrition;

    private ServingUnitViewController(ServingMode mode, View layoutView,
                                      UnitSelectionListener listener) {
        this.mode = mode;
        this.listener = listener;
        bindLayout(layoutView);
    }

    private ServingUnitViewController(ServingMode mode, View layoutView,
                                      UnitTextListener listener) {
        this.mode = mode;
        bindLayout(layoutView);
        // Every finished edit forwards the whole text to the text listener, including the setText
        // calls this controller makes itself.
        editUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing.
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onUnitTextChanged(s.toString());
            }
        });
    }

    /**
     * Chooses the view setup for the fixed mode. Only SELECT_SERVING_AND_UNIT reads the food, so
     * the other modes work with a null food.
     */
    private void applyMode(Food food) {
        switch (mode) {
            case FIX_UNIT_AND_SERVING:
                applyFixUnitAndServing();
                break;
            case EDIT_UNIT_FIX_SERVING:
                applyEditUnitFixServing();
                break;
            case SELECT_SERVING_AND_UNIT:
                applySelectServingAndUnit(food);
                break;
            case SELECT_SERVING_FIX_UNIT:
                applyFixUnitSelectServing();
                break;
            default:
                break;
        }
    }

    /**
     * Runs after each spinner pick. The unit becomes the selected Nutrition's measurement
     * description, and the quantity text is redrawn.
     */
    private void updateMeasurement() {
        unit = selectedNutrition.getMeasurementDescription();
        textQuantity.setText(formatQuantity());
    }

    /**
     * Fills the spinner with the given unit names and preselects the one equal to the current
     * unit; indexOf gives -1 when the unit is not among them.
     */
    private void setupUnitSpinner(List<String> units) {
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item,
                units);
        unitAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
        final ArrayAdapter<String> finalUnitAdapter = unitAdapter;
        int position = units.indexOf(unit);
        spinnerUnit.setAdapter(unitAdapter);
        spinnerUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedUnit = finalUnitAdapter.getItem(position);
                // The selected name is a key of nutritionsByUnit, so the lookup returns that
                // unit's Nutrition.
                selectedNutrition = nutritionsByUnit.get(selectedUnit);
                listener.onUnitSelected(selectedUnit, selectedNutrition);
                updateMeasurement();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });
        // Reports only the first touch after setup, because the listener removes itself. Returning
        // false lets the spinner still handle that touch and open.
        spinnerUnit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                listener.onUnitSpinnerTouched();
                spinnerUnit.setOnTouchListener(null);
                // false here allow spinner to parse touch event you should never change it.
                return false;
            }
        });
        // The selection is applied last, once the adapter and the item listener are in place.
        spinnerUnit.setSelection(position);
    }

    private String getDefaultUnitName() {
        return UnitResolver.getDefaultUnitName(getContext());
    }

    private Context getContext() {
        return layoutView.getContext();
    }

    private String formatQuantity() {
        return NumberFormatUtils.format(quantity, null);
    }

    public static ServingUnitViewController createWithSelectionListener(
            ServingMode mode,
            View layoutView,
            UnitSelectionListener listener) {
        return new ServingUnitViewController(mode, layoutView, listener);
    }

    public static ServingUnitViewController createWithTextListener(
            ServingMode mode,
            View layoutView,
            UnitTextListener listener) {
        return new ServingUnitViewController(mode, layoutView, listener);
    }

    /**
     * Binds only once, so later calls keep the first layout. It throws when the given view has no
     * layout_serving_unit child, because ButterKnife needs that subtree to find the quantity, unit
     * text and spinner views.
     */
    private void bindLayout(View layoutView) {
        if (this.layoutView == null) {
            this.layoutView = layoutView.findViewById(R.id.layout_serving_unit);
            if (this.layoutView == null) {
                throw new RuntimeException("Can't find right layout in your view, "
                        + "is that view compat with this controller?");
            }
            ButterKnife.bind(this, this.layoutView);
        }
    }

    private void restoreUnitTextForFixUnit() {
        editUnit.setText(unit);
    }

    private void restoreUnitTextForEdit() {
        editUnit.setText(unit);
    }

    private void restoreUnitTextForFixBoth() {
        editUnit.setText(unit);
    }

    /**
     * Display-only setup with the quantity and unit views both disabled. The unit text is set
     * through post, so it is applied on a later pass of the UI thread queue rather than inline.
     */
    private void applyFixUnitAndServing() {
        textQuantity.setText(formatQuantity());
        textQuantity.setEnabled(false);
        editUnit.post(() -> restoreUnitTextForFixBoth());
        editUnit.setEnabled(false);
    }

    private void applyEditUnitFixServing() {
        textQuantity.setText(formatQuantity());
        textQuantity.setEnabled(false);
        editUnit.post(() -> restoreUnitTextForEdit());
        editUnit.setEnabled(true);
        // When the unit field loses focus holding only blank text, it is refilled with the app's
        // default unit name, and that setText also reaches the text listener.
        editUnit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = editUnit.getText().toString().trim();
                if (!hasFocus && TextUtils.isEmpty(text))
                    editUnit.setText(getDefaultUnitName());
            }
        });
    }

    /**
     * The unit is shown in a disabled text field and the spinner is hidden. The quantity text's
     * enabled state is left as it was, so the picker can still open if it was enabled.
     */
    private void applyFixUnitSelectServing() {
        textQuantity.setText(formatQuantity());
        editUnit.post(() -> restoreUnitTextForFixUnit());
        editUnit.setEnabled(false);
        editUnit.setVisibility(View.VISIBLE);
        spinnerUnit.setVisibility(View.GONE);
    }

    /**
     * Needs a non-null food with a nutritions map. selectedNutrition starts as the entry for the
     * food's default unit, which is null when that unit is not a key.
     */
    private void applySelectServingAndUnit(@NonNull Food food) {
        nutritionsByUnit = food.getNutritions();
        selectedNutrition = nutritionsByUnit.get(food.getDefaultUnit());
        textQuantity.setText(formatQuantity());
        textQuantity.setEnabled(true);
        editUnit.setVisibility(View.GONE);
        spinnerUnit.setVisibility(View.VISIBLE);
        setupUnitSpinner(new ArrayList<>(food.getNutritions().keySet()));
    }

    /**
     * Loads a food into the row and reapplies the mode. For example, updateFood(null, 0) gives an
     * empty food name, quantity 1 and the app default unit; a food whose default unit is empty
     * also falls back to that default.
     */
    public void updateFood(final Food food, final float quantity) {
        this.foodName = food == null ? "" : food.getName();
        this.quantity = quantity <= 0 ? 1 : quantity;
        this.unit = food != null && !TextUtils.isEmpty(food.getDefaultUnit()) ? food.getDefaultUnit() :
                getDefaultUnitName();
        applyMode(food);
    }

    public enum ServingMode {
        SELECT_SERVING_AND_UNIT,   // let user select serving and fix/select unit by food's nutrition
        SELECT_SERVING_FIX_UNIT,   // select serving, unit is fixed (only for food's default unit)
        EDIT_UNIT_FIX_SERVING,     // editing unit text, set your own unit by text, serving is fixed
        FIX_UNIT_AND_SERVING;      // Display only, unit and serving are fixed
    }

    /**
     * Callbacks for the picker and spinner modes, each reached through the listener field.
     */
    public interface UnitSelectionListener {
        void onPickerOpening();

        void onUnitSelected(String newUnit, Nutrition selectedNutrition);

        void onUnitSpinnerTouched();
        // when user select quantity for food by food serving picker dialog, notice host quantity
        // changed
        void onQuantityChanged(final float newQuantity);
    }

    public interface UnitTextListener {
        void onUnitTextChanged(String newUnit);
    }

    /**
     * Runs as a debounced click on the quantity text. It tells the host the picker is opening,
     * then shows the picker with the current name and quantity; a confirmed value replaces
     * quantity as given, is redrawn and is reported to the host.
     */
    @OnClick(R.id.text_quantity)
    void onTextQuantityClick() {
        listener.onPickerOpening();
        FoodServingPickerDialog.PickerCallback callback =
                new FoodServingPickerDialog.PickerCallback() {
            @Override
            public void onServingConfirmed(BaseFood food, float newQuantity) {
                quantity = newQuantity;
                textQuantity.setText(formatQuantity());
                listener.onQuantityChanged(quantity);
            }

            @Override
            public void onServingCancelled() {
                // do nothing
            }

            @Override
            public void onServingRemoved(BaseFood food) {
                // For a food the checker does not mark as customized, removal posts a
                // FoodSelectedEvent with 0 on the default EventBus. The cast requires the removed
                // item to be a Food.
                if (!FoodCustomizationChecker.isCustomized(food)) {
                    EventBus.getDefault().post(new FoodSelectedEvent((Food) food, 0));
                }
            }
        };

        DialogHelper.showServingPicker(getContext(), foodName, quantity,
                callback);
    }
}
