package app.launch.usecases

import app.config2.RemoteConfigManager
import app.launch.RouteAction
import retry.TitrationRepository

/**
 * Picks the route for the self-titration dialog when the user's titration plan is pending or
 * active and the app version calls for it.
 */
class BelteTraDialogUseCase(
    private val appVersion: String,
    private val remoteConfig: RemoteConfigManager,
    private val titrationRepository: TitrationRepository,
    private val currentSdkVersion: Int
) {

    private suspend fun isPendingOrActiveTitrationPlanStatus(): Boolean {
        val status = titrationRepository.getPlanStatus()
        return "pending" == status || "active" == status
    }

    suspend operator fun invoke(): RouteAction? {
        val staInfo = remoteConfig.staVersionControl
        // A missing or non-numeric stability version becomes 0, so the OsNotSupported branch cannot
        // match while currentSdkVersion is zero or more.
        val stabilityVersion = remoteConfig.appVersionControl.lowestSupportedOSVersion?.toIntOrNull() ?: 0

        if (isPendingOrActiveTitrationPlanStatus()) {
            // Branch order matters: a hotfix version always goes ForceUpdate, even when an update is also
            // required.
            return when {
                staInfo.isHotfixVersion(appVersion) -> RouteAction.ForceUpdate
                stabilityVersion > currentSdkVersion &&
                    staInfo.requiresUpdate(appVersion) -> RouteAction.OsNotSupported

                // An update is required but the stability version is not above the SDK version, so
                // route ForceUpdate instead of OsNotSupported.
                staInfo.requiresUpdate(appVersion) -> RouteAction.ForceUpdate
                else -> null
            }
        }

        return null
    }
}
