/*
 * Wraps each glucose entry in a CgmData and attaches the diaries to matching readings, returning a
 * mutable list that callers later mark in place.
 */
package dashboard.viewmodel

import com.h2.dashboard.model.cgm.ContinuousGlucose
import com.h2.diary.data.model.Diary
import app.chart.model.CgmData
import cgm.assignDiariesToReadings

class CgmDataBuilder(
    private val entries: List<ContinuousGlucose.Entry>,
    private val diaryList: List<Diary>,
    ) {

        fun build(): MutableList<CgmData> {
            val cgmData = entries.map { entry -> CgmData(entry) }.toMutableList()

            cgmData.assignDiariesToReadings(diaryList)

            return cgmData
        }
}
