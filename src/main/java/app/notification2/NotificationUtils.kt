/*
 * Builds the text, icon and picture for push notifications from a notification type and its JSON
 * payload. getDialogMessage does most of the work. It returns the payload's "alert" text if
 * present. Otherwise it reads "args" and formats a localized string for the type. parseArgs turns
 * "args" into a JSONArray whose positional entries fill the string's placeholders. Peer alerts are
 * deserialized into PeerAlert and passed to getPeerMessage, while MESSAGE payloads go through
 * MessageEntity and a partner lookup. When the text cannot be built, the methods return an empty
 * string.
 */
package app.notification2

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.analytics2.AppLogger
import app.files3.GsonFactory
import app.push.type.NotificationType
import app.util.TextFormatter
import chat.entity.MessageEntity
import com.google.gson.Gson
import com.h2.chat.data.model.Message
import com.h2.medication.model.entity.MedicineEntity
import com.h2.model.api.PeerAlert
import com.h2.partner.model.repository.local.PartnerLocalSource
import com.h2.partner.model.repository.source.PartnerLocalDataSource
import com.evvezo.android.h2syncapp.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object NotificationUtils {
    private val TAG = NotificationUtils::class.java.simpleName
    /**
     * Shared Gson used to read MessageEntity and MedicineEntity payloads. Peer alerts build their
     * own expose-only Gson on each call instead.
     */
    private val gson: Gson = GsonFactory().buildGson()

    @StringRes
    fun getNotificationTitleRes(notificationType: NotificationType?): Int {
        return when (notificationType) {
            NotificationType.FRIEND ->
                R.string.new_invitation_received

            NotificationType.MESSAGE ->
                R.string.new_message_received

            else ->
                R.string.notice
        }
    }

    @DrawableRes
    fun getNotificationIcon(): Int {
        return R.drawable.ic_notification
    }

    /**
     * optString yields an empty string when "title" is absent, so a missing or empty title falls
     * back to the app name from the SDK's resources.
     */
    fun getNotificationTitle(context: Context, jsonObject: JSONObject): String {
        val title = jsonObject.optString("title")
        if (title.isNotEmpty()) {
            return title
        }

        return context.getString(com.calvazo.mhbsdk.R.string.app_name)
    }

    /**
     * A non-empty "alert" wins for every type. When a type's case cannot format its text, control
     * reaches the final return and yields an empty string.
     */
    suspend fun getDialogMessage(
        context: Context,
        notificationType: NotificationType,
        jsonObject: JSONObject
    ): String {
        val message = jsonObject.optString("alert")
        if (message.isNotEmpty()) {
            return message
        }

        // For most types "args" holds a JSON array of positional values. For MESSAGE and the peer
        // types it holds a JSON object.
        val args = jsonObject.optString("args")
        when (notificationType) {
            NotificationType.FRIEND ->
                return context.getString(R.string.new_invitation_content)

            NotificationType.MESSAGE -> {
                try {
                    // Gson returns null for empty input, so a missing "args" ends here with an
                    // empty string.
                    val messageEntity = gson.fromJson(args, MessageEntity::class.java)
                    if (messageEntity == null) {
                        return ""
                    }
                    val message = Message(messageEntity)

                    val instance: PartnerLocalDataSource = PartnerLocalSource.INSTANCE
                    val partner =
                        instance.getPartner(message.partnerId, message.type ?: "")
                    if (partner != null) {
                        return context.getString(R.string.sent_you_message, partner.name)
                    } else {
                        return context.getString(R.string.new_message_content)
                    }
                } catch (e: Exception) {
                    AppLogger.errorWithCause(TAG, e)
                }
            }

            NotificationType.TARGET_RANGE_SET ->
                return formatArgString(context, args, R.string.targetRangeSetted)

            NotificationType.DAILY_ROUTINE_SET ->
                return formatArgString(context, args, R.string.dailyRoutineSetted)

            NotificationType.REMINDER_SET ->
                return formatArgString(context, args, R.string.reminderSetted)

            NotificationType.BEYOND_RANGE -> {
                // For example, args ["Alice"] gives name "Alice". The name goes through
                // TextFormatter.reorderNameForZh before it fills beyond_range_message, and an
                // empty first entry gives no text.
                val jsonArgs = parseArgs(args)

                if (jsonArgs != null) {
                    val name = jsonArgs.optString(0)
                    if (name.isNotEmpty()) {
                        return context.getString(
                            R.string.beyond_range_message,
                            TextFormatter.reorderNameForZh(name)
                        )
                    }
                }
            }

            NotificationType.PEER_NEW_REPLY,
            NotificationType.PEER_NEW_FOLLOW,
            NotificationType.PEER_A1C_DECLINE,
            NotificationType.PEER_NEW_COMMENT,
            NotificationType.PEER_AVG_BG_DECLINE -> {
                // Deserialized with an expose-only Gson, so only exposed PeerAlert fields are
                // read. A null result, for example from empty args, returns an empty string.
                val peerAlert: PeerAlert =
                    GsonFactory().withExposeOnly().buildGson().fromJson(
                        args,
                        PeerAlert::class.java
                    ) ?: return ""

                return getPeerMessage(context, notificationType, peerAlert)
            }

            // Both entries are required. For example, ["Bob","3"] fills not_synced_message with
            // "Bob" and "3". Unlike BEYOND_RANGE, the name is not reordered here.
            NotificationType.NOT_SYNCED -> {
                val jsonArgs = parseArgs(args)
                if (jsonArgs != null) {
                    val myName = jsonArgs.optString(0)
                    val days = jsonArgs.optString(1)

                    if (myName.isNotEmpty() && days.isNotEmpty()) {
                        return context.getString(R.string.not_synced_message, myName, days)
                    }
                }
            }

            // Same two-entry rule as NOT_SYNCED, but formatted with the partner blood-pressure
            // message.
            NotificationType.NOT_SYNCED_BP -> {
                val jsonArgs = parseArgs(args)
                if (jsonArgs != null) {
                    val myName = jsonArgs.optString(0)
                    val days = jsonArgs.optString(1)

                    if (myName.isNotEmpty() && days.isNotEmpty()) {
                        return context.getString(R.string.partner_noti_no_new_bp_msg, myName, days)
                    }
                }
            }

            NotificationType.NEW_DATA_SYNCED -> {
                val jsonArgs = parseArgs(args)

                if (jsonArgs != null) {
                    val name = jsonArgs.optString(0)
                    val data = jsonArgs.optString(1)

                    if (name.isNotEmpty() && data.isNotEmpty()) {
                        return context.getString(R.string.newDataSync, TextFormatter.reorderNameForZh(name), data)
                    }
                }
            }

            // All four entries (name, glucose, bp, pulse) must be non-empty. If any one is empty,
            // no text is produced.
            NotificationType.NEW_DATA_SYNCED_MULTI -> {
                val jsonArgs = parseArgs(args)

                if (jsonArgs != null) {
                    val name = jsonArgs.optString(0)
                    val glucose = jsonArgs.optString(1)
                    val bp = jsonArgs.optString(2)
                    val pulse = jsonArgs.optString(3)

                    if (name.isNotEmpty() && glucose.isNotEmpty() && bp.isNotEmpty() && pulse.isNotEmpty()) {
                        return context.getString(R.string.newDataSyncMulti, TextFormatter.reorderNameForZh(name), glucose, bp, pulse)
                    }
                }
            }

            NotificationType.INVITATION_ACCEPTED -> {
                val jsonArgs = parseArgs(args)
                if (jsonArgs != null) {
                    val name = jsonArgs.optString(0)
                    if (name.isNotEmpty()) {
                        return context.getString(
                            R.string.invitationAccepted,
                            TextFormatter.reorderNameForZh(name)
                        )
                    }
                }
            }

            else ->
                return ""
        }

        // Reached when args are missing, malformed or incomplete, and after a caught failure in
        // MESSAGE.
        return ""
    }

    /**
     * Only prescription expiration and refill payloads carry a picture. Their args are read as a
     * MedicineEntity and the thumbnail is returned, which may itself be null. Empty args and all
     * other types give null.
     */
    fun getPictureUrl(
        notificationType: NotificationType,
        jsonObject: JSONObject
    ): String? {
        val args = jsonObject.optString("args")
        if (args.isNotEmpty()) {
            when (notificationType) {
                NotificationType.PRESCRIPTION_EXPIRATION, NotificationType.PRESCRIPTION_REFILL -> {
                    val data = gson.fromJson(args, MedicineEntity::class.java)
                    val picture = data.picture
                    return picture?.thumbnail
                }

                else -> return null
            }
        }
        return null
    }

    /**
     * Shared by the "set" notifications. For example, args ["Breakfast"] gives getString(stringId,
     * "Breakfast"). Empty or unparsable args, or an empty first entry, give an empty string.
     */
    private fun formatArgString(context: Context, args: String, @StringRes stringId: Int): String {
        val jsonArgs = parseArgs(args)

        if (jsonArgs != null) {
            val event = jsonArgs.optString(0)

            if (event.isNotEmpty()) {
                return context.getString(stringId, event)
            }
        }

        return ""
    }

    /**
     * Empty input returns null without logging. Malformed JSON is logged and also returns null, so
     * callers only need a null check.
     */
    private fun parseArgs(arrayArgs: String): JSONArray? {
        if (arrayArgs.isNotEmpty()) {
            try {
                return JSONArray(arrayArgs)
            } catch (e: JSONException) {
                AppLogger.errorWithCause(TAG, e)
            }
        }

        return null
    }

    /**
     * The format string id comes from the PeerAlert itself, so the arguments passed must match
     * that resource's placeholders. Reply, follow and comment pass only the nickname. A1C decline
     * adds the value and unit, and average-BG decline adds the from and to values.
     */
    private fun getPeerMessage(
        context: Context,
        notificationType: NotificationType,
        peerAlert: PeerAlert
    ): String {
        when (notificationType) {
            NotificationType.PEER_NEW_REPLY,
            NotificationType.PEER_NEW_FOLLOW,
            NotificationType.PEER_NEW_COMMENT ->
                return context.getString(peerAlert.eventTypeStringRes, peerAlert.nickname)

            NotificationType.PEER_A1C_DECLINE ->
                return context.getString(
                    peerAlert.eventTypeStringRes,
                    peerAlert.nickname,
                    peerAlert.a1cDeclineValue,
                    peerAlert.unit
                )

            NotificationType.PEER_AVG_BG_DECLINE ->
                return context.getString(
                    peerAlert.eventTypeStringRes,
                    peerAlert.nickname,
                    peerAlert.avgBgFrom,
                    peerAlert.avgBgTo
                )

            else ->
                return ""

        }
    }
}
