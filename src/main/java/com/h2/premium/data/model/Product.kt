/*
 * Holds a months count and a product ID, read from an entity with 0 or empty fallbacks.
 */
package com.h2.premium.data.model

import com.h2.premium.data.entity.ProductEntity

data class Product(
    var months: Int = 0,
    var productId: String = "",
) {

    constructor(entity: ProductEntity?) : this(
        entity?.months ?: 0,
        entity?.productId ?: ""
    )
}
