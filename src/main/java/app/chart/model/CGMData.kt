/*
 * Pairs one glucose reading's date and value with mutable chart state: selection, diaries,
 * excursion, matched diaries and spike. These are declared in the body, so equals and hashCode
 * ignore them.
 */
package app.chart.model

import com.h2.dashboard.model.cgm.ContinuousGlucose
import com.h2.dashboard.model.cgm.GlucoseSpike
import com.h2.diary.data.model.Diary
import java.util.Date

data class CgmData(val date: Date, val value: Float) {

    constructor(entry: ContinuousGlucose.Entry) : this(entry.date, entry.value)

    var selected = false

    var diaries: List<Diary> = listOf()

    var excursion: RemindUserLogDiary? = null

    var matchedDiaries: List<Diary>? = null

    var spike: GlucoseSpike? = null

    fun hasExcursionWithoutMatches(): Boolean {
        return excursion != null && matchedDiaries.isNullOrEmpty()
    }

    /**
     * This is true only when a spike is set and at least one diary has food or a food photo; an
     * empty diaries list gives false.
     */
    fun hasFoodAroundSpike(): Boolean {
        return if (diaries.isNotEmpty()) {
            diaries.any { it.hasFoodOrFoodPhoto() } && spike != null
        } else {
            false
        }
    }
}
