package consent3.mapper

import consent3.ConsentStatus
import consent3.InquireConsentStatus

/**
 * Consent is needed when the user has no answer yet, did not accept, or accepted an older version
 * than the latest. Without a status (offline) nothing is asked.
 */
object ConsentStatusMapper {
    fun map(status: ConsentStatus?): InquireConsentStatus {
        val history = status?.history
        return InquireConsentStatus(
            isNeedToConsent = status != null &&
                (history == null || history.status != "accepted" || history.version != status.latestVersion),
            isFirstTime = status != null && history == null
        )
    }
}
