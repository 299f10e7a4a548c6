/*
 * Holds one meter record as parsed from JSON by Gson, with each snake_case key mapped to a
 * nullable property so that absent keys stay null.
 */
package h2.com.basemodule.sync.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can call,
 * and keys missing from the JSON keep these defaults. The brand property has no SerializedName, so
 * Gson matches it by its field name. It is the only var and defaults to an empty string rather
 * than null, so it can be assigned after parsing.
 */
data class MeterEntity(
    @SerializedName("name") val name: String? = null,
    @SerializedName("number") val number: Long? = null,
    @SerializedName("available_countries") val availableCountries: AvailableCountriesEntity? = null,
    @SerializedName("display_names") val displayNames: DisplayNamesEntity? = null,
    @SerializedName("ios") val isSupportIOS: Boolean? = null,
    @SerializedName("android") val isSupportAndroid: Boolean? = null,
    @SerializedName("bluetooth") val isSupportBluetooth: Boolean? = null,
    @SerializedName("bluetooth_remembered_by") val bluetoothRememberedBy: String? = null,
    @SerializedName("connectivity") val connectivity: String? = null,
    @SerializedName("maintain_connection") val isMaintainConnection: Boolean? = null,
    @SerializedName("data_types") val dataTypes: List<String>? = null,
    @SerializedName("is_insulin_injector") val isInsulinInjector: Boolean? = null,
    @SerializedName("display_compatible_insulins") val displayCompatibleInsulins: List<Long>? = null,
    @SerializedName("display_compatible_insulin_injectors") val displayCompatibleInsulinInjectors: List<Long>? = null,
    @SerializedName("max_users") val maxUsers: Int? = null,
    @SerializedName("pair_steps_key") val pairStepsKey: String? = null,
    @SerializedName("inst_steps_ble_key") val instStepsBleKey: String? = null,
    @SerializedName("inst_steps_nfc_key") val instStepsNfcKey: String? = null,
    @SerializedName("inst_steps_audio_key") val instStepsAudioKey: String? = null,
    var brand: String = ""
)
