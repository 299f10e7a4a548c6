/*
 * Reads ProgramRecord rows through the queryBuilder inherited from AbstractDaoService. The service
 * is exposed as one lazily built shared instance, and tests can create separate instances around
 * their own DAO.
 */
package com.h2.program.model.service

import androidx.annotation.RestrictTo
import com.h2.db.greendao.ProgramRecordDao
import com.h2.db.service.AbstractDaoService
import com.h2.program.model.record.ProgramRecord

class ProgramService private constructor(dao: ProgramRecordDao) :
    AbstractDaoService<ProgramRecord, Long>(dao) {

    val allProgramRecords: List<ProgramRecord>
        get() = queryBuilder.list()

    /**
     * first() throws NoSuchElementException when no record has this id, so callers must pass an id
     * that exists.
     */
    fun getProgram(programId: Long): ProgramRecord =
        queryBuilder.where(ProgramRecordDao.Properties.Id.eq(programId))
            .list().first()

    // Records whose name is null or empty
    val programRecords: List<ProgramRecord>
        get() {
            val qb = queryBuilder
            return qb.whereOr(
                ProgramRecordDao.Properties.Name.isNull(),
                ProgramRecordDao.Properties.Name.eq(""),
            ).list()
        }

    companion object {
        /**
         * SYNCHRONIZED lazy builds the DAO-backed instance once, on its first access from any
         * thread.
         */
        val INSTANCE: ProgramService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val programRecordDao =
                database.DaoManager.getInstance().daoSession.programRecordDao
            ProgramService(programRecordDao)
        }

        @RestrictTo(RestrictTo.Scope.TESTS)
        fun getTestInstance(dao: ProgramRecordDao): ProgramService {
            return ProgramService(dao)
        }
    }
}
