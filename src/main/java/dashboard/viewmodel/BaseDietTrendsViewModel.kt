/*
 * Builds the weekly diet trends screen: for the selected Sunday-to-Saturday range it fetches diet
 * diaries and turns them into one status per day and a list of trend cards, which are an info
 * card, three charts and meal photo groups, all published through LiveData. loadData fetches the
 * range, awaits the subclass's loadDiaries, then hands the diary list to updateDiaryState, which
 * builds day statuses first and cards second. buildTrendItems caches the per-day nutrition and the
 * empty-week flag so changeChartType can rebuild just the nutrient chart later. When no diary in
 * the week has food, the charts show preset placeholder values instead of real data.
 */
package dashboard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.calendar.CalendarBuilder
import app.chart.DietConstants
import app.chart.WeekRangeCalculator
import app.common2.ConsumableEvent
import app.dashboard.usecase.GetDietDiariesUseCase
import app.datetime.setEndOfDay
import app.datetime.setStartOfDay
import app.datetime.startOfDay
import app.region.RegionConfigs
import app.settings2.TargetRange.DietTarget
import app.settings2.UserSettings
import com.h2.dashboard.model.annotation.DietChartType
import com.h2.dashboard.model.data.WeeklyPickerData
import com.h2.dashboard.model.diet.DietDailyStatus
import com.h2.dashboard.model.diet.DietPhoto
import com.h2.dashboard.model.diet.DietResult
import com.h2.dashboard.model.diet.DietTrendItem
import com.h2.dashboard.model.diet.NutrientDistributionOption
import com.h2.dashboard.model.diet.chart.DietChartData
import com.h2.diary.data.model.Diary
import com.h2.food.model.data.FoodNutritionDiaryInfo
import com.h2.models.diary.DiaryPhoto
import com.evvezo.android.h2syncapp.R
import diary.convert.MealPeriodUtils
import diary.labels.DiaryPeriodMapper
import kotlinx.coroutines.launch
import nutrition.NutritionCalculator
import java.util.Calendar
import java.util.Date

/**
 * Subclasses supply the date used to list pickable weeks, the user profile whose diet targets and
 * country drive the charts, and loadDiaries, which is awaited before every rebuild.
 */
abstract class BaseDietTrendsViewModel constructor(
        private val foodCalculateUtils: NutritionCalculator,
        useCase: GetDietDiariesUseCase
) : BaseDietViewModel(useCase) {

    /**
     * The start is the calendar's Sunday at start of day and the end its Saturday at end of day,
     * labelled "this_week". The value is never null, which the non-null assertions further down
     * depend on.
     */
    private val weeklyPickerData: MutableLiveData<WeeklyPickerData> = run {
        val startCalendar = CalendarBuilder.getEnglishCalendar()
        startCalendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
        startCalendar.setStartOfDay()
        val startDate = startCalendar.time
        val endCalendar = CalendarBuilder.getEnglishCalendar()
        endCalendar[Calendar.DAY_OF_WEEK] = Calendar.SATURDAY
        endCalendar.setEndOfDay()
        val endDate = endCalendar.time
        MutableLiveData(WeeklyPickerData(startDate, endDate, "this_week"))
    }
    private val dailyStatuses: MutableLiveData<List<DietDailyStatus>> = MutableLiveData()
    private val weeklyPickerResult: MutableLiveData<ConsumableEvent<Pair<List<WeeklyPickerData>, WeeklyPickerData>>> = MutableLiveData()
    private val trendItems: MutableLiveData<List<DietTrendItem>> = MutableLiveData()
    private val photoSelection: MutableLiveData<ConsumableEvent<Pair<List<DietTrendItem.MealPhotoItem>, Int>>> = MutableLiveData()
    /**
     * Key read by both nutrient chart builders to pick a DietConstants option; only
     * changeChartType replaces it.
     */
    private var selectedNutrient: String = "nutrients_distribution_carbs"
    /**
     * Per-day nutrition from the last buildTrendItems call; while it is empty, changeChartType
     * changes only the selected key.
     */
    private var chartSourceData: List<Pair<Date, FoodNutritionDiaryInfo>> = emptyList()
    private var isThisWeekEmpty = true
    /**
     * Replaced only when loadData succeeds with a profile, so after an error the previous targets
     * remain in use.
     */
    private var dietTarget: DietTarget = DietTarget()
    /**
     * Last list passed to updateDiaryState, reused by refreshTrends without a new fetch.
     */
    private var diaryList: List<Diary> = emptyList()

    abstract val referenceDate: Date
    abstract val userProfile: UserSettings?

    abstract suspend fun loadDiaries()

    val weeklyPickerLiveData: LiveData<WeeklyPickerData>
        get() = weeklyPickerData

    val trendItemsLiveData: LiveData<List<DietTrendItem>>
        get() = trendItems

    val photoSelectionLiveData: LiveData<ConsumableEvent<Pair<List<DietTrendItem.MealPhotoItem>, Int>>>
        get() = photoSelection

    val weeklyPickerResultLiveData: LiveData<ConsumableEvent<Pair<List<WeeklyPickerData>, WeeklyPickerData>>>
        get() = weeklyPickerResult

    val dailyStatusesLiveData: LiveData<List<DietDailyStatus>>
        get() = dailyStatuses

    /**
     * Placeholder calorie chart: the day values are ignored and DietConstants.calorieTargets is
     * read by day index, so that array needs at least one entry per day. A target of -100 or 0
     * becomes 0f.
     */
    private fun buildCalorieTargetChart(weeklyStatusList: List<Pair<Date, FoodNutritionDiaryInfo>>): DietTrendItem.ChartItem {
        val calorieInfoList = weeklyStatusList
                .mapIndexed { index, (date, _) -> date to DietConstants.calorieTargets[index] }
        return DietTrendItem.ChartItem(R.string.diet_calorie_trends, DietChartData.SingleData("calorie", calorieInfoList, (dietTarget.calories.toFloat().takeIf { it > 0 }
                ?: 0f), R.string.food_label_nutrition_facts_unit_kcal), true, true)
    }

    /**
     * Calories are truncated, so 1234.9 plots as 1234; the last flag is true only if some day is
     * above zero.
     */
    private fun buildCalorieChart(weeklyStatusList: List<Pair<Date, FoodNutritionDiaryInfo>>): DietTrendItem.ChartItem {
        val calorieInfoList = weeklyStatusList.map { (date, nutrition) -> date to nutrition.totalCalories.toInt() }
        val chartData = DietChartData.SingleData("calorie", calorieInfoList, dietTarget.calories.toFloat(), R.string.food_label_nutrition_facts_unit_kcal)
        return DietTrendItem.ChartItem(R.string.diet_calorie_trends, chartData, false, chartData.dateList.any { it.second > 0 })
    }

    /**
     * Card order is info, calorie chart, percentage chart, nutrient chart, then photos;
     * changeChartType relies on the caller passing the nutrient card's position in this list.
     */
    private fun buildTrendItems(weeklyStatusList: List<Pair<DietDailyStatus, List<Diary>>>,
                                foodPhotoList: List<Diary>, isThisWeekFoodDiaryListEmpty: Boolean): List<DietTrendItem> {
        val filteredWeeklyStatusList = weeklyStatusList.map { (status, foodDiaryList) ->
            status.date to foodCalculateUtils.diaryNutritionInfo(foodDiaryList)
        }
        // Cached here so a later chart type change can rebuild without recomputing nutrition.
        chartSourceData = filteredWeeklyStatusList
        isThisWeekEmpty = isThisWeekFoodDiaryListEmpty
        return mutableListOf<DietTrendItem>().apply {
            add(DietTrendItem.InfoItem)
            if (isThisWeekFoodDiaryListEmpty) {
                add(buildCalorieTargetChart(filteredWeeklyStatusList))
                add(buildMacroChart(filteredWeeklyStatusList))
                add(buildNutrientTargetChart(filteredWeeklyStatusList))
            } else {
                add(buildCalorieChart(filteredWeeklyStatusList))
                add(buildPercentChart(filteredWeeklyStatusList))
                add(buildNutrientChart(filteredWeeklyStatusList))
            }
            if (foodPhotoList.isEmpty()) {
                add(DietTrendItem.MealPhotoEmptyItem)
            } else {
                addAll(buildMealPhotoItems(foodPhotoList))
            }
        }
    }

    /**
     * Photos are put into nine groups by meal period index 0 to 8, and any other index goes into a
     * throwaway list and is dropped. Groups come out in index order, empty ones are skipped, and
     * each group keeps the newest-first order from the sort.
     */
    private fun buildMealPhotoItems(foodPhotoList: List<Diary>): List<DietTrendItem.MealPhotoItem> {
        val breakfastPhotos = arrayListOf<DietPhoto>()
        val earlyNoonPhotos = arrayListOf<DietPhoto>()
        val lunchPhotos = arrayListOf<DietPhoto>()
        val goldenAfternoonPhotos = arrayListOf<DietPhoto>()
        val afternoonTeaPhotos = arrayListOf<DietPhoto>()
        val dinnerPhotos = arrayListOf<DietPhoto>()
        val lateNightPhotos = arrayListOf<DietPhoto>()
        val midnightPhotos = arrayListOf<DietPhoto>()
        val snackPhotos = arrayListOf<DietPhoto>()
        // Sorted newest first by recorded date, so each group lists its photos from latest to
        // earliest.
        for (diary in foodPhotoList.sortedWith(DietPhotoDateComparator())) {
            diary.foodPhotoList.forEach { foodPhoto ->
                // The meal period index picks the photo group
                (when (DiaryPeriodMapper.periodForState(diary.state, diary.mealType)) {
                    0 -> breakfastPhotos
                    1 -> earlyNoonPhotos
                    2 -> lunchPhotos
                    3 -> goldenAfternoonPhotos
                    4 -> afternoonTeaPhotos
                    5 -> dinnerPhotos
                    6 -> lateNightPhotos
                    7 -> midnightPhotos
                    8 -> snackPhotos
                    else -> arrayListOf()
                }).add(DietPhoto(foodPhoto, diary.dateWithTzOffset, true))
            }
        }
        return mutableListOf<DietTrendItem.MealPhotoItem>().apply {
            if (breakfastPhotos.isNotEmpty()) {
                add(DietTrendItem.MealPhotoItem(0, breakfastPhotos))
            }
            if (earlyNoonPhotos.isNotEmpty()) {
                add(DietTrendItem.MealPhotoItem(1, earlyNoonPhotos))
            }
            if (lunchPhotos.isNotEmpty()) {
                add(DietTrendItem.MealPhotoItem(2, lunchPhotos))
            }
            if (goldenAfternoonPhotos.isNotEmpty()) {
                add(DietTrendItem.MealPhotoItem(3, goldenAfternoonPhotos))
            }
            if (afternoonTeaPhotos.isNotEmpty()) {
                add(DietTrendItem.MealPhotoItem(4, afternoonTeaPhotos))
            }
            if (dinnerPhotos.isNotEmpty()) {
                add(DietTrendItem.MealPhotoItem(5, dinnerPhotos))
            }
            if (lateNightPhotos.isNotEmpty()) {
                add(DietTrendItem.MealPhotoItem(6, lateNightPhotos))
            }
            if (midnightPhotos.isNotEmpty()) {
                add(DietTrendItem.MealPhotoItem(7, midnightPhotos))
            }
            if (snackPhotos.isNotEmpty()) {
                add(DietTrendItem.MealPhotoItem(8, snackPhotos))
            }

            // Needs at least one group; with a single group, that item is both start and end.
            first().isMealCardStart = true
            last().isMealCardEnd = true

            // Every item after the first that is not the end becomes a middle, and only when there
            // are three or more groups. For four groups, items 1 and 2 are middles; with two
            // groups no item is.
            for ((index, child) in this.withIndex()) {
                if (size > 2 && index >= 1 && !child.isMealCardEnd) {
                    child.isMealCardMiddle = true
                }
            }
        }
    }

    // No Data Nutrient Chart
    private fun buildNutrientTargetChart(weeklyStatusList: List<Pair<Date, FoodNutritionDiaryInfo>>): DietTrendItem.ChartItem {
        // Placeholder nutrient chart: the day values come from the option's emptyData by index,
        // the target is 0f, and the spinner choices depend on the region flag.
        val option = DietConstants.getNutrientDistributionOption(selectedNutrient)
        val nutrientInfoList = weeklyStatusList
                .mapIndexed { index, (date, _) -> date to option.emptyData[index] }
        return DietTrendItem.ChartItem(R.string.diet_nutrient_total,
                DietChartData.SingleData(selectedNutrient, nutrientInfoList, 0f, option.unitResId, NutrientDistributionOption.getChartSpinnerList(isCnRegion())),
                true, true)
    }

    /**
     * The target comes from the option applied to dietTarget. The has-data flag truncates each
     * value, so a week where every day has 0.5 counts as having no data.
     */
    private fun buildNutrientChart(weeklyStatusList: List<Pair<Date, FoodNutritionDiaryInfo>>): DietTrendItem.ChartItem {
        val option = DietConstants.getNutrientDistributionOption(selectedNutrient)
        val nutrientInfoList = weeklyStatusList.map { (date, nutrition) -> date to option.extractValue(nutrition) }
        val chartData = DietChartData.SingleData(selectedNutrient, nutrientInfoList, option.extractTarget(dietTarget), option.unitResId, NutrientDistributionOption.getChartSpinnerList(isCnRegion()))
        return DietTrendItem.ChartItem(R.string.diet_nutrient_total, chartData, false, nutrientInfoList.any { it.second.toInt() > 0 })
    }

    /**
     * Placeholder macro chart using preset daily percentages and the default goal split rather
     * than the user's targets.
     */
    private fun buildMacroChart(weeklyStatusList: List<Pair<Date, FoodNutritionDiaryInfo>>): DietTrendItem.ChartItem {
        val macroPercentageList = weeklyStatusList
                .mapIndexed { index, (date, _) -> date to DietConstants.percentageRanges[index] }
        val chartData = DietChartData.MultiNutrient(macroPercentageList,
                DietConstants.defaultNutritionGoal.carbsPercent,
                DietConstants.defaultNutritionGoal.proteinPercent,
                DietConstants.defaultNutritionGoal.fatPercent,
                R.string.percent_sign)
        return DietTrendItem.ChartItem(R.string.diet_nutrient_pct, chartData, true, true)
    }

    /**
     * Each day's carb, protein and fat split comes from getPercentage; the chart counts as having
     * data if any day's list is non-empty.
     */
    private fun buildPercentChart(weeklyStatusList: List<Pair<Date, FoodNutritionDiaryInfo>>): DietTrendItem.ChartItem {
        val macroPercentageList = weeklyStatusList.map { (date, nutrition) -> date to nutrition.getPercentage() }
        val chartData = DietChartData.MultiNutrient(macroPercentageList,
                dietTarget.carbsPercent,
                dietTarget.proteinPercent,
                dietTarget.fatPercent,
                R.string.percent_sign)
        return DietTrendItem.ChartItem(R.string.diet_nutrient_pct, chartData, false, chartData.dataList.any { it.second.isNotEmpty() })
    }

    /**
     * One status per day from WeekRangeCalculator, starting at the selected week's start. Days
     * after today are "disable" with no diaries, and an empty diary list marks every other day
     * "none". Otherwise a day's status comes from its diaries that have food or a photo.
     */
    private fun buildWeeklyStatuses(diaryList: List<Diary>): List<Pair<DietDailyStatus, List<Diary>>> {
        val statusList = mutableListOf<Pair<DietDailyStatus, List<Diary>>>()
        val today = Date().startOfDay()
        val startDate = weeklyPickerData.value!!.startDate
        WeekRangeCalculator.getDailyRanges(startDate)
                .forEach {
                    val date = it.first
                    // Exact millisecond equality, so this holds only when the range dates are at
                    // start of day as well.
                    val isToday = today.time == date.time

                    if (date.time > today.time) {
                        statusList.add(DietDailyStatus("disable", date, false) to emptyList())
                    } else if (diaryList.isEmpty()) {
                        statusList.add(DietDailyStatus("none", date, isToday) to emptyList())
                    } else {
                        // Matching needs the day-range date to equal the diary's start of day
                        // exactly; a day whose diaries lack food passes an empty list to
                        // getDietStatus.
                        val dailyDiaryList = diaryList.filter { diary -> diary.dateWithTzOffset.startOfDay() == date && diary.hasFoodOrFoodPhoto() }
                        val status = MealPeriodUtils.getDietStatus(dailyDiaryList)
                        statusList.add(DietDailyStatus(status, date, isToday) to dailyDiaryList)
                    }
                }
        return statusList
    }

    /**
     * get throws for a position outside the list; cards that are not photo groups give null, so
     * the toggles ignore them.
     */
    private fun getMealPhotoItem(position: Int): DietTrendItem.MealPhotoItem? {
        return trendItems.value?.get(position) as? DietTrendItem.MealPhotoItem?
    }

    /**
     * The region flag is the country config's hasImage; a null profile passes a null country.
     */
    private fun isCnRegion(): Boolean = RegionConfigs.getCnCountryConfig(userProfile?.country).hasImage

    /**
     * Statuses are built before cards, which reuse the same per-day diary lists.
     */
    private fun updateDiaryState(diaryList: List<Diary>) {
        this.diaryList = diaryList
        val statusDiaryList = buildWeeklyStatuses(diaryList)
        dailyStatuses.value = statusDiaryList.map { it.first }
        // Takes every diary with photos in the whole list, not only those matched to a day.
        val foodPhotoList = mutableListOf<Diary>().apply {
            diaryList.forEach { diary ->
                if (diary.foodPhotoList.isNotEmpty()) {
                    add(diary)
                }
            }
        }
        // A week whose diaries all lack food and photos counts as empty, which switches all three
        // charts to placeholders.
        val isThisWeekFoodDiaryListEmpty = diaryList.none { it.hasFoodOrFoodPhoto() }
        trendItems.value = buildTrendItems(statusDiaryList, foodPhotoList, isThisWeekFoodDiaryListEmpty)
    }

    /**
     * Runs on the view model scope with the loading flag set around the whole sequence. A success
     * without a profile falls through to the last branch and is reported as an error.
     */
    fun loadData() {
        viewModelScope.launch {
            _loading.value = true
            val data = weeklyPickerData.value!!
            val dietResult = fetchDietResult(data.startDate, data.endDate)
            loadDiaries()
            if (dietResult is DietResult.Success && userProfile != null) {
                // Set before updateDiaryState because the chart builders read dietTarget.
                dietTarget = userProfile!!.targetRange.diet
                updateDiaryState(dietResult.diaryList)
            } else if (dietResult is DietResult.NetworkError) {
                // Network failures go to the events stream and other failures go to errors; both
                // clear the screen by rebuilding from an empty list.
                _events.value = ConsumableEvent(Unit)
                updateDiaryState(emptyList())
            } else {
                _errors.value = ConsumableEvent(Unit)
                updateDiaryState(emptyList())
            }
            _loading.value = false
        }
    }

    /**
     * itemPosition must be the nutrient chart card's index. The chart kind, placeholder or real,
     * follows the cached empty-week flag, not the current list.
     */
    fun changeChartType(@DietChartType.Type chartType: String, itemPosition: Int) {
        selectedNutrient = chartType
        if (chartSourceData.isNotEmpty()) {
            val chartItem = if (isThisWeekEmpty) {
                buildNutrientTargetChart(chartSourceData)
            } else {
                buildNutrientChart(chartSourceData)
            }
            // Edits a copy so observers receive a new list; removeAt throws if the position is out
            // of range.
            val newTrendItems = trendItems.value?.toMutableList()?.also {
                it.removeAt(itemPosition)
                it.add(itemPosition, chartItem)
            }
            trendItems.value = newTrendItems
        }
    }

    /**
     * Rebuilds from the cached diaries after loadDiaries, without refetching and without updating
     * dietTarget.
     */
    fun refreshTrends() {
        viewModelScope.launch {
            loadDiaries()
            updateDiaryState(diaryList)
        }
    }

    /**
     * Flips the flag on the existing item without posting a new list, so observers are not
     * notified.
     */
    fun toggleCardExpand(position: Int) {
        getMealPhotoItem(position)?.let {
            it.isCardExpand = !it.isCardExpand
        }
    }

    fun togglePhotoExpand(position: Int) {
        getMealPhotoItem(position)?.let {
            it.isPhotoExpanded = !it.isPhotoExpanded
        }
    }

    /**
     * The position is an index into all groups' photos flattened in card order, or -1 if no photo
     * equals the argument.
     */
    fun selectPhoto(photo: DiaryPhoto) {
        trendItems.value?.filterIsInstance<DietTrendItem.MealPhotoItem>()?.let { photoItemList ->
            if (photoItemList.isNotEmpty()) {
                val allPhotoList = photoItemList.flatMap { it.photoList }
                val photoPosition = allPhotoList.indexOfFirst { it.photo == photo }
                photoSelection.value =
                        ConsumableEvent(Pair(photoItemList, photoPosition))
            }
        }
    }

    /**
     * Sends the weeks derived from referenceDate together with the current selection.
     */
    fun emitWeeklyPickerResult() {
        val dateList = WeekRangeCalculator.getWeeklyPickers(referenceDate)
        weeklyPickerResult.value = ConsumableEvent(Pair(dateList, weeklyPickerData.value!!))
    }

    /**
     * The value is set before loadData, which reads the range from it.
     */
    fun setWeeklyPicker(weeklyPickerData: WeeklyPickerData) {
        this.weeklyPickerData.value = weeklyPickerData
        loadData()
    }

    /**
     * The arguments are swapped, giving descending order by recorded date, newest first.
     */
    class DietPhotoDateComparator : Comparator<Diary> {
        override fun compare(o1: Diary, o2: Diary) =
                compareValues(o2.generateRecordedDateWithTzOffset(), o1.generateRecordedDateWithTzOffset())
    }
}
