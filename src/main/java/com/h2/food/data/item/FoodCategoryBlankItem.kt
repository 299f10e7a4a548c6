/*
 * Category-list placeholder row with view type 9 and no content.
 */
package com.h2.food.data.item

class FoodCategoryBlankItem : FoodCategoryListItem(type = 9)
