/*
 * Defines the string keys for kinds of meter. It converts a Measurement.DeviceKind or a raw string
 * into one of those keys, and packs a list of keys into a bit mask.
 */
package h2.com.basemodule.sync.data.annotation

import androidx.annotation.StringDef
import app.health.Measurement

class MeterType {

    @Target(
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.TYPE,
        AnnotationTarget.FIELD
    )
    @StringDef(
        BG, BW, BP, INSULIN, PEDOMETER
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type


    companion object {
        const val BG = "bg"
        const val BW = "bw"
        const val BP = "bp"
        const val INSULIN = "insulin"
        const val PEDOMETER = "pedometer"

        /**
         * A null kind, or any kind not listed, gets the key bg.
         */
        fun valueOf(value: Measurement.DeviceKind?): String {
            return when (value) {
                Measurement.DeviceKind.GLUCOSE -> BG
                Measurement.DeviceKind.BLOOD_PRESSURE -> BP
                Measurement.DeviceKind.WEIGHT -> BW
                Measurement.DeviceKind.INSULIN -> INSULIN
                Measurement.DeviceKind.PEDOMETER -> PEDOMETER
                else -> BG
            }
        }

        /**
         * Comparison is exact and case-sensitive: "BG", null and any unknown string all give "bg".
         */
        fun valueOf(value: String?): String {
            return when (value) {
                BG -> BG
                BW -> BW
                BP -> BP
                INSULIN -> INSULIN
                PEDOMETER -> PEDOMETER
                else -> BG
            }
        }

        /**
         * Adds a fixed bit per entry: BG adds 1, BP adds 2 and BW adds 4, while INSULIN, PEDOMETER
         * and anything else add 0. [BG, BW] gives 5, and an empty list gives 0. The bits are
         * summed rather than ORed, so a repeated entry carries into the next bit: [BG, BG] gives
         * 2, the same as [BP].
         */
        fun recordTypeOf(typeList: List<@Type String>): Int {
            var result = 0
            for (item in typeList) {
                result += when (item) {
                    BG -> 0b001
                    BP -> 0b010
                    BW -> 0b100
                    else -> 0
                }
            }
            return result
        }
    }


}
