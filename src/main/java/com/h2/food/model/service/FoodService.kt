/*
 * greenDAO queries over FoodRecord rows, reached through a lazily built singleton whose DAO comes
 * from DatabaseHolder; tests can pass in their own DAO. The favorite, custom, keyword and recent
 * lists leave out rows whose Source is "h2ai". Because SQL comparison with NULL is never true,
 * they also leave out rows with a null Source.
 */
package com.h2.food.model.service

import androidx.annotation.RestrictTo
import com.h2.db.greendao.FoodRecordDao
import com.h2.db.service.AbstractDaoService
import com.h2.food.model.record.FoodRecord
import database.DatabaseHolder

class FoodService private constructor(dao: FoodRecordDao) : AbstractDaoService<FoodRecord, Long>(dao) {

    companion object {
        /**
         * SYNCHRONIZED means concurrent first callers share one instance.
         */
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FoodService(DatabaseHolder.getInstance().daoSession.foodRecordDao)
        }

        @RestrictTo(RestrictTo.Scope.TESTS)
        fun getTestInstance(dao: FoodRecordDao): FoodService {
            return FoodService(dao)
        }

        private const val  MAX_RECENT_FOODS = 50
    }

    /**
     * The where condition and the single whereOr group are joined with AND, so a row must be
     * favorite or customized and also pass the Source filter.
     */
    fun getFoodRecordListIsFavoriteOrCustomized(): List<FoodRecord> {
        return queryBuilder.where(
            FoodRecordDao.Properties.Source.notEq("h2ai")
        ).whereOr(
            FoodRecordDao.Properties.IsFavorite.eq(true),
            FoodRecordDao.Properties.IsCustomized.eq(true)
        ).orderDesc(FoodRecordDao.Properties.ModifiedTime, FoodRecordDao.Properties.Id).list()
    }

    /**
     * The keyword goes into the LIKE pattern unescaped, so % or _ act as wildcards. An empty
     * keyword gives "%%", which matches any row with a non-null Name or BrandName.
     */
    fun getFoodRecordListIsFavoriteWithKeyword(keyword: String): List<FoodRecord> = queryBuilder.where(// 同時滿足以下條件
        queryBuilder.and(// (是 favorite or IsCustomized) and (not from AI free trial) and (food or brand name match keyword)
            queryBuilder.or(//(is favorite or is customized)
                FoodRecordDao.Properties.IsFavorite.eq(true),
                FoodRecordDao.Properties.IsCustomized.eq(true)
            ),
            FoodRecordDao.Properties.Source.notEq("h2ai"),
            queryBuilder.or(//(food name or brand name match keyword)
                FoodRecordDao.Properties.Name.like("%$keyword%"),
                FoodRecordDao.Properties.BrandName.like("%$keyword%")
            )
        )
    ).orderDesc(
        FoodRecordDao.Properties.ModifiedTime,
        FoodRecordDao.Properties.Id
    ).list()

    /**
     * This has no Source filter, so "h2ai" rows are included.
     */
    fun getFoodRecordListNeedToUpload(): List<FoodRecord> {
        return queryBuilder.where(FoodRecordDao.Properties.IsNeedToUpload.eq(true)).list()
    }

    /**
     * Only rows that have an AddInDiaryTime are returned, newest first, capped at MAX_RECENT_FOODS
     * (50).
     */
    fun getFoodRecordListRecentlyUsed(): List<FoodRecord> = queryBuilder.where(
        FoodRecordDao.Properties.Source.notEq("h2ai"),
        FoodRecordDao.Properties.AddInDiaryTime.isNotNull()
    )
        .orderDesc(FoodRecordDao.Properties.AddInDiaryTime)
        .limit(MAX_RECENT_FOODS)
        .list()
}
