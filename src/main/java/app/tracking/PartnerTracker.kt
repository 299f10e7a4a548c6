/*
 * Builds partner identifiers by joining a caller prefix, the session key and a numeric id, and
 * sends tap events that carry them to analytics. The session key is read from the account manager
 * on every access, so each identifier reflects the session at the moment of the call.
 */
package app.tracking

import user.account.AccountManager
import app.analytics2.trackEvent
import android.os.Bundle
import androidx.core.os.bundleOf

class PartnerTracker(
    private val accountManager: AccountManager
) {

    private val accountPrefix: String
        get() = accountManager.getSessionKey()

    fun buildPartnerKey(): String {
        // Unlike the bundles below, this takes no caller prefix: the session key is followed
        // directly by the user id.
        return accountPrefix + accountManager.userId
    }

    fun createPartnerBundle(partnerPrefix: String, partnerId: Long): Bundle {
        // With prefix "p_", session key "k" and id 42 this gives "p_k42".
        return bundleOf("partner_id" to partnerPrefix + accountPrefix + partnerId)
    }

    fun trackCollectionItemTap(url: String, partnerPrefix: String, partnerId: Long) {
        trackEvent("tap_collection_item", bundleOf(
            "partner_id" to partnerPrefix + accountPrefix + partnerId,
            "link" to url
        ))
    }

    fun trackContentCollectionsTap(partnerPrefix: String, partnerId: Long) {
        trackEvent("tap_content_collections", bundleOf(
            "partner_id" to partnerPrefix + accountPrefix + partnerId
        ))
    }

    fun trackPushNotificationTap(notificationTypeValue: String, partnerPrefix: String, partnerId: Long) {
        trackEvent("tap_message_push_notification", bundleOf(
            "notifi_type" to notificationTypeValue,
            "partner_id" to partnerPrefix + accountPrefix + partnerId
        ))
    }
}
