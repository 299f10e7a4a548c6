package com.h2.sync.data.service;

import com.h2.db.DatabaseManager;
import com.h2.db.service.BaseService;
import com.h2.db.greendao.PairBluetoothRecordDao;
import com.h2.sync.data.model.PairBluetooth;
import com.h2.sync.data.record.PairBluetoothRecord;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Bluetooth pairing service
 *
 * @property [getPairBluetooth] fetch bluetooth pairing info by pairing bluetooth model object.
 */
public final class PairBluetoothService extends BaseService<PairBluetoothRecord, Long> {
    /**
     * Private so the only instance comes from Companion.getINSTANCE(). It reads the DAO session
     * from DatabaseManager when first built, so the database must be set up before then.
     */
    private PairBluetoothService() {
        super(DatabaseManager.getInstance().getDaoSession().getPairBluetoothRecordDao());
    }

    /**
     * pair bluetooth = (model, macAddress, referNumber, serialNumber, userTagId)
     * fetch pairing bluetooth record
     */
    public final PairBluetoothRecord getPairBluetooth(PairBluetooth pairBluetooth) {
        QueryBuilder<PairBluetoothRecord> queryBuilder = getQueryBuilder();

        // All five conditions are ANDed, so a record matches only when every identifying field is
        // equal.
        queryBuilder.where(
                PairBluetoothRecordDao.Properties.UserTagId.eq(pairBluetooth.getUserTagId()),
                PairBluetoothRecordDao.Properties.Model.eq(pairBluetooth.getModel()),
                PairBluetoothRecordDao.Properties.MacAddress.eq(pairBluetooth.getMacAddress()),
                PairBluetoothRecordDao.Properties.ReferNumber.eq(pairBluetooth.getReferNumber()),
                PairBluetoothRecordDao.Properties.SerialNumber.eq(pairBluetooth.getSerialNumber())
        );

        // unique() throws when more than one row comes back. Capping at one row returns an
        // arbitrary match among duplicates instead, or null when nothing matches.
        queryBuilder = queryBuilder.limit(1);
        return queryBuilder.unique();
    }

    /**
     * (referNumber, serialNumber, model, userTagId)
     * fetch pairing bluetooth record whose mac address is null or empty
     */
    public final PairBluetoothRecord getPairBluetoothWithLastDateTime(long referNumber, String serialNumber, String model, int userTagId) {
        QueryBuilder<PairBluetoothRecord> queryBuilder = getQueryBuilder();

        queryBuilder.where(
                PairBluetoothRecordDao.Properties.UserTagId.eq(userTagId),
                PairBluetoothRecordDao.Properties.Model.eq(model),
                PairBluetoothRecordDao.Properties.ReferNumber.eq(referNumber),
                PairBluetoothRecordDao.Properties.SerialNumber.eq(serialNumber),
                getQueryBuilder().or(PairBluetoothRecordDao.Properties.MacAddress.isNull(), PairBluetoothRecordDao.Properties.MacAddress.eq(""))
        );

        queryBuilder = queryBuilder.limit(1);

        return queryBuilder.unique();
    }

    /**
     * fetches pairing bluetooth list having refer number greater than -1
     */
    public final List<PairBluetoothRecord> getPairBluetoothList() {
        QueryBuilder<PairBluetoothRecord> queryBuilder = getQueryBuilder();
        // Excludes records whose refer number is negative; zero is kept.
        queryBuilder.where(PairBluetoothRecordDao.Properties.ReferNumber.gt(-1));

        return queryBuilder.list();
    }

    /**
     * fetches pairing bluetooth list for given refer number and user tag id.
     * @param referNumber: ReferNumber
     * @param userTagId: UserTagId
     */
    public final List<PairBluetoothRecord> getPairBluetoothListByReferNumberAndUserTagId(long referNumber, int userTagId) {
        QueryBuilder<PairBluetoothRecord> queryBuilder = getQueryBuilder();
        queryBuilder.where(
                PairBluetoothRecordDao.Properties.ReferNumber.eq(referNumber),
                PairBluetoothRecordDao.Properties.UserTagId.eq(userTagId)
        );
        return queryBuilder.list();
    }

    /**
     * fetches pairing bluetooth list having bluetooth mac address string is not empty.
     * @param referNumber: ReferNumber
     */
    public final List<PairBluetoothRecord> getPairBluetoothListByReferNumberWithMacAddressNotNull(long referNumber) {
        QueryBuilder<PairBluetoothRecord> queryBuilder = getQueryBuilder();

        // The inverse of the null-or-empty lookup: only records with a non-empty address are
        // returned, and an empty list when none exist.
        queryBuilder.where(
                PairBluetoothRecordDao.Properties.ReferNumber.eq(referNumber),
                PairBluetoothRecordDao.Properties.MacAddress.isNotNull(),
                PairBluetoothRecordDao.Properties.MacAddress.notEq("")
        );
        return queryBuilder.list();
    }

    /**
     *  fetches pairing bluetooth list by refer number and serial number
     *  @param referNumber: ReferNumber
     *  @param serialNumber: SerialNumber
     */
    public final List<PairBluetoothRecord> getPairBluetoothListByNumbers(long referNumber, String serialNumber) {
        QueryBuilder<PairBluetoothRecord> queryBuilder = getQueryBuilder();

        queryBuilder.where(
                PairBluetoothRecordDao.Properties.ReferNumber.eq(referNumber),
                PairBluetoothRecordDao.Properties.SerialNumber.eq(serialNumber)
        );

        return queryBuilder.list();
    }

    /**
     *  fetches pairing bluetooth list by autosync property
     */
    public final List<PairBluetoothRecord> getPairBluetoothListByAutoSync() {
        QueryBuilder<PairBluetoothRecord> queryBuilder = getQueryBuilder();

        // Rows whose AutoSync is NULL are not matched.
        queryBuilder.where(
                PairBluetoothRecordDao.Properties.AutoSync.eq(true)
        );

        return queryBuilder.list();
    }


    /**
     * Singleton to handle sync records
     */
    private static final Lazy<PairBluetoothService> INSTANCE = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new Function0<PairBluetoothService>() {
                @Override
                public PairBluetoothService invoke() {
                    return new PairBluetoothService();
                }
            }
    );

    /**
     * Mirrors a Kotlin companion object; callers use PairBluetoothService.Companion.getINSTANCE().
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        /**
         * expose singleton
         */
        public final PairBluetoothService getINSTANCE() {
            // The SYNCHRONIZED lazy runs the constructor at most once, even when several threads
            // ask at the same time.
            return INSTANCE.getValue();
        }
    }
}
