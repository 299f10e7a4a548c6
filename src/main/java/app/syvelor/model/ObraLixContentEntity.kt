/*
 * Maps guide JSON, a creation date string plus basic and advanced views, to and from the ObraLix
 * model. toObraLix parses the date, then buildSuggestionMap calls addSuggestion once per record
 * type to fill the map. The secondary constructor formats the date and splits the map back into
 * views with toViewEntity.
 */
package app.syvelor.model

import app.datetime.formatDate
import app.datetime.parseDateDashOrSlash
import com.google.gson.annotations.SerializedName
import com.h2.models.obralix.ObraLix
import com.h2.models.obralix.SuggestedRecordFrequency
import com.h2.models.obralix.enums.RecommendRecordType

data class ObraLixContentEntity(
    @SerializedName("created_at")
    private val createdAt: String? = null,
    @SerializedName("view")
    private val view: ObraLixViewEntity? = null,
) {

    /**
     * Inverse of toObraLix: formats the date back and splits the map into basic and
     * advanced views.
     */
    constructor(guide: ObraLix) : this(
        guide.createdDate.formatDate(),
        guide.guideMap.toViewEntity()
    )

    @Throws(Exception::class)
    fun toObraLix(): ObraLix {
        // A null created_at or a null parse result throws, so no guide is built without a date.
        val date = createdAt?.let { it.parseDateDashOrSlash() } ?: throw Exception(
            "Date is not Vantor date format: $createdAt"
        )
        val suggestedMap = buildSuggestionMap()
        return ObraLix(date, suggestedMap)
    }

    /**
     * Insertion order is kept: blood glucose, blood pressure, weight, diet, exercise, minus any
     * types that are skipped.
     */
    fun buildSuggestionMap(): Map<RecommendRecordType, SuggestedRecordFrequency> = linkedMapOf<RecommendRecordType, SuggestedRecordFrequency>().apply {
        addSuggestion(this, view?.basic?.bloodGlucose, view?.advanced?.bloodGlucose, RecommendRecordType.BLOOD_GLUCOSE)
        addSuggestion(this, view?.basic?.bloodPressure, view?.advanced?.bloodPressure, RecommendRecordType.BLOOD_PRESSURE)
        addSuggestion(this, view?.basic?.weight, view?.advanced?.weight, RecommendRecordType.WEIGHT)
        addSuggestion(this, view?.basic?.diet, view?.advanced?.diet, RecommendRecordType.DIET)
        addSuggestion(this, view?.basic?.exercise, view?.advanced?.exercise, RecommendRecordType.EXERCISE)
    }

    private fun addSuggestion(
        map: MutableMap<RecommendRecordType, SuggestedRecordFrequency>,
        bloodGlucose1: ObraLixDetailEntity?,
        bloodGlucose2: ObraLixDetailEntity?,
        recordType: RecommendRecordType
    ) {
        // A type is added only when both views have it with the same non-empty condition and both
        // counts are present; for example, basic (2, daily) and advanced (5, daily) give condition
        // daily with 2 basic and 5 advanced times.
        if (bloodGlucose1 == null || bloodGlucose2 == null) return
        if (bloodGlucose1.condition.isNullOrEmpty() || bloodGlucose2.condition.isNullOrEmpty() || bloodGlucose1.condition.equals(
                bloodGlucose2.condition
            ).not()
        ) return

        val suggestion = SuggestedRecordFrequency(
            condition = bloodGlucose1.condition ?: return,
            basicRecordTimes = bloodGlucose1.count ?: return,
            advancedRecordTimes = bloodGlucose2.count ?: return
        )
        map[recordType] = suggestion
    }
}
