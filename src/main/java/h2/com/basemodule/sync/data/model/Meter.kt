/*
 * Describes one catalog device model, such as a meter or insulin injector, built from named
 * arguments or from a MeterEntity. Flags derived from the model number or brand let callers branch
 * on device families. Icons and step images are found at runtime by building drawable names from
 * the number and connectivity. Step instructions come from StringResolver using the keys stored on
 * the instance.
 */
package h2.com.basemodule.sync.data.model

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import h2.com.basemodule.sync.data.annotation.BluetoothRememberedType
import h2.com.basemodule.sync.data.annotation.CableType
import h2.com.basemodule.sync.data.annotation.ConnectivityType
import h2.com.basemodule.sync.data.entity.MeterEntity
import app.resources2.StringResolver

/**
 * Defaults here differ from the entity constructor, which turns null lists into empty lists and a
 * missing maxUsers into 0 rather than 1.
 */
data class Meter constructor(
    val name: String = "",
    val number: Long = -1,
    val availableCountries: AvailableCountries? = null,
    val displayNames: DisplayNames? = null,
    val isSupportIOS: Boolean = false,
    val isSupportAndroid: Boolean = false,
    val isSupportBluetooth: Boolean = false,
    @BluetoothRememberedType.Type
    val bluetoothRememberedBy: String = "none",
    @ConnectivityType.Type
    val connectivityType: String = "ble",
    val isMaintainConnection: Boolean = false,
    val dataTypeList: List<String> = listOf(),
    val isInsulinInjector: Boolean = false,
    val displayCompatibleInsulins: List<Long>? = null,
    val displayCompatibleInsulinInjectors: List<Long>? = null,
    val maxUsers: Int = 1,
    val pairStepsKey: String = "",
    val instStepsBleKey: String = "",
    val instStepsNfcKey: String = "",
    val instStepsH2CableKey: String = "",
    val brand: String = "",
    @CableType.Type
    val cableType: Int = 3,
) {
    companion object {
        /**
         * Model numbers compared against number by the is* properties and by isMaintainConnection.
         */
        const val MALLYA_SOLOSTAR = 134447618L
        const val MALLYA_FLEXTOUCH = 42020201L
        const val MALLYA_SOLOSMART = 42020202L
        const val MALLYA_D = 42020203L

        const val NIPRO_NBCM_NUMBER = 32140201L
        const val RALNENEX_6_SILVER_NUMBER = 44140103L

        private const val OMRON_BRAND = "omron"
        const val OMRON_228T_BLE_NUMBER = 1502030201L

        private const val BIOCORP_BRAND = "biocorp"

        const val AND_UC_421_BLE_NUMBER = 68387010L

        private const val ASCENSIA_BRAND = "Ascensia"

        /**
         * Works from a bare number, with no instance needed. FlexTouch, SoloSmart and D give true,
         * so 42020201 returns true, while SoloStar's 134447618 and any other number return false.
         */
        fun isMaintainConnection(referNumber: Long): Boolean {
            return when (referNumber) {
                MALLYA_FLEXTOUCH,
                MALLYA_SOLOSMART,
                MALLYA_D,
                -> true
                else -> false
            }
        }
    }

    /**
     * Arguments are positional, so reordering the primary constructor's parameters silently remaps
     * them. A null entity gives all fallback values, but AvailableCountries and DisplayNames are
     * still built. cableType is derived from the connectivity string, and instStepsAudioKey fills
     * the instStepsH2CableKey slot.
     */
    constructor(entity: MeterEntity?) : this(
        entity?.name ?: "",
        entity?.number ?: -1,
        AvailableCountries(entity?.availableCountries),
        DisplayNames(entity?.displayNames),
        entity?.isSupportIOS ?: false,
        entity?.isSupportAndroid ?: false,
        entity?.isSupportBluetooth ?: false,
        BluetoothRememberedType.valueOf(entity?.bluetoothRememberedBy),
        ConnectivityType.valueOf(entity?.connectivity),
        entity?.isMaintainConnection ?: false,
        entity?.dataTypes ?: emptyList(),
        entity?.isInsulinInjector ?: false,
        entity?.displayCompatibleInsulins ?: emptyList(),
        entity?.displayCompatibleInsulinInjectors ?: emptyList(),
        entity?.maxUsers ?: 0,
        entity?.pairStepsKey ?: "",
        entity?.instStepsBleKey ?: "",
        entity?.instStepsNfcKey ?: "",
        entity?.instStepsAudioKey ?: "",
        entity?.brand ?: "",
        CableType.valueOf(entity?.connectivity)
    )

    /**
     * Case-insensitive substring match, so "OMRON Healthcare" also counts.
     */
    val isOmronBrand: Boolean
        get() = brand.contains(OMRON_BRAND, true)

    val isBiocorpBrand: Boolean
        get() = brand.contains(BIOCORP_BRAND, true)

    val isMallyaSoloStar: Boolean
        get() = MALLYA_SOLOSTAR == number

    val isMallyaFlexTouch: Boolean
        get() = MALLYA_FLEXTOUCH == number

    val isMallyaSoloSmart: Boolean
        get() = MALLYA_SOLOSMART == number

    val isMallyaD: Boolean
        get() = MALLYA_D == number

    /**
     * Unlike the other brand checks this needs the whole brand to match, ignoring case, so
     * "Ascensia Diabetes" gives false.
     */
    val isAscensia: Boolean
        get() = ASCENSIA_BRAND.equals(brand, true)

    /**
     * True for either of two model numbers.
     */
    val isANDUc421BleDevice: Boolean
        get() = AND_UC_421_BLE_NUMBER == number || NIPRO_NBCM_NUMBER == number

    val isOMRON228TBle: Boolean
        get() = number == OMRON_228T_BLE_NUMBER

    /**
     * Compares the raw string, so an "h2" device gives false even though getSyncStepText can still
     * choose the BLE key for it.
     */
    val isBluetoothConnect: Boolean
        get() = connectivityType == "ble"

    /**
     * Needs an exact list element "insulin"; near matches do not count.
     */
    val isInsulinPen: Boolean
        get() = dataTypeList.contains("insulin")

    /**
     * Reads the instance's isMaintainConnection field, not the number-based companion function.
     */
    val isBiocorpMaintainConnectDevice: Boolean
        get() = isBiocorpBrand && isMaintainConnection

    /**
     * Falls back to name when displayNames is null or byLocal gives an empty string.
     */
    val displayNameByLocal: String
        get() {
            val displayName = displayNames?.byLocal() ?: ""
            return displayName.ifEmpty { name }
        }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun getIconByNumber(context: Context): Drawable? = getMeterImageByNumber(context, number)

    // Falls back to the older "ic_<number>" drawable name when the lookup fails
    private fun getMeterImageByNumber(context: Context, number: Long): Drawable? =
        try {
            context.getDrawable(
                context.resources.getIdentifier(
                    "ic_meter_$number",
                    "drawable",
                    context.packageName
                )
            )
        } catch (e: Exception) {
            getMeterImageByNumberAtEarly(context, number)
        }

    private fun getMeterImageByNumberAtEarly(context: Context, number: Long): Drawable? =
        try {
            context.getDrawable(
                context.resources.getIdentifier(
                    "ic_$number",
                    "drawable",
                    context.packageName
                )
            )
        } catch (e: Exception) {
            null
        }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun getPairStepImage(context: Context) = getPairStepDrawableByNumber(context, number)

    /**
     * The suffix is always "_ble", whatever the connectivityType.
     */
    private fun getPairStepDrawableByNumber(context: Context, number: Long): Drawable? =
        try {
            context.getDrawable(
                context.resources.getIdentifier(
                    "img_pair_steps_${number}_ble",
                    "drawable",
                    context.packageName
                )
            )
        } catch (e: Exception) {
            null
        }

    /**
     * formatArgs are spread into StringResolver, so their count must suit the string that
     * pairStepsKey resolves to.
     */
    fun getPairStepText(context: Context, vararg formatArgs: Any): String {
        return StringResolver.resolveString(context, pairStepsKey, *formatArgs)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun getSyncStepImage(context: Context) = getSyncStepDrawableByNumber(
        context,
        connectivityType,
        number
    )

    private fun getSyncStepDrawableByNumber(
        context: Context,
        connectivityType: String,
        number: Long
    ): Drawable? {
        return try {
            // The suffix comes from ConnectivityType.toString, and a missing image gives null
            // rather than an exception.
            context.getDrawable(
                context.resources.getIdentifier(
                    "img_inst_steps_${number}_${ConnectivityType.toString(connectivityType)}",
                    "drawable",
                    context.packageName
                )
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Because the vararg follows a defaulted Boolean, callers that pass format arguments by
     * position must pass isBluetooth first. Only "h2" looks at isBluetooth, using the BLE key when
     * it is true and the cable key otherwise. Unknown connectivity gives an empty string.
     */
    fun getSyncStepText(context: Context, isBluetooth: Boolean = true, vararg formatArgs: Any): String {
        return when (connectivityType) {
            "ble" -> StringResolver.resolveString(context, instStepsBleKey, *formatArgs)
            "nfc" -> StringResolver.resolveString(context, instStepsNfcKey, *formatArgs)
            "h2" -> if (isBluetooth) StringResolver.resolveString(context, instStepsBleKey, *formatArgs) else StringResolver.resolveString(context, instStepsH2CableKey, *formatArgs)
            else -> ""
        }
    }

    /**
     * A null availableCountries means unsupported; the entity constructor always sets one.
     */
    fun isCountrySupported(userCountry: String?): Boolean =
        availableCountries?.isUserCountryAvailable(userCountry) ?: false
}
