/*
 * Attaches the food name controller to its views: it finds the two edit fields and the barcode
 * label by id, casts them and stores them in the controller. It adds a text watcher to each edit
 * field that forwards only the after-change event to the controller. unbind runs once, clearing
 * the fields and removing both watchers from the views they were added to.
 */
package com.h2.food.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class FoodNameViewController_ViewBinding implements Unbinder {
    private FoodNameViewController target;

    /**
     * The views and watchers are kept together so unbind removes exactly the watcher instances it
     * added.
     */
    private View editFoodNameView;
    private TextWatcher editFoodNameWatcher;
    private View editBrandNameView;
    private TextWatcher editBrandNameWatcher;

    @UiThread
    public FoodNameViewController_ViewBinding(final FoodNameViewController target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.edit_food_name, "field 'editFoodName' and method 'afterNameChanged'");
        // castView throws if the view is not an EditText; the text names the field in that error.
        target.editFoodName = Utils.castView(view, R.id.edit_food_name, "field 'editFoodName'", EditText.class);
        editFoodNameView = view;
        // The before and on-change callbacks are empty; only afterTextChanged reaches the
        // controller.
        editFoodNameWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.afterNameChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(editFoodNameWatcher);
        view = Utils.findRequiredView(source, R.id.edit_brand_name, "field 'editFoodBrand' and method 'afterBrandChanged'");
        target.editFoodBrand = Utils.castView(view, R.id.edit_brand_name, "field 'editFoodBrand'", EditText.class);
        editBrandNameView = view;
        editBrandNameWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.afterBrandChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(editBrandNameWatcher);
        // Bound without a listener; it is only displayed.
        target.textBarcode = Utils.findRequiredViewAsType(source, R.id.text_barcode, "field 'textBarcode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoodNameViewController target = this.target;
        // Calling unbind twice throws, since target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editFoodName = null;
        target.editFoodBrand = null;
        target.textBarcode = null;

        ((TextView) editFoodNameView).removeTextChangedListener(editFoodNameWatcher);
        // Nulled only after being removed from its view, so no watcher is left calling a cleared
        // controller.
        editFoodNameWatcher = null;
        editFoodNameView = null;
        ((TextView) editBrandNameView).removeTextChangedListener(editBrandNameWatcher);
        editBrandNameWatcher = null;
        editBrandNameView = null;
    }
}
