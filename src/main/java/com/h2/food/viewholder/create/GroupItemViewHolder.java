/*
 * Shows one food of a group with its name and quantity, and reports taps by adapter position. The
 * display mode is fixed for each holder. SHOW always prints the formatted quantity, while SELECT
 * prints the item's empty-quantity text in place of 0.
 */
package com.h2.food.viewholder.create;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.food.adapter.GroupContract;
import com.h2.food.data.enums.GroupMode;
import com.h2.utils.NumberParser;
import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.viewholder.BaseViewHolder;

public class GroupItemViewHolder extends BaseViewHolder<GroupContract.GroupItem> {

    @BindView(R.id.text_food_name)
    TextView textFoodName;

    @BindView(R.id.text_quantity)
    TextView textQuantity;

    @BindView(R.id.layout_food_group_item)
    LinearLayout foodGroupItemLinearLayout;

    private GroupMode mode;

    public GroupItemViewHolder(ViewGroup parent, GroupContract.GroupItemListener listener, GroupMode mode) {
        super(R.layout.item_food_group, parent);
        ButterKnife.bind(this, itemView);
        this.mode = mode;
        foodGroupItemLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current adapter position rather than the item. The position is -1 if
                // the holder has none at tap time.
                listener.onItemClick(getAdapterPosition());
            }
        });
    }

    @Override
    public void bind(GroupContract.GroupItem item) {
        textFoodName.setText(item.getName());
        float quantity = item.getQuantity();

        switch (mode) {
            case SHOW:
                textQuantity.setText(NumberParser.format(quantity, null));
                break;
            case SELECT:
                // This is an exact float comparison: 0.0 and -0.0 show the empty text, while 0.01
                // is formatted.
                if (quantity == 0) {
                    textQuantity.setText(item.getEmptyQuantityText());
                } else {
                    textQuantity.setText(NumberParser.format(quantity, null));
                }
                break;
            // Other modes leave textQuantity unchanged, so a recycled holder keeps the text it
            // showed before.
            default:
                break;
        }
    }
}
