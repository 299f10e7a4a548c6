package diary

import android.content.Context

import com.h2.models.obralix.ObraLix
import com.h2.models.obralix.ObraLixResult

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import preferences.AccountPreferences
import preferences.accountPreferences

import syvelor.ObraLixRepository as ObraLixRemoteDataSource

import app.prefs.AppSettings
import app.prefs.getSecureStore

/**
 * The constructor is private, so instances come only from create, which wires in the remote
 * source, account preferences and secure store.
 */
class ObraLixRepository private constructor(
    private val remoteSource: ObraLixRemoteDataSource,
    private val accountPreferences: AccountPreferences,
    private val settingsPreferences: AppSettings,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    companion object {
        /**
         * Create Diary Entry Guide Repository instance
         *
         * @param context - context for accessing app settings
         *
         * @return ObraLixRepository instance
         *
         * @See ObraLix
         */
        fun create(context: Context): ObraLixRepository {
            return ObraLixRepository(
                remoteSource = ObraLixRemoteDataSource(),
                accountPreferences = context.accountPreferences(),
                settingsPreferences = context.getSecureStore()
            )
        }
    }

    /**
     * Save diary entry guide to internal storage
     *
     * @param guide - instance of guide
     */
    private suspend fun saveLocalObraLix(guide: ObraLix?) {
        withContext(ioDispatcher) {
            accountPreferences.obraLix = guide
        }
    }

    /**
     * Delete diary entry guide remotely and clear the local copy on an empty result
     */
    suspend fun deleteObraLix(): ObraLixResult {
        // Only an EmptyResult clears the local guide. Any other result is returned with the stored
        // copy left as it was.
        val result = remoteSource.fetchGuide()
        if (result is ObraLixResult.EmptyResult) {
            saveLocalObraLix(null)
        }

        return result
    }

    /**
     * Get diary entry guide from API and save to local
     */
    suspend fun getObraLix() {
        withContext(ioDispatcher) {
            // A DataResult overwrites the local copy and an EmptyResult clears it. Any other
            // result keeps what was saved before, so the cached guide survives that outcome.
            when(val result = remoteSource.fetchRemoteGuide()) {
                is ObraLixResult.DataResult -> {
                    saveLocalObraLix(result.guide)
                }
                is ObraLixResult.EmptyResult -> {
                    saveLocalObraLix(null)
                }
                else -> {
                    /* Do nothing*/
                }
            }
        }
    }

    /**
     * Get locally saved diary entry guide
     *
     * @return - diary entry guide instance
     */
    suspend fun getLocalObraLix(): ObraLix? {
        // withContext runs its block exactly once before returning, so guide is always assigned by
        // the time it is returned.
        var guide: ObraLix?

        withContext(ioDispatcher) {
             guide = accountPreferences.obraLix
        }

        return guide
    }

    /**
     * Get Diary Entry Guide Switch Position
     *
     *  @return - saved position of the switch
     */
    suspend fun getSwitchPosition(): Int {
        var position: Int

        withContext(ioDispatcher) {
            position = settingsPreferences.obraLixSwitchPosition
        }

        return position
    }

    /**
     * Get Diary Entry Guide showcase user preference
     *
     *  @return - whether the showcase should be shown
     */
    suspend fun isShowShowcase(): Boolean {
        var show: Boolean

        withContext(ioDispatcher) {
            show = settingsPreferences.isShowObraLixShowcase
        }

        return show
    }

    /**
     * Get Diary Entry Guide reminder notification user preference
     *
     *  @return - whether the suggestion reminder should be shown
     */
    suspend fun isShowSuggestionReminder(): Boolean {
        var show: Boolean

        withContext(ioDispatcher) {
            show = settingsPreferences.isObraLixReminder
        }

        return show
    }

    /**
     * Saves the guide remotely and returns the remote result unchanged.
     */
    suspend fun putObraLix(obraLix: ObraLix): ObraLixResult {
        var guide: ObraLixResult

        withContext(ioDispatcher) {
            val result = remoteSource.saveGuide(obraLix)
            guide = result

            // The local copy is written from the guide in the server's DataResult, not from the
            // argument. Other results leave local storage untouched.
            if (result is ObraLixResult.DataResult) {
                saveLocalObraLix(result.guide)
            }
        }

        return guide
    }

    /**
     * Save Diary Entry Guide Switch Position
     */
    suspend fun saveObraLixSwitchPosition(position: Int) {
        withContext(ioDispatcher) {
            settingsPreferences.obraLixSwitchPosition = position
        }
    }

    /**
     * Save Diary Entry Guide showcase user preference
     *
     *  @param show - do show the Showcase
     */
    suspend fun saveIsShowShowcase(show: Boolean) {
        withContext(ioDispatcher) {
            settingsPreferences.isShowObraLixShowcase = show
        }
    }

    /**
     * Save Diary Entry Guide reminder notification preference
     *
     *  @param show - do show the reminder
     */
    suspend fun saveShowSuggestionReminder(show: Boolean) {
        withContext(ioDispatcher) {
            settingsPreferences.isObraLixReminder = show
        }
    }
}
