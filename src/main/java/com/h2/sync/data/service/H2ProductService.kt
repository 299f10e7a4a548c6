/*
 * Queries and stores product records through a greenDAO DAO, with one lazily built shared instance
 * for the app and a separate path for tests. Each lookup builds a query on the inherited query
 * builder, filters by product id, serial number, MAC address or selection flag, and returns either
 * the full list or the first match.
 */
package com.h2.sync.data.service

import androidx.annotation.RestrictTo
import com.h2.db.greendao.H2ProductRecordDao
import com.h2.db.service.AbstractDaoService
import com.h2.sync.data.model.H2Product
import com.h2.sync.data.record.H2ProductRecord
import database.H2Db

class H2ProductService private constructor(dao: H2ProductRecordDao): AbstractDaoService<H2ProductRecord, Long>(dao) {
    companion object {
        /**
         * The DAO session is fetched only on first access, and all callers then share this one
         * service.
         */
        val INSTANCE : H2ProductService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            val dao = H2Db.getInstance().getDaoSession().h2ProductRecordDao
            H2ProductService(dao)
        }

        /**
         * Bypasses the singleton so a test can supply its own DAO.
         */
        @RestrictTo(RestrictTo.Scope.TESTS)
        fun getTestInstance(dao: H2ProductRecordDao): H2ProductService {
            return H2ProductService(dao)
        }

    }

    /**
     * Returns null when nothing matches; if several rows share the id, only the first one listed
     * is returned.
     */
    fun getProductById(id: Int): H2ProductRecord? {
        return queryBuilder
            .where(H2ProductRecordDao.Properties.ProductId.eq(id))
            .list()
            .firstOrNull()
    }

    fun getProductBySerialNumber(serialNumber: String): H2ProductRecord? {
        return queryBuilder
            .where(H2ProductRecordDao.Properties.SerialNumber.eq(serialNumber))
            .list()
            .firstOrNull()
    }

    fun save(product: H2Product): Long {
        return save(H2ProductRecord(product))
    }

    /**
     * The two conditions are ANDed, so rows whose MAC is null or empty are both left out.
     */
    fun getProductListWithMacAddress(): List<H2ProductRecord> {
        return queryBuilder
            .where(H2ProductRecordDao.Properties.MacAddress.isNotNull(), H2ProductRecordDao.Properties.MacAddress.notEq(""))
            .list()
    }

    fun getSelectedProduct(): H2ProductRecord? {
        return queryBuilder
            .where(H2ProductRecordDao.Properties.MacAddress.isNotNull(), H2ProductRecordDao.Properties.MacAddress.notEq(""),
                H2ProductRecordDao.Properties.Selected.eq(true)
            )
            .list()
            .firstOrNull()
    }

    /**
     * Returns every record whose ProductId is zero or negative.
     */
    fun getUnuploadedProductList(): List<H2ProductRecord> {
        return queryBuilder
            .where(H2ProductRecordDao.Properties.ProductId.le(0))
            .list()
    }
}
