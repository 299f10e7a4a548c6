/*
 * Names two detail-page modes with no fields or behavior.
 */
package com.h2.food.data.enums;

public enum FoodDetailPageType {
    CREATE_FOOD,
    VIEW_FOOD_INFO
}
