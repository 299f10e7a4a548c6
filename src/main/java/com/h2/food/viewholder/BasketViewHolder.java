/*
 * Shows one basket entry: its display name, a calorie and carbohydrate summary, its
 * selected-number text and, for customized type 1 foods, a green flag. The three click listeners
 * are set once in the constructor and read boundItem only when clicked. After rebinding, they
 * therefore report the item shown at that moment. The delete icon, the number text and the rest of
 * the row each call a different listener method.
 */
package com.h2.food.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.food.data.item.BasketItem;
import com.h2.food.data.model.Food;
import com.h2.food.data.model.Nutrition;
import com.evvezo.android.h2syncapp.R;

import basket.BasketAdapter.BasketActionListener;

import format.NumberFormatUtils;

import foodunit.FoodUnitUtils;

import foodutil.FoodCustomizationChecker;
import foodutil.NutritionCalculator;

import h2.com.basemodule.viewholder.BaseViewHolder;

public class BasketViewHolder extends BaseViewHolder<BasketItem> {

    @BindView(R.id.text_title) TextView textTitle;
    @BindView(R.id.text_info) TextView textInfo;
    @BindView(R.id.text_selected_number) TextView textSelectedNumber;
    @BindView(R.id.view_delete) ImageView viewDelete;

    /**
     * Null until the first bindItem, so clicks before that are ignored.
     */
    private BasketItem boundItem;

    public BasketViewHolder(ViewGroup parent, BasketActionListener listener) {
        super(R.layout.item_basket, parent);
        ButterKnife.bind(this, itemView);

        viewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && boundItem != null) {
                    listener.onDeleteClick(boundItem.getBaseFood());
                }
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && boundItem != null) {
                    listener.onItemClick(boundItem.getBaseFood(),
                            boundItem.getSelectedNumber());
                }
            }
        });

        textSelectedNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && boundItem != null) {
                    listener.onSelectedNumberClick(boundItem.getBaseFood(),
                            boundItem.getSelectedNumber());
                }
            }
        });
    }

    /**
     * Formats the item's computed nutrition with precision argument 0 for calories and 1 for
     * carbohydrate.
     */
    private String buildSummary(BasketItem item) {
        Nutrition nutrition = NutritionCalculator.getNutrition(item);
        String calories = NumberFormatUtils.format(nutrition.getCalories(), 0);
        String carbohydrate = NumberFormatUtils.format(nutrition.getCarbohydrate(), 1);
        return itemView.getContext().getString(R.string.food_msg_basket_summary, calories,
                carbohydrate);
    }

    @Override
    public void bindItem(BasketItem item) {
        // A null item leaves the previous content and boundItem in place.
        if (item == null) {
            return;
        }
        boundItem = item;

        textTitle.setText(FoodCustomizationChecker.getDisplayName((Food) item.getBaseFood()));
        textInfo.setText(buildSummary(item));
        textSelectedNumber.setText(FoodUnitUtils.getSelectedNumberText(item.getBaseFood(), itemView.getContext()));

        // The short-circuit skips the customization check for any type other than 1.
        boolean customizedFlag =
                (item.getType() == 1) && ((Food) item.getBaseFood()).isCustomized();

        // Passing 0 clears a flag left over from an earlier item when the holder is reused.
        textTitle.setCompoundDrawablesWithIntrinsicBounds(customizedFlag ? R.drawable.ic_custom_flag_green : 0, 0, 0, 0);
    }
}
