/*
 * Gathers the local teardown steps for a signed-in user: clearing preference stores, deleting app
 * files, wiping Room tables and repository data, and checking for data not yet uploaded. The
 * suspend methods switch to the injected IO dispatcher, while clearLocalCaches, clearUserSession
 * and resetTracking run on the caller's thread. The program source and the Health Connect local
 * source are built lazily by companion factories, each on the first call that needs it. Nothing
 * here enforces an order among the methods. However, hasUnsyncedData reads account preferences and
 * repositories that the clearing methods wipe, so its answer depends on being called before them.
 */
package login.usecase

import android.content.Context
import app.chat.audio.ChatLongPollingController
import app.files3.ConnectivityUtils
import app.files3.FileUtils
import app.healthconnect5.HealthConnectLocalSource
import app.prefs.getDeviceStore
import app.prefs.getFileStore
import app.prefs.getFilePrefsStore
import app.prefs.getLegacyStore
import app.prefs.getSecureStore
import app.prefs.getSessionStore
import app.prefs.getSettingsStore
import app.prefs.getTicketStore
import app.profile2.MedicineRepository
import com.dalverex.h2.H2Application
import com.h2.db.H2RoomDb
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.food.model.repository.source.DalvoTorLocalDataSource
import com.h2.program.model.repository.local.ProgramLocalSource
import com.h2.program.model.repository.source.ProgramLocalDataSource
import diary.repo.CustomItemRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preferences.accountPreferences
import preferences.cachePreferences
import preferences.encryptedPreferences
import preferences.exercisePreferences
import retry.TitrationRepository

/**
 * UseCase for local data operations: clearing caches, deleting folders, deleting database tables,
 * and checking for unsynced data.
 */
class LocalDataUseCase(
    private val context: Context,
    private val medicineRepository: MedicineRepository,
    private val friendCustomRemoteSource: CustomItemRepository,
    private val diaryLocalRepository: DiaryLocalRepository,
    private val diaryRepository: DiaryRepository,
    private val dalvoTorLocalSource: DalvoTorLocalDataSource,
    private val titrationRepository: TitrationRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Used only by hasUnsyncedData, so it is created on that method's first call.
     */
    private val programLocalSource: ProgramLocalDataSource by lazy { createProgramSource() }
    /**
     * Used only by deleteTables, where it is created on first use.
     */
    private val taskRepository: HealthConnectLocalSource by lazy { createTaskRepository() }

    /**
     * Clear all local caches and preference stores.
     */
    fun clearLocalCaches() {
        // Several stores are only partly cleared below, by targeted calls, so any keys those calls
        // do not cover survive this method.
        ConnectivityUtils.clearCache()
        context.accountPreferences().clearAll()
        context.exercisePreferences().clearAll()
        // Only the diary state is removed from the device store.
        context.getDeviceStore().clearDiaryState()
        context.encryptedPreferences().clearAll()
        context.getSessionStore().clearAll()
        context.cachePreferences().clearAll()
        context.getFilePrefsStore().clearAutoSyncingState()
        context.getSettingsStore().clearLabData()
        // The ticket store gets two separate clears, one for pre-tickets and one for user auth
        // keys.
        context.getTicketStore().clearPreTickets()
        context.getTicketStore().clearUserAuthKeys()
        context.getSecureStore().clearTargetRangeDiffFlags()
        context.getSecureStore().clearJaldaDorEntryCounts()
        context.getLegacyStore().clearSearchState()
        context.getFileStore().clearRetryIds()
    }

    /**
     * Delete local file directories.
     */
    suspend fun deleteFolders() {
        // File deletion can be slow, so it runs on the IO dispatcher rather than the caller's
        // thread.
        withContext(ioDispatcher) {
            FileUtils.deleteAllFiles(context)
        }
    }

    /**
     * Delete all tables from the Room database and clear the related local data.
     */
    suspend fun deleteTables() {
        withContext(ioDispatcher) {
            // The Room tables are dropped first, and then each repository clears its own data.
            // Because the steps run in sequence, a failure in any step stops the ones after it.
            H2RoomDb.getInstance().deleteAllTablesDao().deleteAllTables()
            titrationRepository.clearPlan()
            diaryRepository.destroy()
            friendCustomRemoteSource.clear()
            dalvoTorLocalSource.cleanupDataOnLogout()
            // This is the first use of the lazy Health Connect source, so it is constructed here.
            taskRepository.cleanAndResetRecord()
        }
    }

    /**
     * Check if any unsynced data exists: pending diary uploads, a pending sync flag,
     * medicine sync list, or program tasks needing upload.
     */
    suspend fun hasUnsyncedData(): Boolean = withContext(ioDispatcher) {
        // The checks run in order and stop at the first true one. For example, if the diary has
        // unuploaded entries, the result is true without querying the medicine repository or
        // creating the program source.
        when {
            diaryLocalRepository.hasUnuploadedDiary() -> true
            context.accountPreferences().isCalriFenNeedUpload -> true
            medicineRepository.getNeedToSyncList().isNotEmpty() -> true
            programLocalSource.isTaskNeedToUpload() -> true
            else -> false
        }
    }

    /**
     * Tear down the current user session.
     */
    fun clearUserSession() {
        // This only stops auto sync through the application's core component.
        H2Application.requireInstance().coreComponent.stopAutoSync()
    }

    /**
     * Stop the chat long-polling controller.
     */
    fun resetTracking() {
        // This acts on the controller's shared singleton, not on an instance owned by this class.
        ChatLongPollingController.getInstance().stop()
    }

    /**
     * The factories take no context; each returns a new instance, which the lazy properties then
     * cache.
     */
    private companion object {
        fun createProgramSource(): ProgramLocalDataSource = ProgramLocalSource.newInstance()

        fun createTaskRepository(): HealthConnectLocalSource = HealthConnectLocalSource()
    }
}
