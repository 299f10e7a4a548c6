/*
 * Starts and stops background work as the app enters and leaves the foreground, through
 * onAppStarted and onAppStopped, which are meant to be called in pairs. Both return early while
 * the account preferences flag a database upgrade. Both use the connectivity receiver and the
 * repository, which sit in lazy properties. A coroutine watches the settings for unit changes and
 * refreshes the diary widget until onAppStopped cancels it.
 */
package app.launch

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.healthconnect.HealthConnectSyncManager
import app.receiver.ConnectionChangeReceiver
import app.prefs.AppSettings
import app.prefs.getSecureStore
import app.sync.maintain.AutoSyncHandler
import app.widget.WidgetUpdater
import com.dalverex.h2.H2Application
import com.h2.shortcut.ApplyH2ShortcutWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import org.koin.core.context.GlobalContext
import preferences.accountPreferences
import retry.Cancellable
import retry.TitrationRepository
import user.account.AccountManager

class FetchDataManager(
	private val application: H2Application,
) {
	/**
	 * Holds the watcher started by startWidgetUpdater; each start replaces this reference, and
	 * onAppStopped cancels whichever job it holds at that moment.
	 */
	private var widgetJob: Job? = null

	/**
	 * Lazy, so the receiver is built on first registration and the same instance is later handed
	 * to onReceiverStop.
	 */
	private val receiverHelper: ConnectionChangeReceiver by lazy {
		createReceiverHelper()
	}

	private val dataSyncHelper: AutoSyncHandler by lazy {
		createDataSyncHelper(this)
	}

	private val coreRepository: Cancellable by lazy {
		createCoreRepository()
	}

	private fun createReceiverHelper() = ConnectionChangeReceiver()

	private fun createDataSyncHelper(
		manager: FetchDataManager,
	) = AutoSyncHandler(
		manager.application,
	)

	/**
	 * Resolved from the Koin global container on first access; this fails if Koin has not been
	 * started or TitrationRepository is not bound.
	 */
	private fun createCoreRepository() = GlobalContext
		.get()
		.get<TitrationRepository>()

	private fun startWidgetUpdater(context: Context) {
		widgetJob = CoroutineScope(Dispatchers.IO).launch {
			val widgetUpdater = WidgetUpdater(context)
			// The baseline comes from the secure store, so the first settings emitted trigger a
			// refresh only if their units differ from the stored ones.
			var lastSettings = context.getSecureStore().userSettings

			// Widgets are refreshed only when one of the display units changes
			AppSettings.settingsFlow
				.filterNotNull()
				.filter { it.glucoseUnit != lastSettings.glucoseUnit || it.weightUnit != lastSettings.weightUnit }
				.collect {
					widgetUpdater.updateTodayDiary()
					// Moving the baseline forward means a repeated emission with the same units is
					// filtered out.
					lastSettings = it
				}
		}
	}

	private fun registerConnectivityReceiver() {
		// Listens for network connectivity broadcasts; each registration here is paired with
		// unregisterConnectivityReceiver in onAppStopped.
		val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
		receiverHelper.register(
			contextWrapper = application,
			filter = filter,
			flags = ContextCompat.RECEIVER_EXPORTED,
		)
	}

	private fun resetRefreshFlag() {
		application.accountPreferences().isProgramSupplementBannerExpand = false
	}

	private fun unregisterConnectivityReceiver() {
		receiverHelper.onReceiverStop(application)
	}

	fun onAppStarted() {
		// While a database upgrade is flagged, nothing is registered or started, and onAppStopped
		// returns early under the same check.
		if (application.accountPreferences().isUpgradeDatabase) {
			return
		}

		registerConnectivityReceiver()
		if (AccountManager.getInstance().isLoggedOut()) {
			dataSyncHelper.startIfAllowed()
			coreRepository.cancel()
			HealthConnectSyncManager.startSync(application)
			startWidgetUpdater(application)
		}
	}

	fun onAppStopped() {
		if (application.accountPreferences().isUpgradeDatabase) {
			return
		}

		unregisterConnectivityReceiver()
		if (AccountManager.getInstance().isLoggedOut()) {
			resetRefreshFlag()
			HealthConnectSyncManager.cancelPending()
			coreRepository.cancel()
			application.analyticsComponent.setForeground(false)
			// With KEEP the call does nothing when work with this unique name is already enqueued
			// or running, so repeated stops queue at most one shortcut job.
			WorkManager
				.getInstance(application)
				.enqueueUniqueWork(
					"ApplyHealthShortcutWorker",
					ExistingWorkPolicy.KEEP,
					OneTimeWorkRequest.Builder(ApplyH2ShortcutWorker::class.java).build(),
				)
		}
		// Outside the account check, so the widget watcher is cancelled on every stop that the
		// upgrade flag does not skip.
		widgetJob?.cancel()
	}
}
