/*
 * Sorts diary recordings into meal-related periods and groups, derived from a user's daily
 * routine, and pairs before-meal and after-meal blood glucose diaries. Routine times are "HH:mm"
 * strings. They are turned into second offsets from one hour before wake-up, so each time-window
 * comparison works on one axis that wraps at midnight. classifyPeriod is the core classifier, and
 * the two lookup maps turn its result into a period group and a meal name. pairByBloodGlucose
 * feeds pairDiaries and mapPairsByKey. Weight, BMI, diet-status and background-animation helpers
 * stand alone and share no state.
 */
package diary.convert

import user.account.AccountManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.h2.dashboard.model.annotation.DietStatus
import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.diary.data.annotation.DiaryStateType
import com.h2.diary.data.model.Diary
import com.h2.models.unit.utils.HeightUtils
import com.h2.models.user.User
import com.evvezo.android.h2syncapp.R
import app.datetime.DateUtils2
import app.filter.FilterPresets
import app.format2.formatSkeletonAlt
import glucose.GlucoseLevel
import diary.labels.DiaryPeriodMapper
import meal.NearestMeal
import format.number.NumberFormatter
import app.settings2.UserSettings.Routine
import java.util.Calendar
import java.util.Date
import kotlin.math.pow

object MealPeriodUtils {

    /**
     * Maps each period key returned by classifyPeriod to its period group; every meal's pre and
     * post key collapse into "before_meal" and "after_meal".
     */
    private val mealPeriodMap: HashMap<String, String> = hashMapOf(
        "pre_breakfast" to "before_meal",
        "post_breakfast" to "after_meal",
        "pre_lunch" to "before_meal",
        "post_lunch" to "after_meal",
        "pre_dinner" to "before_meal",
        "post_dinner" to "after_meal",
        "wakeup" to "wakeup",
        "bedtime" to "bedtime",
        "midnight" to "midnight"
    )

    /**
     * Maps each classifyPeriod key to its meal, with null for the three periods that belong to no
     * meal.
     */
    private val mealNameMap: HashMap<String, String?> = hashMapOf(
        "pre_breakfast" to "breakfast",
        "post_breakfast" to "breakfast",
        "pre_lunch" to "lunch",
        "post_lunch" to "lunch",
        "pre_dinner" to "dinner",
        "post_dinner" to "dinner",
        "wakeup" to null,
        "bedtime" to null,
        "midnight" to null
    )


    fun getPeriodType(
        routine: Routine,
        recordedAt: Date,
    ): String {
        // classifyPeriod runs twice here, once inside each helper, and both runs read the same
        // routine and date.
        val mealPeriod = getMealPeriodGroup(routine, recordedAt)
        val mealName = getMealNameFor(routine, recordedAt)
        return DiaryPeriodType.toType(mealPeriod, mealName)
    }

    fun currentTimestamp(): Long = System.currentTimeMillis()

    /**
     * Adds seven calendar days to the current local time, so the time of day is kept.
     */
    fun getDateOneWeekLater(): Date {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, 7)
        return calendar.time
    }

    fun getDateRangeStart(): Date {
        return DateUtils2().addToDate(Date(), Calendar.MONTH, -3)
    }

    /**
     * Returns the signed-in user's weight, or null when there is no user or the weight is not
     * positive. A "lb" weight is divided by the pounds-per-kilogram factor and rounded to 2
     * digits, so 154 gives about 69.85. Any other unit is kept and rounded to 1 digit.
     */
    private fun getUserWeight(): Float? {
        var weight: Float? = null
        AccountManager.getInstance().getUser()?.let { user ->
            weight = when {
                user.weight > 0 && "lb" == user.weightUnit -> {
                    val lb: Float = NumberFormatter.roundHalfUp(
                        user.weight / 2.20462262,
                        2
                    ).toFloat()
                    lb
                }
                user.weight > 0 -> {
                    NumberFormatter.roundHalfUp(
                        user.weight,
                        1
                    ).toFloat()
                }
                else -> null
            }
        }
        return weight
    }

    fun getCalendarTwoYearsAgo(): Calendar {
        val calendar: Calendar = Calendar.getInstance()
        var dateUtils2: DateUtils2 = DateUtils2()
        // The time is moved to the start of the day before two years are subtracted.
        calendar.time = dateUtils2.startOfDay(calendar.time)
        calendar.add(Calendar.YEAR, -2)
        return calendar
    }

    /**
     * Uses the before/after_meal naming, not the pre_/post_ keys of classifyPeriod; exercise and
     * any unknown type give an empty string.
     */
    fun toMealCategory(periodType: String): String {
        return when (periodType) {
            "before_breakfast" -> "breakfast"
            "after_breakfast" -> "breakfast"
            "before_lunch" -> "lunch"
            "after_lunch" -> "lunch"
            "before_dinner" -> "dinner"
            "after_dinner" -> "dinner"
            "before_snack" -> "snacks"
            "after_snack" -> "snacks"
            else -> ""
        }
    }

    // Seconds elapsed since one hour before wake-up, wrapped into (0, 24h].
    private fun secondsFromWakeUp(secondsOfDay: Int, wakeUp: String): Int {
        // Wake-up minus one hour is offset zero, so the wake-up time itself is always 3600. With
        // wake-up at 07:00, a time of 06:30 gives 1800, and 05:00 gives -3600, which wraps to
        // 82800.
        val wakeUpTimeInSeconds =
            parseTimeToSeconds(wakeUp) - 3600
        val offsetFromWakeUp = secondsOfDay - wakeUpTimeInSeconds
        return if (offsetFromWakeUp > 0) offsetFromWakeUp else offsetFromWakeUp + 24 * 3600
    }

    // End of the after-meal window: the next interval start, moved back by up to one hour
    // once the gap between both starts exceeds three hours.
    private fun calcWindowEnd(start: Int, nextStart: Int): Int {
        var end: Int = nextStart
        if (end < start) {
            end += 24 * 3600
        }

        // The window is shortened by the part of the gap above 10800 seconds, capped at 3600. With
        // start 7200 and next start 21600, the gap of 14400 trims 3600, so the end is 18000. A gap
        // of three hours or less leaves the end at the next start.
        return end - Math.min(Math.max(end - start - 10800, 0), 3600)
    }

    @DiaryMealType.Type
    fun getClosestMeal(routine: Routine, date: Date): String {
        // The offsets use the same wake-up axis as the recording, so a meal just after midnight
        // stays later in the day than dinner.
        val mealTimes = setOf(
            NearestMeal(
                "breakfast",
                routineOffsetForClock(routine, routine.breakfast),
                1
            ),
            NearestMeal(
                "lunch",
                routineOffsetForClock(routine, routine.lunch),
                2
            ),
            NearestMeal(
                "dinner",
                routineOffsetForClock(routine, routine.dinner),
                3
            )
        )
        val recordedAt = secondsFromWakeUp(
            DateUtils2().secondsOfDay(date),
            routine.wakeup
        )
        // On equal distance the meal with the smaller priority number wins, so breakfast beats
        // lunch and lunch beats dinner.
        return mealTimes
            .sortedWith(
                compareBy(
                    { it.distanceTo(recordedAt) },
                    { it.priority }
                )
            )
            .first().mealType
    }

    @DiaryMealType.Type
    fun resolveMealType(routine: Routine, date: Date): String {
        val breakfast = parseTimeToSeconds(routine.breakfast)
        val lunch = parseTimeToSeconds(routine.lunch)
        val dinner = parseTimeToSeconds(routine.dinner)
        val recordedAt = DateUtils2().secondsOfDay(date)

        // Plain clock seconds are used, with no wake-up shift and no wrap. Each window is (meal -
        // 2h, meal + 2h]; breakfast at 08:00 covers 06:00:01 to 10:00:00. Overlapping windows go
        // to the earlier meal in check order, and anything outside all three becomes "snacks".
        when (recordedAt) {
            in (breakfast - 7200 + 1)..(breakfast + 7200) -> {
                return "breakfast"
            }
            in (lunch - 7200 + 1)..(lunch + 7200) -> {
                return "lunch"
            }
            in (dinner - 7200 + 1)..(dinner + 7200) -> {
                return "dinner"
            }
            else -> {
                return "snacks"
            }
        }
    }

    /**
     * Needs at least one ':' or the destructuring throws, and both parts must parse as integers.
     * Any part after the minutes is ignored, so "07:30" and "07:30:45" both give 27000.
     */
    private fun parseTimeToSeconds(time: String): Int {
        val (hours, minutes) = time.split(":")
        return hours.trim().toInt() * 3600 + minutes.trim().toInt() * 60
    }

    @DiaryMealType.Type
    fun resolveMealName(routine: Routine, date: Date): String {
        // Offsets are taken from one hour before wake-up, the same axis as recordedAt below.
        val breakfast = routineOffsetForTime(routine, routine.breakfast)
        val recordedAt = secondsFromWakeUp(
            DateUtils2().secondsOfDay(date),
            routine.wakeup
        )

        var res: String = "breakfast"

        // Recordings at or before breakfast, or at the wrapped value 86400, keep "breakfast".
        // Otherwise the meal with the largest offset not above the recording wins. With wake
        // 07:00, breakfast 08:00 (7200), lunch 12:00 (21600) and dinner 18:00 (43200), a recording
        // at 14:00 (28800) gives lunch.
        if (recordedAt < 86400 && recordedAt > breakfast) {
            val mealOffsets = listOf(
                "breakfast" to breakfast,
                "lunch" to routineOffsetForTime(routine, routine.lunch),
                "dinner" to routineOffsetForTime(routine, routine.dinner)
            )
            // Same meals shifted one day back, so meals of the previous day are considered too
            res = mealOffsets
                .plus(mealOffsets.map { (meal, offset) -> meal to offset - 86400 })
                .filter { it.second <= recordedAt }
                .maxByOrNull(Pair<String, Int>::second)?.first ?: "breakfast"
        }
        return res
    }

    /**
     * Gives the routine time's offset from one hour before wake-up; routineOffsetForClock below
     * computes the same value.
     */
    private fun routineOffsetForTime(routine: Routine, timeString: String): Int {
        return secondsFromWakeUp(parseTimeToSeconds(timeString), routine.wakeup)
    }

    private fun routineOffsetForClock(routine: Routine, timeString: String): Int {
        val timeSeconds: Int = parseTimeToSeconds(timeString)
        return secondsFromWakeUp(timeSeconds, routine.wakeup)
    }

    private fun classifyPeriod(routine: Routine, recordedAt: Date): String {
        // wakeUp always comes out as 3600, because its own offset from one hour before wake-up is
        // one hour.
        val wakeUp = secondsFromWakeUp(parseTimeToSeconds(routine.wakeup), routine.wakeup)
        val breakfast = secondsFromWakeUp(parseTimeToSeconds(routine.breakfast), routine.wakeup)
        val lunch = secondsFromWakeUp(parseTimeToSeconds(routine.lunch), routine.wakeup)
        val dinner = secondsFromWakeUp(parseTimeToSeconds(routine.dinner), routine.wakeup)
        var bedTime = secondsFromWakeUp(parseTimeToSeconds(routine.bedtime), routine.wakeup)
        // A bedtime equal to wake-up would collide with the wake-up window, so it is pushed a full
        // day later.
        if (bedTime == wakeUp) {
            bedTime += 3600 * 24
        }
        val recordedTime = secondsFromWakeUp(
            DateUtils2().secondsOfDay(recordedAt),
            routine.wakeup
        )
        // The order of checks matters. The ±1h pre-meal windows win over overlapping post-meal
        // windows, which end where calcWindowEnd says. With wake 07:00, breakfast 7200, lunch
        // 21600, dinner 43200 and bed 23:00 (61200): 09:30 (12600) falls in (10800, 18000] and is
        // post_breakfast. 20:30 (52200) falls in (46800, 57600] and is post_dinner. 03:00 (75600)
        // matches nothing and is midnight.
        return when (recordedTime) {
            in (breakfast - 3600 + 1)..(breakfast + 3600) -> {
                "pre_breakfast"
            }
            in (lunch - 3600 + 1)..(lunch + 3600) -> {
                "pre_lunch"
            }
            in (dinner - 3600 + 1)..(dinner + 3600) -> {
                "pre_dinner"
            }
            in (breakfast + 3600 + 1)..calcWindowEnd(breakfast, lunch) -> {
                "post_breakfast"
            }
            in (lunch + 3600 + 1)..calcWindowEnd(lunch, dinner) -> {
                "post_lunch"
            }
            in (dinner + 3600 + 1)..calcWindowEnd(dinner, bedTime) -> {
                "post_dinner"
            }
            in (wakeUp - 3600 + 1)..(breakfast - 3600) -> {
                "wakeup"
            }
            in (bedTime - 3600 + 1)..(bedTime + 3600) -> {
                "bedtime"
            }
            else -> {
                "midnight"
            }
        }
    }

    /**
     * Groups the before/after naming into before_meal and after_meal. Wake, bed and small-hour
     * types map onto the group names used by mealPeriodMap, exercise types pass through, and
     * anything else is "other".
     */
    fun toPeriodGroup(periodType: String): String {
        return when (periodType) {
            "before_breakfast" -> "before_meal"
            "before_lunch" -> "before_meal"
            "before_dinner" -> "before_meal"
            "before_snack" -> "before_meal"
            "after_breakfast" -> "after_meal"
            "after_lunch" -> "after_meal"
            "after_dinner" -> "after_meal"
            "after_snack" -> "after_meal"
            "wake_up" -> "wakeup"
            "bed_time" -> "bedtime"
            "small_hour" -> "midnight"
            "before_exercise" -> "before_exercise"
            "after_exercise" -> "after_exercise"
            else -> "other"
        }
    }

    /**
     * Null for recordings classified as wakeup, bedtime or midnight.
     */
    fun getMealNameFor(routine: Routine, recordedAt: Date): String? {
        return mealNameMap[classifyPeriod(routine, recordedAt)]
    }

    fun getMealPeriodGroup(routine: Routine, recordedAt: Date): String {
        return mealPeriodMap[classifyPeriod(routine, recordedAt)] ?: "other"
    }

    /**
     * Both bounds count as Normal; a value equal to rangeLow or rangeHigh is not Low or High.
     */
    fun getRangeStatus(value: Float, rangeLow: Float, rangeHigh: Float): GlucoseLevel {
        return when {
            value < rangeLow -> GlucoseLevel.Low
            value > rangeHigh -> GlucoseLevel.High
            else -> GlucoseLevel.Normal
        }
    }

    fun isOtherOrExercise(@DiaryStateType.Type type: String): Boolean {
        return type == "other"
                || type == "before_exercise"
                || type == "after_exercise"
    }

    /**
     * True only for a diary with exercise and no positive weight of its own or from latestWeight
     * (null counts as 0) that is not a friend's diary.
     */
    fun isExerciseWithoutWeight(diary: Diary): Boolean {
        if (!diary.hasExercise()) return false
        if (diary.weight > 0)  return false
        if ((diary.latestWeight ?: 0f) > 0f)  return false
        if (diary.isFriendDiary) return false

        return true
    }

    fun isSameMealPair(firstDiary: Diary, secondDiary: Diary): Boolean {
        // Diaries on different days never pair, whatever their states.
        if (DateUtils2().isSameDay(firstDiary.recordedAt, secondDiary.recordedAt)) {
            val firstDiaryPeriod = DiaryPeriodMapper
                .periodForState(firstDiary.state, firstDiary.mealType)
            val secondDiaryPeriod = DiaryPeriodMapper
                .periodForState(secondDiary.state, secondDiary.mealType)
            val isBloodGlucoseState = {
                state: String -> (DiaryStateType.isBefore(state) || DiaryStateType.isAfter(state))
            }

            // Both states must be before or after states and must differ, and both diaries must
            // map to the same period from state and meal type.
            return isBloodGlucoseState(firstDiary.state) && isBloodGlucoseState(secondDiary.state)
                    && firstDiary.state != secondDiary.state && firstDiaryPeriod == secondDiaryPeriod
        }

        return false
    }

    fun pairDiaries(
        diaryList: List<Diary>
    ): List<Pair<Diary, Diary>> {
        // Half-pairs from pairByBloodGlucose are dropped, so only complete (before, after) pairs
        // remain, in newest-first order.
        return pairByBloodGlucose(diaryList)
            .filter { (first, second) -> first != null && second != null }
            .map { (first, second) -> first!! to second!! }
    }

    fun mapPairsByKey(
        diaryList: List<Diary>,
        isCompareMeal: Boolean,
    ): HashMap<String, Pair<Diary, Diary>> {
        // Keys come from the before diary. With toMap, a later pair with the same key replaces the
        // earlier value, while the LinkedHashMap keeps the key at its first position.
        return pairDiaries(diaryList)
            .filter { pair -> FilterPresets.isComparable(pair, isCompareMeal)}
            .map { pair -> getDiaryKey(pair.first) to pair }
            .toMap(LinkedHashMap())
    }

    fun getDiaryKey(diary: Diary): String {
        // The key joins the formatted local date and the combined period type, so two pairs on one
        // date with the same combined type share a key.
        return diary.generateRecordedDateWithTzOffset().formatSkeletonAlt(
            "date_with_year"
        ) + " " + DiaryPeriodType.toTypeByCombineMeal(diary.state, diary.mealType)
    }

    fun calculateBmi(height: Float, weight: Float): Float {
        // Divides weight by height squared and rounds to 1 digit; height 1.75 and weight 70 give
        // 22.857, which is 22.9. A non-positive input returns 0f instead of dividing.
        return if (height > 0 && weight > 0) {
            val formattedBmi = NumberFormatter.roundHalfUp(
                weight / height.toDouble().pow(2.0), 1
            )
            formattedBmi.toFloat()
        } else {
            0f
        }
    }

    fun getEffectiveWeight(currentDiary: Diary, previousWeightDiary: Diary?): Float? {
        var effectiveWeight: Float? = null

        // Fallback order: the diary's own weight, then its latestWeight, then the previous weight
        // diary, then the profile weight. Friend diaries stop after latestWeight and may return
        // null.
        if (currentDiary.weight > 0) {
            effectiveWeight = currentDiary.weight
        } else if ((currentDiary.latestWeight ?: 0f) > 0) {
            effectiveWeight = currentDiary.latestWeight
        } else if (currentDiary.isFriendDiary.not() && (previousWeightDiary?.weight ?: 0f) > 0f) {
            effectiveWeight = previousWeightDiary?.weight
        } else if (currentDiary.isFriendDiary.not()) {
            effectiveWeight = getUserWeight()
        }

        return effectiveWeight
    }

    fun getHeightInCentimeters(user: User?): Float? {
        return user?.run {
            // A missing or empty unit gives null, so the non-null assertion below runs only after
            // that check.
            if (height > 0 && (heightUnit?: "").isNotEmpty()) {
                HeightUtils.valueOfCentimeter(height, heightUnit!!)
            } else {
                null
            }
        }
    }

    @DietStatus.Type
    fun getDietStatus(foodDiaryList: List<Diary>): String {
        // "complete" needs breakfast, lunch and dinner among the diaries, in any order. Any other
        // non-empty list, even one with only snacks, is "partially".
        return when {
            foodDiaryList.isEmpty() -> "none"
            foodDiaryList.any { "breakfast" == it.mealType }
                    && foodDiaryList.any { "lunch" == it.mealType }
                    && foodDiaryList.any { "dinner" == it.mealType } -> "complete"
            else -> "partially"
        }
    }

    private fun animateToDrawable(
        context: Context,
        originDrawable: Drawable,
        view: View
    ) {
        // Cross-fades from the translucent green colour back to the view's original drawable over
        // 1500 ms, replacing the current background.
        val primaryGreenAlpha40 = ColorDrawable(ContextCompat.getColor(context, R.color.primary_green_alpha_40))
        val finalDrawable = arrayOf(primaryGreenAlpha40, originDrawable)
        val transitionDrawable = TransitionDrawable(finalDrawable)
        transitionDrawable.isCrossFadeEnabled = true
        transitionDrawable.startTransition(1500)
        view.background = transitionDrawable
    }

    private fun animateGreenBackground(
        context: Context,
        view: View,
    ) {
        // Fades the background in from the alpha-0 green to the alpha-40 green over 50 ms.
        val primaryGreenAlpha0 = ColorDrawable(ContextCompat.getColor(context, R.color.primary_green_alpha_0))
        val primaryGreenAlpha40 = ColorDrawable(ContextCompat.getColor(context, R.color.primary_green_alpha_40))
        val finalDrawable = arrayOf(primaryGreenAlpha0, primaryGreenAlpha40)
        val transitionDrawable = TransitionDrawable(finalDrawable)
        transitionDrawable.isCrossFadeEnabled = true
        transitionDrawable.startTransition(50)
        view.background = transitionDrawable
    }

    fun scheduleTransition(context: Context, view: View, originDrawable: Drawable) {
        // The action is posted on the view's queue. Its 250 ms delay is longer than the 100 ms of
        // scheduleGreenFade, so when both are called together the green shows first and then fades
        // back.
        view.postDelayed({animateToDrawable(context, originDrawable, view)}, 250)
    }

    fun scheduleGreenFade(context: Context, view: View) {
        view.postDelayed({animateGreenBackground(context, view)}, 100)
    }

    fun pairByBloodGlucose(
        diaryList: List<Diary>
    ): List<Pair<Diary?, Diary?>> {
        // Only blood glucose diaries are kept, sorted newest first, so a pair's partner is always
        // the next element in the list.
        val sortedList = diaryList
            .filter(Diary::hasBloodGlucose)
            .sortedWith(DateComparator())

        val pairList = mutableListOf<Pair<Diary?, Diary?>>()
        
        sortedList.forEachIndexed { index, current ->
            if (pairList.firstOrNull { it.first == current || it.second == current } == null) {
                val next = sortedList.getOrNull(index + 1)
                // The before-state diary always goes first. For example, a same-day after-lunch
                // diary followed by a before-lunch diary of the same period becomes (before-lunch,
                // after-lunch).
                if (next != null && isSameMealPair(current, next)) {
                    if (DiaryStateType.isBefore(current.state)) {
                        pairList.add(Pair(current, next))
                    } else {
                        pairList.add(Pair(next, current))
                    }
                } else {
                    // A diary without a partner is kept as a half-pair on its own side; diaries
                    // whose state is neither before nor after are dropped.
                    if (DiaryStateType.isBefore(current.state)) {
                        pairList.add(Pair(current, null))
                    } else if (DiaryStateType.isAfter(current.state)) {
                        pairList.add(Pair(null, current))
                    }
                }
            }
        }

        return pairList
    }

    // Orders diaries from the newest to the oldest recorded date.
    class DateComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // Arguments are swapped to sort descending. Elements are cast to Diary, so a list of
            // any other type throws ClassCastException.
            return compareValues(
                (o2 as Diary).generateRecordedDateWithTzOffset(),
                (o1 as Diary).generateRecordedDateWithTzOffset()
            )
        }
    }
}
