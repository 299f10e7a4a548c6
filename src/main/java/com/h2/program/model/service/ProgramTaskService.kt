/*
 * Queries ProgramTaskRecord rows through the inherited queryBuilder, by program and task, by
 * program with an optional enabled filter, or by upload flag. One instance is created lazily and
 * shared, and getTestInstance builds an unshared one around a given DAO.
 */
package com.h2.program.model.service

import androidx.annotation.RestrictTo
import com.h2.db.greendao.ProgramTaskRecordDao
import com.h2.db.service.AbstractDaoService
import com.h2.program.model.record.ProgramTaskRecord

class ProgramTaskService private constructor(dao: ProgramTaskRecordDao) :
    AbstractDaoService<ProgramTaskRecord, Long>(dao) {

    /**
     * Both conditions must match. first() throws if no row has this pair and ignores any extra
     * matches.
     */
    fun getProgramTaskRecord(programId: Long, taskId: Long): ProgramTaskRecord =
        queryBuilder.where(
            ProgramTaskRecordDao.Properties.ProgramId.eq(programId),
            ProgramTaskRecordDao.Properties.TaskId.eq(taskId),
        ).list().first()

    fun getProgramTaskRecordsByProgramId(
        programId: Long, isTaskEnabled: Boolean,
    ): List<ProgramTaskRecord> {
        // When isTaskEnabled is false the Enabled column is not filtered, so disabled tasks come
        // back too. An unknown programId yields an empty list.
        return if (isTaskEnabled) {
            queryBuilder.where(
                ProgramTaskRecordDao.Properties.ProgramId.eq(programId),
                ProgramTaskRecordDao.Properties.Enabled.eq(true),
            ).list()
        } else {
            queryBuilder.where(
                ProgramTaskRecordDao.Properties.ProgramId.eq(programId)
            ).list()
        }
    }

    /**
     * Only rows whose Unuploaded flag is true are returned, so rows holding false or null are left
     * out.
     */
    val unuploadedProgramTaskRecords: List<ProgramTaskRecord>
        get() = queryBuilder.where(
            ProgramTaskRecordDao.Properties.Unuploaded.eq(true)
        ).list()

    companion object {
        val INSTANCE: ProgramTaskService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val programTaskRecordDao =
                database.DaoManager.getInstance().daoSession.programTaskRecordDao
            ProgramTaskService(programTaskRecordDao)
        }

        @RestrictTo(RestrictTo.Scope.TESTS)
        fun getTestInstance(dao: ProgramTaskRecordDao): ProgramTaskService {
            return ProgramTaskService(dao)
        }
    }
}
