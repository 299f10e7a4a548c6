/*
 * Gson maps JSON keys basic and advanced to two suggestion entities, null when absent.
 */
package app.syvelor.model

import com.google.gson.annotations.SerializedName

data class ObraLixViewEntity(

    @SerializedName("basic")
    val basic: ObraLixSuggestionEntity? = null,

    @SerializedName("advanced")
    val advanced: ObraLixSuggestionEntity? = null,
)
