/*
 * Drives a confirmation bar inside a host view. It finds the layout_done container, binds its info
 * text and button, and shows calories and carbohydrate beside a button label chosen by Mode.
 * Callers push numbers through updateValues or updateNutrition; both store them, then refresh
 * text, color, label and enabled state in one pass. The text is gray_900 when either value is
 * non-zero and gray_300 otherwise, and a button click goes to Listener.onDone.
 */
package com.h2.food.controller;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.h2.food.data.model.Nutrition;
import com.evvezo.android.h2syncapp.R;

import numberformat.NumberFormatUtils;

public class DoneViewController {

    /**
     * Selects the button label in updateButtonText.
     */
    public enum Mode {
        DONE,
        ADD,
        CREATE
    }

    public interface Listener {
        void onDone();
    }

    @BindView(R.id.text_info)
    TextView textInfo;

    @BindView(R.id.button_done)
    Button buttonDone;

    /**
     * Starts at 0 along with carbohydrate, so the info text shows the inactive color until values
     * arrive.
     */
    private float calories;

    private float carbohydrate;

    private View doneLayout;

    private Listener listener;

    private Mode mode;

    private DoneViewController(View source, Mode mode, Listener listener) {
        this.listener = listener;
        this.mode = mode;

        bindLayout(source);
    }

    /**
     * Throws a RuntimeException when source has no layout_done descendant.
     */
    public static DoneViewController create(Mode mode, View source, Listener listener) {
        return new DoneViewController(source, mode, listener);
    }

    private Context getContext() {
        return doneLayout.getContext();
    }

    /**
     * The null check limits binding to once per controller; binding to the container keeps lookups
     * inside that subtree.
     */
    private void bindLayout(View source) {
        if (doneLayout == null) {
            doneLayout = source.findViewById(R.id.layout_done);

            if (doneLayout == null) {
                throw new RuntimeException("Can't find right layout in your view, is that view compat with this controller?");
            }

            ButterKnife.bind(this, doneLayout);
        }
    }

    /**
     * Compares exactly against 0f, so any non-zero value, even a negative or tiny one, counts as
     * nutrition.
     */
    private boolean hasNutrition() {
        return calories != 0f
                || carbohydrate != 0f;
    }

    /**
     * Calories are formatted with 0 as the second argument and carbohydrate with 1, then passed as
     * the two arguments of the food_msg_detail_info string.
     */
    private String buildInfoText() {
        String calorieStr = NumberFormatUtils.format(calories, 0);
        String carbohydrateStr = NumberFormatUtils.format(carbohydrate, 1);
        return getContext().getString(R.string.food_msg_detail_info, calorieStr, carbohydrateStr);
    }

    private void updateInfoText() {
        textInfo.setTextColor(getTextColor());
        // Html.fromHtml lets the format string carry styling markup.
        textInfo.setText(Html.fromHtml(buildInfoText()));
    }

    private void updateButtonText() {
        switch (mode) {
            case CREATE:
                buttonDone.setText(R.string.food_action_create);
                break;

            case ADD:
                buttonDone.setText(R.string.food_action_add);
                break;

            case DONE:
                buttonDone.setText(R.string.food_action_done);
                break;
        }
    }

    /**
     * Updates text, then label, then enabled state; buttonEnable is applied on every refresh.
     */
    private void refresh(boolean buttonEnable) {
        updateInfoText();
        updateButtonText();
        setButtonEnabled(buttonEnable);
    }

    @ColorInt
    private int getActiveColor() {
        return ContextCompat.getColor(getContext(), R.color.gray_900);
    }

    @ColorInt
    private int getInactiveColor() {
        return ContextCompat.getColor(getContext(), R.color.gray_300);
    }

    @ColorInt
    private int getTextColor() {
        return hasNutrition() ? getActiveColor() : getInactiveColor();
    }

    private void applyNutrition(Nutrition nutrition) {
        calories = nutrition.getCalories();
        carbohydrate = nutrition.getCarbohydrate();
    }

    /**
     * Overwrites both stored values before refreshing, so the color check sees the new numbers.
     */
    public void updateValues(
            float calories,
            float carbohydrate,
            boolean buttonEnable
    ) {
        this.calories = calories;
        this.carbohydrate = carbohydrate;

        refresh(buttonEnable);
    }

    public void updateNutrition(Nutrition nutrition, boolean buttonEnable) {
        applyNutrition(nutrition);
        refresh(buttonEnable);
    }

    public void setButtonEnabled(boolean enabled) {
        buttonDone.setEnabled(enabled);
    }

    /**
     * Invoked by the click listener that the binding installs on button_done.
     */
    @OnClick(R.id.button_done)
    void onDoneClick() {
        listener.onDone();
    }
}
