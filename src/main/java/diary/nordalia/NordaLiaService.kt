/*
 * Decides which in-app hint, if any, follows a saved diary entry, and keeps the throttling state
 * for those hints in AccountPreferences. createNordaLiaInfo first checks entries recorded in the
 * last three minutes for extreme glucose or blood-pressure readings, in a fixed order. If no alert
 * fires and the region checks pass, selectHint tries the blood-glucose EC hint and then the diet
 * fiber EC hint, each gated by its own list of past show times. Separately, while a program is
 * active, it counts entries in the current Sunday-start week and can offer a program hint at
 * milestone counts. The timestamps and counters live in one NordaLiaLastTime object that is read
 * from and written back to preferences, and the active hint stored there is cleared once it is
 * older than three minutes.
 */
package diary.nordalia

import app.country2.TwRegionConfig
import app.datetime.DateUtils2
import app.food.FoodItemModel
import com.h2.diary.data.annotation.DiarySyncedType
import com.h2.diary.data.model.Diary
import com.h2.models.nordalia.EcHintBloodGlucose
import com.h2.models.nordalia.EcHintDietFiber
import com.h2.models.nordalia.NordaLiaActionButtonInfo
import com.h2.models.nordalia.NordaLiaInfo
import com.h2.models.nordalia.NordaLiaLastTime
import com.h2.models.nordalia.enums.DietFiberLevel
import com.h2.models.nordalia.enums.NordaLiaViewType
import com.h2.models.user.enums.DiabetesType
import com.h2.models.user.enums.DiseaseType
import com.h2.program.model.repository.source.ProgramLocalDataSource
import app.files3.LanguageHelper
import nordalia.BpHighReadingHint
import nordalia.BpLowReadingHint
import nordalia.ProgramDiaryHint
import nordalia.SingleExtremelyHighHint
import nordalia.SingleExtremelyLowHint
import format.number.NumberFormatter
import preferences.AccountPreferences
import nordalia.ui.getBloodGlucoseBodyRes
import nordalia.ui.getBloodGlucoseCtaRes
import nordalia.ui.getBloodGlucoseLeadImageRes
import nordalia.ui.getBloodGlucoseLeadTextRes
import nordalia.ui.getDietFiberHintBodyRes
import nordalia.ui.getDietFiberHintCtaRes
import nordalia.ui.getDietFiberHintLeadImageRes
import nordalia.ui.getDietFiberHintLeadTextRes
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.time.temporal.IsoFields
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * h2DateTimeUtils is used only for the isToday check on food entries; the other date logic calls
 * java.time and Calendar directly.
 */
class NordaLiaService(
    private val accountPreferences: AccountPreferences,
    private val h2DateTimeUtils: DateUtils2 = DateUtils2()
) {

    companion object {
        /**
         * Weekly program entry counts that earn a program hint; for example, the 5th entry of a
         * week qualifies and the 6th does not.
         */
        private val PROGRAM_MILESTONE_DAYS = setOf(5, 10, 15, 20, 25)
        /**
         * A 30-day window in milliseconds, used to prune hint history and to count recent shows.
         */
        private val HISTORY_WINDOW_MILLIS = TimeUnit.DAYS.toMillis(30L)
    }

    /**
     * Precedence is reading alert, then EC hint, then program hint, and the first non-null result
     * is kept. The program counter still advances when an earlier hint was already chosen. The
     * result is not saved as the active hint here; saveActiveHint does that. Returns null when
     * nothing qualifies.
     */
    suspend fun createNordaLiaInfo(
        diary: Diary,
        source: ProgramLocalDataSource,
        weekDiaries: List<Diary> = emptyList(),
        foodItemModel: FoodItemModel? = null,
        diseases: List<DiseaseType> = emptyList(),
        diabetesType: DiabetesType = DiabetesType.NA,
        dietGoalFiberG: Float = 0f,
        todayTotalFiberG: Float = 0f,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): NordaLiaInfo? = withContext(dispatcher) {
        var nordaLiaInfo: NordaLiaInfo? = null
        // The object read here is changed in place by the alert branches and later copied for the
        // program counter, so both sets of changes reach preferences.
        val lastTime = accountPreferences.nordaLiaLastTime
        // Only entries recorded within the last three minutes can raise an alert, so editing or
        // backfilling an older entry never does.
        if (isWithinThreeMinutes(diary.recordedAt.time)) {
            // Tried in order: very high glucose, low glucose, high pressure, low pressure. The
            // first match wins, so one entry yields at most one alert and resets only that alert
            // type's cooldown.
            if (isCriticalGlucose(
                    lastTime.lastAlertHighBloodGlucoseTime,
                    diary
                )
            ) {
                nordaLiaInfo = NordaLiaInfo(
                    viewType = NordaLiaViewType.BLOOD_GLUCOSE_ALERT,
                    nordaLiaType = 1,
                    hintTextResIds = listOf(SingleExtremelyHighHint.stringResOf(SingleExtremelyHighHint.random())),
                    iconResId = SingleExtremelyHighHint.drawable()
                )
                // The cooldown stamp comes from the new hint's recordedTimeInMillis, which
                // isWithinDays compares against on later calls.
                lastTime.lastAlertHighBloodGlucoseTime = nordaLiaInfo.recordedTimeInMillis
                persistLastTime(lastTime)

            } else if (isLowGlucose(lastTime.lastAlertLowBloodGlucoseTime, diary)) {
                nordaLiaInfo = NordaLiaInfo(
                    viewType = NordaLiaViewType.BLOOD_GLUCOSE_ALERT,
                    nordaLiaType = 2,
                    hintTextResIds = listOf(SingleExtremelyLowHint.stringResOf(SingleExtremelyLowHint.random())),
                    iconResId = SingleExtremelyLowHint.drawable()
                )
                lastTime.lastAlertLowBloodGlucoseTime = nordaLiaInfo.recordedTimeInMillis

                persistLastTime(lastTime)
            } else if (isHighBloodPressure(lastTime.lastAlertHighBloodPressureTime, diary)) {
                nordaLiaInfo = NordaLiaInfo(
                    viewType = NordaLiaViewType.BLOOD_PRESSURE_ALERT,
                    nordaLiaType = 1,
                    hintTextResIds = listOf(BpHighReadingHint.stringResOf(BpHighReadingHint.random())),
                    iconResId = BpHighReadingHint.drawable()
                )
                lastTime.lastAlertHighBloodPressureTime = nordaLiaInfo.recordedTimeInMillis
                persistLastTime(lastTime)
            } else if (isLowBloodPressure(lastTime.lastAlertLowBloodPressureTime, diary)) {
                nordaLiaInfo = NordaLiaInfo(
                    viewType = NordaLiaViewType.BLOOD_PRESSURE_ALERT,
                    nordaLiaType = 2,
                    hintTextResIds = listOf(BpLowReadingHint.stringResOf(BpLowReadingHint.random())),
                    iconResId = BpLowReadingHint.drawable()
                )
                lastTime.lastAlertLowBloodPressureTime = nordaLiaInfo.recordedTimeInMillis
                persistLastTime(lastTime)
            }
        }
        // EC hints are considered only when no alert was produced, the food model is a
        // TwRegionConfig and LanguageHelper.isTaiwan holds.
        if (nordaLiaInfo == null && foodItemModel is TwRegionConfig &&
            LanguageHelper.isTaiwan
        ) {
            nordaLiaInfo = selectHint(
                diary = diary,
                weekDiaries = weekDiaries,
                diseases = diseases,
                diabetesType = diabetesType,
                dietGoalFiberG = dietGoalFiberG,
                todayTotalFiberG = todayTotalFiberG
            )
        }

        // isProgramActive is called on the dispatcher chosen above, which is Dispatchers.IO by
        // default.
        val programActive = source.isProgramActive()
        if (programActive && isInCurrentWeek(diary.recordedAt.time)) {
            val lastAlertProgramDiaryCount = lastTime.lastAlertProgramDiaryCount
            // The count restarts at 1 when the last program stamp lies in an earlier week. For
            // example, a stamp on Saturday and an entry on the following Sunday give 1.
            val newCount = if (isInCurrentWeek(lastTime.lastAlertProgramTime)) {
                lastAlertProgramDiaryCount + 1
            } else {
                1
            }
            // Stores the current time as lastAlertProgramTime, which the next call's week check
            // compares against.
            persistLastTime(
                lastTime.copy(
                    lastAlertProgramTime = Date().time,
                    lastAlertProgramDiaryCount = newCount
                )
            )
            // Only exact milestone counts qualify, and only when no other hint was chosen; a count
            // of 10 gives a hint, 11 does not.
            if (nordaLiaInfo == null && PROGRAM_MILESTONE_DAYS.contains(newCount)) {
                nordaLiaInfo = NordaLiaInfo(
                    viewType = NordaLiaViewType.PROGRAM,
                    nordaLiaType = 3,
                    hintTextResIds = listOf(ProgramDiaryHint.stringResOf(ProgramDiaryHint.random())),
                    iconAssetName = ProgramDiaryHint.randomHintAnimation()
                )
            }

        }
        nordaLiaInfo
    }

    /**
     * Creates a blood-glucose smart hint if the user qualifies.
     */
    private fun createBloodGlucoseHint(
        diary: Diary,
        weekDiaries: List<Diary>,
        diseases: List<DiseaseType>,
        diabetesType: DiabetesType
    ): NordaLiaInfo? {
        // Uses ISO weeks, which start on Monday, unlike isInCurrentWeek, which starts on Sunday;
        // an entry from an earlier week never gets this hint.
        if (!isInCurrentIsoWeek(diary.recordedAt)) return null

        // Skips the entry when DiarySyncedType.hasBloodGlucose reports glucose in its syncedList.
        if (DiarySyncedType.hasBloodGlucose(diary.syncedList)) return null

        // The current entry is appended so it counts toward the two glucose entries the week
        // needs.
        val allWeekDiaries = weekDiaries + diary
        val glucoseDiariesCount = allWeekDiaries.count { it.hasBloodGlucose() }
        if (glucoseDiariesCount < 2) return null

        // With diabetes listed and a DM diabetes type the bar is 180, otherwise 140. A reading of
        // 150 qualifies for the 140 bar but not for the 180 bar.
        val threshold = when {
            DiseaseType.DIABETES in diseases && diabetesType.isDM() -> 180f
            else -> 140f
        }

        if (diary.glucose < threshold) return null

        // A random variant supplies the text, image and analytics keys; the same keys build the
        // tracking URL.
        val hint = EcHintBloodGlucose.random()
        val url = buildHintUrl(
            baseUrl = hint.baseUrl,
            utmMedium = hint.utmMedium,
            leadKey = hint.lead.analyticsKey,
            bodyKey = hint.bodyAnalyticsKey,
            ctaKey = hint.ctaAnalyticsKey,
            modalTypeValue = hint.ecModalType?.parameterValue
        )

        // nordaLiaType 4 is shared with the diet hint; viewType tells the two apart.
        return NordaLiaInfo(
            viewType = NordaLiaViewType.BLOOD_GLUCOSE_EC,
            nordaLiaType = 4,
            hintTextResIds = listOf(
                hint.getBloodGlucoseLeadTextRes(),
                hint.getBloodGlucoseBodyRes()
            ),
            iconResId = hint.getBloodGlucoseLeadImageRes(),
            actionButtonInfo = NordaLiaActionButtonInfo(
                ecModalType = hint.ecModalType,
                ctaUrl = url,
                ctaResId = hint.getBloodGlucoseCtaRes()
            )
        )
    }

    /**
     * Creates a smart hint for diet & fiber advisor (EC hint).
     *
     * Triggers on the 2nd diary creation of the day when total fiber is below threshold:
     * - LOW: fiber < 50% of goal
     * - MEDIUM: fiber < 80% of goal
     *
     * @param todayFoodDiaryCreationCount the user's total number of food diaries created today, _including_ this one.
     * @param dietGoalFiberG user's personal fiber goal in grams
     * @param todayTotalFiberG total fiber consumed today in grams
     */
    private fun createDietFiberHint(
        todayFoodDiaryCreationCount: Int,
        dietGoalFiberG: Float,
        todayTotalFiberG: Float
    ): NordaLiaInfo? {
        // Only the day's second food entry qualifies; the first or third returns null.
        if (todayFoodDiaryCreationCount != 2) return null


        // A day with no fiber logged gets no hint.
        if (todayTotalFiberG <= 0f) return null

        // Level comes from the ratio to the goal. With a goal of 30, eating 12 gives 0.4, which is
        // LOW; eating 20 gives about 0.67, which is MEDIUM; eating 25 gives about 0.83, so no
        // hint.
        val fiberLevel = if (dietGoalFiberG > 0f) {
            when {
                todayTotalFiberG / dietGoalFiberG < 0.5f -> DietFiberLevel.LOW
                todayTotalFiberG / dietGoalFiberG < 0.8f -> DietFiberLevel.MEDIUM
                else -> return null
            }
        } else {
            // Without a positive goal, fixed gram thresholds based on 25 g are used instead.
            when {
                todayTotalFiberG < 12.5f -> DietFiberLevel.LOW   // 50% of 25
                todayTotalFiberG < 20f -> DietFiberLevel.MEDIUM   // 80% of 25
                else -> return null
            }
        }

        // The same 25 g default applies to the remaining amount. For example, with no goal and 9 g
        // eaten, 16.0 g remain; the value is clamped at zero and rounded half up to one decimal.
        val effectiveGoal = if (dietGoalFiberG > 0f) dietGoalFiberG else 25f
        val remainingFiberG = NumberFormatter.roundFloatHalfUp(
            maxOf(0f, effectiveGoal - todayTotalFiberG), 1
        )


        // The when must cover every DietFiberLevel; the other levels return early above.
        val hint = when (fiberLevel) {
            DietFiberLevel.LOW -> EcHintDietFiber.Low()
            DietFiberLevel.MEDIUM -> EcHintDietFiber.Medium()
        }

        val url = buildHintUrl(
            baseUrl = hint.baseUrl,
            utmMedium = hint.utmMedium,
            leadKey = hint.leadAnalyticsKey,
            bodyKey = hint.body.analyticsKey,
            ctaKey = hint.cta.analyticsKey,
            modalTypeValue = hint.ecModalType?.parameterValue
        )

        // The remaining grams are passed as a format argument only for variants that say they need
        // one.
        return NordaLiaInfo(
            viewType = NordaLiaViewType.DIET_EC,
            nordaLiaType = 4,
            hintTextResIds = listOf(
                hint.getDietFiberHintLeadTextRes(),
                hint.getDietFiberHintBodyRes()
            ),
            iconResId = hint.getDietFiberHintLeadImageRes(),
            hintFormatArg = if (hint.hasFiberLackArg) remainingFiberG else null,
            actionButtonInfo = NordaLiaActionButtonInfo(
                ecModalType = hint.ecModalType,
                ctaUrl = url,
                ctaResId = hint.getDietFiberHintCtaRes()
            )
        )
    }

    /**
     * Builds the EC hint URL with UTM parameters.
     */
    private fun buildHintUrl(
        baseUrl: String,
        utmMedium: String,
        leadKey: String,
        bodyKey: String,
        ctaKey: String,
        modalTypeValue: String?
    ): String {
        // utm_content joins the keys with underscores, and the modal value is added only when
        // present. Keys a, b, c with modal m give a_b_c_m.
        val utmContent = if (modalTypeValue != null) {
            "${leadKey}_${bodyKey}_${ctaKey}_${modalTypeValue}"
        } else {
            "${leadKey}_${bodyKey}_${ctaKey}"
        }
        // utm_source is fixed at diary_hint for both EC hint types.
        return "$baseUrl?utm_source=diary_hint&utm_medium=$utmMedium&utm_content=$utmContent"
    }

    /**
     * Selects an EC hint for a new diary entry: the blood-glucose hint first, then the diet fiber hint.
     *
     * Each hint type is offered only if its last one was shown more than 3 days ago
     * and fewer than 5 were shown in the last 30 days.
     * - todayFoodDiaryCount: number of food diaries created today
     * - dietGoalFiberG: user's personal fiber target in grams
     * - todayTotalFiberG: total fiber logged today in grams
     */
    private fun selectHint(
        diary: Diary,
        weekDiaries: List<Diary>,
        diseases: List<DiseaseType>,
        diabetesType: DiabetesType,
        dietGoalFiberG: Float,
        todayTotalFiberG: Float
    ): NordaLiaInfo? {
        // Read again from preferences, so changes persisted by the alert branches of
        // createNordaLiaInfo are seen.
        val lastTime = accountPreferences.nordaLiaLastTime

        // RULE 1: BG EC hint (last shown over 3 days ago AND fewer than 5 in 30 days)
        val bgHistory = lastTime.latestSixBloodGlucoseEcHintHistory
        // Both gates must pass. If createBloodGlucoseHint returns null, no history is recorded and
        // the diet hint is tried next.
        if (isHistoryStale(bgHistory) && isHistoryUnderLimit(bgHistory)) {
            createBloodGlucoseHint(diary, weekDiaries, diseases, diabetesType)?.let {
                recordHintShown(isBgHint = true)
                return it
            }
        }

        // RULE 2: Diet ECs
        val todayFoodDiaryCreationCount: Int
        // The per-day food counter advances for every food entry recorded today, even when the
        // diet history gate later blocks the hint. The counter is keyed by epoch day.
        if (diary.hasFood() && h2DateTimeUtils.isToday(diary.recordedAt)) {
            val todayEpochDay = LocalDate.now().toEpochDay()
            // A stored day other than today resets the count. For example, a count of 3 from
            // yesterday becomes 1 at today's first food entry.
            val count = if (lastTime.todayFoodDiaryCreationEpochDay == todayEpochDay) {
                lastTime.todayFoodDiaryCreationCount
            } else 0
            todayFoodDiaryCreationCount = count + 1
            lastTime.todayFoodDiaryCreationCount = todayFoodDiaryCreationCount
            lastTime.todayFoodDiaryCreationEpochDay = todayEpochDay
            persistLastTime(lastTime)
        } else {
            // A count of 0 makes createDietFiberHint return null, so entries without food or from
            // other days get no diet hint.
            todayFoodDiaryCreationCount = 0
        }

        val dietHistory = lastTime.latestSixDietEcHintHistory
        if (isHistoryStale(dietHistory) && isHistoryUnderLimit(dietHistory)) {
            createDietFiberHint(todayFoodDiaryCreationCount, dietGoalFiberG, todayTotalFiberG)?.let {
                recordHintShown(isBgHint = false)
                return it
            }
        }

        return null
    }

    /**
     * Appends the current time, keeps the list ascending, drops entries older than 30 days and
     * keeps the latest six. It rereads preferences first, so counters persisted earlier in
     * selectHint are kept.
     */
    fun recordHintShown(isBgHint: Boolean) {
        val now = System.currentTimeMillis()
        val threshold = now - HISTORY_WINDOW_MILLIS
        val timeObj = accountPreferences.nordaLiaLastTime
        val history = if (isBgHint) {
            timeObj.latestSixBloodGlucoseEcHintHistory
        } else {
            timeObj.latestSixDietEcHintHistory
        }
        // For example, six entries inside the window plus now makes seven, and the oldest is
        // dropped.
        val updatedList = (history + now)
            .sorted()
            .filter { it > threshold }
            .takeLast(6)


        if (isBgHint) timeObj.latestSixBloodGlucoseEcHintHistory = updatedList
        else timeObj.latestSixDietEcHintHistory = updatedList
        persistLastTime(timeObj)
    }

    private fun persistLastTime(nordaLiaLastTime: NordaLiaLastTime) {
        accountPreferences.nordaLiaLastTime = nordaLiaLastTime
    }

    fun getActiveHint(): NordaLiaInfo? {
        return accountPreferences.nordaLiaInfo
    }

    /**
     * Stale means there is no history, or the last entry's calendar date in the system zone is
     * more than three days before today. This counts days, not 72-hour spans: a hint shown on the
     * 1st becomes stale on the 5th, when the difference is 4. The last element is the newest
     * because recordHintShown keeps the list sorted.
     */
    fun isHistoryStale(
        historyList: List<Long>
    ): Boolean {
        val zoneId = ZoneId.systemDefault()
        val lastShownInMillis = historyList.lastOrNull() ?: return true
        val lastDate = Instant.ofEpochMilli(lastShownInMillis).atZone(zoneId).toLocalDate()
        val today = LocalDate.now()

        val diffDays = ChronoUnit.DAYS.between(lastDate, today)

        return diffDays > 3
    }

    /**
     * Fewer than five shows inside 30 days are allowed; with five recent entries this returns
     * false.
     */
    fun isHistoryUnderLimit(
        historyList: List<Long>
    ): Boolean {
        val thirtyDaysAgo = System.currentTimeMillis() - HISTORY_WINDOW_MILLIS
        val last30DaysCount = historyList.count { it > thirtyDaysAgo }
        return last30DaysCount < 5
    }

    fun saveActiveHint(nordaLiaInfo: NordaLiaInfo) {
        accountPreferences.nordaLiaInfo = nordaLiaInfo
    }

    fun clearActiveHint() {
        accountPreferences.nordaLiaInfo = null
    }

    /**
     * An expired hint is cleared as a side effect, so later getActiveHint calls return null.
     */
    fun isActiveHintValid(): Boolean {
        val info = getActiveHint() ?: return false
        return if (isWithinThreeMinutes(info.recordedTimeInMillis)) {
            true
        } else {
            clearActiveHint()
            false
        }
    }

    /**
     * A stamp of zero or less means the alert has never fired, so no cooldown applies. The bound
     * is inclusive: exactly 7 days after the stamp still counts as within.
     */
    private fun isWithinDays(lastTime: Long, days: Long): Boolean {
        if (lastTime <= 0) return false
        return (System.currentTimeMillis() - lastTime) <= TimeUnit.DAYS.toMillis(days)

    }

    /**
     * Null gives false. A future time gives a negative difference, so it counts as within three
     * minutes.
     */
    private fun isWithinThreeMinutes(timeInMillis: Long?) =
        timeInMillis != null &&
                System.currentTimeMillis() - timeInMillis <= TimeUnit.MINUTES.toMillis(3L)

    /**
     * Both calendars use a Sunday start and a first week of at least one day. Comparing weekYear
     * as well as week number keeps the check right across New Year, when December 31 and January 1
     * can share a week.
     */
    private fun isInCurrentWeek(timeInMillis: Long?): Boolean {
        if (timeInMillis == null) return false

        val cal = Calendar.getInstance()
        cal.firstDayOfWeek = Calendar.SUNDAY
        cal.minimalDaysInFirstWeek = 1

        val customCal = Calendar.getInstance()
        customCal.firstDayOfWeek = Calendar.SUNDAY
        customCal.minimalDaysInFirstWeek = 1
        customCal.time = Date(timeInMillis)

        return cal.weekYear == customCal.weekYear &&
                cal[Calendar.WEEK_OF_YEAR] == customCal[Calendar.WEEK_OF_YEAR]
    }

    /**
     * Compares ISO week-based year and week number in the system zone, with weeks starting on
     * Monday.
     */
    private fun isInCurrentIsoWeek(date: Date): Boolean {
        val today = LocalDate.now()
        val recordedDate =
            date
                .toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate()

        return today.get(IsoFields.WEEK_BASED_YEAR) ==
                recordedDate.get(IsoFields.WEEK_BASED_YEAR) &&
                today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) ==
                recordedDate.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
    }

    /**
     * A reading above 350 alerts unless a high-glucose alert fired within the last 7 days.
     */
    private fun isCriticalGlucose(
        lastTime: Long,
        diary: Diary
    ) = !isWithinDays(lastTime, 7) &&
            diary.glucose > 350

    /**
     * Systolic above 180 or diastolic above 110 alerts, with a 14-day cooldown.
     */
    private fun isHighBloodPressure(
        lastTime: Long,
        diary: Diary
    ) = !isWithinDays(lastTime, 14) &&
            ((diary.systolic > 180 || diary.diastolic > 110))

    /**
     * The glucose > -1 check keeps negative values from counting as low, so only readings from 0
     * to 54 qualify.
     */
    private fun isLowGlucose(
        lastTime: Long,
        diary: Diary
    ) = !isWithinDays(lastTime, 7) && diary.glucose > -1 && diary.glucose < 55

    /**
     * Both values must be non-negative before either low bound, systolic below 80 or diastolic
     * below 50, can trigger.
     */
    private fun isLowBloodPressure(
        lastTime: Long,
        diary: Diary
    ) = !isWithinDays(lastTime, 14) && diary.systolic > -1 && diary.diastolic > -1 &&
            (diary.systolic < 80 || diary.diastolic < 50)

}
