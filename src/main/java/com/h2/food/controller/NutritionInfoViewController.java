/*
 * Shows one set of nutrition values either as read-only text or as editable number fields, all
 * found inside a single nutrition layout of a host view. setNutrition picks the mode: edit mode
 * fills the editors from the given object and writes each typed change back into that same object,
 * while view mode copies values into text views and disables the group. Focus handlers clear zero
 * values on entry and reformat on exit. Each edit triggers a callback that parses the text, stores
 * it, and passes the shared object to an optional listener.
 */
package com.h2.food.controller;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.h2.food.data.model.Nutrition;
import com.h2.utils.NumberParser;
import com.evvezo.android.h2syncapp.R;

public class NutritionInfoViewController {

    @BindView(R.id.edit_calories) EditText editCalories;
    @BindView(R.id.edit_carbs) EditText editCarbs;
    @BindView(R.id.edit_fiber) EditText editFiber;
    @BindView(R.id.edit_sugar) EditText editSugar;

    @BindView(R.id.edit_protein) EditText editProtein;

    @BindView(R.id.eidt_fat) EditText editFat;
    @BindView(R.id.edit_saturated) EditText editSaturated;
    @BindView(R.id.edit_trans) EditText editTrans;
    @BindView(R.id.edit_polyunsaturated) EditText editPolyunsaturated;
    @BindView(R.id.eidt_monounsaturated) EditText editMonounsaturated;
    @BindView(R.id.eidt_cholesterol) EditText editCholesterol;

    @BindView(R.id.edit_sodium) EditText editSodium;
    @BindView(R.id.edit_potassium) EditText editPotassium;

    @BindView(R.id.text_calories) TextView textCalories;
    @BindView(R.id.text_carbs) TextView textCarbs;
    @BindView(R.id.text_fiber) TextView textFiber;
    @BindView(R.id.text_sugar) TextView textSugar;

    @BindView(R.id.text_protein) TextView textProtein;

    @BindView(R.id.text_fat) TextView textFat;
    @BindView(R.id.text_saturated) TextView textSaturated;
    @BindView(R.id.text_trans) TextView textTrans;
    @BindView(R.id.text_polyunsaturated) TextView textPolyunsaturated;
    @BindView(R.id.text_monounsaturated) TextView textMonounsaturated;
    @BindView(R.id.text_cholesterol) TextView textCholesterol;

    @BindView(R.id.text_sodium) TextView textSodium;
    @BindView(R.id.text_potassium) TextView textPotassium;
    @BindView(R.id.layout_nutrition) LinearLayout layoutNutrition;

    /**
     * Root of the nutrition layout; it stays null until the first bindViews call, and every bound
     * view must lie beneath it.
     */
    private View rootView;
    /**
     * Starts as an empty object so the text-changed handlers have a target even before
     * setNutrition is called; in edit mode it is replaced by the caller's instance, which is then
     * changed in place.
     */
    private Nutrition nutrition = new Nutrition();
    /**
     * Only set and read in view mode; edits never touch it.
     */
    private Nutrition draftNutrition;
    /**
     * Stays null when the one-argument factory is used, in which case edits are stored but nobody
     * is told.
     */
    private OnNutritionChangedListener listener;

    private NutritionInfoViewController(View v) {
        bindViews(v);
    }

    private NutritionInfoViewController(View v, OnNutritionChangedListener listener) {
        this.listener = listener;
        bindViews(v);
    }

    public static NutritionInfoViewController newInstance(View container, OnNutritionChangedListener listener) {
        return new NutritionInfoViewController(container, listener);
    }

    public static NutritionInfoViewController newInstance(View container) {
        return new NutritionInfoViewController(container);
    }

    /**
     * In edit mode the caller's object is kept and changed directly by later typing, so the caller
     * sees edits without copying; in view mode the editable object is left as it was.
     */
    public void setNutrition(final Nutrition n, boolean isEditable) {
        if (isEditable) {
            this.nutrition = n;
            enterEditMode();
        } else {
            this.draftNutrition = n;
            enterViewMode();
        }
    }

    public View getNutritionLayout() {
        return layoutNutrition;
    }

    /**
     * The null check makes repeat calls a no-op, so views are bound only once; a container without
     * the nutrition layout fails at once with an exception rather than later with null views.
     */
    private void bindViews(View container) {
        if (rootView == null) {
            rootView = container.findViewById(R.id.layout_nutrition);
            if (rootView == null)
                throw new RuntimeException("Can't find right layout in your view, is that view compat with this controller?");
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Each setText fires the matching after-text-changed handler, so filling the editors also
     * re-parses every value into nutrition and notifies the listener once per field, thirteen
     * times in all.
     */
    public void populateEditors() {
        editCalories.setText(formatWhole(nutrition.getCalories()));
        editCarbs.setText(formatDecimal(nutrition.getCarbohydrate()));
        editFiber.setText(formatDecimal(nutrition.getFiber()));
        editSugar.setText(formatDecimal(nutrition.getSugar()));
        editProtein.setText(formatDecimal(nutrition.getProtein()));
        editFat.setText(formatDecimal(nutrition.getFat()));
        editSaturated.setText(formatDecimal(nutrition.getSaturatedFat()));
        editTrans.setText(formatDecimal(nutrition.getTransFat()));
        editPolyunsaturated.setText(formatDecimal(nutrition.getPolyunsaturatedFat()));
        editMonounsaturated.setText(formatDecimal(nutrition.getMonounsaturatedFat()));
        editCholesterol.setText(formatDecimal(nutrition.getCholesterol()));
        editSodium.setText(formatDecimal(nutrition.getSodium()));
        editPotassium.setText(formatDecimal(nutrition.getPotassium()));
    }

    private void displayNutrition(Nutrition nutrition) {
        textCalories.setText(formatWhole(nutrition.getCalories()));
        textCarbs.setText(formatDecimal(nutrition.getCarbohydrate()));
        textFiber.setText(formatDecimal(nutrition.getFiber()));
        textSugar.setText(formatDecimal(nutrition.getSugar()));
        textProtein.setText(formatDecimal(nutrition.getProtein()));
        textFat.setText(formatDecimal(nutrition.getFat()));
        textSaturated.setText(formatDecimal(nutrition.getSaturatedFat()));
        textTrans.setText(formatDecimal(nutrition.getTransFat()));
        textPolyunsaturated.setText(formatDecimal(nutrition.getPolyunsaturatedFat()));
        textMonounsaturated.setText(formatDecimal(nutrition.getMonounsaturatedFat()));
        textCholesterol.setText(formatDecimal(nutrition.getCholesterol()));
        textSodium.setText(formatDecimal(nutrition.getSodium()));
        textPotassium.setText(formatDecimal(nutrition.getPotassium()));
    }

    /**
     * Calories use zero decimal places; every other field uses one.
     */
    private String formatWhole(float value) {
        return NumberParser.format(value, 0);
    }

    private String formatDecimal(float value) {
        return NumberParser.format(value, 1);
    }

    // Calories are shown as whole numbers, everything else with one decimal
    private String formatValue(float value, boolean isCalory) {
        return isCalory ? formatWhole(value) : formatDecimal(value);
    }

    /**
     * Setting a new focus listener replaces any earlier one, so calling this again on each entry
     * into edit mode does not stack handlers.
     */
    private void attachFocusListener(EditText editText) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = editText.getText().toString();
                if (hasFocus)
                    clearIfZero(editText, text);
                else
                    normalizeInput(editText, text);
            }
        });
    }

    /**
     * Blanks a field showing zero (or any value that parses to zero or less) when it gains focus,
     * so the user can type without deleting a placeholder first.
     */
    private void clearIfZero(EditText editText, String inputText) {
        float floatValue = NumberParser.parse(inputText, 0.0F);
        if (floatValue <= 0)
            editText.setText("");
    }

    /**
     * On leaving a field, empty or non-positive text becomes "0" and anything else is rewritten in
     * the field's format; for example "7" in the calories field goes through formatWhole, while
     * "7" in the fiber field goes through formatDecimal with one decimal. The rewrite fires the
     * text-changed handler again.
     */
    private void normalizeInput(EditText editText, String inputText) {
        float floatValue = NumberParser.parse(inputText, 0.0F);
        if (floatValue <= 0)
            editText.setText("0");
        else
            editText.setText(formatValue(floatValue, editText == editCalories));
    }

    /**
     * Walks the whole tree depth-first, so editors nested in any number of child groups still get
     * the focus behaviour.
     */
    private void attachFocusListeners(ViewGroup rootView) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View child = rootView.getChildAt(i);
            if (child instanceof ViewGroup)
                attachFocusListeners((ViewGroup) child);
            else if (child instanceof EditText)
                attachFocusListener((EditText) child);
        }
    }

    /**
     * setTextVisibility must run after setGroupEnabled, because the group pass does not touch the
     * visibility of plain text views, and only this call shows them.
     */
    private void enterViewMode() {
        displayNutrition(draftNutrition);
        setGroupEnabled(layoutNutrition, false);
        setTextVisibility(true);
    }

    /**
     * Focus listeners are attached to every EditText under rootView, not only the thirteen bound
     * fields.
     */
    private void enterEditMode() {
        populateEditors();
        attachFocusListeners((ViewGroup) rootView);
        setGroupEnabled(layoutNutrition, true);
        setTextVisibility(false);
    }

    /**
     * An EditText is also a TextView, so it gets both branches: its visibility follows the flag
     * and it is enabled or disabled too. Plain text views are only enabled or disabled here; their
     * visibility is left to setTextVisibility.
     */
    private void setGroupEnabled(ViewGroup container, boolean enabled) {
        container.setEnabled(enabled);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ViewGroup)
                setGroupEnabled((ViewGroup) child, enabled);
            else {
                if (child instanceof EditText)
                    child.setVisibility(enabled ? View.VISIBLE : View.GONE);
                if (child instanceof TextView)
                    child.setEnabled(enabled);
            }
        }
    }

    /**
     * Covers only the thirteen value text views, not any labels in the layout.
     */
    private void setTextVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        textCalories.setVisibility(visibility);
        textCarbs.setVisibility(visibility);
        textFiber.setVisibility(visibility);
        textSugar.setVisibility(visibility);
        textProtein.setVisibility(visibility);
        textFat.setVisibility(visibility);
        textSaturated.setVisibility(visibility);
        textTrans.setVisibility(visibility);
        textPolyunsaturated.setVisibility(visibility);
        textMonounsaturated.setVisibility(visibility);
        textCholesterol.setVisibility(visibility);
        textSodium.setVisibility(visibility);
        textPotassium.setVisibility(visibility);
    }


    // Empty input, a lone separator and non-positive values count as zero
    private float parseNutritionValue(String value) {
        if (TextUtils.isEmpty(value) || value.equals(".") || value.equals(","))
            return 0;
        return NumberParser.parse(value, 0.0F) <= 0 ? 0 : NumberParser.parse(value, 0.0F);
    }

    /**
     * Each of these handlers runs after every text change, including changes made by code, stores
     * one parsed field, and then notifies.
     */
    @OnTextChanged(value = R.id.edit_calories, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterCaloriesChange(Editable edit) {
        nutrition.setCalories(parseNutritionValue(edit.toString()));
        notifyListener();
    }

    @OnTextChanged(value = R.id.edit_carbs, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterCarbsChange(Editable edit) {
        nutrition.setCarbohydrate(parseNutritionValue(edit.toString()));
        notifyListener();
    }

    @OnTextChanged(value = R.id.edit_fiber, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterFiberChange(Editable edit) {
        nutrition.setFiber(parseNutritionValue(edit.toString()));
        notifyListener();
    }

    @OnTextChanged(value = R.id.edit_sugar, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterSugarChange(Editable edit) {
        nutrition.setSugar(parseNutritionValue(edit.toString()));
        notifyListener();
    }

    @OnTextChanged(value = R.id.edit_protein, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterProteinChange(Editable edit) {
        nutrition.setProtein(parseNutritionValue(edit.toString()));
        notifyListener();
    }

    @OnTextChanged(value = R.id.eidt_fat, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterFatChange(Editable edit) {
        nutrition.setFat(parseNutritionValue(edit.toString()));
        notifyListener();
    }

    @OnTextChanged(value = R.id.edit_saturated, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterSaturatedChange(Editable edit) {
        nutrition.setSaturatedFat(parseNutritionValue(edit.toString()));
        notifyListener();
    }

    @OnTextChanged(value = R.id.edit_trans, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTransChange(Editable edit) {
        nutrition.setTransFat(parseNutritionValue(edit.toString()));
        notifyListener();
    }

    @OnTextChanged(value = R.id.edit_polyunsaturated, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterPolyunsaturatedChange(Editable edit) {
        nutrition.setPolyunsaturatedFat(parseNutritionValue(edit.toString()));
        notifyListener();
    }

    @OnTextChanged(value = R.id.eidt_monounsaturated, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterMonounsaturatedChange(Editable edit) {
        nutrition.setMonounsaturatedFat(parseNutritionValue(edit.toString()));
        notifyListener();
    }

    @OnTextChanged(value = R.id.eidt_cholesterol, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterCholesterolChange(Editable edit) {
        nutrition.setCholesterol(parseNutritionValue(edit.toString()));
        notifyListener();
    }

    @OnTextChanged(value = R.id.edit_sodium, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterSodiumChange(Editable edit) {
        nutrition.setSodium(parseNutritionValue(edit.toString()));
        notifyListener();
    }

    @OnTextChanged(value = R.id.edit_potassium, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterPotassiumChange(Editable edit) {
        nutrition.setPotassium(parseNutritionValue(edit.toString()));
        notifyListener();
    }

    /**
     * The listener gets the live object, not a snapshot, so later edits change what it already
     * holds.
     */
    private void notifyListener() {
        if (listener != null)
            listener.onNutritionChanged(nutrition);
    }

    /**
     * Called once per changed field with the controller's current edit-mode object.
     */
    public interface OnNutritionChangedListener {
        void onNutritionChanged(Nutrition nutrition);
    }

}
