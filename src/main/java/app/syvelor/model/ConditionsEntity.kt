/*
 * Holds conditions that Gson parses from JSON. Equality and hashing are written by hand so that
 * the disease array is compared by content rather than by reference.
 */
package app.syvelor.model

import com.google.gson.annotations.SerializedName

data class ConditionsEntity(
    @SerializedName("diseases")
    private val diseases: kotlin.Array<String>? = null,
    @SerializedName("is_device_required")
    private val isDeviceRequired: kotlin.Boolean? = null,
    @SerializedName("bmi")
    val bmi: kotlin.Array<kotlin.Float>? = null,
) : java.io.Serializable {

    // Diseases are compared by content; bmi does not take part in equality.
    override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ConditionsEntity
        if (diseases != null) {
            if (other.diseases == null) return false
            if (!diseases.contentEquals(other.diseases)) return false
        } else if (other.diseases != null) return false
        if (isDeviceRequired != other.isDeviceRequired) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash mixes the same fields that equals compares, so equal entities hash alike; for
        // example, null diseases with a null flag give 0.
        var result = diseases?.contentHashCode() ?: 0
        result = 31 * result + (isDeviceRequired?.hashCode() ?: 0)
        return result
    }
}
