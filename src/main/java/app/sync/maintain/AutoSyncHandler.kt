/*
 * Decides whether automatic meter syncing may start and, if so, which of the user's meters to
 * submit. startIfAllowed checks the database-upgrade, account and Bluetooth conditions.
 * startAutoSync then fetches user meters on an IO coroutine, and filterAutoSyncMeters pairs each
 * one with its registered meter. It keeps only meters that have a data type with synced diary
 * records and that need no pairing. The result goes to coreComponent on the main thread.
 */
package app.sync.maintain

import user.account.AccountManager
import com.dalverex.h2.H2Application
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.sync.data.model.UserMeter
import h2.com.basemodule.sync.data.model.Meter
import app.hardware.BluetoothUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import preferences.accountPreferences
import app.settings3.SettingsRepository

class AutoSyncHandler(private val application: H2Application) {

    private val context = application.applicationContext

    /**
     * Every condition must hold; the last one stops a second run while coreComponent reports that
     * auto-syncing is in progress.
     */
    private fun isAutoSyncAllowed(): Boolean {
        return !context.accountPreferences().isUpgradeDatabase
            && AccountManager.getInstance().isLoggedOut()
            && BluetoothUtils.hasBluetoothPermission(context)
            && BluetoothUtils.isBluetoothEnabled(context)
            && BluetoothUtils.hasBluetoothFeature(context)
            && !repository.isAutoSyncing()
    }

    /**
     * A getter, so coreComponent is read from the application on each access instead of being
     * captured once.
     */
    private val repository get() = application.coreComponent

    /**
     * True means the meter at this address still needs pairing, and filterAutoSyncMeters then
     * leaves it out.
     */
    private suspend fun isNeedPairing(meter: Long, macAddress: String): Boolean =
        withContext(Dispatchers.Main) {
            repository.getSyncStatus().checkDevice(meter, macAddress)
        }

    private fun startAutoSync() {
        // An empty list at either check ends the coroutine before any setting is changed or
        // anything is submitted.
        CoroutineScope(Dispatchers.IO).launch {
            val userMeters = repository.getSyncConfig().fetchUserMeters()
            if (userMeters.isEmpty()) {
                return@launch
            }

            val meters = filterAutoSyncMeters(userMeters)
            if (meters.isEmpty()) {
                return@launch
            }

            // The daily-routine flag and the submission both run on the main thread, and only when
            // at least one meter qualified.
            withContext(Dispatchers.Main) {
                GlobalContext.get().get<SettingsRepository>()
                    .setDailyRoutine(true)

                repository.submitAutoSyncList(meters)
            }
        }
    }

    private suspend fun filterAutoSyncMeters(
        userMeters: List<UserMeter>,
    ): List<Pair<Meter, UserMeter>> {
        if (userMeters.isEmpty()) {
            return emptyList()
        }

        val meterList = repository.getSyncConfig().fetchMeters()
        if (meterList.isEmpty()) {
            return emptyList()
        }

        // From here on, repository is the diary repository; isNeedPairing still uses the
        // class-level getter.
        val repository = GlobalContext.get().get<DiaryLocalRepository>()

        val hasBg = repository.hasSyncedDiary("bg")
        val hasBp = repository.hasSyncedDiary("bp")
        val hasBw = repository.hasSyncedDiary("bw")
        val hasInsulin = repository.hasSyncedDiary("insulin")

        val finalAutoSyncMeters = ArrayList<Pair<Meter, UserMeter>>()

        // Meters are visited by highest userMeterId first, so ids 3, 7, 5 become 7, 5, 3. Meters
        // with an empty MAC address are skipped, and meters whose referNumber matches no
        // registered meter are dropped.
        userMeters
            .sortedWith(UserMeterIdComparator())
            .filter { it.macAddress.isNotEmpty() }
            .forEach { userMeter ->
                val registeredMeter = meterList.firstOrNull { it.number == userMeter.referNumber }
                if (registeredMeter != null) {
                    val autoSyncDataTypes = userMeter.dataTypesOfSettings.ifEmpty {
                        registeredMeter.dataTypeList
                    }

                    // True if any configured type has synced diary data: types [bp, bw] with only
                    // hasBw true still qualify.
                    val isSyncTypeRequiredAutoSync = (autoSyncDataTypes.contains("bg") && hasBg)
                        || (autoSyncDataTypes.contains("bp") && hasBp)
                        || (autoSyncDataTypes.contains("bw") && hasBw)
                        || (autoSyncDataTypes.contains("insulin") && hasInsulin)
                    val isNeedPairing = isNeedPairing(userMeter.referNumber, userMeter.macAddress)

                    // Need to sync user meters which type is needed to sync with device
                    if (isSyncTypeRequiredAutoSync && !isNeedPairing) {
                        // Duplicates are searched in the full, unsorted list, so entries without a
                        // MAC address can still be merged in.
                        val duplicateUserMeters = userMeters.filter {
                            it.isSameToDisplay(userMeter, registeredMeter.isOmronBrand)
                        }

                        // Merge the data of the duplicate user meters into this one
                        duplicateUserMeters.forEach {
                            userMeter.setNewData(it)

                            // A merge can leave the settings types empty, so they are refilled
                            // from the registered meter after each merge.
                            if (userMeter.dataTypesOfSettings.isEmpty()) {
                                userMeter.dataTypesOfSettings = registeredMeter.dataTypeList
                            }
                        }

                        finalAutoSyncMeters.add(Pair(registeredMeter, userMeter))
                    }
                }
            }

        return finalAutoSyncMeters
    }

    fun startIfAllowed() {
        if (isAutoSyncAllowed()) {
            startAutoSync()
        }
    }

}
