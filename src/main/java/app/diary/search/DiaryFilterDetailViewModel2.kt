/*
 * Specializes the base search model for one detail screen chosen by diaryItemType: 2 edits a
 * pressure range, 3 edits weight and body fat together, and any other value edits glucose.
 * loadFilters lets the base load periods. Then resetDetailFilters narrows the search to this
 * screen's categories and makes sure a detail object exists for them, and update publishes that
 * object on the matching event. updateRanges turns user input into new detail objects, converting
 * glucose to mg/dL and weight to kilograms from the current units. Search type 2 is passed to the
 * base, so a default search uses "exact_match".
 */
package app.diary.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common2.ConsumableEvent
import app.settings3.SettingsRepository
import app.units2.toKilograms
import app.units2.toMgPerDl
import com.h2.diary.model.data.DiaryFilterDetail.BodyFatFilterDetail
import com.h2.diary.model.data.DiaryFilterDetail.GlucoseFilterDetail
import com.h2.diary.model.data.DiaryFilterDetail.PressureFilterDetail
import com.h2.diary.model.data.DiaryFilterDetail.WeightFilterDetail
import com.h2.diary.model.data.DiarySearch
import flow.setAllValues
import preferences.AccountPreferences

class DiaryFilterDetailViewModel2(
    private val diaryItemType: Int,
    lastDiarySearch: DiarySearch?,
    settingsRepository: SettingsRepository,
    accountPreferences: AccountPreferences
) :
    BaseDiarySearchViewModel(lastDiarySearch, settingsRepository, accountPreferences, 2) {
    private val _glucoseEvent = MutableLiveData<ConsumableEvent<GlucoseFilterDetail>>()
    private val _pressureEvent = MutableLiveData<ConsumableEvent<PressureFilterDetail>>()
    private val _weightEvent = MutableLiveData<ConsumableEvent<WeightFilterDetail>>()
    private val _bodyFatEvent = MutableLiveData<ConsumableEvent<BodyFatFilterDetail>>()
    val glucoseEvent: LiveData<ConsumableEvent<GlucoseFilterDetail>> get() = _glucoseEvent
    val pressureEvent: LiveData<ConsumableEvent<PressureFilterDetail>> get() = _pressureEvent
    val weightEvent: LiveData<ConsumableEvent<WeightFilterDetail>> get() = _weightEvent
    val bodyFatEvent: LiveData<ConsumableEvent<BodyFatFilterDetail>> get() = _bodyFatEvent

    private fun resetDetailFilters() {
        // The snapshot is taken before reset so the earlier detail for this screen's type can be
        // put back. Categories and details of other types are dropped.
        val cachedFilterDetail = search.filterDetail.copy()
        search.filterCategoryMap.setAllValues(false)
        search.filterDetail.reset()
        when (diaryItemType) {
            2 -> {
                search.filterCategoryMap[2] = true
                search.filterDetail.pressure = cachedFilterDetail.pressure ?: PressureFilterDetail()
            }

            3 -> {
                search.filterCategoryMap[3] = true
                search.filterCategoryMap[4] = true
                // Missing details are created with the current unit. Type 3 always selects both
                // category 3 and category 4 here.
                search.filterDetail.weight = cachedFilterDetail.weight ?: WeightFilterDetail(weightUnit)
                search.filterDetail.bodyFat = cachedFilterDetail.bodyFat ?: BodyFatFilterDetail()
            }

            else -> {
                search.filterCategoryMap[1] = true
                search.filterDetail.glucose =
                    cachedFilterDetail.glucose ?: GlucoseFilterDetail(glucoseUnit)
            }
        }
    }

    /**
     * The casts assume the detail for this type is non-null. resetDetailFilters guarantees that,
     * so it must run first, as it does in loadFilters.
     */
    private fun update() {
        when (diaryItemType) {
            2 -> _pressureEvent.value =
                ConsumableEvent(search.filterDetail.pressure as PressureFilterDetail)

            3 -> {
                _weightEvent.value = ConsumableEvent(search.filterDetail.weight as WeightFilterDetail)
                _bodyFatEvent.value = ConsumableEvent(search.filterDetail.bodyFat as BodyFatFilterDetail)
            }

            else -> _glucoseEvent.value = ConsumableEvent(search.filterDetail.glucose as GlucoseFilterDetail)
        }
    }

    private fun combineWeightAndBodyFat(
        weightDetail: WeightFilterDetail,
        bodyFatDetail: BodyFatFilterDetail
    ) {
        // A detail counts as set when either of its bounds is present.
        val isWeightValid = weightDetail.min != null || weightDetail.max != null
        val isBodyFatValid = bodyFatDetail.min != null || bodyFatDetail.max != null
        search.filterCategoryMap.setAllValues(false)
        search.filterDetail.reset()
        when {
            isWeightValid && isBodyFatValid -> {
                search.filterCategoryMap[3] = true
                search.filterCategoryMap[4] = true
                search.filterDetail.weight = weightDetail
                search.filterDetail.bodyFat = bodyFatDetail
            }

            // With no bounds at all, both categories stay selected without details, so the search
            // still covers both kinds of entry.
            !isWeightValid && !isBodyFatValid -> {
                search.filterCategoryMap[3] = true
                search.filterCategoryMap[4] = true
            }

            // Example: weight (60, null) and body fat (null, null) select only category 3, with a
            // weight detail holding just a minimum.
            isWeightValid -> {
                search.filterCategoryMap[3] = true
                search.filterDetail.weight = weightDetail
            }

            else -> {
                search.filterCategoryMap[4] =
                    true
                search.filterDetail.bodyFat = bodyFatDetail
            }
        }
    }

    /**
     * After the base clear, this screen's own categories are selected again, with details restored
     * or defaulted.
     */
    override fun clearFilters() {
        super.clearFilters()
        resetDetailFilters()
    }

    override fun loadFilters() {
        super.loadFilters()
        resetDetailFilters()
        update()
    }

    /**
     * Each pair is (min, max). For type 2 the two pairs fill the pressure detail's four positions
     * without conversion. Only types 1, 2 and 3 change the search, and none of these assignments
     * republish the detail events.
     */
    fun updateRanges(firstPair: Pair<Float?, Float?>, secondPair: Pair<Float?, Float?>) {
        when (diaryItemType) {
            1 -> search.filterDetail.glucose = GlucoseFilterDetail(
                glucoseUnit,
                firstPair.first?.toMgPerDl(glucoseUnit),
                firstPair.second?.toMgPerDl(glucoseUnit)
            )

            2 -> search.filterDetail.pressure = PressureFilterDetail(
                firstPair.first,
                firstPair.second,
                secondPair.first,
                secondPair.second
            )

            3 -> combineWeightAndBodyFat(
                WeightFilterDetail(
                    weightUnit,
                    firstPair.first?.toKilograms(weightUnit),
                    firstPair.second?.toKilograms(weightUnit)
                ),
                BodyFatFilterDetail(
                    secondPair.first,
                    secondPair.second
                )
            )
        }
    }
}
