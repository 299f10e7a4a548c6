/*
 * Tears down a signed-in session. The companion `create` builds the controller from the Context,
 * and the caller may chain `setListener` before calling `logout`. Invalid and silent reasons go
 * straight to cleanup. A normal reason first checks the auto-test flag and unsynced data, which
 * may show a warning dialog first. The `logoutInProgress` flag is set once and never cleared here,
 * so each instance runs the cleanup at most once.
 */
package app.logout

import user.account.AccountManager
import android.content.Context
import app.lifecycle.ServerConfig
import app.dialog2.SyncDialogs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import app.auth4.LogoutReason
import preferences.ToolsPreferences
import preferences.toolsPreferences
import app.shortcut.H2ShortcutManager
import login.usecase.AlarmUseCase
import login.usecase.AppResetHelper
import login.usecase.LocalDataUseCase
import login.usecase.LogoutAuthUseCase
import login.usecase.UseCaseFactory
import app.prefs.AppSettings
import app.prefs.getSecureStore
import app.widget.WidgetUpdater

/**
 * The constructor is private, so instances come only from the companion `create`.
 */
class LogoutController private constructor(
    private val context: Context,
    private val logoutType: LogoutReason,
    private val toolsPreferences: ToolsPreferences,
    private val settingsPreferences: AppSettings,
    private val accountManager: AccountManager,
    private val useCaseFactory: UseCaseFactory,
    private val widgetUpdater: WidgetUpdater
) {
    /**
     * Callbacks are skipped while this is null, so set it before `logout` to receive
     * `onLogoutStarted`.
     */
    private var listener: LogoutListener? = null
    /**
     * Set synchronously before the coroutine launches, so a second call on the same instance
     * returns without doing anything.
     */
    private var logoutInProgress = false

    /**
     * The use cases are built lazily from the factory on first access, which happens inside the
     * cleanup or the unsynced-data check.
     */
    private val sessionUseCase: AppResetHelper by lazy {
        useCaseFactory.createAppResetHelper()
    }

    private val tokenUseCase: AlarmUseCase by lazy {
        useCaseFactory.createAlarmUseCase()
    }

    private val logoutUseCase: LocalDataUseCase by lazy {
        useCaseFactory.getLocalDataUseCase()
    }

    private val accountUseCase: LogoutAuthUseCase by lazy {
        useCaseFactory.createLogoutAuthUseCase()
    }

    /**
     * Returns this for chaining, e.g. create(ctx, reason).setListener(l).logout().
     */
    fun setListener(listener: LogoutListener): LogoutController {
        this.listener = listener
        return this
    }

    fun logout() {
        when (logoutType) {
            LogoutReason.INVALID_LOGOUT,
            LogoutReason.SILENT_LOGOUT -> startLogoutProcess()

            LogoutReason.NORMAL_LOGOUT -> handleLogout()
        }
    }

    // Warns about unsynced data first; the logout continues once the dialog is confirmed.
    private fun postLogout() {
        // Skips the dialog if cleanup has already begun on this instance.
        if (logoutInProgress) return
        SyncDialogs(context).showUnsyncedDataNotice {
            startLogoutProcess()
        }
    }

    // Runs all cleanup steps concurrently and notifies the listener when every step is done.
    private fun startLogoutProcess() {
        if (logoutInProgress) return
        logoutInProgress = true
        listener?.onLogoutStarted()
        // A fresh Main-dispatcher scope that is not tied to any lifecycle. The async steps share
        // the main thread and interleave only where they suspend.
        CoroutineScope(Dispatchers.Main).launch {
            awaitAll(
                async { tokenUseCase.cancelAll() },
                async { accountUseCase.logoutGoogle() },
                async { accountUseCase.logoutFacebook() },
                async { accountUseCase.startBackgroundWork() },
                async { sessionUseCase.clearAllData() },
                async { logoutUseCase.clearLocalCaches() },
                async { logoutUseCase.deleteTables() },
                async { logoutUseCase.deleteFolders() },
                async { logoutUseCase.clearUserSession() },
                async { logoutUseCase.resetTracking() },
                async { accountManager.clearSession() },
                async { ServerConfig.instance.clearUrls() },
                async { H2ShortcutManager.clearAll(context) },
                async { widgetUpdater.updateAllWidgets() },
            )
            // Reached only after every step above completes; if any step throws, awaitAll rethrows
            // and this line and the listener call are skipped.
            settingsPreferences.isFirstOpenApp = false
            listener?.onLogoutFinished()
        }
    }

    private fun handleLogout() {
        CoroutineScope(Dispatchers.Main).launch {
            // Under auto-test the unsynced-data check and its dialog are bypassed.
            if (toolsPreferences.getAutoTest()) {
                startLogoutProcess()
                return@launch
            }
            // This result chooses between the warning dialog and immediate cleanup.
            val hasUnsynced = logoutUseCase.hasUnsyncedData()
            if (hasUnsynced) {
                postLogout()
            } else {
                startLogoutProcess()
            }
        }
    }

    companion object {
        /**
         * The account manager is a shared instance, while the preferences, factory and widget
         * updater are built from the given Context.
         */
        fun create(context: Context, logoutType: LogoutReason): LogoutController {
            val accountManager = AccountManager.getInstance()
            return LogoutController(
                context,
                logoutType,
                context.toolsPreferences(),
                context.getSecureStore(),
                accountManager,
                UseCaseFactory(context),
                WidgetUpdater(context)
            )
        }
    }

    /**
     * `onLogoutStarted` fires before the cleanup coroutine launches. `onLogoutFinished` fires on
     * the main dispatcher after all steps.
     */
    interface LogoutListener {
        fun onLogoutStarted()
        fun onLogoutFinished()
    }
}
