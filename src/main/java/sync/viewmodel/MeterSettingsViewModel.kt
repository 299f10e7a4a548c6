/*
 * Keeps a meter and its per-user settings while a settings screen edits them, and reports what the
 * screen must show through LiveData, mostly as ConsumableEvent values. loadMeterInfo has to run
 * first: it replaces meter and userMeter, posts events chosen by meter model, connectivity type,
 * user count, data types and insulin pen, and then calls the subclass hook onSettingsLoaded. The
 * setters change fields on the shared userMeter object. Choosing the "bluetooth" sync method
 * starts a coroutine that loads the product list. updateSettings waits on awaitReady, runs the
 * config use case and posts a model-specific code as either a success or a failure event.
 */
package sync.viewmodel

import androidx.annotation.CallSuper
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.sync.ui.MeterTypeHelper
import app.sync.usecase.AutoSyncSizeUseCase
import app.sync.usecase.ProductListUseCase
import app.sync.usecase.SelectedProductUseCase
import com.h2.medication.model.data.Medicine
import com.h2.sync.data.model.H2Product
import com.h2.sync.data.model.SyncingMeterInfo
import com.h2.sync.data.model.UserMeter
import dependencies.MeterState
import h2.com.basemodule.sync.data.model.Meter
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
abstract class MeterSettingsViewModel(
    private val useCases: MeterState
) : ViewModel() {

    /**
     * Only loadMeterInfo replaces meter and userMeter, so any setter calls made before the first
     * load are lost when the new userMeter is assigned.
     */
    protected var meter = Meter()
        private set
    protected var userMeter = UserMeter()
        private set

    private val _insulinEvent = MutableLiveData<ConsumableEvent<Pair<Boolean, Medicine.Insulin?>>>()
    /**
     * This is the one backing field that holds a plain value rather than a ConsumableEvent;
     * selectedH2Product and updateH2Product both read it.
     */
    private val _h2ProductList = MutableLiveData<List<H2Product>>()
    private val _flexDisplayName = MutableLiveData<ConsumableEvent<String>>()
    private val _soloSmartDisplayName = MutableLiveData<ConsumableEvent<String>>()
    private val _soloStarEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val _nfcEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val _referNumberErrorEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val _autoSyncEvent = MutableLiveData<ConsumableEvent<Boolean>>()
    private val _h2Event = MutableLiveData<ConsumableEvent<Unit>>()
    private val _bluetoothEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val _audioEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val _meterEvent = MutableLiveData<ConsumableEvent<Meter>>()
    private val _multiUserEvent = MutableLiveData<ConsumableEvent<Pair<Meter, UserMeter>>>()
    private val _multiDataTypeEvent = MutableLiveData<ConsumableEvent<Pair<Meter, UserMeter>>>()
    private val _updateSuccessEvent = MutableLiveData<ConsumableEvent<Int>>()
    private val _updateFailureEvent = MutableLiveData<ConsumableEvent<Int>>()
    private val _syncEnabledEvent = MutableLiveData<ConsumableEvent<Boolean>>()

    val flexDisplayName: LiveData<ConsumableEvent<String>> get() = _flexDisplayName
    val soloSmartDisplayName: LiveData<ConsumableEvent<String>> get() = _soloSmartDisplayName
    val soloStarEvent: LiveData<ConsumableEvent<Unit>> get() = _soloStarEvent
    val nfcEvent: LiveData<ConsumableEvent<Unit>> get() = _nfcEvent
    val referNumberErrorEvent: LiveData<ConsumableEvent<Unit>> get() = _referNumberErrorEvent
    val updateFailureEvent: LiveData<ConsumableEvent<Int>> get() = _updateFailureEvent

    /**
     * Returns the first product with isSelected set, or null when the list is unset, empty or has
     * nothing selected.
     */
    protected val selectedH2Product: H2Product? get() = _h2ProductList.value?.firstOrNull { it.isSelected }

    val insulinEvent: LiveData<ConsumableEvent<Pair<Boolean, Medicine.Insulin?>>> get() = _insulinEvent
    /**
     * Lets subclasses post to the same LiveData that observers read through insulinEvent.
     */
    protected val mutableInsulinEvent: MutableLiveData<ConsumableEvent<Pair<Boolean, Medicine.Insulin?>>> get() = _insulinEvent
    val multiDataTypeEvent: LiveData<ConsumableEvent<Pair<Meter, UserMeter>>> get() = _multiDataTypeEvent
    val meterEvent: LiveData<ConsumableEvent<Meter>> get() = _meterEvent
    val multiUserEvent: LiveData<ConsumableEvent<Pair<Meter, UserMeter>>> get() = _multiUserEvent

    val updateSuccessEvent: LiveData<ConsumableEvent<Int>> get() = _updateSuccessEvent

    val syncEnabledEvent: LiveData<ConsumableEvent<Boolean>> get() = _syncEnabledEvent
    val h2ProductListLiveData: LiveData<List<H2Product>> get() = _h2ProductList
    val autoSyncEventLiveData: LiveData<ConsumableEvent<Boolean>> get() = _autoSyncEvent
    val audioEvent: LiveData<ConsumableEvent<Unit>> get() = _audioEvent
    val bluetoothEvent: LiveData<ConsumableEvent<Unit>> get() = _bluetoothEvent
    val h2Event: LiveData<ConsumableEvent<Unit>> get() = _h2Event

    abstract fun onSettingsLoaded()
    abstract fun onSettingsCleared()

    /**
     * updateSettings suspends on this before it builds its params; the default returns at once,
     * and an override can hold the save until the subclass's state is ready.
     */
    protected open suspend fun awaitReady() {}

    fun updateAutoSync(isAutoSync: Boolean) {
        userMeter.isAutoSync = isAutoSync
    }

    @CallSuper
    open fun loadMeterInfo(info: SyncingMeterInfo) {
        meter = info.meter
        userMeter = info.userMeter

        // Only the first matching branch runs, so the refer-number check happens only when the
        // meter matches none of the Mallya models; a SoloStar with a device-id refer number posts
        // only soloStarEvent.
        when {
            meter.isMallyaFlexTouch || meter.isMallyaD -> {
                _flexDisplayName.value = ConsumableEvent(meter.displayNameByLocal)
            }

            meter.isMallyaSoloSmart -> {
                _soloSmartDisplayName.value = ConsumableEvent(meter.displayNameByLocal)
            }

            meter.isMallyaSoloStar -> {
                _soloStarEvent.value = ConsumableEvent(Unit)
            }

            MeterTypeHelper.isDeviceId(userMeter.referNumber) -> {
                _referNumberErrorEvent.value = ConsumableEvent(Unit)
            }
        }

        // Any connectivity string other than these three posts nothing here.
        when (meter.connectivityType) {
            "h2" -> {
                _h2Event.value = ConsumableEvent(Unit)
                // For "h2", sync starts out disabled. A saved syncMethod is replayed through
                // setSyncMethod: "bluetooth" loads products and re-derives the enabled flag, and
                // "audio" posts true.
                _syncEnabledEvent.value = ConsumableEvent(false)
                userMeter.syncMethod?.run {
                    setSyncMethod(this)
                }
            }

            "ble" -> {
                if (meter.isBiocorpMaintainConnectDevice) {
                    // Always off auto sync for Biocorp maintain connect devices.
                    updateAutoSync(isAutoSync = false)
                } else {
                    _autoSyncEvent.value = ConsumableEvent(userMeter.isAutoSync)
                }
            }

            "nfc" -> {
                _nfcEvent.value = ConsumableEvent(Unit)
            }
        }

        // Posted on every load, whichever branches ran above.
        _meterEvent.value = ConsumableEvent(meter)

        // For example, maxUsers 2 on a meter other than the ANDUc421 BLE device posts the pair;
        // maxUsers 1, or that device, posts nothing.
        if (meter.maxUsers > 1 && !meter.isANDUc421BleDevice) {
            _multiUserEvent.value = ConsumableEvent(Pair(meter, userMeter))
        }

        if (meter.dataTypeList.size > 1) {
            _multiDataTypeEvent.value = ConsumableEvent(Pair(meter, userMeter))
        }

        if (meter.isInsulinPen) {
            // The injector's insulin is used first; when the injector or its insulin is null this
            // falls back to userMeter.insulin, which may itself be null.
            val insulin = userMeter.insulinInjector?.insulin
                ?: userMeter.insulin
            _insulinEvent.value = ConsumableEvent(Pair(meter.isInsulinInjector, insulin))
        }

        // Called last, so the subclass runs after the fields are set and the events above have
        // been posted.
        onSettingsLoaded()
    }

    fun setDataTypes(typeList: List<String>) {
        userMeter.dataTypesOfSettings = typeList
    }

    /**
     * Types other than "bluetooth" and "audio" are only stored and post no event.
     */
    fun setSyncMethod(type: String) {
        userMeter.syncMethod = type
        when (type) {
            "bluetooth" -> {
                _bluetoothEvent.value = ConsumableEvent(Unit)
                loadH2Products()
            }

            "audio" -> {
                _audioEvent.value = ConsumableEvent(Unit)
                _syncEnabledEvent.value = ConsumableEvent(true)
            }
        }
    }

    fun setUserTag(number: Int) {
        userMeter.userTagId = number
    }

    /**
     * The returned list replaces the stored one, and sync is enabled only when that list is
     * non-empty.
     */
    private fun loadH2Products() {
        viewModelScope.launch {
            val params = ProductListUseCase.Params(
                referNumber = meter.number,
                userMeter = userMeter,
            )
            val productList = useCases.status.execute(params)
            _h2ProductList.value = productList
            _syncEnabledEvent.value = ConsumableEvent(productList.isNotEmpty())
        }
    }

    /**
     * The code is chosen in this order: SoloStar gives 2, FlexTouch or D gives 1, SoloSmart gives
     * 3, and anything else gives 4. For example, a SoloSmart with autoSyncSize 0 posts 3 on
     * updateFailureEvent.
     */
    fun updateSettings() {
        viewModelScope.launch {
            awaitReady()
            val params = AutoSyncSizeUseCase.Params(
                isBluetoothConnect = meter.isBluetoothConnect,
                userMeter = userMeter,
            )
            val autoSyncSize = useCases.config.execute(params)

            val successEvent = when {
                meter.isMallyaSoloStar -> ConsumableEvent(2)

                meter.isMallyaFlexTouch || meter.isMallyaD -> ConsumableEvent(1)
                meter.isMallyaSoloSmart -> ConsumableEvent(3)
                else -> ConsumableEvent(4)
            }

            // A size of zero or below takes the failure path; both events carry the same model
            // code.
            if (autoSyncSize > 0) {
                _updateSuccessEvent.value = successEvent
            } else {
                _updateFailureEvent.value = successEvent
            }
        }
    }

    /**
     * Sends the chosen item with the current list, or an empty list if none was ever loaded. The
     * use case's result becomes the stored list, so selectedH2Product reflects whatever selection
     * that result carries.
     */
    fun updateH2Product(item: H2Product) {
        viewModelScope.launch {
            val params = SelectedProductUseCase.Params(
                selectedProduct = item,
                productList = _h2ProductList.value ?: emptyList(),
            )
            val productList = useCases.selectedProductUseCase.execute(params)
            _h2ProductList.value = productList
            _syncEnabledEvent.value = ConsumableEvent(productList.isNotEmpty())
        }
    }
}
