/*
 * Turns a push message's type and data map into either listener callbacks or a built system
 * Notification. showNotification starts a coroutine on the main dispatcher. It sends video call
 * and recommended dose types to their own listeners after parsing "args". Every other type goes to
 * the foreground or background path, chosen by ForegroundTracker. The shared payload JSONObject is
 * read by the title, message and photo builders, and createNotification may rewrite its "args"
 * entry before it builds the message and title.
 */
package app.notification2

import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.appointment.VideoCallNotificationInfo
import app.ui.delegates.ChatFragment
import com.dalverex.h2.MainActivity
import com.h2.chat.activity.ChatActivity
import com.h2.dashboard.activity.CGMActivity
import com.h2.model.api.PeerAlert
import com.evvezo.android.h2syncapp.R
import app.files3.ActivityIntents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.lifecycle.ForegroundTracker
import app.analytics2.AppLogger
import org.json.JSONException
import org.json.JSONObject
import app.push.type.NotificationType
import app.diary.titration.RecommendedDose

@StabilityInferred(parameters = 0)
class FCMNotificationController(private val context: Context, private val notificationType: NotificationType, private val data: Map<String, String>) {
  /**
   * Built once from the data map; for peer alerts createNotification overwrites "args" here, so
   * buildMessage and buildTitle read the rewritten value.
   */
  private val payload: JSONObject = JSONObject(data)
  private val isPeerAlert: Boolean = NotificationType.isPeerNotification(notificationType)
  private suspend fun createNotification(isForeground: Boolean = false): Notification {
    // False for message, friend, CGM sync complete and every peer type; the launched activity
    // reads it from the "need_show_push_notification" extra.
    val showNotification: Boolean =
      (NotificationType.MESSAGE != notificationType && NotificationType.FRIEND != notificationType && NotificationType.BANNER_CGM_SYNC_COMPLETE != notificationType && !NotificationType.isPeerNotification(
        notificationType
      ))
    // CGMActivity is chosen only on the foreground path for CGM sync complete; the background path
    // passes isForeground false, so it always opens MainActivity.
    val activityClass: Class<*> =
      if (isForeground && notificationType == NotificationType.BANNER_CGM_SYNC_COMPLETE) CGMActivity::class.java else MainActivity::class.java
    val intent: Intent = Intent(context, activityClass)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP

    val extras: Bundle = Bundle()

    // Every data entry is copied as a string extra so the launched activity receives the raw push
    // fields.
    for ((key, value) in data) {
      extras.putString(key, value)
    }

    intent.putExtras(extras)

    // If parsing "args" returns null, the payload and intent stay unchanged; if the JSON put
    // throws, the error is logged and the "peer_alert" extra is not added.
    if (isPeerAlert) {
      val peerAlert: PeerAlert? = NotificationParser.parsePeerAlert(notificationType, payload.optString("args"))
      if (null != peerAlert) {
        try {
          payload.put("args", NotificationParser.toJson(peerAlert))
          intent.putExtra("peer_alert", peerAlert)
        } catch (exception: JSONException) {
          AppLogger.errorWithCause(TAG, exception)
        }
      }
    }

    intent.putExtra("need_show_push_notification", showNotification)
    // The current time in milliseconds is passed with each call, so separate notifications get
    // separate values here.
    val pendingIntent: PendingIntent = ActivityIntents.getActivityPendingIntentLong(context, System.currentTimeMillis(), intent, 0)
    val message: String = buildMessage()
    // The same message fills both the content text and the BigTextStyle, so a long message shows
    // in full when the notification is expanded.
    val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, "com.h2.health2sync")
      .setSmallIcon(NotificationUtils.getNotificationIcon())
      .setContentTitle(buildTitle())
      .setContentText(message)
      .setStyle((NotificationCompat.BigTextStyle()).bigText(message))
      .setContentIntent(pendingIntent)
      .setAutoCancel(true)
      .setColor(ContextCompat.getColor(context, R.color.primary_green))

    val notification: Notification = notificationBuilder.build()
    // Default sound and vibration are OR-ed into whatever defaults the builder already set, not
    // replacing them.
    notification.defaults = notification.defaults or Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE

    return notification
  }

  @get:StringRes
  private val notificationTitleRes: Int
    get() = NotificationUtils.getNotificationTitleRes(notificationType)

  // Messages and friend requests use an id per type; all other notifications share one id.
  private fun getNotificationId(): Int = if (NotificationType.MESSAGE != notificationType && NotificationType.FRIEND != notificationType) {
    123
  } else {
    notificationType.code
  }

  private suspend fun buildMessage(): String = NotificationUtils.getDialogMessage(context, notificationType, payload)
  private val photoUrl: String?
    get() = NotificationUtils.getPictureUrl(notificationType, payload)

  private fun buildTitle(): String {
    return NotificationUtils.getNotificationTitle(context, payload)
  }

  /**
   * True only when the current foreground activity is a ChatActivity whose current fragment is a
   * ChatFragment; false when there is no current activity.
   */
  private val isChatFragmentShowing: Boolean
    get() {
      val activity: Activity? = ForegroundTracker.get().currentActivity
      if (null != activity) {
        val currentFragment: Fragment? =
          if (activity is ChatActivity) activity.currentFragment else null

        return currentFragment is ChatFragment
      } else {
        return false
      }
    }

  /**
   * Used for every type except video call and recommended dose while the app is in the background;
   * it always builds a full notification.
   */
  private suspend fun triggerBackgroundEvent(backgroundListener: BackgroundListener) {
    val notificationId: Int = getNotificationId()
    val notification: Notification = createNotification()
    backgroundListener.onNotification(notificationId, notification)
  }

  /**
   * Branch order matters: peer types are checked first, and all types not matched above reach
   * onNotificationContent with title resource, message and optional photo URL.
   */
  private suspend fun triggerForegroundEvent(foregroundListener: ForegroundListener) {
    if (isPeerAlert) {
      // Only PEER_NEW_RECOMMEND reports true; every other peer type reports false.
      val newRecommend: Boolean = NotificationType.PEER_NEW_RECOMMEND == notificationType
      foregroundListener.onPeerNewRecommend(newRecommend)
    } else if (NotificationType.FORCE_REFRESH_LAUNCH == notificationType) {
      foregroundListener.onForceRefresh()
    } else if (NotificationType.MESSAGE == notificationType) {
      // onSuppressed fires for every message, while a notification is built only when the chat
      // screen is not showing.
      foregroundListener.onSuppressed()

      if (!isChatFragmentShowing) {
        val notificationId: Int = getNotificationId()
        val notification: Notification = createNotification(true)
        foregroundListener.onNotification(notificationId, notification)
      }
    } else if (NotificationType.BANNER_CGM_SYNC_COMPLETE == notificationType) {
      val notificationId: Int = getNotificationId()
      val notification: Notification = createNotification(true)
      foregroundListener.onNotification(notificationId, notification)
    } else if (NotificationType.MESSAGE != notificationType) {
      foregroundListener.onNotificationContent(notificationType, notificationTitleRes, buildMessage(), photoUrl)
    }
  }

  /**
   * A null parse result from "args" means the listener is never called.
   */
  private fun dispatchRecommendedDose(recommendedDoseListener: RecommendedDoseListener) {
    val dose: RecommendedDose? = NotificationParser.parseRecommendedDose(payload.optString("args"))
    if (null != dose) {
      recommendedDoseListener.onRecommendedDose(dose)
    }
  }

  /**
   * Like the dose path, this skips the foreground check and builds no notification.
   */
  private fun dispatchVideoCall(videoCallListener: VideoCallListener) {
    val videoCall: VideoCallNotificationInfo? = NotificationParser.parseVideoCallNotification(payload.optString("args"))
    if (null != videoCall) {
      videoCallListener.onVideoCall(videoCall)
    }
  }

  /**
   * Returns at once; all listener callbacks run later on the main thread inside a newly created
   * scope that nothing here cancels.
   */
  fun showNotification(foregroundListener: ForegroundListener, backgroundListener: BackgroundListener, videoCallListener: VideoCallListener, recommendedDoseListener: RecommendedDoseListener) {
    (CoroutineScope(Dispatchers.Main)).launch(block = {
      if (NotificationType.VIDEO_CALL == notificationType) {
        dispatchVideoCall(videoCallListener)
      } else if (NotificationType.SELF_TITRATION_RECOMMENDED_DOSE == notificationType) {
        dispatchRecommendedDose(recommendedDoseListener)
      } else {
        val tracker: ForegroundTracker = ForegroundTracker.get()

        if (tracker.isInForeground) {
          triggerForegroundEvent(foregroundListener)
        } else {
          triggerBackgroundEvent(backgroundListener)
        }
      }
    })
  }

  /**
   * Receives the id from getNotificationId together with the built notification.
   */
  public interface BackgroundListener {
    fun onNotification(notificationId: Int, notification: Notification)
  }

  /**
   * Only one callback path runs per push, except for messages, which may get onSuppressed followed
   * by onNotification.
   */
  public interface ForegroundListener {
    fun onSuppressed()
    fun onNotification(notificationId: Int, notification: Notification)
    fun onNotificationContent(notificationType: NotificationType, @StringRes titleResId: Int, message: String, photoUrl: String?)
    fun onForceRefresh()
    fun onPeerNewRecommend(isNewRecommend: Boolean)
  }

  public interface VideoCallListener {
    fun onVideoCall(videoCallNotification: VideoCallNotificationInfo)
  }

  interface RecommendedDoseListener {
    fun onRecommendedDose(data: RecommendedDose)
  }

  companion object {
    /**
     * Tag passed to AppLogger when reserialising a peer alert fails.
     */
    private var TAG: String = FCMNotificationController::class.java.simpleName
  }
}
