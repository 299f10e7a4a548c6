package com.h2.dashboard.model.overview

import androidx.annotation.StringRes
import app.cards.CardType
import app.diary.titration.TitrationPlan
import com.h2.dashboard.model.StateValue
import com.h2.dashboard.model.cgm.ContinuousGlucose
import com.h2.dashboard.model.diet.DietDailyStatus
import com.h2.dashboard.model.pressure.Pressure
import com.h2.dashboard.model.programandsupplement.DashboardExploreBanner
import com.h2.dashboard.model.slider.Slide
import com.h2.models.diary.DiaryPhoto
import com.h2.models.program.EncourageModal
import com.h2.program.model.item.ProgramMissionItem
import java.time.LocalDate
import java.util.Date

/**
 * Each subclass computes isEmpty once, from its constructor arguments, when the card is built.
 * Changing a var field later, such as the flags on BeginnerCard, does not update it. Cards that
 * pass ignoreNoData = true skip the empty check whatever isEmpty says. Those are BeginnerCard,
 * BelteTra, Section, Footer, ProgramCard, SliderCard and ProgramSupplements. cardSize starts
 * at 1 for every subclass and stays mutable. Only ProgramSupplements is a data class, so it alone
 * compares equal by value (by its banner). Every other card compares by identity.
 */
sealed class Dashboard(

        /**
         * The card type to be displayed on the dashboard.
         * Should return a value from [CardType]
         */
        val type: CardType,

        /**
         * The flag whether there is data to show in the card or not;
         * if empty, show empty-card instead;
         * otherwise, show the actual card.
         */
        val isEmpty: Boolean,

        /**
         * The flag for whether we should ignore empty check for the card.
         * e.g. Beginner card always show no matter it's isEmpty=true or not.
         */
        val ignoreNoData: Boolean,

        /**
         * The default card size.
         */
        var cardSize: Int = 1
) {

    /**
     * The data class for beginner card
     */
    class BeginnerCard(
            val firstName: String?,
            var isExpand: Boolean,
            var hasDiaries: Boolean,
            var isGoalCompleted: Boolean,
            var isEnteredH2Chatroom: Boolean) : Dashboard(CardType.BEGINNER_CARD, false, true)

    /**
     * The data class for blood pressure card
     *
     * @param avgSystolic The average systolic value
     * @param avgDiastolic The average diastolic value
     * @param compareSystolic The percentage comparing systolic value
     * @param compareDiastolic The percentage comparing diastolic value
     * @param pressureList The pressure history list
     */
    class BloodPressure(
            val avgSystolic: StateValue = StateValue.NO_DATA,
            val avgDiastolic: StateValue = StateValue.NO_DATA,
            val compareSystolic: Float? = null,
            val compareDiastolic: Float? = null,
            val pressureList: List<Pressure> = emptyList()
    ) : Dashboard(CardType.BLOOD_PRESSURE, pressureList.isEmpty(), false)

    /**
     * The data class for steps card
     *
     * @param isServerError flag to show the step card on error state
     * @param todaySteps The today steps number
     * @param targetSteps The baseline target step to be achieved
     */
    class Steps(
            val isServerError: Boolean,
            val isDeviceConnected: Boolean,
            val todaySteps: Int = 0,
            val targetSteps: Int? = null
    ) : Dashboard(CardType.STEPS, todaySteps == 0, false)

    /**
     * The data class for exercise card
     *
     * @param totalMinutes The total exercise minutes
     * @param highIntensity The high intensity exercise minutes
     * @param moderateIntensity The moderate intensity exercise minutes
     * @param lowIntensity The low intensity exercise minutes
     * @param targetMinutes The baseline target exercise minutes to be achieved
     */
    class Exercise(
            val totalMinutes: Int = 0,
            val highIntensity: Int = 0,
            val moderateIntensity: Int = 0,
            val lowIntensity: Int = 0,
            val targetMinutes: Int? = null
    ) : Dashboard(CardType.EXERCISE, totalMinutes == 0, false)

    /**
     * The data class for HbA1C card
     *
     * @param unit Unit of A1C
     * @param lastRecordTime The last record time
     * @param lastValue The last A1C value
     * @param compare The compare value
     * @param a1cList The history of A1C values
     */
    class A1C(
            val unit: String,
            val lastRecordTime: Date? = null,
            val lastValue: StateValue = StateValue.NO_DATA,
            val compare: Float? = null,
            val a1cList: List<Pair<Date, StateValue>> = emptyList()
    ) : Dashboard(CardType.A1C, a1cList.isEmpty(), false)

    /**
     * The data class for CGM card
     *
     * @param glucoseUnit         The glucose unit to be shown
     * @param targetRange         The target range of the card
     * @param isConnected         The status flag for whether a CGM device is connected
     */
    class CGM(
            val glucoseUnit: Int,
            val entries: List<ContinuousGlucose.Entry> = emptyList(),
            val targetRange: Int? = null,
            val isConnected: Boolean? = null,
            val lastDateWithData: Date? = null
    ) : Dashboard(CardType.CGM, entries.isEmpty(), false)

    /**
     * The data class for blood glucose card
     *
     * @param unit                The glucose unit to be shown
     * @param average             The average value
     * @param compare             The percentage comparing value
     * @param goodCount           The total number of good values
     * @param highCount           The total number of high values
     * @param lowCount            The total number of low values
     * @param totalCount          The total number of values
     */
    class BloodGlucose(
            val unit: Int,
            val average: StateValue = StateValue.NO_DATA,
            val compare: Float? = null,
            val goodCount: Int = 0,
            val highCount: Int = 0,
            val lowCount: Int = 0,
            val totalCount: Int = 0
    ) : Dashboard(CardType.BLOOD_GLUCOSE, totalCount == 0, false)

    /**
     * The data class for weight card
     *
     * @param unit Unit of weight
     * @param compare The compare value
     * @param weightList The history of weight values
     */
    class Weight(
            val unit: Int,
            val compare: Float? = null,
            val weightList: List<Pair<Date, StateValue>> = emptyList()
    ) : Dashboard(CardType.WEIGHT, weightList.isEmpty(), false)

    /**
     * The data class for diet card
     *
     * @param todayCalorie The today calorie number
     * @param todayPhotoList The today photo list of food photos
     * @param dailyCalorieGoal the daily calorie goal
     * @param weeklyDietStatusList the weekly diet status list
     */
    class Diet(
            val todayCalorie: Float = 0f,
            val todayCarbohydrate: Float = 0f,
            val todayPhotoList: List<DiaryPhoto> = emptyList(),
            val todayMorePhotoSize: Int = 0,
            val dailyCalorieGoal: Int = 0,
            val dailyCarbohydrateGoal: Float = 0f,
            val weeklyDietStatusList: List<DietDailyStatus>
    ) : Dashboard(CardType.DIET, todayCalorie <= 0f
            && todayCarbohydrate <= 0f
            && todayPhotoList.isEmpty()
            && weeklyDietStatusList.all {
        // The diet card counts as empty only when today's calorie and carbohydrate totals are both
        // zero or below, there are no photos today, and no day in the week has status "complete"
        // or "partially". Any other status string, unknown ones included, counts as no data. An
        // empty weekly list also passes this check, because all() is true for an empty list.
        it.status != "complete" && it.status != "partially"
    }, false)

    /**
     * The data class for self-titration card
     */
    class BelteTra(
            val titrationPlan: TitrationPlan?
    ) : Dashboard(CardType.SELF_TITRATION, titrationPlan == null, true)

    /**
     * @param itemType the card type of the section
     * @param titleResId the title ResId of section card (title text).
     */
    class Section(val itemType: CardType, @StringRes val titleResId: Int) : Dashboard(itemType, false, true)

    /**
     * The footer always reports isEmpty = true and has no data of its own. It depends on
     * ignoreNoData = true to get past the empty check.
     */
    class Footer : Dashboard(CardType.FOOTER, true, true)

    /**
     * A programId of zero or below marks this card empty. Because ignoreNoData is true, that flag
     * alone does not switch it to the empty-card form.
     */
    class ProgramCard(
            val programId: Long,
            val programName: String,
            val startDate: LocalDate,
            val isEnded: Boolean,
            val isEndedPrematurely: Boolean,
            val endMessage: String,
            val missionItemList: List<ProgramMissionItem>,
            val encourageModal: EncourageModal? = null,
    ) : Dashboard(CardType.PROGRAM, programId <= 0L, true)

    /**
     * An empty slide list sets isEmpty to true. Since ignoreNoData is true, the empty check is
     * still skipped for this card.
     */
    class SliderCard(val list: List<Slide>) : Dashboard(CardType.SLIDER, list.isEmpty(), true)

    /**
     * The data class for program supplements card
     *
     * @param dashboardExploreBanner the top banner for explore
     */
    data class ProgramSupplements(
            val dashboardExploreBanner: DashboardExploreBanner? = null
    ) : Dashboard(CardType.PROGRAM_SUPPLEMENTS, dashboardExploreBanner == null, true)
}
