/*
 * Drives the food name section of a form: the barcode label and the food and brand edit fields.
 * create looks up the layout_food_name child, binds the views inside it, then populate fills them
 * from a Food. Each finished edit is passed as a string to the FoodNameListener. When a field
 * loses focus, or clearBlankFields runs, text made only of whitespace is replaced with an empty
 * string.
 */
package com.h2.food.controller;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.h2.food.data.model.Food;
import com.evvezo.android.h2syncapp.R;

public class FoodNameViewController {
    @BindView(R.id.text_barcode)  TextView textBarcode;
    @BindView(R.id.edit_food_name) EditText editFoodName;
    @BindView(R.id.edit_brand_name) EditText editFoodBrand;

    private View layout;
    private FoodNameListener listener;
    /**
     * One shared instance is set on both edit fields, so reattaching it in populate replaces
     * rather than adds.
     */
    private View.OnFocusChangeListener focusListener = this::onFocusChanged;

    public static FoodNameViewController create(View layout, @NonNull FoodNameListener listener) {
        return new FoodNameViewController(layout, listener);
    }

    private FoodNameViewController(View layout, FoodNameListener listener) {
        this.listener = listener;
        bindLayout(layout);
    }

    /**
     * Binds once; a later call is ignored because layout is already set. A view without
     * layout_food_name throws instead of binding.
     */
    private void bindLayout(View layout) {
        if (this.layout == null) {
            this.layout = layout.findViewById(R.id.layout_food_name);
            if (this.layout != null) {
                ButterKnife.bind(this, this.layout);
            } else {
                throw new RuntimeException("Can't find right layout in your view, is that view compat with this controller?");
            }
        }
    }

    /**
     * Food must be non-null; an empty or null barcode hides the barcode label.
     */
    public void populate(final Food food, String barcode) {
        showBarcode(barcode);
        setFoodName(food.getName());
        setBrandName(food.getBrandName());
    }

    private void showBarcode(String barcode) {
        if (TextUtils.isEmpty(barcode)) {
            textBarcode.setVisibility(View.GONE);
            return;
        }
        textBarcode.setVisibility(View.VISIBLE);
        textBarcode.setText(barcode);
    }

    private void setFoodName(String foodName) {
        editFoodName.setText(foodName);
        editFoodName.setOnFocusChangeListener(focusListener);
    }

    private void setBrandName(String brandName) {
        editFoodBrand.setText(brandName);
        editFoodBrand.setOnFocusChangeListener(focusListener);
    }

    /**
     * Acts only on focus loss, so whitespace typed while editing stays until the user leaves the
     * field.
     */
    private void onFocusChanged(View view, boolean gainFocus) {
        if (!gainFocus) {
            clearIfBlank((EditText) view);
        }
    }

    /**
     * Fires after every change, including the setText calls in populate and clearIfBlank, so the
     * listener also receives those values.
     */
    @OnTextChanged(value = R.id.edit_food_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterNameChanged(Editable s) {
        listener.onFoodNameChanged(s.toString());
    }

    @OnTextChanged(value = R.id.edit_brand_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterBrandChanged(Editable s) {
        listener.onBrandChanged(s.toString());
    }

    /**
     * Trims before checking, so "   " becomes "" while " a " is kept as is; the reset fires the
     * text-changed callbacks with "".
     */
    private void clearIfBlank(EditText editText) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setText("");
        }
    }

    /**
     * Applies the blank check to both fields without waiting for focus loss.
     */
    public void clearBlankFields() {
        clearIfBlank(editFoodName);
        clearIfBlank(editFoodBrand);
    }

    /**
     * Receives the full current text after each change to either field.
     */
    public interface FoodNameListener {
        void onFoodNameChanged(String foodName);
        void onBrandChanged(String brand);
    }
}
