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
        // A missing or non-numeric stability version becomes 0, so the Settings2 branch cannot
        // match while currentSdkVersion is zero or more.
        val stabilityVersion = remoteConfig.appVersionControl.lowestSupportedOSVersion?.toIntOrNull() ?: 0

        if (isPendingOrActiveTitrationPlanStatus()) {
            // Branch order matters: a hotfix version always goes Home, even when an update is also
            // required.
            return when {
                staInfo.isHotfixVersion(appVersion) -> RouteAction.Home
                stabilityVersion > currentSdkVersion &&
                    staInfo.requiresUpdate(appVersion) -> RouteAction.Settings2

                // An update is required but the stability version is not above the SDK version, so
                // route Home instead of Settings2.
                staInfo.requiresUpdate(appVersion) -> RouteAction.Home
                else -> null
            }
        }

        return null
    }
}
