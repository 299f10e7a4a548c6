/*
 * Backs a meter settings screen: once settings load, it posts one-shot LiveData events chosen by
 * the meter's brand and type, and it handles meter deletion and personal-info consent.
 * onSettingsLoaded sets isInitialized and then runs the consent check, which proceeds only after
 * that flag is set and the user meter has an id. onSettingsCleared resets both the flag and
 * productId. loadMeterInfo caches the product id for awaitReady, and serial changes on Biocorp
 * maintain-connect devices reload the user meter from local storage before refreshing the device
 * view.
 */
package sync.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.sync.ui.MeterTypeHelper
import app.sync.usecase.DeleteUserMeterUseCase
import app.sync.usecase.LocalUserMeterUseCase
import app.sync.usecase.UpdateUserMeterFromSettingsUseCase
import com.h2.medication.model.data.Medicine
import com.h2.sync.data.model.DeleteDeviceEvent
import com.h2.sync.data.model.SyncingMeterInfo
import com.h2.sync.data.model.UserMeter
import consent3.ConsentCategory
import consent3.ConsentStatus
import consent3.ConsentStatusEvent
import consent3.request.ConsentRequest
import consent3.request.ConsentUrlRequest
import consent3.mapper.ConsentStatusMapper
import dependencies.MeterState
import kotlinx.coroutines.launch
import talratix.InsulinChangeListener

class UpdateMeterSettingsViewModel(
    private val useCases: MeterState
) : MeterSettingsViewModel(useCases), InsulinChangeListener {

    /**
     * Each event below is private and mutable, wrapped in ConsumableEvent, and reaches observers
     * only as read-only LiveData through its getter further down.
     */
    private val omronReadyEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val biocorpSoloSmartEvent = MutableLiveData<ConsumableEvent<Boolean>>()
    private val serialAndVersionEvent = MutableLiveData<ConsumableEvent<Pair<String, String>>>()
    private val serialNumberEvent = MutableLiveData<ConsumableEvent<String>>()
    private val deleteDeviceEvent = MutableLiveData<ConsumableEvent<DeleteDeviceEvent>>()
    private val userTagIdEvent = MutableLiveData<ConsumableEvent<Int>>()
    private val omron228TUserTagIdEvent = MutableLiveData<ConsumableEvent<Int>>()
    private val personalInfoAcceptedEvent = MutableLiveData<ConsumableEvent<String?>>()
    private val personalInfoUrlEvent = MutableLiveData<ConsumableEvent<String?>>()
    private val consentDeclinedEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val meterDeletedEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val meterDeleteFailedEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val userMeterEvent = MutableLiveData<ConsumableEvent<UserMeter>>()
    private val userMeterRefreshedEvent = MutableLiveData<ConsumableEvent<UserMeter>>()
    private val personalInfoConsentEvent = MutableLiveData<ConsumableEvent<ConsentStatusEvent>>()
    /**
     * Set true in onSettingsLoaded and false in onSettingsCleared; checkPersonalInfoConsent does
     * nothing while it is false.
     */
    private var isInitialized = false
    /**
     * -1 until loadMeterInfo runs, and again after onSettingsCleared; awaitReady passes it on as
     * cacheH2ProductIdOfCable.
     */
    private var productId = -1

    /**
     * Sets isMountingIdChanged from whether the record is already saved, then posts userMeter. The
     * event is posted even when there is no maintain-connect device.
     */
    private suspend fun runUpdateMaintainConnectDeviceView() {
        userMeter.maintainConnectDevice?.let { device ->
            device.isMountingIdChanged = useCases.isRecordSaved(userMeter.recordId)
        }
        userMeterRefreshedEvent.setValue(ConsumableEvent(userMeter))
    }

    /**
     * Reloads the user meter through the local use case. A null result changes nothing, and
     * insulin data is copied only for an insulin pen whose insulin changed.
     */
    private suspend fun runUpdateUserMeterFromLocal(isInsulinChanged: Boolean) {
        val meter = useCases.localUserMeterUseCase.invoke(LocalUserMeterUseCase.Params(userMeter)) as UserMeter?
        if (meter != null) {
            if (this.meter.isInsulinPen && isInsulinChanged) {
                // A loaded injector overwrites both the injector id and the object on userMeter; a
                // null injector leaves them as they were.
                val insulinInjector = meter.insulinInjector?.also {
                    userMeter.insulinInjectorId = it.uid
                    userMeter.insulinInjector = it
                }
                // A var is needed so the let block below can capture the insulin for the event
                // that follows.
                var insulin: Medicine.Insulin? = null

                meter.insulin?.let {
                    userMeter.insulinId = it.uid
                    userMeter.insulin = it
                    insulin = it
                }
                // The injector's own insulin takes precedence over the meter's insulin
                mutableInsulinEvent.value = ConsumableEvent(
                    Pair(
                        this.meter.isInsulinInjector,
                        insulinInjector?.insulin ?: insulin
                    )
                )
            }
            // Runs whether or not insulin was copied. Only a non-null copy replaces userMeter's
            // device, so a null device keeps the current one.
            meter.maintainConnectDevice?.copy()?.let {
                userMeter.maintainConnectDevice = it
            }
        }
    }

    /**
     * Only the first matching branch runs, in the order Omron, Biocorp maintain-connect, then
     * Mallya SoloStar. For example, an Omron 228T BLE meter posts omronReady and its user tag id
     * but no serial event.
     */
    override fun onSettingsLoaded() {
        // Must be set before the consent check at the end, which requires it.
        isInitialized = true
        when {
            meter.isOmronBrand -> {
                omronReadyEvent.value = ConsumableEvent(Unit)
                if (meter.isOMRON228TBle) {
                    omron228TUserTagIdEvent.value = ConsumableEvent(userMeter.userTagId)
                }
            }

            meter.isBiocorpMaintainConnectDevice -> {
                biocorpSoloSmartEvent.value = ConsumableEvent(meter.isMallyaSoloSmart)
                // This refresh runs in a coroutine, so it may post after the delete-device and
                // consent work below has already run.
                viewModelScope.launch {
                    runUpdateMaintainConnectDeviceView()
                }
            }

            meter.isMallyaSoloStar -> {
                serialAndVersionEvent.value = ConsumableEvent(
                    Pair(
                        userMeter.serialNumber,
                        userMeter.softwareVersion
                    )
                )
            }

            else -> {
                serialNumberEvent.value = ConsumableEvent(userMeter.serialNumber)
                if (meter.isANDUc421BleDevice) {
                    userTagIdEvent.value = ConsumableEvent(userMeter.userTagId)
                }
            }
        }
        // Posted for every meter type. The last flag is true only when a MAC address is stored.
        deleteDeviceEvent.value = ConsumableEvent(
            DeleteDeviceEvent(
                meter.bluetoothRememberedBy,
                meter.isBiocorpBrand,
                userMeter.macAddress.isNotEmpty()
            )
        )
        // Check for personal info consent
        checkPersonalInfoConsent()
    }

    /**
     * After this, consent checks are skipped until settings load again.
     */
    override fun onSettingsCleared() {
        this.isInitialized = false
        this.productId = -1
    }

    /**
     * Caches the product id from the incoming info before delegating, so that awaitReady can send
     * it.
     */
    override fun loadMeterInfo(info: SyncingMeterInfo) {
        productId = info.userMeter.h2ProductId
        super.loadMeterInfo(info)
    }

    /**
     * Sends the current meter, user meter, cached product id and selected product to the scheduled
     * update use case.
     */
    override suspend fun awaitReady() {
        useCases.schedule.invoke(
            UpdateUserMeterFromSettingsUseCase.Params(
                meter = meter,
                userMeter = userMeter,
                cacheH2ProductIdOfCable = productId,
                selectedProduct = this@UpdateMeterSettingsViewModel.selectedH2Product
            )
        )
    }

    override fun onSerialChanged(serialNumber: String, insulinChanged: Boolean) {
        // Serial changes on other device types, or for a serial that differs from the current user
        // meter, are ignored.
        if (meter.isBiocorpMaintainConnectDevice && serialNumber == userMeter.serialNumber) {
            viewModelScope.launch {
                // The reload runs first so that the view refresh posts the reloaded device.
                runUpdateUserMeterFromLocal(insulinChanged)
                runUpdateMaintainConnectDeviceView()
            }
        }
    }

    /**
     * Success is judged by the local store after the delete call: if the meter is still present,
     * failure is reported, and if it is absent, success is reported.
     */
    fun deleteMeter() {
        viewModelScope.launch {
            useCases.account.invoke(
                DeleteUserMeterUseCase.Params(
                    userMeter = userMeter,
                    isOmronBrand = meter.isOmronBrand
                )
            )
            // The stored meter is removed only once the server has deleted it.
            if (useCases.localUserMeterUseCase(LocalUserMeterUseCase.Params(userMeter)) != null) {
                meterDeleteFailedEvent.value = ConsumableEvent(Unit)
            } else {
                meterDeletedEvent.value = ConsumableEvent(Unit)
            }
        }
    }

    fun getMeterDeletedEvent(): LiveData<ConsumableEvent<Unit>> = meterDeletedEvent

    fun getMeterDeleteFailedEvent(): LiveData<ConsumableEvent<Unit>> = meterDeleteFailedEvent

    fun getConsentDeclinedEvent(): LiveData<ConsumableEvent<Unit>> = consentDeclinedEvent

    fun getOmron228TUserTagIdEvent(): LiveData<ConsumableEvent<Int>> = omron228TUserTagIdEvent

    fun getBiocorpSoloSmartEvent(): LiveData<ConsumableEvent<Boolean>> = biocorpSoloSmartEvent

    fun getDeleteDeviceEvent(): LiveData<ConsumableEvent<DeleteDeviceEvent>> = deleteDeviceEvent

    fun getSerialAndVersionEvent(): LiveData<ConsumableEvent<Pair<String, String>>> = serialAndVersionEvent

    fun getOmronReadyEvent(): LiveData<ConsumableEvent<Unit>> = omronReadyEvent

    fun getSerialNumberEvent(): LiveData<ConsumableEvent<String>> = serialNumberEvent

    fun getPersonalInfoUrlEvent(): LiveData<ConsumableEvent<String?>> = personalInfoUrlEvent

    fun fetchPersonalInfoConsentUrl(version: String) {
        // Does nothing when no consent category applies; a null URL is still posted as a null
        // value.
        resolveDeviceFlavor()?.let { category ->
            viewModelScope.launch {
                val url = useCases.cacheState.invoke(ConsentUrlRequest.ConsentUrlParams(category, version)) as String?
                personalInfoUrlEvent.setValue(ConsumableEvent(url))
            }
        }
    }

    fun getPersonalInfoAcceptedEvent(): LiveData<ConsumableEvent<String?>> = personalInfoAcceptedEvent

    fun getUserTagIdEvent(): LiveData<ConsumableEvent<Int>> = userTagIdEvent

    fun getPersonalInfoConsentEvent(): LiveData<ConsumableEvent<ConsentStatusEvent>> = personalInfoConsentEvent

    fun getUserMeterRefreshedEvent(): LiveData<ConsumableEvent<UserMeter>> = userMeterRefreshedEvent

    fun getUserMeterEvent(): LiveData<ConsumableEvent<UserMeter>> = userMeterEvent

    /**
     * When showConsentEvent is true and the mapped status needs consent, posts a prompt whose
     * latest version falls back to an empty string. The accepted or declined event is posted in
     * both cases.
     */
    fun handlePersonalInfoConsent(showConsentEvent: Boolean) {
        resolveDeviceFlavor()?.let { category ->
            viewModelScope.launch {
                val status = useCases.settings.invoke(
                    ConsentRequest.ConsentRequestParams(category, meter)
                ) as ConsentStatus?

                ConsentStatusMapper.map(status).also { consentStatus ->
                    if (showConsentEvent && consentStatus.isNeedToConsent) {
                        personalInfoConsentEvent.setValue(
                            ConsumableEvent(
                                ConsentStatusEvent(
                                    isFirstTime = consentStatus.isFirstTime,
                                    latestVersion = status?.latestVersion.orEmpty(),
                                    consentCategory = category,
                                    age = useCases.count
                                )
                            )
                        )
                    }
                }

                // Only an "accepted" history posts the accepted version. A null status, null
                // history or any other value posts declined; checkPersonalInfoConsent passes
                // false, so it gets only one of these two outcomes.
                if (status?.history?.status == "accepted") {
                    personalInfoAcceptedEvent.setValue(ConsumableEvent(status.history?.version))
                } else {
                    consentDeclinedEvent.setValue(ConsumableEvent(Unit))
                }
            }
        }
    }

    private fun resolveDeviceFlavor(): ConsentCategory? {
        // Returns null while the use cases are inactive, so both consent calls become no-ops.
        if (!useCases.isActive) return null
        // Order matters. A meter number matching a device id maps to RalneNex even if a Mallya flag
        // is also set.
        return when {
            MeterTypeHelper.isDeviceId(meter.number) -> ConsentCategory.RalneNexPersonalInfo
            meter.isMallyaFlexTouch || meter.isMallyaD -> ConsentCategory.MallyaPersonalInfo
            // Checked only after FlexTouch and D, so a meter that also has either of those flags
            // maps to MallyaPersonalInfo.
            meter.isMallyaSoloSmart -> ConsentCategory.SoloSmartPersonalInfo
            else -> null
        }
    }

    fun checkPersonalInfoConsent() {
        // Both an existing id and loaded settings are required. It is called at the end of
        // onSettingsLoaded and may also be called from outside.
        if (userMeter.isIdExisted() && isInitialized) handlePersonalInfoConsent(false)
    }
}
