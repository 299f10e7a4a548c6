/*
 * Front for diary data. Each write lands in the local repository first, then updates the in-memory
 * cache and the side effects (Health Connect, widgets, survey prompt), and finally queues a job
 * that pushes the batch to the server. Reads and server pushes both go through addAndRunDiaryJob,
 * which runs them on jobLock so one job's body finishes before the next one's starts. Server
 * callbacks arrive through a DiaryBatchEventListener and are handled in fresh coroutines. Those
 * handlers update the cache and the local store and may queue follow-up jobs. The cache methods
 * here each hold cacheLock.
 */
package com.h2.diary.data.repository

import app.connect.repository.HealthConnectMappingRepository
import app.connect.steps.RecordWrapperFactory
import app.files3.AccountUtils
import app.prefs.DiaryPreferences
import app.settings.data.HealthSyncSettings
import app.widget.WidgetUpdater
import androidx.health.connect.client.records.BloodGlucoseRecord
import androidx.health.connect.client.records.BloodPressureRecord
import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.WeightRecord
import callback.ListCallback
import com.h2.diary.data.model.AttachmentData
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.diary.data.model.UploadAttachmentsResult
import com.h2.diary.model.data.DiarySearch
import com.h2.diary.model.data.DiarySearchResult
import java.io.File
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.koin.core.context.GlobalContext
import preferences.AccountPreferences
import retry.SurveyPrompt
import sellatia.indexOfDiary
import user.account.AccountManager

/**
 * The diaries of the signed-in user: the local database first, the server behind it. Keeps the
 * diaries read so far in memory (newest first), runs the server work as jobs one after another,
 * and keeps Health Connect, the widgets and the survey prompt in step with every change.
 */
class DiaryRepository internal constructor(
    private val accountManager: AccountManager,
    private val accountPreferences: AccountPreferences,
    internal val diaryPreferences: DiaryPreferences,
    private val diaryRemoteRepository: DiaryRemoteRepository,
    internal val diaryLocalRepository: DiaryLocalRepository,
    private val settingsLocalDataSource: HealthSyncSettings,
    internal val surveyDoseLoggedExecutor: SurveyPrompt,
    internal val mappingRepository: HealthConnectMappingRepository,
    private val recordWrapperFactory: RecordWrapperFactory,
    private val widgetUpdater: WidgetUpdater,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Action names select the branch in runDiaryJob. For remote jobs only DELETE_DIARIES_BY_REMOTE
     * differs; every other action goes to updateDiaryBatch.
     */
    companion object {
        private const val CREATE_DIARIES_BY_REMOTE = "CREATE_DIARIES_BY_REMOTE"
        private const val UPDATE_DIARIES_BY_REMOTE = "UPDATE_DIARIES_BY_REMOTE"
        private const val DELETE_DIARIES_BY_REMOTE = "DELETE_DIARIES_BY_REMOTE"
        private const val FETCH_DIARY_LIST = "FETCH_DIARY_LIST"
        private const val FETCH_DIARY_LIST_BEFORE_THE_DATE = "FETCH_DIARY_LIST_BEFORE_THE_DATE"
        private const val FETCH_DIARY_LIST_BY_REFRESH_TIME = "FETCH_DIARY_LIST_BY_REFRESH_TIME"
        private const val FETCH_FITBIT_DIARY_LIST = "FETCH_FITBIT_DIARY_LIST"

        /** The one registered in Koin (app.di2). */
        @JvmStatic
        fun getInstance(): DiaryRepository = GlobalContext.get().get()
    }

    /** Work queued on the repository: a batch for the server, or a list to read for a callback. */
    sealed class DiaryJob(val action: String) {
        /**
         * A batch already stored locally and waiting to be sent; its action picks a server delete
         * versus a create/update.
         */
        class RemoteJob(action: String, val diaryBatch: DiaryBatch) : DiaryJob(action)

        class FetchJob(
            action: String,
            val callback: ListCallback<Diary>?,
            val parameter: Parameter? = null,
        ) : DiaryJob(action) {
            /**
             * Set while the job runs to what the server returned, so later save steps can read it
             * from the job.
             */
            var remoteDiaryList: List<Diary> = emptyList()
        }

        /**
         * Date bounds for a fetch. The before-the-date fetch reads only endDate and falls back to
         * now when it is null.
         */
        class Parameter(val startDate: Date? = null, val endDate: Date? = null)
    }

    /**
     * SupervisorJob keeps one failing coroutine from cancelling the others or the scope. All
     * repository work and listener handlers launch here.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * Held while a job body runs, which is what makes the queue one-at-a-time.
     */
    private val jobLock = Mutex()
    /**
     * Jobs added but not yet completed. The list is guarded by synchronizing on itself, not by
     * jobLock.
     */
    private val pendingJobs = mutableListOf<DiaryJob>()
    /**
     * Monitor for every read and write of cacheDiaries, which several coroutines touch at once.
     */
    private val cacheLock = Any()
    private val cacheDiaries = mutableListOf<Diary>()

    // ---- reading ----

    /** The stored diaries, newest first; read from the server when none is stored yet. */
    fun getDiaryList(callback: ListCallback<Diary>) {
        addAndRunDiaryJob(DiaryJob.FetchJob(FETCH_DIARY_LIST, callback))
    }

    /** Reads the next page of diaries recorded before [date] into the cache, then answers with every cached diary. */
    fun getDiaryListBeforeTheDate(date: Date, callback: ListCallback<Diary>) {
        addAndRunDiaryJob(DiaryJob.FetchJob(FETCH_DIARY_LIST_BEFORE_THE_DATE, callback, DiaryJob.Parameter(endDate = date)))
    }

    /** Reads what changed on the server since the last refresh, then answers with every cached diary. */
    fun getDiaryListByRefreshTime(callback: ListCallback<Diary>) {
        addAndRunDiaryJob(DiaryJob.FetchJob(FETCH_DIARY_LIST_BY_REFRESH_TIME, callback))
    }

    /**
     * Queues a ranged fetch with both startDate and endDate set; the callback travels with the
     * job.
     */
    fun getFitbitDiaryList(startDate: Date, endDate: Date, callback: ListCallback<Diary>) {
        addAndRunDiaryJob(DiaryJob.FetchJob(FETCH_FITBIT_DIARY_LIST, callback, DiaryJob.Parameter(startDate, endDate)))
    }

    /**
     * Goes straight to the server, bypassing the job queue and the cache.
     */
    suspend fun searchDiaries(diarySearch: DiarySearch): DiarySearchResult =
        diaryRemoteRepository.searchDiaries(diarySearch)

    suspend fun getDiaryCount(limit: Int): Int = diaryLocalRepository.getDiaryCount(limit)

    suspend fun hasGlucoseDiary(isNeedSendFourBgQualifiedEvent: Boolean): Boolean =
        diaryLocalRepository.hasGlucoseDiary(isNeedSendFourBgQualifiedEvent)

    /**
     * Non-suspending, so it can be called outside a coroutine.
     */
    fun hasGlucoseDiarySync(isNeedSendFourBgQualifiedEvent: Boolean): Boolean =
        diaryLocalRepository.hasGlucoseDiarySync(isNeedSendFourBgQualifiedEvent)

    /** A copy of the cached diary with this record id or diary id, or null when none is cached. */
    fun getCacheDiary(diaryRecordId: Long, diaryId: Long): Diary? = synchronized(cacheLock) {
        // Ids of zero or below are ignored, so getCacheDiary(0, 42) matches only diaryId 42. The
        // copy keeps callers' changes out of the cache.
        cacheDiaries.firstOrNull {
            (diaryRecordId > 0 && it.recordId == diaryRecordId) || (diaryId > 0 && it.diaryId == diaryId)
        }?.copy()
    }

    // ---- writing ----

    fun createDiary(diary: Diary, onFinish: (() -> Unit)? = null) {
        // The diary is stored locally first, so the returned batch exists before the cache, Health
        // Connect and the server job use it. onFinish runs on the main thread once the server job
        // is queued, not once it is uploaded.
        scope.launch {
            val diaryBatch = diaryLocalRepository.createDiary(diary)
            addCacheDiaries(diaryBatch.diaryList)
            surveyDoseLoggedExecutor.showDiaries(diaryBatch.diaryList)
            // With shouldSyncGhealthOnly false, a record type is written whenever its sync is
            // enabled, without the availability check.
            createHealthConnectRelation(diaryBatch.diaryList, shouldSyncGhealthOnly = false)
            updateWidget()
            sendManualDiaryEventAnalytics()
            addAndRunDiaryJob(DiaryJob.RemoteJob(CREATE_DIARIES_BY_REMOTE, diaryBatch))
            withContext(Dispatchers.Main) { onFinish?.invoke() }
        }
    }

    fun updateDiary(diary: Diary, onFinish: (() -> Unit)? = null) {
        scope.launch {
            val diaryBatch = diaryLocalRepository.updateDiary(diary)
            // Nothing is queued for the server when the local update returns no batch.
            diaryBatch?.let { addAndRunDiaryJob(DiaryJob.RemoteJob(UPDATE_DIARIES_BY_REMOTE, it)) }
            createHealthConnectRelation(listOf(diary), shouldSyncGhealthOnly = false)
            updateWidget()
            updateDiaryCache(diary, onFinish)
        }
    }

    fun deleteDiary(diary: Diary, onFinish: (() -> Unit)? = null) {
        scope.launch {
            // Marked first so the local delete and the cache both see it as deleted.
            diary.markAsDeleted()
            val diaryBatch = diaryLocalRepository.deleteDiary(diary)
            // Kept in the cache marked deleted instead of removed; getCacheDiariesWithoutDeleted
            // hides it from lists.
            updateCacheDiaries(listOf(diary), useOfflineControl = true)
            deleteHealthConnectRelation(listOf(diary))
            updateWidget()
            diaryBatch?.let { addAndRunDiaryJob(DiaryJob.RemoteJob(DELETE_DIARIES_BY_REMOTE, it)) }
            withContext(Dispatchers.Main) { onFinish?.invoke() }
        }
    }

    /** A diary read from Health Connect: stored and uploaded, not written back to Health Connect. */
    suspend fun createDiaryByHealthConnect(diary: Diary) {
        val diaryBatch = diaryLocalRepository.createDiary(diary)
        addCacheDiaries(diaryBatch.diaryList)
        addAndRunDiaryJob(DiaryJob.RemoteJob(CREATE_DIARIES_BY_REMOTE, diaryBatch))
    }

    suspend fun updateDiaryByHealthConnect(diary: Diary) {
        val diaryBatch = diaryLocalRepository.updateDiary(diary)
        updateCacheDiaries(listOf(diary), useOfflineControl = true)
        diaryBatch?.let { addAndRunDiaryJob(DiaryJob.RemoteJob(UPDATE_DIARIES_BY_REMOTE, it)) }
    }

    suspend fun deleteDiaryByHealthConnect(diary: Diary) {
        diary.markAsDeleted()
        val diaryBatch = diaryLocalRepository.deleteDiary(diary)
        updateCacheDiaries(listOf(diary), useOfflineControl = true)
        diaryBatch?.let { addAndRunDiaryJob(DiaryJob.RemoteJob(DELETE_DIARIES_BY_REMOTE, it)) }
    }

    /** Queues every batch that has not reached the server yet. */
    suspend fun retryUploadDiaries() {
        val routine = settingsLocalDataSource.getUserSettings().routine
        // Every batch is queued with the create action. runRemoteJob sends it through
        // updateDiaryBatch like any non-delete action.
        diaryLocalRepository.getUnuploadedDiaryBatchList(routine).forEach {
            addAndRunDiaryJob(DiaryJob.RemoteJob(CREATE_DIARIES_BY_REMOTE, it))
        }
    }

    /** Drops the queued work and the cached diaries (sign-out). */
    fun destroy() {
        // cancelChildren cancels running work but not the scope's own job, so the repository can
        // still launch work after destroy.
        scope.coroutineContext.cancelChildren()
        synchronized(pendingJobs) { pendingJobs.clear() }
        synchronized(cacheLock) { cacheDiaries.clear() }
    }

    // ---- jobs ----

    /** Jobs run one at a time, in the order they were added. */
    internal fun addAndRunDiaryJob(job: DiaryJob) {
        // Recorded before launch, so the job counts as pending even while it waits for the lock.
        synchronized(pendingJobs) { pendingJobs.add(job) }
        // UNDISPATCHED runs the coroutine in the caller's thread up to its first suspension, so it
        // reaches the fair Mutex in call order. yield then hands the thread back before the job
        // body runs on the dispatcher.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            jobLock.withLock {
                yield()
                runDiaryJob(job)
            }
        }
    }

    internal fun onCompletedDiaryJob(job: DiaryJob) {
        // Called both from the listener's onCompleted and after the remote call returns. Removing
        // a job that was already removed does nothing.
        synchronized(pendingJobs) { pendingJobs.remove(job) }
    }

    private suspend fun runDiaryJob(job: DiaryJob) {
        // An unknown fetch action is still completed, so it does not stay in pendingJobs.
        when (job) {
            is DiaryJob.RemoteJob -> runRemoteJob(job)
            is DiaryJob.FetchJob -> when (job.action) {
                FETCH_DIARY_LIST -> fetchDiaryList(job)
                FETCH_DIARY_LIST_BEFORE_THE_DATE -> fetchDiaryListBeforeTheDate(job)
                // Server changes are saved locally first, so the database has them by the time the
                // cache and the callback see them.
                FETCH_DIARY_LIST_BY_REFRESH_TIME -> {
                    job.remoteDiaryList = diaryRemoteRepository.fetchDiaryListByRefreshTime()
                    diaryLocalRepository.saveOrUpdateDiaries(job.remoteDiaryList)
                    fetchDiaryListByRefreshTime(job.remoteDiaryList.toMutableList(), job)
                }
                FETCH_FITBIT_DIARY_LIST -> runFetchFitbitDiaryList(job)
                else -> onCompletedDiaryJob(job)
            }
        }
    }

    private suspend fun runRemoteJob(job: DiaryJob.RemoteJob) {
        // Each listener callback starts its own coroutine, so that handling runs outside jobLock
        // and may overlap the next job.
        val listener = object : DiaryBatchEventListener {
            override fun onUpdateBatchState(diaryBatch: DiaryBatch) {
                scope.launch { handleDiaryBatchStateUpdate(diaryBatch) }
            }

            override fun onDiaryBatchSynced(diaryBatch: DiaryBatch) {
                scope.launch { handleDiaryBatchSynced(diaryBatch) }
            }

            override fun onDeletedDiaries(diaryList: List<Diary>) {
                scope.launch { handleDeletedDiaries(diaryList) }
            }

            override fun onCompleted() {
                onCompletedDiaryJob(job)
            }
        }
        when (job.action) {
            DELETE_DIARIES_BY_REMOTE -> diaryRemoteRepository.deleteDiaryBatch(job.diaryBatch, listener)
            else -> diaryRemoteRepository.updateDiaryBatch(job.diaryBatch, listener)
        }
        onCompletedDiaryJob(job)
    }

    private suspend fun fetchDiaryList(job: DiaryJob.FetchJob) {
        // The server is read only when the local store has no diary; otherwise the list comes from
        // the database alone.
        if (!diaryLocalRepository.hasLocalDiary()) {
            job.remoteDiaryList = diaryRemoteRepository.fetchDiaryList()
            diaryLocalRepository.saveOrUpdateDiaries(job.remoteDiaryList)
        }
        // The result for "before now" replaces the whole cache, dropping entries that earlier
        // paging added.
        val diaries = diaryLocalRepository.getDiaryListBeforeDate(Date())
        setCacheDiaries(diaries)
        withContext(Dispatchers.Main) { job.callback?.onSuccess(diaries) }
        onCompletedDiaryJob(job)
    }

    private suspend fun fetchDiaryListBeforeTheDate(job: DiaryJob.FetchJob) {
        val date = job.parameter?.endDate ?: Date()
        var diaries = diaryLocalRepository.getDiaryListBeforeDate(date)
        // The server is asked only when no local diary precedes the date. The second half of the
        // save result is what gets cached.
        if (diaries.isEmpty()) {
            job.remoteDiaryList = diaryRemoteRepository.fetchDiaryListBeforeDate(date)
            diaries = diaryLocalRepository.saveOrUpdateDiaries(job.remoteDiaryList).second
        }
        addCacheDiaries(diaries)
        // The callback gets the whole cache, not just this page, with deleted entries filtered
        // out.
        val cached = getCacheDiariesWithoutDeleted()
        withContext(Dispatchers.Main) { job.callback?.onSuccess(cached) }
        onCompletedDiaryJob(job)
    }

    internal suspend fun getFitbitDiaryEntities(startDate: Date, endDate: Date, job: DiaryJob.FetchJob) {
        // The server list is put on the job before saving, since saveOrUpdateDiariesToLocal
        // receives only the job.
        job.remoteDiaryList = diaryRemoteRepository.fetchFitbitDiaryList(startDate, endDate)
        saveOrUpdateDiariesToLocal(job)
    }

    private suspend fun fetchDiaryListByRefreshTime(diaryList: MutableList<Diary>, job: DiaryJob.FetchJob) {
        // Passing false drops diaries the server reports as deleted from the cache instead of
        // keeping them marked.
        updateCacheDiaries(diaryList, false)
        // Notify UI with cache data.
        val diaryInDb = getCacheDiariesWithoutDeleted()
        withContext(Dispatchers.Main) {
            job.callback?.onSuccess(diaryInDb)
        }
        onCompletedDiaryJob(job)
    }

    private suspend fun handleDiaryBatchSynced(diaryBatch: DiaryBatch) {

        // Cache batch states are updated from the incoming batch before the local store decides
        // what still needs sending.
        updateBatchStateOfCacheDiaries(diaryBatch.diaryList)

        // The batch half may be null and the attachment list empty; each half is handled on its own.
        diaryLocalRepository.handleSyncedBatchState(diaryBatch).also { pair ->
            pair.first?.also {
                // A non-null follow-up batch is queued again. The literal equals
                // UPDATE_DIARIES_BY_REMOTE, and any non-delete action takes the same path.
                updateBatchStateOfCacheDiaries(it.diaryList)
                addAndRunDiaryJob(DiaryRepository.DiaryJob.RemoteJob("UPDATE_DIARIES_BY_REMOTE", it))
            }
            // Each pair holds a file list and its AttachmentData. Uploads run one after another
            // inside this handler.
            pair.second.forEach {
                val attachmentList = it.first
                val attachmentData = it.second
                attachmentData.diary?.also { diary -> updateBatchStateOfCacheDiaries(listOf(diary)) }
                uploadAttachments(attachmentList, attachmentData)
            }
        }

        diaryPreferences.setLastUpdatedTime(Date().time)

        // Links Health Connect mapping records to the ids of the synced diaries.
        mappingRepository.updateMappingRecordWithDiaryId(diaryBatch.diaryList)
    }

    private suspend fun handleDiaryBatchStateUpdate(diaryBatch: DiaryBatch) {
        updateBatchStateOfCacheDiaries(diaryBatch.diaryList)
        diaryLocalRepository.updateBatchState(diaryBatch)
    }

    private suspend fun handleDeletedDiaries(diaryList: List<Diary>) {
        // Diaries deleted on the server are marked so the cache keeps them as hidden entries, then
        // removed from the local store.
        diaryList.forEach { it.markAsDeleted() }
        updateCacheDiaries(diaryList, true)
        diaryLocalRepository.deleteDiaries(diaryList)
    }

    internal suspend fun uploadAttachments(attachmentList: List<File>, attachmentData: AttachmentData) {
        // Success stores the returned photo list for result.diaryId. Failed stores null photos
        // with the first flag false.
        when (val result = diaryRemoteRepository.uploadDiaryPhotos(attachmentList, attachmentData)) {
            is UploadAttachmentsResult.Success ->
                diaryLocalRepository.updateDiaryPhotos(true, result.diaryId, false, result.photoList)
            is UploadAttachmentsResult.Failed ->
                diaryLocalRepository.updateDiaryPhotos(false, result.diaryId, false, null)
        }
    }

    // ---- cache ----

    private fun setCacheDiaries(diaries: List<Diary>) = synchronized(cacheLock) {
        // Replaces rather than merges, then restores the comparator's order.
        cacheDiaries.clear()
        cacheDiaries.addAll(diaries)
        cacheDiaries.sortWith(DiaryRepositorySetCacheDiariesComparator())
    }

    internal fun addCacheDiaries(diaries: List<Diary>) = updateCacheDiaries(diaries, useOfflineControl = false)

    /**
     * Puts each diary in the cache in place of its cached copy (or adds it); a deleted diary leaves
     * the cache unless [useOfflineControl] keeps it there marked deleted, for the lists to hide.
     */
    internal fun updateCacheDiaries(diaries: List<Diary>, useOfflineControl: Boolean) = synchronized(cacheLock) {
        diaries.forEach { diary ->
            val index = cacheDiaries.indexOfDiary(diary)
            when {
                // Example: the cache holds [A, B] and the input is [deleted B', C]. With
                // useOfflineControl false, B is removed and C is appended. With true, B' replaces
                // B and stays. A deleted diary not in the cache is added only when
                // useOfflineControl is true.
                diary.isDeleted() && !useOfflineControl -> if (index > -1) cacheDiaries.removeAt(index)
                index > -1 -> cacheDiaries[index] = diary
                else -> cacheDiaries.add(diary)
            }
        }
        // Re-sorted after every merge, so replaced and appended entries land in order.
        cacheDiaries.sortWith(DiaryRepositorySetCacheDiariesComparator())
    }

    internal fun updateBatchStateOfCacheDiaries(diaries: List<Diary>) = synchronized(cacheLock) {
        diaries.forEach { diary ->
            val index = cacheDiaries.indexOfDiary(diary)
            // Mutates the cached object in place. Diaries not in the cache are ignored, and the
            // order is left unchanged.
            if (index > -1) cacheDiaries[index].batchState = diary.batchState
        }
    }

    internal fun getCacheDiariesWithoutDeleted(): MutableList<Diary> = synchronized(cacheLock) {
        // Returns a new list, so callers may change it without holding cacheLock.
        cacheDiaries.filterNot { it.isDeleted() }.toMutableList()
    }

    // ---- Health Connect, widgets ----

    private suspend fun createHealthConnectRelation(diaries: List<Diary>, shouldSyncGhealthOnly: Boolean) {
        // Each of these four types has its own wrapper and sync switch, and one diary may be
        // offered to all of them.
        val recordTypes = listOf(BloodGlucoseRecord::class, BloodPressureRecord::class, WeightRecord::class, BodyFatRecord::class)
        recordTypes.forEach { recordType ->
            val wrapper = recordWrapperFactory.wrapperFor(recordType)
            // When shouldSyncGhealthOnly is true, the availability check must also pass. Every
            // call in this class passes false.
            if (wrapper.isSyncEnabled() && (!shouldSyncGhealthOnly || wrapper.checkAvailability())) {
                diaries.forEach { wrapper.writeRecords(it) }
            }
        }
    }

    private suspend fun deleteHealthConnectRelation(diaries: List<Diary>) {
        // Mapping records for all diaries are gathered first, then removed in one call through the
        // BloodGlucoseRecord wrapper.
        val mappingRecords = diaries.flatMap { mappingRepository.getMappingRecords(it.recordId, it.diaryId) }
        if (mappingRecords.isNotEmpty()) {
            recordWrapperFactory.wrapperFor(BloodGlucoseRecord::class).deleteRecords(mappingRecords)
        }
    }

    private suspend fun deleteMeterSyncedDiaries(deleteDiaryBatch: DiaryBatch) {
        // Kept marked in the cache and removed from the database.
        updateCacheDiaries(deleteDiaryBatch.diaryList, useOfflineControl = true)
        diaryLocalRepository.deleteDiaries(deleteDiaryBatch.diaryList)
    }

    private suspend fun updateWidget() {
        widgetUpdater.updateAllWidgets()
    }

    suspend fun uploadMeterSyncedDiaries(
        diaryBatch: DiaryBatch
    ): SyncedDiariesResult = coroutineScope {
        val hasSkipDiary = diaryBatch.isContainsSkipDiary()
        val result = diaryLocalRepository.saveOrUpdateMeterSyncedDiaries(hasSkipDiary, diaryBatch)
        // With a skip diary, only the server create is queued. The cache, widget, survey prompt
        // and last-updated time are left alone.
        if (hasSkipDiary) {
            addAndRunDiaryJob(DiaryJob.RemoteJob("CREATE_DIARIES_BY_REMOTE", result.createDiaryBatch))
            return@coroutineScope result.syncedDiariesResult
        }

        diaryPreferences.setLastUpdatedTime(Date().time)
        val createDiaryBatch = result.createDiaryBatch
        val deleteDiaryBatch = result.deleteDiaryBatch

        // An empty create batch triggers none of these side effects.
        if (createDiaryBatch.diaryList.isNotEmpty()) {
            addCacheDiaries(createDiaryBatch.diaryList)
            surveyDoseLoggedExecutor.showDiaries(createDiaryBatch.diaryList)
            createHealthConnectRelation(createDiaryBatch.diaryList, shouldSyncGhealthOnly = false)
            updateWidget()
            // While offline, no server job is queued for the created batch.
            if (!AccountUtils.isOffline()) {
                addAndRunDiaryJob(DiaryJob.RemoteJob("CREATE_DIARIES_BY_REMOTE", createDiaryBatch))
            }
        }
        if (deleteDiaryBatch != null && deleteDiaryBatch.diaryList.isNotEmpty()) {
            // The local delete runs on the dispatcher concurrently with the Health Connect delete
            // and with queuing the server delete.
            launch(dispatcher) {
                deleteMeterSyncedDiaries(deleteDiaryBatch)
            }
            deleteHealthConnectRelation(deleteDiaryBatch.diaryList)
            addAndRunDiaryJob(DiaryJob.RemoteJob("DELETE_DIARIES_BY_REMOTE", deleteDiaryBatch))
        }
        result.syncedDiariesResult
    }
}
