package com.h2.sync.data.source

import com.h2.sync.data.model.H2Product

/** Where the user's H2 products (cables, dongles) are kept. */
interface H2ProductDataSource {
    suspend fun getProductByProductId(productId: Int): H2Product?
    suspend fun getProductBySerialNumber(serialNumber: String): H2Product?
    suspend fun saveOrUpdate(h2ProductList: List<H2Product>)
    suspend fun getUnuploadedProductList(): List<H2Product>
    suspend fun getProductList(): List<H2Product>
    suspend fun getSelectedProduct(): H2Product?
    suspend fun updateSelectedProduct(product: H2Product)
}
