/*
 * One view of a guide, holding an optional detail per record type; the mapper fills one basic and
 * one advanced instance through these mutable fields.
 */
package app.syvelor.model

import com.google.gson.annotations.SerializedName

data class ObraLixSuggestionEntity(
    @SerializedName("blood_glucose")
    var bloodGlucose: ObraLixDetailEntity? = null,
    @SerializedName("blood_pressure")
    var bloodPressure: ObraLixDetailEntity? = null,
    @SerializedName("weight")
    var weight: ObraLixDetailEntity? = null,
    @SerializedName("diet")
    var diet: ObraLixDetailEntity? = null,
    @SerializedName("exercise")
    var exercise: ObraLixDetailEntity? = null,
)
