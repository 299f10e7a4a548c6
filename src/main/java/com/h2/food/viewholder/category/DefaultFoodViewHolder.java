/*
 * Shows one default food in a category list and turns taps into calls on the food item listener.
 * The constructor fixes the row position and wires three click targets. bind stores the item, then
 * draws the name, separator, image and count from it. That stored item is shared by every click
 * handler, so clicks before the first bind do nothing. A tap on the row flips the item's selected
 * flag in place before notifying, so the listener sees the new state.
 */
package com.h2.food.viewholder.category;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.food.adapter.FoodListContract;
import com.h2.food.data.item.CategoryListItem;
import com.h2.utils.NumberParser;
import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.viewholder.BaseViewHolder;

public class DefaultFoodViewHolder extends BaseViewHolder<CategoryListItem.DefaultFoodItem> {

    @BindView(R.id.text_food_name)
    TextView textFoodName;

    @BindView(R.id.text_selected_number)
    TextView textSelectedNumber;

    @BindView(R.id.image_food)
    ImageView imageFood;

    @BindView(R.id.image_add)
    ImageView imageAdd;

    @BindView(R.id.separator_right)
    View viewSeparatorRight;

    private CategoryListItem.DefaultFoodItem foodItem;
    /**
     * Set once by the constructor and not changed when the holder is bound to a different item.
     */
    private int position = -1;


    public DefaultFoodViewHolder(ViewGroup parent, @NonNull FoodListContract.FoodItemListener listener, int position) {
        super(R.layout.item_default_food, parent);
        ButterKnife.bind(this, itemView);
        this.position = position;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && foodItem != null) {
                    // The flag is flipped before the callback, so tapping an unselected item
                    // passes true to the listener. The image and count change only when bind runs
                    // again.
                    foodItem.setSelected(!foodItem.isSelected());
                    listener.onFoodItemClick(foodItem.getDefaultFood(), foodItem.getSelectedNumber(), foodItem.isSelected());
                }
            }
        });

        textSelectedNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && foodItem != null) {
                    // Unlike a row tap, this leaves the selected flag as it is and reports the
                    // current state.
                    listener.onSelectedNumberClick(foodItem.getDefaultFood(), foodItem.getSelectedNumber(), foodItem.isSelected());
                }
            }
        });

        imageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && foodItem != null) {
                    listener.onAddClick(foodItem.getDefaultFood(), foodItem.getSelectedNumber(), foodItem.isSelected());
                }
            }
        });
    }

    @Override
    public void bind(CategoryListItem.DefaultFoodItem item) {

        if (item == null) {
            return;
        }

        foodItem = item;
        textFoodName.setText(item.getTitle());

        // Even positions show the right separator and odd ones hide it: 0 and 2 show it, 1 and 3
        // hide it.
        viewSeparatorRight.setVisibility(position % 2 == 0 ? View.VISIBLE : View.GONE);
        bindFoodImage();
        bindSelectionCount();
    }

    private void bindSelectionCount() {
        // The count appears only for a selected item with a nonzero number. A selected item with
        // 0, or any unselected item, shows the add icon instead.
        if (foodItem.isSelected() && foodItem.getSelectedNumber() != 0) {
            imageAdd.setVisibility(View.GONE);
            textSelectedNumber.setVisibility(View.VISIBLE);
            textSelectedNumber.setText(NumberParser.format(foodItem.getSelectedNumber(), null));
        } else {
            imageAdd.setVisibility(View.VISIBLE);
            textSelectedNumber.setVisibility(View.GONE);
        }
    }

    private void bindFoodImage() {
        if (foodItem.isSelected()) {
            imageFood.setImageResource(foodItem.getSelectedImageRestId());
            imageFood.setBackgroundResource(R.drawable.bg_circle_green);
        } else {
            imageFood.setImageResource(foodItem.getImageResId());
            // Resource id 0 removes the green circle that a previous selected bind may have left
            // on a reused view.
            imageFood.setBackgroundResource(0);
        }
    }
}
