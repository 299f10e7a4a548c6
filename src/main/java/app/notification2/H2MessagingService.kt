package app.notification2

import app.tracking.PushTokenRegistrar
import com.dalverex.h2.H2Application
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import medication3.MedicineAlertHandler
import org.koin.android.ext.android.inject
import preferences.accountPreferences
import retry.DataListener
import retry.TitrationRepository
import app.settings3.SettingsRepository

/**
 * Receives the app's push messages and hands them to FirebaseMessagingManager, which routes them
 * (chat, reminders, titration dose, CGM sync, video call) and posts the notification. A new
 * token goes to PushTokenRegistrar.
 */
class H2MessagingService : FirebaseMessagingService() {

    private val medicineAlertHandler: MedicineAlertHandler by inject()
    private val settingsRepository: SettingsRepository by inject()
    private val recommendedDoseListener: DataListener by inject<TitrationRepository>()

    private val messagingManager: FirebaseMessagingManager by lazy {
        FirebaseMessagingManager(
            applicationContext,
            (application as H2Application).reportManager,
            recommendedDoseListener,
            medicineAlertHandler,
            settingsRepository
        )
    }

    override fun onMessageReceived(message: RemoteMessage) {
        messagingManager.onMessageReceived(message.data)
    }

    override fun onNewToken(token: String) {
        PushTokenRegistrar(accountPreferences()).updateDeviceToken(token)
    }
}
