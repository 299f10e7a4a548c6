/*
 * Wraps a food category and its foods for display in a list. The constructor copies each
 * DefaultFood into a DefaultFoodItem. Each item takes its title, images, selected serving count
 * and selection flag from its food, then keeps them as its own changeable display state. The type
 * field picks a vertical or horizontal layout and matches the constants in Type.
 */
package com.h2.food.data.item;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.h2.food.data.enums.FoodCategory;
import com.h2.food.data.model.DefaultFood;

import java.util.ArrayList;
import java.util.List;

public class CategoryListItem {

    /**
     * Items keep the order of foodList. A null list throws NullPointerException in the loop, and
     * an empty list leaves defaultFoodItems empty.
     */
    public CategoryListItem(int type, FoodCategory foodCategory, List<DefaultFood> foodList) {
        this.type = type;
        this.foodCategory = foodCategory;
        for (DefaultFood defaultFood : foodList) {
            defaultFoodItems.add(new DefaultFoodItem(defaultFood));
        }
    }

    /**
     * 1:vertical  2:horizontal
     */
    private int type = 1;
    /**
     * food category
     */
    private FoodCategory foodCategory;

    /**
     * This is created at declaration, so it already exists when the constructor's loop adds to it.
     */
    private List<DefaultFoodItem> defaultFoodItems = new ArrayList<>();


    public FoodCategory getFoodCategory() {
        return foodCategory;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the live list, so a caller that changes the list or its items changes this object.
     */
    public List<DefaultFoodItem> getDefaultFoodItems() {
        return defaultFoodItems;
    }

    public class Type {
        public static final int VERTICAL = 1;
        public static final int HORIZONTAL = 2;
    }

    public static class DefaultFoodItem {
        private String title;
        @DrawableRes
        private int imageResId;
        @DrawableRes
        private int selectedImageRestId;
        private float selectedNumber;
        private boolean isSelected;
        private DefaultFood defaultFood;

        /**
         * title and selectedNumber are first given defaults and then overwritten with the food's
         * values, so selectedNumber starts at the food's default serving, not zero.
         */
        public DefaultFoodItem(@NonNull DefaultFood defaultFood) {
            this.defaultFood = defaultFood;
            this.title = "";
            this.selectedNumber = 0.0f;
            this.title = defaultFood.getName();
            this.imageResId = defaultFood.getImageResId();
            this.selectedNumber = defaultFood.getDefaultServing();
            this.selectedImageRestId = defaultFood.getSelectedImageResId();
            this.isSelected = defaultFood.isSelected();
        }

        /**
         * This changes only this item's count. The wrapped DefaultFood is left as it was.
         */
        public void setSelectedNumber(float selectedNumber) {
            this.selectedNumber = selectedNumber;
        }

        public String getTitle() {
            return title;
        }

        @DrawableRes
        public int getImageResId() {
            return imageResId;
        }

        @DrawableRes
        public int getSelectedImageRestId() {
            return selectedImageRestId;
        }

        public float getSelectedNumber() {
            return selectedNumber;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public DefaultFood getDefaultFood() {
            return defaultFood;
        }
    }
}
