/*
 * Shows one recipe ingredient row: the food name with its brand in parentheses when a brand is
 * set, and its default serving formatted as a number. The constructor binds the views through
 * ButterKnife, keeps the holder out of recycling, and routes taps on the row and on the cancel
 * icon to the listener with the row's adapter position.
 */
package com.h2.food.viewholder.create;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.food.data.model.Food;
import com.evvezo.android.h2syncapp.R;

import hs.NumberFormatUtils;

import ug.IngredientAdapter;

import h2.com.basemodule.viewholder.BaseViewHolder;

/**
 * Item ingredient view holder.
 */
public class IngredientViewHolder extends BaseViewHolder<Food> {

    @BindView(R.id.text_food_name) TextView textFoodName;
    @BindView(R.id.text_selected_number) TextView textSelectedNumber;
    @BindView(R.id.image_cancel) ImageView imageCancel;

    public IngredientViewHolder(ViewGroup parent, final IngredientAdapter.IngredientItemListener listener) {
        super(R.layout.item_food_ingredient, parent);
        ButterKnife.bind(this, itemView);
        // Don't recycle
        setIsRecyclable(false);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not at construction, so it follows later
                // inserts and removals; it can be RecyclerView.NO_POSITION when the row is no
                // longer in the adapter.
                listener.onItemClick(getAdapterPosition());
            }
        });
        imageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancelClick(getAdapterPosition());
            }
        });
    }

    @Override
    public void bind(Food item) {
        String brandText = "";
        if (!TextUtils.isEmpty(item.getBrandName())) {
            // No space is added: name "Oats" with brand "Farm" shows as "Oats(Farm)", while a null
            // or empty brand leaves just "Oats".
            brandText = "(" + item.getBrandName() + ")";
        }
        String foodName = item.getName() + brandText;
        textFoodName.setText(foodName);
        textSelectedNumber.setText(NumberFormatUtils.formatNumber(item.getDefaultServing(), null));
    }

}
