/*
 * Pairs a product id with its month count, both nullable, for Gson.
 */
package com.h2.premium.data.entity

import com.google.gson.annotations.SerializedName

data class ProductEntity(
    @SerializedName("months") var months: Int? = null,
    @SerializedName("product_id") var productId: String? = null
)
