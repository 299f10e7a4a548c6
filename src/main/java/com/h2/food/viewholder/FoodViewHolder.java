/*
 * Renders one food row. bind stores the item, then fills in the title, the selected count, the add
 * or tick icon, an optional photo and a calories-per-unit summary. Row clicks, long clicks and
 * taps on the add icon go to the FoodItemListener. The handlers set in the constructor read the
 * item field, so they always act on the item most recently bound.
 */
package com.h2.food.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.h2.food.adapter.listener.FoodItemListener;
import com.h2.food.controller.FoodController;
import com.h2.food.data.item.FoodListItem;
import com.h2.food.data.model.Food;
import com.h2.food.util.NutritionHelper;
import com.h2.utils.NumberParser;
import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.viewholder.BaseViewHolder;
import h2.com.basemodule.image.ImageLoader;

public class FoodViewHolder extends BaseViewHolder<FoodListItem.FoodItem> {

    @BindView(R.id.label_title)
    TextView labelTitle;

    @BindView(R.id.label_info)
    TextView labelInfo;
    
    @BindView(R.id.label_selected_number)
    TextView labelSelectedNumber;
    
    @BindView(R.id.view_add)
    ImageView viewAdd;

    @BindView(R.id.card_food)
    CardView cardFood;

    @BindView(R.id.image_food)
    ImageView imageFood;

    @BindView(R.id.image_indicator)
    ImageView imageIndicator;

    private Context context;
    private FoodItemListener controller;
    /**
     * Set by bind. The click handlers read it, so they depend on bind having run first.
     */
    private FoodListItem.FoodItem item;
    
    public FoodViewHolder(ViewGroup parent, @NonNull FoodItemListener controller) {
        super(R.layout.item_food, parent);
        
        // Fills the @BindView fields and connects onViewClick to the add icon.
        ButterKnife.bind(this, itemView);
        
        context = itemView.getContext();
        this.controller = controller;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodViewHolder.this.controller.onItemClick(item);
            }
        });
        
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                FoodViewHolder.this.controller.onItemLongClick(item.getFood());
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.view_add)
    public void onViewClick(View view) {
        // Passes the item's current selected number and section group along with the food.
        controller.onAddClick(item.getFood(), item.getSelectedNumber(), item.getSectionGroup());
    }

    @Override
    public void bind(FoodListItem.FoodItem foodItem) {
        // A null item is ignored, and the previous content and stored item stay in place.
        if (foodItem == null) {
            return;
        }
        item = foodItem;
       
        Food food = foodItem.getFood();
        float selectedNumber = foodItem.getSelectedNumber();
        // A count above zero marks the row as selected, which shows the count label and the tick
        // icon. At zero or below, the label is hidden and the add icon shows the plus image when
        // add is enabled.
        boolean isSelected = selectedNumber > 0;

        labelTitle.setText(FoodController.getInstance().getTitle(food));
        labelSelectedNumber.setText(NumberParser.format(selectedNumber, null));
        labelSelectedNumber.setVisibility(isSelected ? View.VISIBLE : View.GONE);

        if (foodItem.isShowAdd()) {
            viewAdd.setVisibility(View.VISIBLE);
            int selectedImageId = isSelected ? R.drawable.ic_selected_tick : R.drawable.ic_add;
            viewAdd.setImageResource(selectedImageId);
        } else {
            viewAdd.setVisibility(View.GONE);
        }

        updateImage(foodItem.isShowImage(), food);

        float calories = NutritionHelper.forFood(food).getCalories();
        String unit = getUnitText(food);
        String summary = buildSummary(calories, unit);
        labelInfo.setText(summary);

    }

    private void updateImage(boolean show, Food food) {
        cardFood.setVisibility(show ? View.VISIBLE : View.GONE);
        // The indicator shows only when the image card is shown and the food is customized. The
        // image is still loaded while the card is hidden, and an empty URL falls back to the
        // no-photo drawable.
        imageIndicator.setVisibility((show && food.isCustomized()) ? View.VISIBLE : View.GONE);
        String foodImage = FoodController.getInstance().getImageUrl(food);
        if (TextUtils.isEmpty(foodImage)) {
            imageFood.setImageResource(R.drawable.ic_nofood_photo);
        } else {
            ImageLoader.with(context).load(foodImage).into(imageFood);
        }
    }

    private String buildSummary(float calories, String unit){
        // Calories are formatted with NumberParser.format(calories, 0) and inserted, with the
        // unit, into the summary string resource.
        return context.getString(R.string.food_msg_foodlist_summary, NumberParser.format(calories, 0), unit);
    }

    private String getUnitText(Food foodItem) {
        String unit = foodItem.getDefaultUnit();
        // A null or empty default unit falls back to the serving label string.
        if (TextUtils.isEmpty(unit)) {
            return context.getResources().getString(R.string.food_title_foodlist_serving);
        } else {
            return unit;
        }
    }
}
