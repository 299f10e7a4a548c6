/*
 * Keeps Bluetooth links open to a stored list of user meters, pulls their insulin records and
 * reports progress to registered activity callbacks and sync listeners. bind loads the list off
 * the main thread, then startMaintainConnect stores it and applyUserMeters adds, updates or drops
 * one MaintainConnectingInfo per MAC address. Device events from createListener drive what happens
 * next: meter info starts a sync, and a completed sync becomes diaries that are uploaded and then
 * announced. One shared CountDownTimer reports meters still disconnected after the timeout.
 * connectingInfos, userMeters and both listener maps are plain unsynchronized collections shared
 * by every handler.
 */
package app.sync.maintain

import android.app.Activity
import android.os.CountDownTimer
import com.dalverex.h2.H2Application
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.sync.activity.SyncActivity
import com.h2.sync.data.annotation.ConnectionStatus
import com.h2.sync.data.model.MaintainConnectingInfo
import com.h2.sync.data.model.SyncedInjection
import com.h2.sync.data.model.UserMeter
import device.sync.SyncFactory
import device.callback.MeterEventCallback
import app.analytics2.AppLogger
import app.sync.usecase.MountingIdChangesUseCase
import app.sync.usecase.MaintainConnectListUseCase
import app.sync.usecase.MountingIdMatchUseCase
import app.sync.usecase.SyncedRecordsToDiariesUseCase
import app.sync.usecase.UpdateMaintainConnectDeviceUseCase
import app.sync.usecase.UpdateUserMeterLastRecordUseCase
import app.sync.usecase.UploadSyncedDiariesUseCase
import h2.com.basemodule.sync.data.annotation.MallyaFlexTouchInternalStatus
import h2.com.basemodule.sync.data.model.BluetoothConnectStatus
import h2.com.basemodule.sync.data.model.ConnectBluetoothProperty
import h2.com.basemodule.sync.data.model.Insulin
import h2.com.basemodule.sync.data.model.MeterBattery
import h2.com.basemodule.sync.data.model.MeterInfo
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dependencies.SyncCallbacks
import dependencies.DiaryDependencies
import dependencies.SyncUseCaseContainer

/**
 * Instances come only from create; the default scope runs launched work on Dispatchers.IO, and
 * each launch switches to Main before notifying listeners.
 */
class MaintainConnectController private constructor(
	private val syncManager: SyncFactory,
	private val useCases: SyncCallbacks,
	private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
): MeterConnectionManager {

	/**
	 * Latest requested meter list; removeStaleConnections drops any connection whose MAC is absent
	 * from it.
	 */
	private val userMeters = mutableListOf<UserMeter>()
	/**
	 * applyUserMeters adds an entry only when no entry has that MAC, so on that path each MAC
	 * appears at most once.
	 */
	private val connectingInfos = mutableListOf<MaintainConnectingInfo>()
	/**
	 * One timer serves every meter; it is created lazily and set to null when stopped.
	 */
	private var countDownTimer: CountDownTimer? = null
	/**
	 * One callback per activity key, null key allowed; setting a key again replaces the old
	 * callback.
	 */
	private val activityListeners = hashMapOf<Activity?, MeterConnectionManager.ConnectionCallback>()
	private val syncListeners = hashMapOf<Activity?, MeterConnectionManager.SyncStateListener>()
	private var timerRunning = false

	/**
	 * Sets the event listener on the new maintain controller before starting its meter sync, then
	 * registers the info so callbacks matched by MAC or serial can find it.
	 */
	private fun addConnectingMeter(userMeter: UserMeter) {
		val maintainSyncController = syncManager.getMaintainBluetoothSync().also {
			it.setListener(createListener())
		}
		val syncController = maintainSyncController.getMeterSync().apply {
			start()
		}
		val info = MaintainConnectingInfo(maintainSyncController, syncController, userMeter)
		connectingInfos.add(info)

		startMaintainConnection(info)
	}

	/**
	 * Forwards the serial number only to a listener whose key is a SyncActivity; with no such key
	 * nothing happens.
	 */
	override fun connect(serialNumber: String) {
		// Notify the sync activity
		syncListeners.entries.firstOrNull { (activity, _) ->
			activity is SyncActivity
		}?.value?.onDataReceived(serialNumber)
	}

	/**
	 * Loads the meter list on the IO scope, then switches to Main because startMaintainConnect
	 * changes the shared lists and may create the timer.
	 */
	override fun bind(activity: Activity) {
		scope.launch {
			val userMeterList = useCases.maintainConnectListUseCase(MaintainConnectListUseCase.Params())
			withContext(Dispatchers.Main) {
				startMaintainConnect(activity, userMeterList)
			}
		}
	}

	override fun attach(activity: Activity?, listener: MeterConnectionManager.SyncStateListener) {
		syncListeners[activity] = listener
	}

	override fun stopListening(activity: Activity?) {
		syncListeners.remove(activity)
	}

	/**
	 * Only infos whose foreground flag differs are changed. Example: one info in the foreground
	 * and one in the background, called with true, updates just the background one; if none differ
	 * it returns without notifying.
	 */
	override fun setForeground(isForeground: Boolean) {
		val filteredList = connectingInfos.filter {
				// Filter new lifecycle state
				isForeground != it.isForeground
			}
		if (filteredList.isEmpty()) return

		// Notify the activities
		if (isForeground) {
			// Listeners are told onStarted only when moving to the foreground, once per listener,
			// not once per meter.
			activityListeners.entries.forEach { (_, listener) ->
				listener.onStarted()
			}
		}

		filteredList.forEach { info ->
			AppLogger.debug(TAG, "Set app lifecycle: $isForeground")
			info.isForeground = isForeground
			info.maintainSyncController.setForeground(isForeground)
		}
	}

	override fun getListener(activity: Activity?): MeterConnectionManager.SyncStateListener? {
		return syncListeners[activity]
	}

	override fun unbind(activity: Activity?) {
		activityListeners.remove(activity)
	}

	override fun setCallback(activity: Activity?, listener: MeterConnectionManager.ConnectionCallback) {
		activityListeners[activity] = listener
	}

	/**
	 * An empty list calls release, which also drops every registered callback and listener.
	 */
	override fun startMaintainConnect(activity: Activity, maintainConnectList: List<UserMeter>) {
		// Release everything if maintain connection list is empty
		if (maintainConnectList.isNotEmpty()) {
			// Keep the meters to maintain
			setUserMeters(maintainConnectList)

			// Notify the activities
			if (connectingInfos.isEmpty()) {
				activityListeners.entries.forEach { (_, listener) ->
					listener.onStarted()
				}
				// resetSync runs only when no connection exists yet; with existing connections,
				// setForeground(true) is used instead and may send onStarted itself.
				useCases.resetSync()
			}
			else {
				setForeground(isForeground = true)
			}

			// Start sync
			applyUserMeters()
		}
		else {
			release()
		}
	}

	/**
	 * Both listener maps are cleared as well, so activities must call setCallback and attach again
	 * after this.
	 */
	override fun release() {
		if (connectingInfos.isNotEmpty()) {
			AppLogger.debug(TAG, "Stop maintain connection")
		}

		connectingInfos.forEach { info ->
			stopConnection(info)
		}
		connectingInfos.clear()
		userMeters.clear()
		activityListeners.clear()
		syncListeners.clear()
	}

	/**
	 * Sent to every sync listener; isInsulinChanged is true only on the path where applyUserMeters
	 * updates a meter that is already connected.
	 */
	fun notifyDataChanged(
		serialNumber: String,
		isReloadMeterRelatedPagesRequired: Boolean,
		isInsulinChanged: Boolean = false
	) {
		syncListeners.entries.forEach { (_, listener) ->
			listener.onSyncCompleted(
				serialNumber = serialNumber,
				isInsulinChanged = isInsulinChanged,
				isReloadMeterRelatedPagesRequired = isReloadMeterRelatedPagesRequired
			)
		}
	}

	/**
	 * Activity callbacks get onFinished before sync listeners are asked to reload.
	 */
	private fun notifySyncFinished(serialNumber: String) {
		activityListeners.entries.forEach { (_, listener) ->
			listener.onFinished()
		}
		notifyDataChanged(serialNumber = serialNumber, isReloadMeterRelatedPagesRequired = true)
	}

	/**
	 * Skips everything when the info already reports connected, so repeated connect events do not
	 * notify listeners again.
	 */
	private fun notifyConnected(connectingInfo: MaintainConnectingInfo) {
		if (connectingInfo.isConnected()) return
		activityListeners.entries.forEach { (_, listener) ->
			listener.onConnected(connectingInfo.getDisplayName())
		}
		updateConnectionStatus(connectingInfo.userMeter, "connected")
	}

	/**
	 * Mirrors notifyConnected: listeners get onDeviceError and the status becomes not_connected,
	 * unless the info already reports disconnected.
	 */
	private fun notifyDisconnected(connectingInfo: MaintainConnectingInfo) {
		if (connectingInfo.isDisconnected()) return
		activityListeners.entries.forEach { (_, listener) ->
			listener.onDeviceError(connectingInfo.getDisplayName())
		}
		updateConnectionStatus(connectingInfo.userMeter, "not_connected")
	}

	/**
	 * Returns the first match or null; callbacks use the null case to ignore meters that are no
	 * longer tracked.
	 */
	fun getConnectingInfoByMac(macAddress: String): MaintainConnectingInfo? {
		return connectingInfos.firstOrNull { macAddress == it.userMeter.macAddress }
	}

	private fun setUserMeters(userMeterList: List<UserMeter>) {
		userMeters.clear()
		userMeters.addAll(userMeterList)
	}

	/**
	 * Example: connections for A and B, new list B and C, so B gets the new data, C is added and A
	 * is stopped and removed.
	 */
	private fun applyUserMeters() {
		userMeters.toList().forEach { userMeter ->
			if (userMeter.macAddress.isEmpty()) {
				// A meter with an empty MAC is marked connection_error and gets no connection.
				updateConnectionStatus(userMeter, "connection_error")
				return@forEach
			}

			val connectingInfo = getConnectingInfoByMac(userMeter.macAddress)

			// Check the meter is already added or not
			if (connectingInfo != null) {
				// An existing connection keeps running; only its UserMeter data is replaced.
				connectingInfo.userMeter.setNewData(userMeter)
				notifyDataChanged(
					serialNumber = userMeter.serialNumber,
					isReloadMeterRelatedPagesRequired = true,
					isInsulinChanged = true
				)
			}
			// Add the meter
			else {
				resetConnectionStatus(userMeter)
				addConnectingMeter(userMeter)
			}
		}

		// Clean up connections
		removeStaleConnections()
	}

	private fun resetConnectionStatus(userMeter: UserMeter) {
		updateConnectionStatus(userMeter, "not_connected")
		userMeter.maintainConnectDevice?.initStatus()
	}

	/**
	 * Iterates over a copy so entries can be removed inside the loop.
	 */
	private fun removeStaleConnections() {
		connectingInfos.toList().forEach { info ->
			if (userMeters.none { info.userMeter.macAddress == it.macAddress }) {
				stopConnection(info)
				connectingInfos.remove(info)
			}
		}
	}

	/**
	 * Converts synced injections into diaries, using the meter's selected injector, insulin and
	 * serial number.
	 */
	private suspend fun queryDiaries(syncTime: Date, userMeter: UserMeter, insulinList: List<SyncedInjection>): List<Diary> {
		return useCases.localStore(
			SyncedRecordsToDiariesUseCase.Params(
			syncTime = syncTime,
			insulinParams = SyncedRecordsToDiariesUseCase.InsulinParams(
				insulinList = insulinList,
				selectedInjector = userMeter.insulinInjector,
				selectedInsulin = userMeter.insulin,
				serialNumber = userMeter.serialNumber
			)
		))
	}

	/**
	 * The equality check reads the status before the upload, and a meter with no
	 * maintainConnectDevice never matches. The upload runs on IO and listeners reload on Main
	 * afterwards.
	 */
	private fun updateConnectionStatus(userMeter: UserMeter, @ConnectionStatus.Type status: String) {
		// Ignore if status is same
		if (userMeter.maintainConnectDevice?.connectionStatus == status) return

		AppLogger.debug(TAG, "Update connection status(${userMeter.macAddress}): $status")

		scope.launch {
			useCases.uploadState(
				UpdateMaintainConnectDeviceUseCase.Params.ConnectionStatusParams(userMeter, status)
			)
			withContext(Dispatchers.Main) {
				notifyDataChanged(serialNumber = userMeter.serialNumber, isReloadMeterRelatedPagesRequired = true)
			}
		}
	}

	/**
	 * Connection filters (MAC, user tag, record types) and the reference number are set before the
	 * shared timer starts.
	 */
	private fun startMaintainConnection(connectingInfo: MaintainConnectingInfo) {
		// Set connect properties for checking meters
		connectingInfo.maintainSyncController.setProperty(
			ConnectBluetoothProperty(
				macAddress = connectingInfo.userMeter.macAddress,
				userTagId = connectingInfo.userMeter.userTagId,
				recordTypesOfFilter = connectingInfo.userMeter.dataTypesOfSettings
			)
		)
		// Set meter reference number
		connectingInfo.syncController.setReferNumber(connectingInfo.userMeter.referNumber)

		// Start timer
		startConnectionTimer()
	}

	/**
	 * The controller is moved to the background before stop, and the meter sync is cancelled too.
	 */
	private fun stopConnection(connectingInfo: MaintainConnectingInfo) {
		connectingInfo.maintainSyncController.apply {
			setForeground(false)
			stop()
		}
		connectingInfo.syncController.cancel()
	}

	private fun startConnectionTimer() {
		// While the timer runs, adding more meters does not restart the countdown; they share the
		// time left.
		if (timerRunning && countDownTimer != null) return

		if (countDownTimer == null) {
			// Create timer
			countDownTimer = object : CountDownTimer(
                MILLI_SECONDS_OF_CONNECT_TIMEOUT, CHECK_CONNECTION_INTERVAL
            ) {
                // Meters still disconnected when time runs out get onDeviceError and
                // not_connected; onCancelled is sent once if there is at least one.
                override fun onFinish() {
                    // Update connection status
                    val infos = getDisconnectedInfos()
                    infos.forEach(::notifyDisconnected)

                    // Notify timeout
                    if (infos.isNotEmpty()) {
                        activityListeners.entries.forEach { (_, listener) ->
                            listener.onCancelled()
                        }
                    }

                    stopConnectionTimer()
                }

                // Stops early once no meter is disconnected, e.g. all connected at 3 s, and then
                // onFinish never runs; with no connections it stops on the first tick.
                override fun onTick(millisUntilFinished: Long) {
                    // Stop timer when no meter has disconnected
                    if (isNoneDisconnected()) {
                        stopConnectionTimer()
                    }
                }
            }
		}

		// Start timer
		timerRunning = true
		countDownTimer?.start()
	}

	private fun stopConnectionTimer() {
		timerRunning = false
		countDownTimer?.cancel()
		// Nulling the timer makes the next startConnectionTimer build a new one.
		countDownTimer = null
	}

	private fun isNoneDisconnected(): Boolean {
		return getDisconnectedInfos().isEmpty()
	}

	private fun getDisconnectedInfos(): List<MaintainConnectingInfo> {
		return connectingInfos.filter {
			// Has disconnected
			it.isDisconnected()
		}
	}

	/**
	 * Each added meter gets its own callback object, but every handler looks up its meter across
	 * all connections by MAC or serial.
	 */
	private fun createListener(): MeterEventCallback {
		return object : MeterEventCallback {
			override fun onMeterInfo(meterInfo: MeterInfo) {
				AppLogger.debug(TAG, "onMeterInfo: $meterInfo")
				// Matched by serial number, not MAC; an unknown serial is ignored.
				val connectingInfo = connectingInfos.firstOrNull { meterInfo.serialNumber == it.userMeter.serialNumber }
					?: return
				val maintainSyncController = connectingInfo.maintainSyncController
				val syncController = connectingInfo.syncController
				val userMeter = connectingInfo.userMeter

				// Both last-record markers are read before updateMaintainConnectDevice launches
				// its upload.
				val lastDateTime = userMeter.lastDateTime

				val lastIndexOfRecord = userMeter.lastIndexOfRecord

				updateMaintainConnectDevice(userMeter, meterInfo)

				notifyConnected(connectingInfo)

				// Save meter properties
				useCases.renameMeterRecord(connectingInfo.userMeter.recordId, connectingInfo.getDisplayName())

				// Set last record time
				if (lastIndexOfRecord.isNotEmpty()) {
					maintainSyncController.setValues(lastIndexOfRecord)
				}
				if (lastDateTime.isNotEmpty()) {
					syncController.setRecords(lastDateTime)
				}

				// Connect and sync
				syncController.start()
			}

			/**
			 * The meter is dropped from connectingInfos, and a later applyUserMeters that still
			 * lists its MAC adds it again as a new connection.
			 */
			override fun onError(macAddress: String, errorCode: Int, message: String, sdkLog: String) {
				val error = "[$errorCode]$message"
				AppLogger.debug(TAG, "onError($macAddress): $error")
				val connectingInfo = getConnectingInfoByMac(macAddress) ?: return

				useCases.logSdkResult(connectingInfo.userMeter.referNumber, macAddress, sdkLog)

				updateConnectionStatus(connectingInfo.userMeter, "connection_error")

				stopConnection(connectingInfo)
				connectingInfos.remove(connectingInfo)
			}

			override fun onConnectState(macAddress: String, status: BluetoothConnectStatus) {
				val connectingInfo = getConnectingInfoByMac(macAddress) ?: return
				// Once an info reports a connection error, its connect-state events are ignored.
				if (connectingInfo.isConnectionError()) return

				AppLogger.debug(TAG, "onConnectState($macAddress): $status")

				when {
					status.isConnected() -> {
						notifyConnected(connectingInfo)
					}
					else -> {
						notifyDisconnected(connectingInfo)
					}
				}
			}

			/**
			 * Looks up the meter inside the IO coroutine and uploads the error event; listeners
			 * are notified without asking for a page reload.
			 */
			override fun onBiocorpErrorEvent(macAddress: String, errorCode: Int, date: Date) {
				AppLogger.debug(TAG, "onBiocorpErrorEvent($macAddress): $errorCode")

				scope.launch {
					val userMeter = getConnectingInfoByMac(macAddress)?.userMeter ?: return@launch

					useCases.uploadState(
						UpdateMaintainConnectDeviceUseCase.Params.ErrorEventParams(userMeter, errorCode, date)
					)

					withContext(Dispatchers.Main) {
						notifyDataChanged(serialNumber = userMeter.serialNumber, isReloadMeterRelatedPagesRequired = false)
					}
				}
			}

			override fun onBatteryState(macAddress: String, battery: MeterBattery) {
				val connectingInfo = getConnectingInfoByMac(macAddress)
				// Battery reports are uploaded only for tracked meters that currently report
				// connected.
				if (connectingInfo != null && connectingInfo.isConnected()) {
					AppLogger.debug(TAG, "onBatteryState($macAddress): $battery")

					scope.launch {
						useCases.uploadState(
							UpdateMaintainConnectDeviceUseCase.Params.BatteryStatusParams(connectingInfo.userMeter, battery)
						)

						withContext(Dispatchers.Main) {
							notifyDataChanged(serialNumber = connectingInfo.userMeter.serialNumber, isReloadMeterRelatedPagesRequired = true)
						}
					}
				}
			}

			override fun onInternalState(macAddress: String, internalState: Int, mountingId: Int) {
				AppLogger.debug(TAG, "onInternalState($macAddress): ${MallyaFlexTouchInternalStatus.toDebugString(internalState)}")

				scope.launch {
					val userMeter = getConnectingInfoByMac(macAddress)?.userMeter
					// `!= false` lets a null maintainConnectDevice through. Example: device null
					// gives null != false, which is true, so the upload runs if userMeter exists.
					if (userMeter?.maintainConnectDevice?.isInternalStatusChanged(internalState) != false && userMeter != null) {
						useCases.uploadState(
							UpdateMaintainConnectDeviceUseCase.Params.InternalStatusParams(userMeter, internalState)
						)

						withContext(Dispatchers.Main) {
							notifySyncFinished(userMeter.serialNumber)
						}
					}
				}
			}

			/**
			 * The SDK log is recorded for tracked meters even when the insulin list is empty; only
			 * a non-empty list is processed.
			 */
			override fun onCompleted(macAddress: String, insulinList: List<Insulin>, sdkLog: String) {
				val connectingInfo = getConnectingInfoByMac(macAddress)
				connectingInfo?.let {
					useCases.logSdkResult(connectingInfo.userMeter.referNumber, macAddress, sdkLog)
				}

				if (insulinList.isEmpty()) return

				scope.launch {
					AppLogger.debug(TAG, "onCompleted($macAddress): $insulinList")
					// Looks the meter up again on Main, because it may have been removed since the
					// callback; if so, processing stops.
					val connectingInfo = withContext(Dispatchers.Main) { getConnectingInfoByMac(macAddress) } ?: return@launch
					val syncTime = Date()
					val userMeter = connectingInfo.userMeter
					// The result is passed on to MountingIdChangesUseCase, and a value of -1 later
					// chooses onCountChanged in saveDiaryBatchFor.
					val rejectedCount: Int = countInsulinInjections(insulinList, userMeter.serialNumber)
					val syncedInjections = useCases.mountingIdChangesUseCase(
						MountingIdChangesUseCase.Params(rejectedCount, userMeter, insulinList)
					)
					val diaries = queryDiaries(syncTime, userMeter, syncedInjections)
					val diaryBatch = DiaryBatch(
						syncTime = syncTime,
						userMeter = userMeter,
						diaryList = diaries
					)
					// The meter's last-record data is updated with the controller's results before
					// the diary batch is saved.
					useCases.remoteSource(
						UpdateUserMeterLastRecordUseCase.Params(
							diaryBatch,
							connectingInfo.maintainSyncController.getResults()
						)
					)

					withContext(Dispatchers.Main) {
						saveDiaryBatch(diaryBatch, rejectedCount)
					}
				}
			}
		}
	}

	/**
	 * Listeners are asked to reload meter pages only when the reported battery is low.
	 */
	private fun updateMaintainConnectDevice(userMeter: UserMeter, meterInfo: MeterInfo) {
		scope.launch {
			dispatchMaintainEvent(
				UpdateMaintainConnectDeviceUseCase.Params.MeterInfoParams(
					userMeter = userMeter,
					meterInfo = meterInfo
				)
			)
			withContext(Dispatchers.Main) {
				notifyDataChanged(serialNumber = userMeter.serialNumber, isReloadMeterRelatedPagesRequired = meterInfo.battery.isLowBattery)
			}
		}
	}

	private suspend fun dispatchMaintainEvent(params: UpdateMaintainConnectDeviceUseCase.Params) {
		useCases.uploadState(params)
	}

	private suspend fun countInsulinInjections(insulinList: List<Insulin>, serialNumber: String): Int {
		return useCases.meterState(MountingIdMatchUseCase.Params(insulinList, serialNumber))
	}

	/**
	 * A null upload result skips the synced-state update, but listeners are still notified on
	 * Main.
	 */
	private fun saveDiaryBatch(diaryBatch: DiaryBatch, rejectedCount: Int) {
		scope.launch {
			useCases.syncState(UploadSyncedDiariesUseCase.Params(diaryBatch))
				?.let { syncResult ->
					dispatchMaintainEvent(
						UpdateMaintainConnectDeviceUseCase.Params.SyncedParams(syncResult.userMeter, syncResult.syncedDiariesResult)
					)
				}
			withContext(Dispatchers.Main) {
				saveDiaryBatchFor(diaryBatch, rejectedCount)
			}
		}
	}

	/**
	 * Example: five diaries with rejectedCount -1 send onCountChanged(5); any other count sends
	 * onDeviceFound. A missing userMeter gives an empty serial number.
	 */
	private fun saveDiaryBatchFor(data: DiaryBatch, rejectedCount: Int) {
		val serialNumber = data.userMeter?.serialNumber ?: ""

		// Notify the activities of the saved records
		if (rejectedCount != -1) {
			activityListeners.entries.forEach { (_, listener) ->
				listener.onDeviceFound(serialNumber)
			}
		}
		else {
			activityListeners.entries.forEach { (_, listener) ->
				listener.onCountChanged(data.diaryList.size)
			}
		}

		notifyDataChanged(serialNumber = serialNumber, isReloadMeterRelatedPagesRequired = false)
	}

	companion object {
		private const val TAG = "MaintainConnectController"
		private const val MILLI_SECONDS_OF_CONNECT_TIMEOUT = 10000L
		private const val CHECK_CONNECTION_INTERVAL = 1000L

		/**
		 * The same SyncFactory is given to the controller and to the use-case container.
		 */
		fun create(application: H2Application): MaintainConnectController {
			val syncManager = SyncFactory(application)
			return MaintainConnectController(
				syncManager = syncManager,
				useCases = SyncUseCaseContainer(
					dataContainer = DiaryDependencies(application),
					syncManager = syncManager,
					maintainConnectAlarmHandler = MaintainConnectAlarmHandler(application)
				).syncLogRepositoryUseCases
			)
		}
	}
}
