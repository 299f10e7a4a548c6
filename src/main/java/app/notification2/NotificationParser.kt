/*
 * Turns push data into JSON objects and typed models. fromIntent copies notif_type, id, args and
 * alert from Intent extras into a JSONObject. It shapes args by type: a parsed message, a
 * Gson-serialized PeerAlert, a JSONArray, or the raw string. The parse functions read args as a
 * JSON array by position, and they return null on empty input or on JSON errors, which they
 * report.
 */
package app.notification2

import android.content.Intent
import com.google.gson.Gson
import com.h2.model.api.PeerAlert
import app.galbevik.RecommendedDoseEntity
import app.analytics2.AppLogger
import app.analytics2.CrashReporter
import app.push.type.NotificationType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.files3.GsonFactory
import app.files3.MessageParser
import app.diary.titration.RecommendedDose
import app.appointment.VideoCallNotificationInfo

/**
 * NotificationParser converts incoming messages into notification payloads.
 *
 */
object NotificationParser {

    private val TAG = NotificationParser::class.java.simpleName

    // region Data
    private val gson: Gson by lazy {
        // gson and customGson are built the same way from GsonFactory but are separate lazy
        // instances.
        GsonFactory().buildGson()
    }

    private val customGson: Gson by lazy {
        GsonFactory().buildGson()
    }
    // endregion

    // region Public
    fun fromIntent(intent: Intent): JSONObject? {
        try {
            val json = JSONObject()
            // A missing extra becomes an empty string rather than null.
            val notifType = intent.getStringExtra("notif_type") ?: ""
            val alert: CharSequence = intent.getStringExtra("alert") ?: ""

            // Without a notif_type no extras are copied, but alert still is: an intent carrying
            // only alert "Hi" yields {"alert":"Hi"}.
            if (notifType.isNotEmpty()) {
                json.put("notif_type", notifType)
                val extras = intent.extras
                if (extras != null) {
                    val type = NotificationType.fromValue(notifType)
                    val id = extras.getString("id", "")
                    val args = extras.getString("args", "")

                    if (id!!.isNotEmpty()) {
                        // The id is stored as a number, not as the string it arrived as.
                        json.put("id", id.toLong())
                    }

                    if (NotificationType.MESSAGE == type) {
                        // If MessageParser returns null, the args key is left out.
                        val message = MessageParser().parseMessage(args)
                        if (message != null) {
                            json.put("args", message)
                        }
                    } else if (NotificationType.isPeerNotification(type)) {
                        val peerAlert = parsePeerAlert(type, args)
                        if (peerAlert != null) {
                            // The alert is serialized back to a JSON string, so for peer types
                            // args holds a string rather than an array.
                            json.put("args", customGson.toJson(peerAlert))
                        }
                    } else if (NotificationType.PRESCRIPTION_EXPIRATION != type
                        && NotificationType.PRESCRIPTION_REFILL != type
                        && NotificationType.OPEN_PROGRAM_DETAIL != type
                    ) {
                        // For these types args must be JSON array text; anything else throws
                        // JSONException and the whole method returns null.
                        if (args!!.isNotEmpty()) {
                            json.put("args", JSONArray(args))
                        }
                    } else {
                        if (args!!.isNotEmpty()) {
                            // Prescription expiration, prescription refill and program detail keep
                            // args as the raw string.
                            json.put("args", args)
                        }
                    }
                }
            }

            if (alert.isNotEmpty()) {
                json.put("alert", alert)
            }
            return json
        } catch (e: JSONException) {
            AppLogger.errorWithCause(TAG, e)
            // Any JSON failure throws away the whole result instead of returning a partial object.
            return null
        }
    }

    fun parsePeerAlert(notificationType: NotificationType, args: String?): PeerAlert? {
        var alert: PeerAlert? = null
        if (!args.isNullOrEmpty()) {
            try {
                // Fields are read by position with opt getters, so missing positions give defaults
                // instead of throwing: an empty string, NaN for doubles, or 0 for longs.
                val array = JSONArray(args)
                when (notificationType) {
                    NotificationType.PEER_A1C_DECLINE -> {
                        alert = PeerAlert(
                            array.optString(0),
                            array.optDouble(1).toFloat(),
                            array.optString(2),
                            array.optString(3)
                        )
                    }

                    NotificationType.PEER_AVG_BG_DECLINE -> {
                        alert = PeerAlert(
                            array.optString(0),
                            array.optDouble(1).toFloat(),
                            array.optDouble(2).toFloat(),
                            array.optString(3)
                        )
                    }

                    NotificationType.PEER_NEW_FOLLOW -> {
                        alert = PeerAlert(array.optString(0), array.optString(1))
                    }

                    NotificationType.PEER_NEW_COMMENT -> {
                        // Comment and reply share one layout and differ only in the last flag:
                        // ["a","b",42] gives PeerAlert("a","b",42,false) here and the same values
                        // with true for a reply.
                        alert = PeerAlert(array.optString(0), array.optString(1), array.optLong(2), false)
                    }

                    NotificationType.PEER_NEW_REPLY -> {
                        alert = PeerAlert(array.optString(0), array.optString(1), array.optLong(2), true)
                    }

                    else -> Unit
                }
                // Types outside these five peer cases return null without any error being logged.
                return alert
            } catch (e: JSONException) {
                // If no crash reporter instance is available, the failure is not recorded
                // anywhere.
                CrashReporter.crashlytics()?.apply {
                    log("can't parse peer notification from server data: $args")
                    recordException(e)
                }
                return null
            }
        }
        return null
    }

    fun parseRecommendedDose(args: String?): RecommendedDose? {
        if (!args.isNullOrEmpty()) {
            try {
                val array = JSONArray(args)
                val doseId = array.optInt(0)
                // Layout: index 0 is the dose id, index 1 a string, index 2 a JSON reason object.
                // A dose id of 0, a negative one or a missing one becomes null, so [12,"x","{}"]
                // keeps 12 while [0,"x","{}"] drops it. The status is fixed to "success".
                val entity = RecommendedDoseEntity(
                    if (doseId > 0) doseId else null,
                    "success",
                    gson.fromJson(array.optString(2), RecommendedDoseEntity.ReasonEntity::class.java),
                    array.optString(1)
                )
                return RecommendedDose(entity)
            } catch (e: JSONException) {
                AppLogger.errorWithCause(
                    TAG,
                    Exception("can't parse recommended dose notification from server data: $args", e)
                )
                return null
            }
        }
        return null
    }

    fun parseVideoCallNotification(args: String?): VideoCallNotificationInfo? {
        if (!args.isNullOrEmpty()) {
            try {
                val array = JSONArray(args)
                val roomName = array.optString(0)
                val accessToken = array.optString(1)
                // Room name and access token are required. Index 3 is parsed as a Long, with -1 as
                // the fallback, so "abc" or a missing value gives -1.
                if (roomName.isNotEmpty() && accessToken.isNotEmpty()) {
                    return VideoCallNotificationInfo(
                        roomName,
                        accessToken,
                        array.optString(2),
                        array.optString(3).toLongOrNull() ?: -1L,
                        array.optString(4),
                        array.optString(5)
                    )
                }
                // Reached only when the room name or token is empty; after logging, execution
                // falls through to the null return.
                AppLogger.errorWithCause(TAG, Exception("room name and access token can't empty"))
            } catch (e: JSONException) {
                AppLogger.errorWithCause(
                    TAG,
                    Exception("can't parse video call notification from server data", e)
                )
            }
        }
        return null
    }

    fun toJson(peerAlert: PeerAlert): String {
        // Uses the same customGson instance as fromIntent, so both produce the same serialized
        // shape.
        return customGson.toJson(peerAlert)
    }
    // endregion
}
