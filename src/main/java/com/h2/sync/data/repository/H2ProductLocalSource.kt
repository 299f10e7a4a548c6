/*
 * Stores and reads products through the product DAO and converts between database records and
 * H2Product with two private mappers. Lookups reject non-positive ids and empty serial numbers
 * before they query. Saving matches existing records by serial number. Selecting a product saves
 * it first, then rewrites the selection flag on every record.
 */
package com.h2.sync.data.repository

import app.h2.product.ProductDao
import com.h2.core.database.records.sync.H2ProductRecord
import com.h2.db.H2RoomDb
import com.h2.sync.data.model.H2Product
import com.h2.sync.data.source.H2ProductDataSource
import user.account.AccountManager

class H2ProductLocalSource(
    private val accountManager: AccountManager,
    private val productDao: ProductDao = H2RoomDb.getInstance().productDao()
) : H2ProductDataSource {

    override suspend fun getProductByProductId(productId: Int): H2Product? {
        // An id of zero or below returns null without a database query.
        return when {
            productId > 0 -> productDao.getProductById(productId)?.toH2Product()
            else -> null
        }
    }

    override suspend fun getProductBySerialNumber(serialNumber: String): H2Product? {
        // An empty serial number returns null without querying.
        return when {
            serialNumber.isNotEmpty() -> productDao.getProductBySerialNumber(serialNumber)
                ?.toH2Product()
            else -> null
        }
    }

    override suspend fun saveOrUpdate(h2ProductList: List<H2Product>) {
        // A serial-number match changes its record only when isIdExisted is true; no match inserts
        // a new record.
        h2ProductList.forEach { h2Product ->
            if (accountManager.isSessionMissing()) return
            productDao.getProductBySerialNumber(h2Product.serialNumber)?.let { exist ->
                when {
                    // Only productId is copied in; the stored firmware, name, MAC address and
                    // selection flag are kept.
                    h2Product.isIdExisted -> {
                        productDao.updateProduct(
                            exist.copy(productId = h2Product.productId)
                        )
                    }
                }
            } ?: productDao.insertProduct(h2Product.toRecord())
        }
    }

    override suspend fun getUnuploadedProductList(): List<H2Product> {
        // Non-positive ids are the same ids that getProductByProductId refuses to look up.
        return productDao.getProductsWithNonPositiveId().map { it.toH2Product() }
    }

    override suspend fun getProductList(): List<H2Product> {
        return productDao.getProductsWithMacAddress().map { it.toH2Product() }
    }

    override suspend fun getSelectedProduct(): H2Product? {
        return productDao.getSelectedProduct()?.toH2Product()
    }

    override suspend fun updateSelectedProduct(product: H2Product) {
        // If the session is missing, this save stops early but the flags below are still
        // rewritten.
        saveOrUpdate(listOf(product))
        // Every record is updated, so only the records that isSame matches end with isSelected
        // true.
        productDao.getAllProducts()
            .forEach { productRecord ->
                productDao.updateProduct(
                    productRecord.copy(isSelected = product.isSame(productRecord.toH2Product()))
                )
            }
    }

    /**
     * Null text columns become empty strings.
     */
    private fun H2ProductRecord.toH2Product(): H2Product {
        return H2Product(
            productId = productId,
            serialNumber = serialNumber.orEmpty(),
            firmware = firmware.orEmpty(),
            macAddress = macAddress.orEmpty(),
            name = name.orEmpty(),
            isBluetooth = isBluetooth,
            isSelected = isSelected
        )
    }

    /**
     * Copies every field as it stands, including productId and isSelected.
     */
    private fun H2Product.toRecord(): H2ProductRecord {
        return H2ProductRecord(
            productId = productId,
            serialNumber = serialNumber,
            firmware = firmware,
            macAddress = macAddress,
            name = name,
            isBluetooth = isBluetooth,
            isSelected = isSelected
        )
    }
}
