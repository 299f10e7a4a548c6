/*
 * Builds the state for a daily diet dashboard. Selecting a date clamps it between the period start
 * and today, loads that date's Sunday-to-Saturday week of diaries once, caches them by start of
 * day, and then publishes the selected date, the week strip and the daily items through LiveData.
 * A day's diaries are filtered, sorted by recorded time and split into consecutive runs of the
 * same meal period, and each run becomes a meal card with before/after glucose states, foods,
 * nutrition and photos. Subclasses supply the user profile, the period start, refresh and the
 * daily item list, and can build that list from createMealItems and createSummaryItem.
 * resetDiaries empties every cache so that the next selection fetches again.
 */
package dashboard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.chart.StateCalculator
import app.common2.ConsumableEvent
import app.datetime.endOfDay
import app.datetime.setStartOfDay
import app.datetime.startOfDay
import app.dashboard.usecase.GetDietDiariesUseCase
import app.food.FoodDetails
import app.region.RegionConfigs
import app.settings2.UserSettings
import calendar.CalendarEntry
import calendar.SevenDaysItem
import com.h2.dashboard.model.StateValue
import com.h2.dashboard.model.diet.DietDailyItem
import com.h2.dashboard.model.diet.DietImgSliderModel
import com.h2.dashboard.model.diet.DietMealItem
import com.h2.dashboard.model.diet.DietPhoto
import com.h2.dashboard.model.diet.DietResult
import com.h2.dashboard.model.diet.DietSummaryItem
import com.h2.dashboard.model.diet.EmptyDietMealItem
import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.diary.data.model.Diary
import com.h2.food.model.data.BaseFood
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.data.FoodNutritionDiaryInfo
import com.h2.food.model.repository.source.DefaultFoodLocalDataSource
import com.h2.models.diary.DiaryPhoto
import diary.convert.MealPeriodUtils
import diary.labels.DiaryPeriodMapper
import sellatia.hasFoodPhoto
import kotlinx.coroutines.launch
import nutrition.NutritionCalculator
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

abstract class BaseDietDailyViewModel(
    private val foodCalculator: NutritionCalculator,
    private val foodLocalSource: DefaultFoodLocalDataSource,
    useCase: GetDietDiariesUseCase
) : BaseDietViewModel(useCase) {

    private val dailyItems = MutableLiveData<List<DietDailyItem>>()
    private val selectedDate = MutableLiveData<Date>()
    private val weekCalendar = MutableLiveData<SevenDaysItem>()
    private val loadingEvent = MutableLiveData<ConsumableEvent<Boolean>>()
    private val isNotToday = MutableLiveData<Boolean>()
    private val calendarDatesEvent = MutableLiveData<ConsumableEvent<List<Date>>>()
    private val photoSliderEvent = MutableLiveData<ConsumableEvent<DietImgSliderModel>>()

    /**
     * Days with food or food photos inside the selectable period. Null means not loaded yet, so
     * loadCalendarDates fetches once and then reuses the list.
     */
    private var calendarDates: List<Date>? = null
    /**
     * Keys are always start-of-day dates. Days that had no diaries have no key at all, so a lookup
     * for them returns null.
     */
    private val diariesByDate = mutableMapOf<Date, List<Diary>>()
    /**
     * Holds the Sunday that starts each week already loaded into diariesByDate. A week is fetched
     * again only after resetDiaries clears this set.
     */
    private val fetchedDates = mutableSetOf<Date>()

    /**
     * Splits an already time-sorted list into runs of consecutive diaries that share a combined
     * meal type. A meal that returns later starts a new run, so breakfast, breakfast, lunch,
     * breakfast gives three groups: [b,b], [l], [b]. The list must not be empty, because first()
     * throws on an empty list.
     */
    private fun groupDiariesByMeal(diaryList: List<Diary>): List<List<Diary>> {
        var groupedDiaries = mutableListOf<Diary>()
        val firstDiary = diaryList.first()
        var lastMeal = DiaryPeriodType.toTypeByCombineMeal(firstDiary.state, firstDiary.mealType)
        val diariesListByMeal = mutableListOf<List<Diary>>()

        for (diary in diaryList) {
            val currentMeal = DiaryPeriodType.toTypeByCombineMeal(diary.state, diary.mealType)
            if (currentMeal == lastMeal) {
                groupedDiaries.add(diary)
            } else {
                diariesListByMeal.add(groupedDiaries)

                // group the new meal items.
                groupedDiaries = mutableListOf()
                groupedDiaries.add(diary)
            }
            lastMeal = currentMeal
        }
        diariesListByMeal.add(groupedDiaries)
        return diariesListByMeal
    }

    /**
     * Builds the single placeholder card shown when a day has no qualifying diaries. It uses fixed
     * glucose values of 124f and 193f and default foods 1, 2 and 10 with preset servings.
     */
    private suspend fun createEmptyMealItem(): EmptyDietMealItem {
        return EmptyDietMealItem(
            DiaryPeriodType.toStringResId("before_breakfast"),
            StateCalculator(getUserProfile()).evaluateWithType(124f, "before_meal", getUserGoal(), Date()),
            StateCalculator(getUserProfile()).evaluateWithType(193f, "after_meal", getUserGoal(), Date()),
            getUserGoal(),
            mutableListOf<DefaultFood>().apply {
                // A food id that the local source does not return is simply left out of the list.
                // Otherwise apply sets the serving on the returned object before adding it.
                foodLocalSource.getDefaultFoodById(1)?.apply {
                    defaultServing = 2f
                    add(this)
                }
                foodLocalSource.getDefaultFoodById(2)?.apply {
                    defaultServing = 2f
                    add(this)
                }
                foodLocalSource.getDefaultFoodById(10)?.apply {
                    defaultServing = 3f
                    add(this)
                }
            }.toList(),
            FoodNutritionDiaryInfo.createEmpty(),
            getDietSettings().isEnabled
        )
    }

    /**
     * The isEnabled flag comes from the region config for the profile's country and is passed into
     * every card built here.
     */
    private fun getDietSettings(): FoodDetails {
        return RegionConfigs.getCnCountryConfig(getUserProfile().country)
    }

    abstract fun getUserProfile(): UserSettings

    /**
     * Returns the profile's glucoseUnit. Every evaluateWithType call in this class passes it as
     * the goal argument.
     */
    private fun getUserGoal(): Int {
        return getUserProfile().glucoseUnit
    }

    /**
     * Earliest selectable day, relative to today. selectDate, the week strip and the previous-week
     * flag all clamp against it.
     */
    abstract fun getPeriodStart(today: Date): Date

    /**
     * Only the last pair that pairByBloodGlucose returns is used. Each side that has a record is
     * evaluated, and the other side stays null. A list with no pairs gives null to null.
     */
    private fun getGlucoseRange(diaryList: List<Diary>): Pair<StateValue?, StateValue?> {
        val pairedRecords = MealPeriodUtils.pairByBloodGlucose(diaryList)
        val stateCalculator = StateCalculator(getUserProfile())
        if (pairedRecords.isEmpty())
            return null to null
        val pair = pairedRecords.last()
        val firstRecord = pair.first
        val secondRecord = pair.second
        return when {
            firstRecord != null && secondRecord != null -> {
                Pair(
                    stateCalculator.evaluateWithType(
                        firstRecord.glucose,
                        firstRecord.state,
                        getUserGoal(),
                    ),
                    stateCalculator.evaluateWithType(
                        secondRecord.glucose,
                        secondRecord.state,
                        getUserGoal(),
                    )
                )
            }
            firstRecord != null -> Pair(
                stateCalculator.evaluateWithType(
                    firstRecord.glucose,
                    firstRecord.state,
                    getUserGoal(),
                ), null
            )
            secondRecord != null -> Pair(
                null, stateCalculator.evaluateWithType(
                    secondRecord.glucose,
                    secondRecord.state,
                    getUserGoal(),
                )
            )
            else -> null to null
        }
    }

    /**
     * Used as the next-week flag: it is true while the selected date's Sunday differs from today's
     * Sunday.
     */
    private fun isDifferentWeek(date: Date, today: Date): Boolean {
        return (getStartOfWeek(today) != getStartOfWeek(date))
    }

    /**
     * Used as the previous-week flag. It is true only when the end of the period-start day falls
     * before the selected week's Sunday. For a period start on Wednesday the 10th, a week starting
     * Sunday the 14th gives true, but a week starting Sunday the 7th gives false.
     */
    private fun isWeekAfterLimit(date: Date, today: Date): Boolean {
        val start = getPeriodStart(today).endOfDay()
        return start.before(getStartOfWeek(date))
    }

    /**
     * Steps back one day at a time from midnight until DAY_OF_WEEK is SUNDAY, whatever the
     * locale's first weekday is. A Wednesday at 15:00 becomes the previous Sunday at 00:00 after
     * three steps.
     */
    private fun getStartOfWeek(day: Date): Date {
        val calendar = Calendar.getInstance().apply { time = day }
        calendar.setStartOfDay()
        while (Calendar.SUNDAY != calendar.get(Calendar.DAY_OF_WEEK)) {
            calendar.add(Calendar.DAY_OF_WEEK, -1)
        }
        return calendar.time
    }

    /**
     * The range runs from Sunday 00:00 to the end of the following Saturday, covering seven whole
     * days.
     */
    private fun getWeekRange(day: Date): Pair<Date, Date> {
        val start = getStartOfWeek(day)
        val calendar = Calendar.getInstance().apply {
            time = start
            add(Calendar.DAY_OF_WEEK, 6)
        }
        val end = calendar.time.endOfDay()
        return Pair(start, end)
    }

    /**
     * Returns true when the week is already cached or loads successfully. It returns false after
     * posting an error or a network event, and then the caller leaves the selection unchanged.
     * _loading is reset on every path that actually fetches.
     */
    private suspend fun fetchDiaries(selectedDate: Date): Boolean {
        val startOfWeek = getStartOfWeek(selectedDate)
        if (fetchedDates.contains(startOfWeek)) return true

        _loading.value = true
        val (start, end) = getWeekRange(startOfWeek)
        when (val dietResult = fetchDietResult(start, end)) {
            is DietResult.Success -> {
                // putAll replaces the lists for any days that already had entries. fetchedDates is
                // marked only on success, so a failed week is tried again on the next selection.
                dietResult.diaryList.groupBy { it.dateWithTzOffset.startOfDay() }.also {
                    diariesByDate.putAll(it)
                    fetchedDates.add(startOfWeek)
                }
            }
            is DietResult.ServerError -> {
                _errors.value = ConsumableEvent(Unit)
                _loading.value = false
                return false
            }
            is DietResult.NetworkError -> {
                _events.value = ConsumableEvent(Unit)
                _loading.value = false
                return false
            }
        }
        _loading.value = false

        return true
    }

    /**
     * Builds seven entries starting at the week's Sunday at midnight. These dates must be
     * midnights to match the diariesByDate keys and the start-of-day selected day. A day is
     * disabled when it falls after the end of today or before the start of the period-start day.
     */
    private fun buildWeekCalendar(selectedDate: Date, today: Date): SevenDaysItem {
        val selectedDay = selectedDate.startOfDay()
        val startOfWeek = getStartOfWeek(selectedDate)
        val calendar = Calendar.getInstance().apply {
            time = startOfWeek
        }

        val daysOfWeek = mutableListOf<CalendarEntry.DietDayItem>()
        val afterLimitDate = today.endOfDay()
        val beforeLimitDate = getPeriodStart(today).startOfDay()

        for (index in 0 until 7) {
            val disable = calendar.time.after(afterLimitDate) || calendar.time.before(beforeLimitDate)
            val isActive = (selectedDay == calendar.time)
            val hasPhotos = diariesByDate[calendar.time].hasFoodPhoto()

            CalendarEntry.DietDayItem(calendar.time, disable, hasPhotos, isActive).also(daysOfWeek::add)

            calendar.add(Calendar.DAY_OF_WEEK, 1)
        }

        val nextEnable = isDifferentWeek(selectedDate, today)
        val isPreviousEnable = isWeekAfterLimit(selectedDate, today)
        return SevenDaysItem(daysOfWeek.toList(), nextEnable, isPreviousEnable)
    }

    /**
     * isNotToday compares against today's start of day, and this works because the adjusted date
     * is already a start of day.
     */
    private fun updateSelectedDate(adjustedSelectedDate: Date, today: Date) {
        selectedDate.value = adjustedSelectedDate
        val calendar = buildWeekCalendar(adjustedSelectedDate, today)
        isNotToday.value = (adjustedSelectedDate != today.startOfDay())
        weekCalendar.value = calendar
    }

    /**
     * Called only after the week fetch has succeeded, with a start-of-day date. The result is
     * posted straight to dailyItems.
     */
    abstract suspend fun loadDailyItems(adjustedSelectedDate: Date): List<DietDailyItem>

    /**
     * Sorts diaries in ascending order of generateRecordedDateWithTzOffset.
     */
    private inner class DiaryRecordedDateComparator : Comparator<Diary> {
        override fun compare(oldItem: Diary, newItem: Diary): Int {
            return compareValues(
                oldItem.generateRecordedDateWithTzOffset(),
                newItem.generateRecordedDateWithTzOffset()
            )
        }
    }

    /**
     * Real cards are built only when the day's cached list passes hasFoodPhoto. Any other day,
     * including one with no cache entry, gets exactly one EmptyDietMealItem. Diaries that have
     * neither food, food photo nor glucose are dropped before sorting.
     */
    protected suspend fun createMealItems(adjustedSelectedDate: Date): List<DietDailyItem> {
        val diaryForDay = adjustedSelectedDate.takeIf { diariesByDate[it].hasFoodPhoto() }?.let {
            diariesByDate[adjustedSelectedDate]!!
                .filter { it.hasFoodOrFoodPhoto() || it.hasBloodGlucose() }
                .sortedWith(DiaryRecordedDateComparator())
        } ?: return listOf(createEmptyMealItem())

        // Grouping happens after sorting, so the groups follow recorded time rather than fetch
        // order.
        val listByMeal = groupDiariesByMeal(diaryForDay)
        val dailyItems = listByMeal.mapNotNull { diariesByMeal ->
            if (diariesByMeal.isEmpty())
                return@mapNotNull null

            // A group made only of glucose readings yields null and is removed by mapNotNull.
            val hasFood = diariesByMeal.any { it.hasFoodOrFoodPhoto() }
            if (hasFood) {
                // Before/after values come from the group's last glucose pair, and the current
                // value comes from the last diary that has glucose. All three are evaluated with
                // the same profile and goal.
                val notHaveGlucose = !diariesByMeal.any { it.hasBloodGlucose() }
                // Every diary in a group shares the same combined meal type, so the last one gives
                // the same stateType as any other.
                val stateType = diariesByMeal.last().run { DiaryPeriodType.toTypeByCombineMeal(state, mealType) }
                val glucoseItem = if (notHaveGlucose) {
                    null
                } else {
                    val (before, after) = getGlucoseRange(diariesByMeal)
                    DietMealItem.Glucose(
                        getUserGoal(),
                        before, after,
                        diariesByMeal.lastOrNull { it.hasBloodGlucose() }?.run {
                            StateCalculator(getUserProfile()).evaluateWithType(
                                glucose,
                                state,
                                getUserGoal()
                            )
                        }
                    )
                }

                // Custom foods are added before default foods for each diary, and each photo keeps
                // its diary's dateWithTzOffset.
                val foodList: MutableList<BaseFood> = mutableListOf()
                val photos = mutableListOf<DietPhoto>()
                diariesByMeal.forEach {
                    foodList.addAll(it.customFoodList)
                    foodList.addAll(it.defaultFoodList)
                    it.foodPhotoList.map { p -> DietPhoto(p, it.dateWithTzOffset, false) }
                        .also { photoList -> photos.addAll(photoList) }
                }
                // Custom and default foods are sorted together by id in ascending order.
                if (foodList.size > 1) {
                    foodList.sortWith(BaseFoodIdComparator())
                }

                // A group with photos but no foods gets null nutrition info instead of a
                // calculation.
                val foodDiaryInfo =
                    if (foodList.isEmpty()) null else foodCalculator.diaryNutritionInfo(diariesByMeal)
                // The flag after photos is true only when the group has more than 30 photos.
                DietMealItem(
                    stateType,
                    glucoseItem,
                    foodList.toList(),
                    foodDiaryInfo,
                    getDietSettings().isEnabled,
                    photos,
                    photos.size > 30,
                    false
                )
            } else null
        }
        return dailyItems
    }

    private inner class BaseFoodIdComparator : Comparator<BaseFood> {
        override fun compare(food: BaseFood, otherFood: BaseFood): Int {
            return compareValues(food.id, otherFood.id)
        }
    }

    /**
     * isBloodGlucoseEmpty is true when the day has no diaries or none of them passes hasFood. The
     * last argument is therefore true when there is no food info, or when at least one diary
     * passes hasFood. It is false only when food or photo diaries exist but none passes hasFood.
     */
    protected fun createSummaryItem(adjustedSelectedDate: Date): DietDailyItem {
        val diariesOfDate = diariesByDate[adjustedSelectedDate.startOfDay()]
        val isBloodGlucoseEmpty = diariesOfDate
            ?.takeIf { it.isNotEmpty() }
            ?.none { it.hasFood() }
            ?: true

        val hasFoodDiaries = diariesOfDate?.filter { it.hasFoodOrFoodPhoto() }?.takeIf { it.isNotEmpty() }

        val foodDiaryInfo = hasFoodDiaries?.let(foodCalculator::diaryNutritionInfo)
        return DietSummaryItem(
            getUserProfile().targetRange.diet,
            foodDiaryInfo,
            getDietSettings().isEnabled,
            foodDiaryInfo == null || isBloodGlucoseEmpty.not()
        )
    }

    /**
     * Returns the live map itself, so later fetches and resetDiaries are visible to callers.
     */
    protected fun getDiariesByDate(): Map<Date, List<Diary>> {
        return diariesByDate
    }

    fun getDailyItems(): LiveData<List<DietDailyItem>> {
        return dailyItems
    }

    /**
     * Lets subclasses post items directly, for example from refresh, without going through
     * selectDate.
     */
    protected fun getDailyItemsData(): MutableLiveData<List<DietDailyItem>> {
        return dailyItems
    }

    fun getWeekCalendar(): LiveData<SevenDaysItem> {
        return weekCalendar
    }

    fun getPhotoSliderEvent(): LiveData<ConsumableEvent<DietImgSliderModel>> {
        return photoSliderEvent
    }

    fun getSelectedDate(): LiveData<Date> {
        return selectedDate
    }

    fun getCalendarDatesEvent(): LiveData<ConsumableEvent<List<Date>>> {
        return calendarDatesEvent
    }

    fun getLoadingEvent(): LiveData<ConsumableEvent<Boolean>> {
        return loadingEvent
    }

    fun getIsNotToday(): LiveData<Boolean> {
        return isNotToday
    }

    /**
     * Shifts the selection by whole days and reuses selectDate's clamping and fetching. It does
     * nothing until a date has been selected.
     */
    fun moveSelectedDate(amount: Int) {
        val currentSelectedDay = selectedDate.value ?: return
        Calendar.getInstance().apply {
            time = currentSelectedDay
            add(Calendar.DAY_OF_YEAR, amount)
        }.time.also(::selectDate)
    }

    /**
     * The fetch covers the period start up to now. There is one date per qualifying diary, so a
     * day can appear more than once. On a failed fetch asSuccess gives null: nothing is posted or
     * cached, and the next call tries again.
     */
    fun loadCalendarDates() {
        calendarDates?.apply {
            calendarDatesEvent.value = ConsumableEvent(this)
        } ?: run {
            _loading.value = true
            viewModelScope.launch {
                fetchDietResult(
                    startDate = getPeriodStart(Date()),
                    endDate = Date()
                ).asSuccess()?.diaryList?.filter {
                    it.hasFoodOrFoodPhoto()
                }?.map {
                    it.dateWithTzOffset.startOfDay()
                }?.also {
                    calendarDates = it
                    calendarDatesEvent.value = ConsumableEvent(it)
                }
                _loading.value = false
            }
        }
    }

    /**
     * today defaults to the current start of day. Dates outside the allowed range are moved to its
     * nearest edge before loading.
     */
    fun selectDate(
        selectedDate: Date,
        today: Date = Date().startOfDay(),
        enableAnimation: Boolean = true
    ) {
        // The direction flag is computed from the raw argument before clamping. It is null when
        // animation is off, when there is no current selection, or when the date equals the
        // current one. Otherwise it is true when moving forward. The stored value is a start of
        // day, so an argument with a time of day never equals it.
        val isPreviousIfAnimation = selectedDate
            .takeIf { enableAnimation && getSelectedDate().value != selectedDate }
            ?.let { date -> getSelectedDate().value?.let { it.before(date) } }
        // For a period start of the 1st, a selection at 10:00 on the 1st is before that day's end
        // and maps to the 1st. A date after today maps to today.
        val adjustedSelectedDate = when {

            selectedDate.after(today) -> {
                today
            }
            selectedDate.before(getPeriodStart(today).endOfDay()) -> {
                getPeriodStart(today)
            }
            else -> {
                selectedDate
            }
        }.startOfDay()

        // Runs in order: the week strip and selected date first, then the animation event, then
        // the items. If the fetch fails, none of these are updated.
        viewModelScope.launch {
            if (fetchDiaries(adjustedSelectedDate)) {
                updateSelectedDate(adjustedSelectedDate, today)
                isPreviousIfAnimation?.also {
                    loadingEvent.value = ConsumableEvent(it)
                }
                dailyItems.value = loadDailyItems(adjustedSelectedDate)
            }
        }
    }

    /**
     * Orders diaries the same way as DiaryRecordedDateComparator, by ascending
     * generateRecordedDateWithTzOffset.
     */
    private inner class DiaryRecordedDateSortComparator : Comparator<Diary> {
        override fun compare(oldItem: Diary, newItem: Diary): Int {
            return compareValues(
                oldItem.generateRecordedDateWithTzOffset(),
                newItem.generateRecordedDateWithTzOffset()
            )
        }
    }

    /**
     * Flattens the photos of the selected day's diaries in recorded-time order. selectedIndex is
     * the position of the last photo whose photoRecordId matches, or 0 if none matches. For
     * diaries with 2 and 3 photos, choosing the first photo of the second diary gives index 2.
     */
    fun showPhotoSlider(defaultPhoto: DiaryPhoto) {
        val sortedResultList = diariesByDate[selectedDate.value]?.filter {
            it.foodPhotoList.isNotEmpty()
        }?.sortedWith(DiaryRecordedDateSortComparator())
        var slideList = ArrayList<DietImgSliderModel.DietImgSliderPhoto>()
        var selectedIndex = 0
        sortedResultList?.forEach { diary ->
            diary.foodPhotoList.forEach { diaryPhoto ->
                slideList.add(
                    DietImgSliderModel.DietImgSliderPhoto(
                        diaryPhoto,
                        DiaryPeriodMapper.periodForState(diary.state, diary.mealType),
                        diary.dateWithTzOffset
                    )
                )
                if (defaultPhoto.photoRecordId == diaryPhoto.photoRecordId) {
                    selectedIndex = slideList.size - 1
                }
            }
        }
        photoSliderEvent.value = ConsumableEvent(
            DietImgSliderModel(
                slideList.toList(), selectedIndex
            )
        )
    }

    /**
     * All three caches must be cleared before selectDate runs, or the cached week would skip the
     * fetch. Reselecting the current date, or now when nothing is selected, reloads the week strip
     * and the items.
     */
    fun resetDiaries() {
        diariesByDate.clear()
        fetchedDates.clear()
        calendarDates = null
        selectDate(selectedDate.value ?: Date())
    }

    abstract fun refresh()
}
