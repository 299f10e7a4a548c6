/*
 * Ties app start and stop events to connectivity monitoring, analytics, the partner connection and
 * automatic meter sync. Each start or stop registers or unregisters the connectivity receiver and
 * reports foreground or background to analytics. Outside restricted mode, it also connects or
 * disconnects the partner manager and may begin a background sync. A sync first fetches the
 * auto-sync device list and filters it against the meter catalogue and the locally synced diaries.
 * The remaining devices are handed to a new SyncLock run. The lazy fields are created on first use
 * and then reused, so every sync shares one meter model, settings repository and SyncManager.
 */
package com.h2.sync

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dalverex.h2.prefs.AppPreferences
import com.h2.analytics.AnalyticsTracker
import com.h2.baselib.callback.DataCallback
import com.h2.baselib.settings.AccountSettings
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.partner.PartnerManager
import com.h2.receiver.ConnectionChangeReceiver
import com.h2.sync.background.SyncLock
import com.h2.sync.data.model.PairBluetooth
import com.h2.sync.data.model.SyncingMeterInfo
import com.h2.sync.data.repository.UserMeterRepository
import com.h2.userinfo.data.SettingsRepository
import com.h2.userinfo.data.source.local.SettingsLocalDataSource
import com.h2.userinfo.data.source.remote.SettingsRemoteDataSource
import h2.com.basemodule.sync.SyncManager
import h2.com.basemodule.sync.data.MeterModel
import h2.com.basemodule.sync.data.info.MeterInfoWrapper
import h2.com.basemodule.sync.data.model.MeterData
import h2.com.basemodule.sync.data.source.MeterDataSource
import h2.com.basemodule.sync.util.SyncUtils
import h2.com.basemodule.util.FileHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class AppLifecycleObserver(private val context: Context): LifecycleObserver {

    /**
     * A single lazily created instance, so unregisterReceiver always removes the same receiver
     * that registerReceiver added.
     */
    private val connectionChangeReceiver by lazy { ConnectionChangeReceiver() }
    /**
     * The catalogue is read from meter_list.json on first access only and is kept for every later
     * sync.
     */
    private val meterModel by lazy { MeterModel(FileHelper.load(context, "meter_list.json")) }
    private val settingsRepository by lazy {
        SettingsRepository(
                SettingsRemoteDataSource(),
                SettingsLocalDataSource(AccountSettings.getInstance(context)))
    }
    /**
     * Its pairingHelper is used both for the re-pairing check and as the helper handed to
     * SyncLock.
     */
    private val syncManager by lazy { SyncManager(context) }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected fun onStart() {
        registerReceiver()
        AnalyticsTracker.getInstance().onAppForeground()
        if (!AppPreferences.isRestrictedMode()) {
            PartnerManager.getInstance().connect()
        }
        // All four checks must pass, and the SyncLock check keeps a start from launching a second
        // run while one is already running.
        if (!AppPreferences.isRestrictedMode() && SyncUtils.isSupported() && SyncUtils.isAvailable(context) && !SyncLock.isRunning()) {
            startBackgroundSync()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected fun onStop() {
        unregisterReceiver()
        AnalyticsTracker.getInstance().onAppBackground()
        if (!AppPreferences.isRestrictedMode()) {
            PartnerManager.getInstance().disconnect(null)
        }
        // The same gate as in onStart, so going to the background can also begin a sync.
        if (!AppPreferences.isRestrictedMode() && SyncUtils.isSupported() && SyncUtils.isAvailable(context) && !SyncLock.isRunning()) {
            startBackgroundSync()
        }
    }

    private fun registerReceiver() {
        connectionChangeReceiver.register(context,
                        IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    private fun unregisterReceiver() {
        connectionChangeReceiver.unregister(context)
    }

    private fun startBackgroundSync() {
        // The coroutine only issues the request, and all remaining work happens inside the
        // callbacks below.
        GlobalScope.launch(Dispatchers.Main) {
            UserMeterRepository().getAutoSyncList(object : DataCallback<PairBluetooth> {
                override fun onDataLoaded(list: ArrayList<PairBluetooth>) {
                    // An empty list, and the onDataNotAvailable branch, end the sync attempt with
                    // no effect.
                    if (list.isNotEmpty()) {
                        toFilterCouldAutoSyncMeters(list) { syncMeters ->
                            if (syncMeters.isNotEmpty()) {
                                // Sync settings are switched off only when at least one meter
                                // qualifies, and this happens just before the SyncLock run starts.
                                AccountSettings.getSyncSettings(context).setEnabled(false)
                                SyncLock.create(
                                        syncManager.pairingHelper,
                                        syncMeters,
                                        settingsRepository,
                                        DiaryRepository.getInstance()
                                ).start()
                            }
                        }
                    }
                }
                override fun onDataNotAvailable() {}
            })
        }

    }

    private fun toFilterCouldAutoSyncMeters(list: ArrayList<PairBluetooth>, onFinish: (ArrayList<SyncingMeterInfo>) -> Unit) {
        meterModel.loadMeters(object : MeterDataSource.MeterCallback {
            override fun onMetersLoaded(meters: ArrayList<MeterData>) {
                // filter meters by has pairing device, dataTypesOfSettings cannot be zero
                val diaryLocalRepos = DiaryLocalRepository()
                // These diary checks run once per catalogue load and are shared by every device in
                // the list.
                val hasBgCreated = diaryLocalRepos.hasSyncedDiary("bg")
                val hasBpCreated = diaryLocalRepos.hasSyncedDiary("bp")
                val hasWeightCreated = diaryLocalRepos.hasSyncedDiary("bw")
                val hasInsulinCreated = diaryLocalRepos.hasSyncedDiary("insulin")
                val couldAutoSyncMeters = arrayListOf<SyncingMeterInfo>()
                // Devices with an empty MAC address are dropped before any other check.
                list.filter { it.macAddress.isNotEmpty() }
                    .forEach { deviceInfo ->
                        val meter = meters.firstOrNull { it.referNumber == deviceInfo.referNumber }
                        val meterInfo = MeterInfoWrapper(meter)
                        // Data types stored in the device settings take priority, and the
                        // catalogue types are used only when none are stored.
                        val dataTypes = if (deviceInfo.dataTypesOfSettings.isNotEmpty()) {
                            deviceInfo.dataTypesOfSettings
                        } else {
                            meterInfo.dataTypes
                        }
                        // A device qualifies if any of its types already has a synced diary of
                        // that type. For example, types ["bg","bp"] with only a bp diary synced
                        // still qualify through bp.
                        if ((dataTypes.contains("bg") && hasBgCreated)
                            || (dataTypes.contains("bp") && hasBpCreated)
                            || (dataTypes.contains("bw") && hasWeightCreated)
                            || (dataTypes.contains("insulin") && hasInsulinCreated)) {

                            // check whether need re-pairing
                            if (!(isNeedPairing(deviceInfo.referNumber, deviceInfo.macAddress))) {
                                // check has new meter data
                                val modifiedMeter = list.filter { it.isSameToDisplay(deviceInfo, meterInfo.displayName) }
                                modifiedMeter.forEach {
                                    // Merges data from each list entry that matches this device by
                                    // display name.
                                    deviceInfo.copyWhenHasNewData(it)

                                    // update data type for old data
                                    if (deviceInfo.dataTypesOfSettings.isEmpty()) {
                                        deviceInfo.dataTypesOfSettings = meterInfo.dataTypes
                                    }
                                }

                                val syncingMeterInfo =
                                        SyncingMeterInfo(
                                                meterInfo = meterInfo,
                                                pairBluetoothData = deviceInfo
                                        )
                                couldAutoSyncMeters.add(syncingMeterInfo)
                            }
                        }
                    }
                // Called exactly once, with an empty list when no device qualifies.
                onFinish(couldAutoSyncMeters)
            }

            override fun onMetersNotAvailable() {
                // With no catalogue there is nothing to match against, so no meter is synced.
                onFinish(arrayListOf())
            }
        })
    }

    private fun isNeedPairing(referNumber: Long, macAddress: String) =
            syncManager.pairingHelper.isNeedPairing(referNumber, macAddress)

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected fun onDestroy() {
    }
}
