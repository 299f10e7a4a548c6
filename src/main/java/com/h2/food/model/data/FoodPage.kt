/*
 * Holds paging counters for food search results, filled from a pages entity.
 */
package com.h2.food.model.data

import com.h2.food.model.entity.PagesEntity

data class FoodPage(var total: Int = 0, var page: Int = 1, var realTotalPage: Int = 1) {
    constructor(entity: PagesEntity) : this(entity.total, entity.page, entity.total)
}
