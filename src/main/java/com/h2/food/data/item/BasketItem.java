/*
 * Wraps a food as a basket entry with a selected quantity and an int type tag. Each of the two
 * subclasses sets the tag (FOOD or DEFAULT_FOOD) in its constructor and casts the shared baseFood
 * field back to its own food type. Callers can check getType before choosing which subclass getter
 * to call.
 */
package com.h2.food.data.item;

import androidx.annotation.NonNull;

import com.h2.food.data.model.BaseFood;
import com.h2.food.data.model.DefaultFood;
import com.h2.food.data.model.Food;

/**
 * Basket item model
 */
public abstract class BasketItem {

    public class Type {
        public static final int FOOD = 1;
        public static final int DEFAULT_FOOD = 2;
    }

    /**
     * Starts at 0, and both subclass constructors overwrite it with the caller's value without any
     * range check.
     */
    private float selectedNumber = 0;
    protected int type;
    protected BaseFood baseFood;

    public BasketItem(int type) {
        this.type = type;
    }

    /**
     * BasketFoodItem, referencing Food object
     */
    public static class BasketFoodItem extends BasketItem {

        public BasketFoodItem(@NonNull Food food, float selectedNumber) {
            super(Type.FOOD);
            this.baseFood = food;
            setSelectedNumber(selectedNumber);
        }

        public void setFood(Food food) {
            this.baseFood = food;
        }

        public Food getFood() {
            // setFood and the inherited setBaseFood write the same field, so after setBaseFood
            // with a non-Food object this cast throws ClassCastException.
            return (Food) baseFood;
        }

    }

    /**
     * BasketDefaultFoodItem, referencing DefaultFood object
     */
    public static class BasketDefaultFoodItem extends BasketItem {

        public BasketDefaultFoodItem(@NonNull DefaultFood food, float selectedNumber) {
            super(Type.DEFAULT_FOOD);
            this.baseFood = food;
            setSelectedNumber(selectedNumber);
        }

        public DefaultFood getDefaultFood() {
            return (DefaultFood) baseFood;
        }
    }

    public BaseFood getBaseFood() {
        return baseFood;
    }

    public float getSelectedNumber() {
        return selectedNumber;
    }

    public int getType() {
        return type;
    }

    public void setBaseFood(BaseFood baseFood) {
        this.baseFood = baseFood;
    }

    public void setSelectedNumber(float selectedNumber) {
        this.selectedNumber = selectedNumber;
    }
}
