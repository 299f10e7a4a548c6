/*
 * Gson-mapped body of one chat content item, with every field nullable and defaulting to null so
 * that absent JSON keys stay null. Each secondary constructor takes one Content subtype and fills
 * only the fields that kind uses, leaving the rest null. Several kinds share the generic text,
 * value and unit fields, so the entity itself carries no marker of which kind built it.
 */
package chat.entity

import com.google.gson.annotations.SerializedName
import com.h2.chat.model.data.Content

data class ContentEntity(
    @SerializedName("text") val text: String? = null,
    @SerializedName("value") val value: Float? = null,
    @SerializedName("unit") val unit: String? = null,
    @SerializedName("systolic") val systolic: Int? = null,
    @SerializedName("diastolic") val diastolic: Int? = null,
    @SerializedName("bp_unit") val bpUnit: String? = null,
    @SerializedName("pulse") val pulse: Int? = null,
    @SerializedName("pulse_unit") val pulseUnit: String? = null,
    @SerializedName("weight") val weight: Float? = null,
    @SerializedName("weight_unit") val weightUnit: String? = null,
    @SerializedName("body_fat") val bodyFat: Float? = null,
    @SerializedName("body_fat_unit") val bodyFatUnit: String? = null,
) {
    /**
     * Glucose uses the generic value and unit fields rather than dedicated ones, so it yields the
     * same field set as the abdominal circumference constructor.
     */
    constructor(glucoseContent: Content.GlucoseContent) : this(
        value = glucoseContent.glucose,
        unit = glucoseContent.unit
    )

    /**
     * Blood pressure and pulse use only their dedicated fields, so text, value and unit stay null.
     */
    constructor(bpContent: Content.BloodPressureAndPulseContent) : this(
        systolic = bpContent.systolic,
        diastolic = bpContent.diastolic,
        bpUnit = bpContent.bpUnit,
        pulse = bpContent.pulse,
        pulseUnit = bpContent.pulseUnit
    )

    /**
     * Weight and body fat each keep their own unit field, so the two readings can carry different
     * units.
     */
    constructor(bwContent: Content.BodyWeightAndBodyFatContent) : this(
        weight = bwContent.weight,
        weightUnit = bwContent.weightUnit,
        bodyFat = bwContent.bodyFat,
        bodyFatUnit = bwContent.bodyFatUnit
    )

    constructor(abdominalContent: Content.AbdominalCircumferenceContent) : this(
        value = abdominalContent.abdominalCircumference,
        unit = abdominalContent.unit
    )

    constructor(noteContent: Content.NoteContent) : this(
        text = noteContent.text
    )

    constructor(foodContent: Content.FoodContent) : this(
        text = foodContent.name,
        value = foodContent.serving,
        unit = foodContent.unit
    )

    constructor(medicineContent: Content.MedicineContent) : this(
        text = medicineContent.name,
        value = medicineContent.serving,
        unit = medicineContent.unit
    )

    /**
     * Minutes are converted to Float to fit the shared value field, so a minutes value of 30 is
     * sent as 30.0.
     */
    constructor(exerciseContent: Content.ExerciseContent) : this(
        text = exerciseContent.name,
        value = exerciseContent.minutes.toFloat(),
        unit = exerciseContent.unit
    )

    constructor(feelingContent: Content.FeelingContent) : this(
        text = feelingContent.text
    )
}
