/*
 * A blank cell in the food category list, typed TYPE_BLANK.
 */
package com.h2.food.model.item

class FoodCategoryBlankItem : FoodCategoryListItem(TYPE_BLANK)
