/*
 * Builds the lists behind a copy-diet screen from the diaries recorded over the past 30 days.
 * start() loads the diaries, keeps only those with food or a food photo, and groups them by
 * formatted date. Each group is appended to one shared map of lists: an "all" list plus one list
 * per meal. Every list gets a date header before that date's entries. The filled map is then
 * published through uiState together with the requested meal type.
 */
package app.diary.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.diary.data.model.Diary
import com.h2.diary.model.data.CopyDietItem
import com.h2.diary.model.data.CopyDietUiState
import com.h2.diary.model.data.DietDiary
import com.h2.food.model.enums.CopyMealType
import diary.ellevia.GetDiariesUseCase
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import nutrition.NutritionCalculator

class CopyDietViewModel(
    private val getDiariesUseCase: GetDiariesUseCase,
    private val foodCalculateUtils: NutritionCalculator
) : ViewModel() {

    private val mutableState = MutableStateFlow(
        CopyDietUiState(
            isLoading = true
        )
    )
    val uiState = mutableState.asStateFlow()

    private var loadJob: Job? = null

    /**
     * Every CopyMealType gets an empty list up front, so the ?. lookups below find a list for each
     * type.
     */
    private val mealItems = mutableMapOf<CopyMealType, MutableList<CopyDietItem>>().apply {
        for (type in CopyMealType.entries) put(type, mutableListOf())
    }

    /**
     * Each list gets at most one header per date. Entries for a date are added back to back, so
     * the header lands before its first entry. Two lunch diaries on one date give [Date, C1, C2]
     * in both ALL and LUNCH, and nothing in BREAKFAST.
     */
    private fun addDateSectionIfAbsent(date: String, copyMealType: CopyMealType) {
        val containDateSectionForIdAll = mealItems[CopyMealType.ALL]?.any {
            it is CopyDietItem.DateSection && it.date == date
        } ?: false
        val containDateSectionForReferenceType = mealItems[copyMealType]?.any {
            it is CopyDietItem.DateSection && it.date == date
        } ?: false

        if (!containDateSectionForIdAll) mealItems[CopyMealType.ALL]?.add(CopyDietItem.DateSection(date))
        if (!containDateSectionForReferenceType) mealItems[copyMealType]?.add(CopyDietItem.DateSection(date))
    }

    private fun clearMealItems() {
        for (list in mealItems.values) list.clear()
    }

    /**
     * Nutrition is computed over default and custom foods together. The period is derived from
     * both the diary state and its meal type.
     */
    private fun toDietDiary(diary: Diary) = DietDiary(
        diaryId = diary.diaryId,
        recordId = diary.recordId,
        period = DiaryPeriodType.toTypeByCombineMeal(diary.state, diary.mealType),
        mealType = diary.mealType,
        foodPhotoList = diary.foodPhotoList,
        defaultFoodList = diary.defaultFoodList,
        customFoodList = diary.customFoodList,
        nutritionInfo = foodCalculateUtils.basketInfo(diary.defaultFoodList + diary.customFoodList)
    )

    // Diaries of the last 30 days, newest first
    private suspend fun loadDiaries() : List<Diary> {
        // This is the start of the range, 30 days before now; the current time is passed as the
        // end.
        val toDate = Calendar.getInstance().run {
            add(Calendar.DATE, -30)
            time
        }
        return getDiariesUseCase(GetDiariesUseCase.Params.DateRange(toDate, Date()))
            .sortedWith(DiaryRecordedDateComparator())
    }

    /**
     * Matching is exact. null, any other casing or any other value falls into OTHER.
     */
    private fun parseMealType(@DiaryMealType.Type mealType: String?) : CopyMealType {
        return when (mealType) {
            "breakfast" -> CopyMealType.BREAKFAST
            "lunch" -> CopyMealType.LUNCH
            "dinner" -> CopyMealType.DINNER
            else -> CopyMealType.OTHER
        }
    }

    private fun addDiaryItems(date: String, dietDiaries: List<Diary>) {
        if(dietDiaries.isEmpty()) return

        dietDiaries.forEach{ diary ->
            val dietDiary = toDietDiary(diary)
            val copyMealType = parseMealType(diary.mealType)

            addDateSectionIfAbsent(date, copyMealType)
            mealItems[CopyMealType.ALL]?.add(CopyDietItem.Content(dietDiary))
            mealItems[copyMealType]?.add(CopyDietItem.Content(dietDiary))
        }
    }

    /**
     * The previous job is cancelled and the shared lists emptied before a new load starts, so one
     * run does not append onto items left by another.
     */
    fun start(@DiaryMealType.Type mealType: String?) {
        loadJob?.cancel()
        clearMealItems()
        loadJob = viewModelScope.launch {
            val copyMealType = parseMealType(mealType)
            // groupBy keeps the order in which keys first appear, so date groups stay newest first
            // after the sort.
            loadDiaries()
                .filter { it.hasFoodOrFoodPhoto() }
                .groupBy { it.formatDateWithYearAndDay() }
                .forEach { (date, diaries) -> addDiaryItems(date, diaries) }
            // State is published once, after every group has been added.
            mutableState.value = mutableState.value.copy(copyMealType, mealItems, false)
        }
    }

    /**
     * Comparing d2 against d1 reverses the natural order, giving newest-first by recorded date.
     */
    private class DiaryRecordedDateComparator : Comparator<Diary> {
        override fun compare(d1: Diary, d2: Diary): Int =
            compareValues(
                d2.generateRecordedDateWithTzOffset(),
                d1.generateRecordedDateWithTzOffset()
            )
    }
}
