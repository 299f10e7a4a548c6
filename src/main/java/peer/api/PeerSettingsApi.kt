/*
 * Sends peer settings updates to the peer/me URL with method code 1. Each update call converts a
 * model into its entity and stores it in the single SettingsBody held by this request, so several
 * updates can be chained and are sent together. A repeated call replaces only its own section.
 * getRequestBody serialises that body with each section under its notification, privacy or
 * preference key, and the response is ignored.
 */
package peer.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.peer.data.entity.NotificationEntity
import com.h2.peer.data.entity.PreferenceEntity
import com.h2.peer.data.entity.PrivacyEntity
import com.h2.peer.data.model.Notification
import com.h2.peer.data.model.Preference
import com.h2.peer.data.model.Privacy
import app.files3.GsonFactory

class PeerSettingsApi : PeerMeApi<String>() {

    /**
     * Sections that are never updated stay null; unlike CreateCommentApi, withSerializeNulls is
     * not called when this body is serialised.
     */
    private var settings: SettingsBody = SettingsBody()

    fun updateNotification(notification: Notification): PeerSettingsApi {
        // copy takes the five flags by position, so their order here must match the parameter
        // order of NotificationEntity.
        this.settings.setNotification(NotificationEntity().copy(
                notification.newRecommend,
                notification.newComment,
                notification.newFollower,
                notification.newReply,
                notification.statusUpdate)
        )

        return this
    }

    fun updatePrivacy(privacy: Privacy): PeerSettingsApi {
        // Same positional copy as above, with three privacy flags.
        settings.setPrivacy(PrivacyEntity().copy(
                privacy.isAllowComment,
                privacy.isEnableSharingLink,
                privacy.isAllowAddPartner)
        )

        return this
    }

    fun updatePreference(preference: Preference): PeerSettingsApi {
        settings.setPreference(PreferenceEntity(preference))

        return this
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getRequestBody(): String {
        return GsonFactory().buildGson().toJson(settings)
    }

    override fun parseResult(gson: Gson, result: String): String {
        return ""
    }

    private inner class SettingsBody {
        @SerializedName("notification")
        private var notification: NotificationEntity? = null

        @SerializedName("privacy")
        private var privacy: PrivacyEntity? = null

        @SerializedName("preference")
        private var preference: PreferenceEntity? = null

        fun setNotification(notification: NotificationEntity) {
            this.notification = notification
        }

        fun setPreference(preference: PreferenceEntity) {
            this.preference = preference
        }

        fun setPrivacy(privacy: PrivacyEntity) {
            this.privacy = privacy
        }
    }
}
