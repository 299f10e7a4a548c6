package com.h2.sync.data.service;

import com.h2.db.DatabaseManager;
import com.h2.db.service.BaseService;
import com.h2.db.greendao.PairH2ProductRecordDao;
import com.h2.sync.data.record.PairH2ProductRecord;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Picked H2 product service
 *
 * @property [getPairH2ProductBySerialNumber] fetches pairing h2 product by serial-number
 * @property [getPairH2ProductById] fetches pairing h2 product by product id
 * @property [getPairH2ProductSelected] fetches pairing h2 which is now used by user
 * @property [getPairH2ProductListWithMacAddress] fetches pairing h2 products having bluetooth mac address value
 */
public final class PairH2ProductService extends BaseService<PairH2ProductRecord, Long> {
    /**
     * Private so the only instance comes from Companion.getINSTANCE(). The DAO is taken from
     * DatabaseManager on first use.
     */
    private PairH2ProductService() {
        super(DatabaseManager.getInstance().getDaoSession().getPairH2ProductRecordDao());
    }

    /**
     * fetch pairing h2 product record by serial number property
     */
    public final PairH2ProductRecord getPairH2ProductBySerialNumber(String serialNumber) {
        QueryBuilder<PairH2ProductRecord> queryBuilder = getQueryBuilder();

        queryBuilder.where(PairH2ProductRecordDao.Properties.SerialNumber.eq(serialNumber));
        List<PairH2ProductRecord> list = queryBuilder.list();

        // Unlike unique(), taking the first element of the full list never throws on duplicate
        // serial numbers, and it returns null when none match. With no ordering, which duplicate
        // comes first is not fixed.
        return CollectionsKt.getOrNull(list, 0);
    }

    /**
     * fetch pairing h2 product by product id property
     * @param productId: ProductId
     */
    public final PairH2ProductRecord getPairH2ProductById(int productId) {
        QueryBuilder<PairH2ProductRecord> queryBuilder = getQueryBuilder();

        queryBuilder.where(PairH2ProductRecordDao.Properties.ProductId.eq(productId));
        List<PairH2ProductRecord> list = queryBuilder.list();

        // Same first-or-null rule as the serial number lookup.
        return CollectionsKt.getOrNull(list, 0);
    }

    /**
     * fetch pairing h2 device now using by user
     */
    public final PairH2ProductRecord getPairH2ProductSelected() {
        QueryBuilder<PairH2ProductRecord> queryBuilder = getQueryBuilder();

        // A record flagged as selected is still skipped when its address is null or empty, so this
        // returns null in that case.
        queryBuilder.where(
                PairH2ProductRecordDao.Properties.MacAddress.isNotNull(),
                PairH2ProductRecordDao.Properties.MacAddress.notEq(""),
                PairH2ProductRecordDao.Properties.IsSelected.eq(true)
                );
        List<PairH2ProductRecord> list = queryBuilder.list();

        return CollectionsKt.getOrNull(list, 0);
    }

    /**
     * fetch device list which has bluetooth address value
     */
    public final List<PairH2ProductRecord> getPairH2ProductListWithMacAddress() {
        QueryBuilder<PairH2ProductRecord> queryBuilder = getQueryBuilder();

        queryBuilder.where(
                PairH2ProductRecordDao.Properties.MacAddress.isNotNull(),
                PairH2ProductRecordDao.Properties.MacAddress.notEq("")
        );

        return queryBuilder.list();
    }

    /**
     * Singleton to handle device records
     */
    private static final Lazy<PairH2ProductService> INSTANCE = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new Function0<PairH2ProductService>() {
                @Override
                public PairH2ProductService invoke() {
                    return new PairH2ProductService();
                }
            }
    );

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        /**
         * expose singleton
         */
        public final PairH2ProductService getINSTANCE() {
            // The SYNCHRONIZED lazy builds the service at most once across threads.
            return INSTANCE.getValue();
        }
    }


}
