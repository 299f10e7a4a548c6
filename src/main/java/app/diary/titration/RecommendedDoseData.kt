/*
 * Holds the latest successfully calculated recommended dose and the latest dose record, each built
 * from the entity's field, and null when the entity or that field is null.
 */
package app.diary.titration

import app.galbevik.RecommendedDoseDataEntity

data class RecommendedDoseData(
    val latestCalculatedSuccessRecord: RecommendedDose? = null,
    val latestRecord: RecommendedDose? = null
) {
    constructor(entity: RecommendedDoseDataEntity?) : this(
        entity?.latestCalculatedSuccessRecord?.let {
            RecommendedDose(it)
        },
        entity?.latestRecord?.let {
            RecommendedDose(it)
        }
    )
}
