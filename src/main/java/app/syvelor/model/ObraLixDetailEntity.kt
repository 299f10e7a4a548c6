/*
 * Holds one record type's suggested count and the condition it applies to, both optional.
 */
package app.syvelor.model

import com.google.gson.annotations.SerializedName

data class ObraLixDetailEntity(
    @SerializedName("count")
    var count: Int? = null,
    @SerializedName("condition")
    var condition: String? = null,
)
