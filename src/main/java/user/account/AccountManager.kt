/*
 * Holds the signed-in session as a process-wide singleton that initialize builds once. Initialize
 * also starts loading the stored token and user into memory in the background. Getters answer from
 * memory, while setters change memory at once, emit to the login state flow and persist to
 * encrypted storage on an IO scope. The country prefix lives only in account preferences.
 */
package user.account

import android.content.Context
import app.analytics2.AppLogger
import app.datetime.parseIsoSecondsOffset
import com.h2.models.user.User
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import preferences.AccountPreferences
import preferences.EncryptedPreferences
import preferences.accountPreferences
import preferences.encryptedPreferences

class AccountManager private constructor(
    private val encryptPreferences: EncryptedPreferences,
    private val accountPreferences: AccountPreferences
) {
    @Volatile private var accessToken: String? = null
    @Volatile private var user: User? = null

    /** Set once the user skips uploading synced records (or auto-sync stops); the sync-complete screen then offers no upload. */
    @Volatile var uploadPending: Boolean = false

    /**
     * Starts as null and stays so until preloadData has read storage, letting collectors tell
     * loading apart from a known state.
     */
    private val loggedInState = MutableStateFlow<Boolean?>(null)
    private val loggedInFlow = loggedInState.asStateFlow()

    /**
     * SupervisorJob keeps one failed storage write from cancelling the scope and the writes after
     * it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US)
        .also { it.timeZone = TimeZone.getTimeZone("UTC") }

    companion object {
        @Volatile
        private var instance: AccountManager? = null

        @JvmStatic
        fun getInstance(): AccountManager {
            // Throws until initialize has run once.
            return instance ?: throw IllegalStateException(
                "H2AccountManager has not been initialized. Call init() first."
            )
        }

        /**
         * Double-checked locking: later calls, even with another context, return without effect.
         */
        fun initialize(context: Context) {
            if (instance != null) return
            synchronized(this) {
                if (instance == null) {
                    instance = AccountManager(
                        context.encryptedPreferences(),
                        context.accountPreferences()
                    ).also {
                        it.preloadData()
                    }
                }
            }
        }
    }

    private fun preloadData() {
        scope.launch {
            val token = encryptPreferences.getAccessToken()
            val user = encryptPreferences.getUser()

            synchronized(this@AccountManager) {
                this@AccountManager.accessToken = token
                this@AccountManager.user = user
            }
            loggedInState.emit(isLoggedOut())
        }
    }

    fun clearSession() {
        setAccessToken(null)
        setUser(null)
        setPrefix("")
    }

    fun getAccessToken(): String? = accessToken

    fun getSessionKey(): String = accountPreferences.countryPrefix

    fun getUser(): User? = user

    val userId: Long get() = getUser()?.id ?: -1L

    /**
     * True when createdAt, parsed as UTC ISO time with offset, falls inside the last 30 days. For
     * example, an account created 10 days ago is after the now-minus-30-days cutoff, so the result
     * is true. A missing user, a missing date or unparseable text gives false.
     */
    fun isAccountNew(): Boolean {
        val user = getUser()
        val createdAt = user?.createdAt
        if (user == null || createdAt == null) return false

        return try {
            val createdDate = dateFormat.parse(createdAt)
            val calendar = Calendar.getInstance().apply { add(Calendar.DATE, -30) }
            calendar.time.before(createdDate)
        } catch (_: Exception) {
            false
        }
    }

    fun isLoggedOut(): Boolean = !isSessionMissing()

    val loggedInStateFlow: StateFlow<Boolean?> get() = loggedInFlow

    /**
     * The daily activity level the user set up; the exercise prompt asks for it while it is blank.
     */
    val accountInfo: String? get() = getUser()?.userActivity

    fun isSessionMissing(): Boolean =
        accessToken.isNullOrEmpty() || getUser() == null

    /**
     * True while now is before createdAt plus 14 days, so a user created 13 days ago still counts
     * and one created 15 days ago does not.
     */
    fun isNewlyCreated(): Boolean {
        val user = getUser()
        val createdAt = user?.createdAt
        if (user == null || createdAt == null) return false

        val calendar = Calendar.getInstance().apply {
            time = createdAt.parseIsoSecondsOffset()
            add(Calendar.DATE, 14)
        }
        return Date().before(calendar.time)
    }

    /**
     * Matches by id only, and gives false if either user is null.
     */
    fun isCurrentUser(user: User?): Boolean {
        val currentUser = getUser()
        return user != null && currentUser != null && user.id == currentUser.id
    }

    fun isSamePeer(peerIdentify: String): Boolean {
        val currentUser = getUser()
        // An empty peerIdentify never matches, even when the stored one is empty too.
        return peerIdentify.isNotEmpty() && currentUser != null && peerIdentify == currentUser.peerIdentify
    }

    /**
     * Memory changes before the emit so isLoggedOut reads the new token; the storage write runs
     * afterwards on the IO scope.
     */
    fun setAccessToken(token: String?) {
        accessToken = token
        loggedInState.tryEmit(isLoggedOut())
        scope.launch { encryptPreferences.setAccessToken(token) }
    }

    fun setUser(newUser: User?) {
        // Tags analytics with the new id, or null when signing out, before updating state.
        AppLogger.setUserId(newUser?.id)
        user = newUser
        loggedInState.tryEmit(isLoggedOut())
        scope.launch { encryptPreferences.setUser(newUser) }
    }

    fun setPrefix(prefix: String) {
        accountPreferences.countryPrefix = prefix
    }
}
