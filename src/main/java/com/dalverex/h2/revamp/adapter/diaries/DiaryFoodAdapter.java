/*
 * Binds food items to rows showing an image, a name and a serving count, in one of two modes fixed
 * at construction. In editable mode a zero serving shows a plus image instead of a number. A tap
 * on the row or on its serving chooser raises the serving and refreshes the list. In read-only
 * mode the count is only shown, with whole numbers printed without decimals. Items with id 0 hide
 * their content layout. CustomFood items load a photo by URL, while other items use image
 * resources that switch with selection. setItems swaps the list that getCount and getItem read.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalverex.h2.utils.AppUtils;
import com.dalverex.h2.model.FoodItem;
import com.h2.entity.food.CustomFood;
import com.h2.image.ImageLoader;
import com.evvezo.android.h2syncapp.R;

import java.util.List;

public class DiaryFoodAdapter extends ArrayAdapter {
    private int layoutId;
    private List<FoodItem> items;
    Context context;
    DiaryFoodAdapter$ViewHolder viewHolder;
    private boolean servingEditable = false;

    public DiaryFoodAdapter(Context context, int layoutId, List<FoodItem> items, boolean servingEditable) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
        this.context = context;
        this.items = items;
        this.servingEditable = servingEditable;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FoodItem foodItem = items.get(position);
        if (convertView == null) {
            // The cast requires context to be an Activity.
            LayoutInflater vi = ((Activity) context).getLayoutInflater();
            convertView = vi.inflate(layoutId, parent, false);
            viewHolder = new DiaryFoodAdapter$ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DiaryFoodAdapter$ViewHolder) convertView.getTag();
        }

        // An id of 0 only hides foodItemLayout; the rest of getView still runs, so the serving
        // views and listeners are still set for that row.
        if (foodItem.getId() != 0) {
            viewHolder.foodItemLayout.setVisibility(View.VISIBLE);

            if (foodItem instanceof CustomFood) {
                // The photo comes from getPhotoUrl, with default_food passed to ImageLoader as the
                // resource argument, and the name comes from getCustomName rather than getName.
                ImageLoader.displayImage(((CustomFood) foodItem).getPhotoUrl(), viewHolder.foodImageView, R.drawable.default_food);
                viewHolder.foodText.setText(((CustomFood) foodItem).getCustomName());
            } else {
                viewHolder.foodImageView.setImageResource(foodItem.getImageRes());
                viewHolder.foodText.setText(foodItem.getName());
            }

        } else {
            viewHolder.foodItemLayout.setVisibility(View.GONE);
        }
        // For non-custom items this replaces the image set above with the selected or plain
        // resource, so selection decides the final icon. Custom items keep their loaded photo and
        // only get a white background.
        if (!(foodItem instanceof CustomFood)) {
            if (foodItem.isSelected()) {
                viewHolder.foodImageView.setImageResource(foodItem.getSelectedImageRes());
                viewHolder.foodImageView.setBackgroundColor(context.getResources().getColor(R.color.tab_selected_color));
            } else {
                viewHolder.foodImageView.setImageResource(foodItem.getImageRes());
                viewHolder.foodImageView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        } else {
            viewHolder.foodImageView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        if (servingEditable) {
            // An exact compare with zero picks between number and plus image. For example, 2.5f
            // shows the number from AppUtils.formatDecimal and hides the plus, while 0.0f shows
            // only the plus.
            if (foodItem.getServing() != 0.0f) {
                viewHolder.foodServingNumber.setText(AppUtils.formatDecimal((double) foodItem.getServing()));
                viewHolder.foodServingNumber.setVisibility(View.VISIBLE);
                viewHolder.foodPlusImage.setVisibility(View.GONE);
            } else {
                viewHolder.foodServingNumber.setVisibility(View.GONE);
                viewHolder.foodPlusImage.setVisibility(View.VISIBLE);
            }
            // The listeners are set again on every bind, so each captures the foodItem now shown
            // in this row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Servings step from 0 to 1, then 2, 3 and so on. A value between 0 and 1,
                    // such as 0.5f, or a negative value matches neither branch and stays
                    // unchanged, though the list is still refreshed.
                    if (foodItem.getServing() == 0) {
                        foodItem.setServing(1.0f);
                    } else if (foodItem.getServing() >= 1) {
                        foodItem.setServing(foodItem.getServing() + 1);
                    }
                    notifyDataSetChanged();
                }
            });
            // The chooser applies the same step rule as the row, so a tap on it raises the serving
            // just like a tap elsewhere on the row.
            viewHolder.servingChooseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (foodItem.getServing() == 0) {
                        foodItem.setServing(1.0f);
                    } else if (foodItem.getServing() >= 1) {
                        foodItem.setServing(foodItem.getServing() + 1);
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            if (foodItem.getServing() != 0.0f) {
                // Whole servings are shown without a fractional part
                if (foodItem.getServing() % 1 == 0) {
                    // Math.round turns a whole float such as 3.0f into 3, so the text reads 3
                    // rather than 3.0.
                    viewHolder.foodServingNumber.setText(String.valueOf(Math.round(foodItem.getServing())));
                } else {
                    viewHolder.foodServingNumber.setText(AppUtils.formatDecimal((double) foodItem.getServing()));
                }
                viewHolder.foodServingNumber.setVisibility(View.VISIBLE);
            } else {
                viewHolder.foodServingNumber.setVisibility(View.GONE);
            }
            // The plus image stays hidden in read-only mode, even when the serving is zero.
            viewHolder.foodPlusImage.setVisibility(View.GONE);
        }
        return convertView;

    }

    /**
     * Only this field changes. The caller must call notifyDataSetChanged to redraw, and
     * ArrayAdapter's own list stays the one given to the constructor.
     */
    public void setItems(List<FoodItem> items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        // Counts the current items field, so after setItems the count follows the new list.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public final FoodItem getItemAt(int loc) {
        return items.get(loc);
    }

}
