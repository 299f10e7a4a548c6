/*
 * Picks the screen to route to at launch by checking conditions in strict priority and returning
 * the first match, or null when none applies. The order is: the BelteTra dialog use case, then the
 * blocking checks (hotfix version, OS support, force update, login, re-login, onboarding), then a
 * deep link resolved by DeepLinkToOrderedEventUseCase, then optional prompts such as the
 * recommended update, update notice, introduction, permission, notification, account setup and
 * sync. Version checks compare remote config values against the injected appVersion through
 * VersionComparator and pass only when compareVersions returns exactly 1, with the configured
 * version as the first argument.
 */
package app.launch.usecases

import android.net.Uri
import app.di3.AppServices
import app.launch.RouteAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.TextChecks
import app.ui.util.VersionComparator

class GetOrderedEventUseCase(
    mainDataContainer: AppServices,
    private val belteTraDialogUseCase: BelteTraDialogUseCase,
    private val deepLinkToOrderedEventUseCase: DeepLinkToOrderedEventUseCase,
    private val appVersion: String,
    private val currentSdkVersion: Int,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    // The recommended update is offered at most once per instance
    private var isRecommendUpdateShown = false

    private val appSettings = mainDataContainer.appSettings
    private val remoteConfig = mainDataContainer.remoteConfig
    /**
     * Refers to the same appSettings object as the field above; login-session checks read it under
     * this name.
     */
    private val loginStore = mainDataContainer.appSettings
    private val authClient = mainDataContainer.authClient
    private val subscriptionClient = mainDataContainer.subscriptionClient
    private val permissionStore = mainDataContainer.adClient
    private val notificationStore = mainDataContainer.notificationStore
    private val userStore = mainDataContainer.userStore

    private fun shouldShowRecommendUpdate(): Boolean {
        return !isRecommendUpdateShown
                && VersionComparator.compareVersions(remoteConfig.appVersionControl.suggestedVersion, appVersion) == 1
    }

    private fun isReLoginRequired() = authClient.isShowTermOfUse

    /**
     * A version is blocked only on exact string equality with hotfixVersion; any other value
     * passes.
     */
    private fun isBlockedVersion() = remoteConfig.appVersionControl.hotfixVersion == appVersion

    private fun shouldRequestPermission() = permissionStore.shouldShowAlarmPopup()

    private fun shouldShowIntroduction() = !subscriptionClient.isShownAppIconChangePromoted

    private fun isForceUpdateRequired() =
        VersionComparator.compareVersions(remoteConfig.appVersionControl.lowestSupportedAppVersion, appVersion) == 1

    private fun isLoginRequired() = loginStore.isSessionMissing()

    /**
     * Account setup is skipped during a new registration; otherwise it is needed whenever
     * accountInfo fails TextChecks.isValid.
     */
    private fun shouldSetUpAccount(isNewRegister: Boolean) =
        !isNewRegister && !TextChecks.isValid(appSettings.accountInfo)

    private fun shouldShowNotificationPrompt() = notificationStore.shouldShowPrompt()

    // The minimum app version needs a newer OS than the device runs
    private fun isOsNotSupported(): Boolean {
        val versionConfig = remoteConfig.appVersionControl
        // A missing or non-numeric OS version becomes 0, so with any non-negative SDK level this
        // check is false. For example, with a required level of 26, a device on 24 and a newer
        // minimum app version, the result is true.
        val requiredSdkVersion = versionConfig.lowestSupportedOSVersion?.toIntOrNull() ?: 0
        val minimumVersion = versionConfig.lowestSupportedAppVersion
        return requiredSdkVersion > currentSdkVersion
                && VersionComparator.compareVersions(minimumVersion, appVersion) == 1
    }

    private fun shouldShowOnboarding(): Boolean {
        // Without a stored user there is no onboarding.
        val user = appSettings.getUser()
        return user != null && !user.isOnBoard
    }

    private fun shouldShowSyncPrompt() = userStore.shouldShowSyncPrompt()

    private fun shouldShowUpdateNotice(): Boolean {
        val lastShownVersion = authClient.lastPromotedAppVersion
        val noticeVersion = remoteConfig.appVersionControl.promotedVersion
        // The notice is shown only while the last promoted version differs from the configured one
        // and the configured version compares above appVersion.
        return lastShownVersion != noticeVersion
                && VersionComparator.compareVersions(noticeVersion, appVersion) == 1
    }

    suspend operator fun invoke(
        isNewRegister: Boolean,
        uri: Uri?
    ): RouteAction? = withContext(dispatcher) {
        // Any non-null result from this use case takes precedence over every other check.
        belteTraDialogUseCase()?.let { action -> return@withContext action }

        when {
            // The hotfix and OS checks come before the generic force update, so a device on a
            // too-old OS gets OsNotSupported even though the same minimum-version comparison would
            // also yield ForceUpdate.
            isBlockedVersion() -> return@withContext RouteAction.ForceUpdate
            isOsNotSupported() -> return@withContext RouteAction.OsNotSupported
            isForceUpdateRequired() -> return@withContext RouteAction.ForceUpdate
            isLoginRequired() -> return@withContext RouteAction.LoginRequired
            isReLoginRequired() -> return@withContext RouteAction.ReLogin
            shouldShowOnboarding() -> return@withContext RouteAction.Onboarding
        }

        // Deep links are considered only after every blocking check passes, so a link cannot
        // bypass login, updates or onboarding, but it does take precedence over all optional
        // prompts.
        deepLinkToOrderedEventUseCase(uri)?.let { action -> return@withContext action }

        when {
            shouldShowRecommendUpdate() -> {
                // Setting the flag before returning makes later calls on this instance skip the
                // recommendation and move on to the update notice and the checks after it.
                isRecommendUpdateShown = true
                RouteAction.RecommendUpdate
            }

            shouldShowUpdateNotice() -> RouteAction.UpdateNotice
            shouldShowIntroduction() -> RouteAction.Introduction
            shouldRequestPermission() -> RouteAction.PermissionRequest
            shouldShowNotificationPrompt() -> RouteAction.NotificationPrompt
            shouldSetUpAccount(isNewRegister) -> RouteAction.AccountSetup
            shouldShowSyncPrompt() -> RouteAction.SyncPrompt
            else -> null
        }
    }
}
