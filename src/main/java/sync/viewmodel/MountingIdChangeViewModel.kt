/*
 * Loads a registered meter by serial number, publishes it with its parsed Meter and a list of
 * mounting-id change items, lets the screen assign an insulin injector and insulin to one mounting
 * id, then passes the items to a diary-update use case. start must run first, because
 * applyInsulin, selectMountingId and updateDiariesInjector all read the LiveData it fills. The
 * mountingId field, set by selectMountingId, decides which items applyInsulinToItems changes.
 */
package sync.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.sync.usecase.CreateMountingIdChangeItemsUseCase
import app.sync.usecase.MeterFromJsonUseCase
import app.sync.usecase.UpdateDiariesInjectorUseCase
import app.sync.usecase.UserMeterListUseCase
import com.h2.medication.model.data.InsulinInjector
import com.h2.medication.model.data.Medicine.Insulin
import com.h2.sync.data.item.MountingIdChangeItem
import com.h2.sync.data.model.UserMeter
import dependencies.ReportStore
import h2.com.basemodule.sync.data.model.Meter
import kotlinx.coroutines.launch

class MountingIdChangeViewModel(private val useCases: ReportStore) : ViewModel() {
    private val userMeterLive = MutableLiveData<ConsumableEvent<UserMeter>>()
    private val meterLive = MutableLiveData<ConsumableEvent<Meter>>()
    private val itemsLive = MutableLiveData<List<MountingIdChangeItem>>()
    private val insulinLive = MutableLiveData<ConsumableEvent<Pair<InsulinInjector, Insulin>>>()
    private val finishedLive = MutableLiveData<ConsumableEvent<Unit>>()
    private val diaryUpdateLive = MutableLiveData<ConsumableEvent<Unit>>()

    /**
     * Stays -1 until selectMountingId runs, so until then only an item whose mounting id is -1
     * would be changed.
     */
    private var mountingId = -1

    val items: LiveData<List<MountingIdChangeItem>>
        get() = itemsLive

    val meter: LiveData<ConsumableEvent<Meter>>
        get() = meterLive

    val insulinPair: LiveData<ConsumableEvent<Pair<InsulinInjector, Insulin>>>
        get() = insulinLive

    val finished: LiveData<ConsumableEvent<Unit>>
        get() = finishedLive

    val userMeter: LiveData<ConsumableEvent<UserMeter>>
        get() = userMeterLive

    val diaryUpdateState: LiveData<ConsumableEvent<Unit>>
        get() = diaryUpdateLive

    fun start(serialNumber: String) {
        viewModelScope.launch {
            val userMeter =
                getUserMeter(serialNumber)

            // Each of the three early exits emits diaryUpdateLive and publishes no user meter,
            // meter or items.
            if (userMeter == null) {
                diaryUpdateLive.value = ConsumableEvent(Unit)

                return@launch
            }

            val injector = userMeter.insulinInjector ?: let {
                diaryUpdateLive.value = ConsumableEvent(Unit)

                return@launch
            }
            val insulin = userMeter.insulin ?: let {
                diaryUpdateLive.value = ConsumableEvent(Unit)

                return@launch
            }

            userMeterLive.value = ConsumableEvent(userMeter)

            val meter = loadMeter(userMeter.referNumber)

            meter?.let {
                meterLive.value = ConsumableEvent(it)
            }

            // Items are fetched only while the list is null or empty, so a second call to start
            // keeps the already edited list. On first load the insulin is applied only if
            // selectMountingId ran earlier.
            if (itemsLive.value.isNullOrEmpty()) {
                val items = fetchMountingItems(userMeter.recordId)

                applyInsulinToItems(items, injector, insulin)

                itemsLive.value = items
            }
        }
    }

    private suspend fun loadMeter(referNumber: Long): Meter? {
        return useCases.reports
            .invoke(MeterFromJsonUseCase.MeterFromJsonParams(referNumber))
    }

    // Picks the first registered meter of this serial number that has a MAC address
    private suspend fun getUserMeter(serialNumber: String): UserMeter? {
        val userMeters = useCases.userMeterListUseCase
            .invoke(UserMeterListUseCase.SyncParams.SerialNumberParams(serialNumber, 1))

        return userMeters.find { it.macAddress.isNotEmpty() }
    }

    private suspend fun fetchMountingItems(userMeterRecordId: Long): List<MountingIdChangeItem> {
        return useCases.dataStore.invoke(
            CreateMountingIdChangeItemsUseCase.Params(
                userMeterRecordId
            )
        )
    }

    /**
     * The list is changed in place and then set again; LiveData notifies observers on every
     * setValue, even with the same reference. Nothing happens before start has published items.
     */
    fun applyInsulin(injector: InsulinInjector, insulin: Insulin) {
        itemsLive.value?.let {
            applyInsulinToItems(it, injector, insulin)

            itemsLive.value = it
        }
    }

    /**
     * The id is stored even when no item matches, and in that case no insulin pair is emitted.
     * When several items match, find takes the first.
     */
    fun selectMountingId(mountingId: Int) {
        this.mountingId = mountingId

        itemsLive.value?.find { it.mountingIdChangedInfo.mountingId == mountingId }
            ?.let { insulinItem ->
                insulinLive.value = ConsumableEvent(insulinItem.insulinInjector to insulinItem.insulin)
            }
    }

    private fun applyInsulinToItems(
        items: List<MountingIdChangeItem>,
        injector: InsulinInjector,
        insulin: Insulin
    ) {
        for (item in items) {
            if (mountingId == item.mountingIdChangedInfo.mountingId) {
                item.apply {
                    insulinInjector = injector
                    this.insulin = insulin
                    // The injector id comes from the injector's own insulin uid, while insulinId
                    // comes from the separate insulin argument.
                    mountingIdChangedInfo.insulinInjectorId = injector.insulin.uid
                    mountingIdChangedInfo.insulinId = insulin.uid
                }
            }
        }
    }

    /**
     * Without a published user meter the use case is skipped. A null item list is sent as an empty
     * list.
     */
    fun updateDiariesInjector() {
        viewModelScope.launch {
            val userMeter = userMeterLive.value?.peekContent()

            userMeter?.let {
                useCases.history
                    .invoke(
                        UpdateDiariesInjectorUseCase.Params(
                            mountingIdChangeItemList = itemsLive.value ?: emptyList(),
                            userMeter = it
                        )
                    )
            }

            // Emitted after the suspending use case returns, and also when it was skipped.
            finishedLive.value = ConsumableEvent(Unit)
        }
    }
}
