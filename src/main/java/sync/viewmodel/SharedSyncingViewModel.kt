/*
 * Holds the meter, user-meter and diary batch shared by the sync screens and turns them into
 * one-shot LiveData events. The load and select methods replace this state, and they store copies
 * of the meter and user meter rather than the objects passed in. Insulin selection rescales the
 * servings in the diary batch and then writes the new insulin and injector into both the local
 * user meter and the batch's user meter. Several getters rebuild or post their event on each call,
 * so calling a getter is what pushes the current state to observers.
 */
package sync.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.sync.usecase.LocalUserMeterUseCase
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.medication.model.data.InsulinInjector
import com.h2.medication.model.data.Medicine
import com.h2.sync.data.item.SyncDeviceItem
import com.h2.sync.data.model.InsulinListData
import com.h2.sync.data.model.SyncedResult
import com.h2.sync.data.model.SyncingMeterInfo
import com.h2.sync.data.model.UserMeter
import consent3.ConsentStatusEvent
import dependencies.ReportHolder
import flow.ListMerger
import h2.com.basemodule.sync.data.model.Meter
import kotlin.math.max
import kotlinx.coroutines.launch
import medicine.scaleInsulinServing

class SharedSyncingViewModel constructor(
    private val useCases: ReportHolder
) : ViewModel() {

    private var meter: Meter = Meter()
    private var userMeter: UserMeter = UserMeter()
    private var diaryBatch: DiaryBatch? = null
    private var syncCallback: ConsentStatusEvent? = null
    /**
     * Index of the first diary from which insulin changes are applied; -1 means none is set, and
     * updateDiaryInsulins then starts at the first diary.
     */
    private var firstIndexOfDifferentMountingId = -1
    private var meterType: String? = null
    private var firstLoad = true

    // Livedata
    private val typeLiveData: MutableLiveData<ConsumableEvent<String>> = MutableLiveData()
    private val meterLiveData: MutableLiveData<ConsumableEvent<Meter>> = MutableLiveData()
    private val insulinListLiveData: MutableLiveData<ConsumableEvent<InsulinListData>> = MutableLiveData()
    private val syncedResultLiveData: MutableLiveData<ConsumableEvent<SyncedResult>> = MutableLiveData()
    private val insulinSelectedLiveData: MutableLiveData<ConsumableEvent<Pair<InsulinInjector, Medicine.Insulin>>> = MutableLiveData()
    private val syncingMeterInfoLiveData: MutableLiveData<ConsumableEvent<SyncingMeterInfo>> = MutableLiveData()

    // sync basic data
    private var syncedResult: SyncedResult? = null
    /////////////////

    private fun updateInsulinList() {
        // An insulin-injector meter lists compatible insulins with the selected insulin id, and
        // any other meter lists compatible injectors with the selected injector id; a null list
        // becomes empty.
        val data = if (meter.isInsulinInjector) {
            (meter.displayCompatibleInsulins ?: emptyList()).let {
                InsulinListData(true, it, userMeter.insulinId)
            }
        } else {
            (meter.displayCompatibleInsulinInjectors ?: emptyList()).let {
                InsulinListData(false, it, userMeter.insulinInjectorId)
            }
        }
        insulinListLiveData.value = ConsumableEvent(data)
    }

    private fun updateDiaryInsulins(
        newInsulin: Medicine.Insulin,
        oldUnitIncrementRatio: Float,
        newUnitIncrementRatio: Float
    ) {
        diaryBatch?.let {
            // Only diaries from the stored index to the end are touched. For example, an index of
            // 3 with 10 diaries covers diaries 3 to 9, and an index of -1 is clamped to 0, so
            // every diary is covered.
            it.diaryList.subList(max(firstIndexOfDifferentMountingId, 0), it.diaryList.size)
                .forEach { diary ->
                    ListMerger.merge(diary.insulinList,
                        diary.insulinList.scaleInsulinServing(
                            uid = newInsulin.uid,
                            name = newInsulin.name,
                            oldUnitIncrementRatio = oldUnitIncrementRatio,
                            newUnitIncrementRatio = newUnitIncrementRatio,
                        )
                    )
                }
        }
    }

    private fun updateInsulinSelection(injector: InsulinInjector?, insulin: Medicine.Insulin) {
        // If neither branch matches, both the selection and the batch stay unchanged. Only the
        // injector branch posts insulinSelectedLiveData.
        when {
            meter.isInsulinInjector && insulin.uid > 0L -> {
                userMeter.insulinId = insulin.uid
                userMeter.insulin = insulin
                diaryBatch?.userMeter?.insulinId = insulin.uid
                diaryBatch?.userMeter?.insulin = insulin
            }
            injector?.uid?.let { it > 0 } ?: false -> {
                // The branch condition has already required a non-null injector with a positive
                // uid.
                userMeter.insulinInjectorId = injector!!.uid
                userMeter.insulinInjector = injector
                userMeter.insulinId = insulin.uid
                userMeter.insulin = insulin
                diaryBatch?.userMeter?.insulinInjectorId = injector.uid
                diaryBatch?.userMeter?.insulinInjector = injector
                diaryBatch?.userMeter?.insulinId = insulin.uid
                diaryBatch?.userMeter?.insulin = insulin
                insulinSelectedLiveData.value = ConsumableEvent(Pair(injector, insulin))
            }
        }
    }

    /**
     * The lookup result is used only to take a copy of its connected device. The run block posts
     * the event even when the lookup returns null, so observers always get the current meter, user
     * meter, index and batch.
     */
    private fun loadSyncingInfo() {
        // Load maintainConnectDevice from local
        viewModelScope.launch {
            (useCases.localUserMeterUseCase.invoke(
                LocalUserMeterUseCase.Params(userMeter)
            ) as UserMeter?)?.also {
                it.maintainConnectDevice?.copy()?.also { device ->
                    userMeter.maintainConnectDevice = device
                }
            }.run {
                syncingMeterInfoLiveData.value = ConsumableEvent(
                    SyncingMeterInfo(
                        meter,
                        userMeter,
                        firstIndexOfDifferentMountingId,
                        diaryBatch
                    )
                )
            }
        }
    }

    fun getInsulinSelectedLiveData(): LiveData<ConsumableEvent<Pair<InsulinInjector, Medicine.Insulin>>> =
        insulinSelectedLiveData

    /**
     * Each call starts a new local lookup and a new event.
     */
    fun getSyncingMeterInfoLiveData(): LiveData<ConsumableEvent<SyncingMeterInfo>> {
        loadSyncingInfo()
        return syncingMeterInfoLiveData
    }

    fun getUserMeter() = userMeter

    fun loadDevice(syncDeviceItem: SyncDeviceItem) {
        setMeter(syncDeviceItem.meter)
        setUserMeter(syncDeviceItem.userMeter)
        // Loading a device drops any index, batch and callback left from an earlier sync.
        firstIndexOfDifferentMountingId = -1
        diaryBatch = null
        syncCallback = null
    }

    fun loadSyncingMeterInfo(syncingMeterInfo: SyncingMeterInfo) {
        setMeter(syncingMeterInfo.meter)
        setUserMeter(syncingMeterInfo.userMeter)
        firstIndexOfDifferentMountingId = syncingMeterInfo.firstIndexOfDifferentMountingId
        // Unlike loadDevice, this keeps the current sync callback, and it stores a copy of the
        // incoming batch.
        diaryBatch = syncingMeterInfo.diaryBatch?.copy()
    }

    fun selectMeterType(meterType: String) {
        this.meterType = meterType
        setMeter(Meter())
        setUserMeter(UserMeter())
        firstIndexOfDifferentMountingId = -1
        diaryBatch = null
        syncCallback = null
    }

    /**
     * Clears the stored connection data, including the MAC address and the per-key last-time and
     * last-index maps, but keeps the meter's other settings.
     */
    fun clearMaintainConnectDevice() {
        userMeter.macAddress = ""
        userMeter.lastDateTime = hashMapOf()
        userMeter.lastIndexOfRecord = hashMapOf()
        userMeter.extra = null
        userMeter.maintainConnectDevice = null
    }

    fun setSyncCallback(callback: ConsentStatusEvent?) {
        syncCallback = callback
    }

    fun setDiaryBatch(batch: DiaryBatch?) {
        diaryBatch = batch
    }

    /**
     * A value of -1 is ignored, so it cannot overwrite an index already set. Only loadDevice and
     * selectMeterType reset the index.
     */
    fun setFirstIndex(index: Int) {
        if (index != -1) {
            firstIndexOfDifferentMountingId = index
        }
    }

    fun selectInsulin(injector: InsulinInjector?, insulin: Medicine.Insulin) {
        // The old ratio has to be read before updateInsulinSelection replaces
        // userMeter.insulinInjector. A missing injector on either side counts as a ratio of 1.
        updateDiaryInsulins(
            newInsulin = insulin,
            oldUnitIncrementRatio = userMeter.insulinInjector?.unitIncrementRatio ?: 1f,
            newUnitIncrementRatio = injector?.unitIncrementRatio ?: 1f,
        )
        updateInsulinSelection(injector, insulin)
    }

    fun setMeter(meter: Meter) {
        this.meter = meter.copy()
    }

    fun wrapDiariesResult(syncedDiariesResult: SyncedDiariesResult) {
        SyncedResult(meter.displayNameByLocal).also {
            it.setData(syncedDiariesResult)
            syncedResult = it
        }
    }

    fun setSyncedResult(syncedResult: SyncedResult) {
        this.syncedResult = syncedResult
    }

    fun setUserMeter(userMeter: UserMeter) {
        // The nested insulin, injector and connected-device objects are copied separately from the
        // outer object.
        this.userMeter = userMeter.copy().apply {
            insulin = userMeter.insulin?.copy()
            insulinInjector = userMeter.insulinInjector?.copy()
            maintainConnectDevice = userMeter.maintainConnectDevice?.copy()
        }
    }

    fun updateMeter(meter: Meter) {
        // The old user meter's data is carried over only when it has a non-empty serial number.
        // The batch receives newUserMeter itself, while this view model keeps a copy of it.
        val oldUserMeter = userMeter.copy()
        val newUserMeter = UserMeter(meter)
        if (oldUserMeter.serialNumber.isNotEmpty()) {
            newUserMeter.setNewData(oldUserMeter)
            diaryBatch?.userMeter = newUserMeter
        }
        setMeter(meter)
        setUserMeter(newUserMeter)
    }

    fun getSyncCallback() = syncCallback

    fun getDiaryBatch() = diaryBatch

    fun getInsulinListLiveData(): LiveData<ConsumableEvent<InsulinListData>> {
        updateInsulinList()
        return insulinListLiveData
    }

    fun getTypeLiveData(): LiveData<ConsumableEvent<String>> {
        // Falls back to "bg" when no type has been selected.
        typeLiveData.value = ConsumableEvent(meterType ?: "bg")
        return typeLiveData
    }

    fun getMeterLiveData(): LiveData<ConsumableEvent<Meter>> {
        meterLiveData.value = ConsumableEvent(meter)
        return meterLiveData
    }

    fun getSyncedResultLiveData(): LiveData<ConsumableEvent<SyncedResult>> {
        syncedResult?.let {
            syncedResultLiveData.value = ConsumableEvent(it)
        }
        // Clearing the stored result after posting means a later call does not post it again.
        this.syncedResult = null
        return syncedResultLiveData
    }

    fun getMeter() = meter
}
