package com.h2.premium.api

import com.h2.premium.data.model.Product
import premium.ProductsRequest

/**
 * Loads the premium products for sale: each product id with the months it buys.
 */
class PremiumRequest {

    fun interface SuccessListener {
        fun onSuccess(products: ArrayList<Product>)
    }

    fun interface ErrorListener {
        fun onError(code: Int, response: String)
    }

    private var successListener: SuccessListener? = null
    private var errorListener: ErrorListener? = null

    fun setSuccessListener(listener: SuccessListener): PremiumRequest = apply { successListener = listener }

    fun setErrorListener(listener: ErrorListener): PremiumRequest = apply { errorListener = listener }

    fun execute() {
        ProductsRequest().success { entities ->
            val products = ArrayList<Product>()
            entities.forEach { products.add(Product(it.months ?: 0, it.productId.orEmpty())) }
            successListener?.onSuccess(products)
        }.fail { code, message ->
            errorListener?.onError(code, message)
        }.start()
    }
}
