package app.calendar2

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import app.diary.titration.RecommendedDose
import app.diary.titration.RecommendedDose.HigherAllWithinRangeArgs
import app.diary.titration.RecommendedDose.HigherAverageArgs
import app.diary.titration.RecommendedDose.HigherConsecutiveDaysArgs
import app.diary.titration.RecommendedDose.HigherMedianArgs
import app.diary.titration.RecommendedDose.HigherTotalDaysArgs
import app.diary.titration.RecommendedDose.InsufficientFBGArgs
import app.diary.titration.RecommendedDose.InsufficientInsulinLogsArgs
import app.diary.titration.RecommendedDose.LowerAverageArgs
import app.diary.titration.RecommendedDose.LowerConsecutiveDaysArgs
import app.diary.titration.RecommendedDose.LowerTotalDaysArgs
import app.diary.titration.RecommendedDose.ReasonArgs
import app.diary.titration.RecommendedDoseData
import com.h2.medication.model.data.Medicine
import com.h2.models.titration.annotation.RecommendDoseReasonType
import com.h2.models.titration.annotation.StoppedReasonType
import com.h2.models.titration.annotation.SurveyReasonType
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter
import java.util.Calendar
import java.util.Date

/**
 * A helper object to store some functions to fetch recommended titration dose
 * for displaying in diary card.
 */
object TitrationCardHelper {

  /**
   * Returns the corresponding Recommended Titration Dose String for Diary Card.
   */
  fun getRecommendDoseText(
    context: Context,
    @RecommendDoseReasonType.Type type: String,
    reasonArgs: ReasonArgs?,
  ): String {
    // Each branch needs both the type string and the matching args class. A known type with null
    // or mismatched args falls through to the system-issue text, not to a reason text. Bounds,
    // medians and means are shown with one decimal.
    return when {
      (type == "higher_all_within_range" && reasonArgs is HigherAllWithinRangeArgs) ->
        context.getString(
          R.string.titration_card_rec_higher_all_within,
          reasonArgs.observationPeriod,
          NumberFormatter.formatFloat(reasonArgs.lowerBoundOfAboveRange, 1),
        )

      (type == "higher_consecutive_days" && reasonArgs is HigherConsecutiveDaysArgs) ->
        context.getString(
          R.string.titration_card_rec_higher_consec_days,
          NumberFormatter.formatFloat(reasonArgs.lowerBoundOfAboveRange, 1),
          reasonArgs.consecutiveDays,
        )

      (type == "higher_total_days" && reasonArgs is HigherTotalDaysArgs) ->
        context.getString(
          R.string.titration_card_rec_higher_total_days,
          NumberFormatter.formatFloat(reasonArgs.lowerBoundOfAboveRange, 1),
          reasonArgs.aboveDays,
          reasonArgs.observationPeriod,
        )

      (type == "higher_median" && reasonArgs is HigherMedianArgs) ->
        context.getString(
          R.string.titration_card_rec_higher_median,
          reasonArgs.observationPeriod,
          NumberFormatter.formatFloat(reasonArgs.median, 1),
        )

      (type == "higher_average" && reasonArgs is HigherAverageArgs) ->
        context.getString(
          R.string.titration_card_rec_higher_average,
          reasonArgs.observationPeriod,
          NumberFormatter.formatFloat(reasonArgs.mean, 1),
        )

      (type == "lower_consecutive_days" && reasonArgs is LowerConsecutiveDaysArgs) ->
        context.getString(
          R.string.titration_card_rec_lower_consec_days,
          NumberFormatter.formatFloat(reasonArgs.upperBoundOfBelowRange, 1),
          reasonArgs.consecutiveDays,
        )

      (type == "lower_total_days" && reasonArgs is LowerTotalDaysArgs) ->
        context.getString(
          R.string.titration_card_rec_lower_total_days,
          NumberFormatter.formatFloat(reasonArgs.upperBoundOfBelowRange, 1),
          reasonArgs.belowDays,
          reasonArgs.observationPeriod,
        )

      (type == "lower_average" && reasonArgs is LowerAverageArgs) ->
        context.getString(
          R.string.titration_card_rec_lower_average,
          reasonArgs.observationPeriod,
          NumberFormatter.formatFloat(reasonArgs.mean, 1),
        )

      (type == "insufficient_data_of_fbg" && reasonArgs is InsufficientFBGArgs) ->
        context.getString(R.string.titration_card_no_rec_insufficient_fbg)

      (type == "insufficient_data_of_dose" && reasonArgs is InsufficientInsulinLogsArgs) ->
        context.getString(R.string.titration_card_no_rec_insufficient_insulin)

      (type == "disconnected") ->
        context.getString(R.string.titration_card_no_rec_internet_issue_part1)

      (type == "diary_upload_failed") ->
        context.getString(R.string.titration_card_no_rec_diary_upload_failed_part1)

      else -> context.getString(R.string.titration_card_no_rec_system_issue_part1)
    }
  }

  /**
   * Returns the corresponding Titration Stop Reason String for Diary Card.
   */
  fun getStopReasonText(
    context: Context,
    @StoppedReasonType.Type type: String,
    durationWeeks: Int?,
  ): String {
    // Unknown stop types, and a fixed duration without a positive week count, both show the
    // "reason not obtained" text.
    return when (type) {
      "manually_by_physician" ->
        context.getString(R.string.titration_card_stop_manual)

      "reaching_maximum_duration_12_weeks" ->
        context.getString(R.string.titration_card_stop_max_duration)

      "reached_fbg_goal" ->
        context.getString(R.string.titration_card_stop_reach_fbg_goal)

      "reached_fixed_duration" ->
        if ((durationWeeks ?: 0) > 0)
          // Only reached when durationWeeks is non-null and at least 1.
          context.getString(R.string.titration_card_stop_fix_duration, durationWeeks)
        else
          context.getString(R.string.titration_card_stop_reason_not_obtained)

      "partner_disconnected" ->
        context.getString(R.string.titration_card_stop_user_disconnect)

      else -> context.getString(R.string.titration_card_stop_reason_not_obtained)
    }
  }

  /**
   * Returns the corresponding string resId of Titration Survey Reason for Answer Page.
   */
  @StringRes
  fun getSurveyAnswerRes(
    @SurveyReasonType.Type type: String,
  ): Int {
    // Any type not listed here, including unknown ones, maps to the "other reason" answer.
    return when (type) {
      "improved_fbg" -> R.string.titration_survey_lower_bg_improved_answer
      "high_fbg_today" -> R.string.titration_survey_high_bg_higher_answer
      "eat_too_much" -> R.string.titration_survey_lower_ate_answer
      "worry_about_addiction" -> R.string.titration_survey_lower_addiction_answer
      "afraid_low_bg" -> R.string.titration_survey_lower_low_bg_answer
      "quickly_achieve_bg_target" -> R.string.titration_survey_high_target_faster_answer
      "doctor_instructions" -> R.string.titration_survey_doctor_instructions_answer
      "afraid_weight_gain" -> R.string.titration_survey_lower_gain_weight_answer
      "afraid_high_bg_complications" -> R.string.titration_survey_high_complications_answer
      "dose_typo" -> R.string.titration_survey_dose_typo_answer
      else -> R.string.titration_survey_other_reason_answer
    }
  }

  /**
   * Returns the corresponding string resId of Titration Survey Reason for Reason Input Page hint.
   */
  @StringRes
  fun getSurveyFeedbackRes(
    @SurveyReasonType.Type type: String,
  ): Int {
    // Unknown types get the generic input hint instead of a type-specific feedback text.
    return when (type) {
      "improved_fbg" -> R.string.titration_survey_lower_bg_improved_feedback
      "high_fbg_today" -> R.string.titration_survey_high_bg_higher_feedback
      "eat_too_much" -> R.string.titration_survey_lower_ate_feedback
      "worry_about_addiction" -> R.string.titration_survey_lower_addiction_feedback
      "afraid_low_bg" -> R.string.titration_survey_lower_low_bg_feedback
      "quickly_achieve_bg_target" -> R.string.titration_survey_high_target_faster_feedback
      "doctor_instructions" -> R.string.titration_survey_doctor_instructions_feedback
      "afraid_weight_gain" -> R.string.titration_survey_lower_gain_weight_feedback
      "afraid_high_bg_complications" -> R.string.titration_survey_high_complications_feedback
      "dose_typo" -> R.string.titration_survey_dose_typo_feedback
      else -> R.string.titration_survey_other_reason_input_hint
    }
  }

  /**
   * Returns the most recent point in time, not after now, that lies
   * 3 hours after [bedtime] (given as "HH:mm"), based on users' local [Calendar].
   *
   * ### Example:
   * if `current time` is (today) 9:00 AM and `bedtime` is 10:00 PM,
   * ```
   * resolveBedtimeNow(bedtime = "22:00") => 1:00 AM (today)
   * ```
   */
  fun resolveBedtimeNow(bedtime: String): Date {
    val now = Date()
    return resolveBedtime(now, bedtime)
  }

  @VisibleForTesting
  internal fun resolveBedtime(date: Date, bedtime: String): Date {
    // Uses the default time zone, so the result follows the device's local clock.
    val calendar = Calendar.getInstance()
    // Expects "HH:mm". A string without ':' throws IndexOutOfBoundsException, and non-numeric
    // parts throw NumberFormatException.
    val bedtimeParts = bedtime.split(":")
    val bedtimeHour = bedtimeParts[0].trim().toInt()
    val bedtimeMin = bedtimeParts[1].trim().toInt()

    // Setup calendar based on date
    calendar.time = date

    // Calculate calendar time to bedtime today
    calendar.set(Calendar.HOUR_OF_DAY, bedtimeHour)
    calendar.set(Calendar.MINUTE, bedtimeMin)
    // Clearing seconds and milliseconds makes the result an exact minute, so the after() check
    // below compares only hours and minutes.
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)

    // Add 3 hours to today's bedtime
    calendar.add(Calendar.HOUR_OF_DAY, 3)

    // While the calendar time is after date, minus 1 day
    // The loop stops once the calendar time is not after date
    while (calendar.time.after(date)) {
      // Example: date 09:00, bedtime "22:00". 22:00 + 3h gives 01:00 the next day, which is after
      // date, so one day back gives 01:00 today. With bedtime "01:30", 04:30 today is not after
      // 09:00, so no step back is taken. The loop only moves backward, so the result is never
      // after date. If bedtime + 3h equals date exactly, date itself is returned. add() carries
      // into month and year, so 1 January steps back into the previous year.
      calendar.add(Calendar.DAY_OF_YEAR, -1)
    }

    return calendar.time
  }

  /**
   * Determines whether the [recommendedDose] is different from the dose in [recordedInsulin]
   */
  fun isDoseDifferent(recommendedDose: RecommendedDose, recordedInsulin: Medicine.Insulin): Boolean =
    recommendedDose.isValueAboveTwo() &&
      recordedInsulin.isValidInsulinDose() &&
      recordedInsulin.serving != recommendedDose.value!!.toFloat()

  /**
   * Creates a spannable string that highlights the specific dose in the provided text with custom styling.
   * If [text] is empty, it uses the [dose] as the source string.
   */
  fun highlightDose(
    context: Context,
    text: String,
    dose: String,
    @StyleRes styleResId: Int,
  ): SpannableString {
    // With both strings empty there is nothing to span, so an empty string is returned early.
    if (text.isEmpty() && dose.isEmpty()) {
      return SpannableString("")
    }

    // An empty text means the dose string itself is displayed and highlighted in full.
    val sourceString = if (text.isEmpty()) dose else text
    // indexOf finds only the first occurrence, so a dose that appears twice is highlighted once.
    val startIndex = if (text.isEmpty() || sourceString.indexOf(dose) == -1)
      0 else sourceString.indexOf(dose)
    // Example: text "Take 12 U", dose "12" gives start 5 and end 7.
    val endIndex = startIndex + dose.length

    val spannableString = SpannableString(sourceString)

    // Apply ForegroundColorSpan for color
    val colorSpan = ForegroundColorSpan(
      ContextCompat.getColor(context, R.color.long_acting_insulin)
    )
    // Both spans cover the same range, so color and text appearance change together.
    spannableString.setSpan(
      colorSpan,
      startIndex,
      endIndex,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // Apply TextAppearanceSpan for the given style
    val textAppearanceSpan = TextAppearanceSpan(context, styleResId)
    spannableString.setSpan(
      textAppearanceSpan,
      startIndex,
      endIndex,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    return spannableString
  }

  /**
   * Picks the best available recommended dose from [data].
   *
   * Selection priority:
   * 1. If the latest record is a success without details:
   *    a. If the latest **calculated** record exists and is not a success without details, return it.
   *    b. Otherwise, return a "retry" dose.
   * 2. If the latest record has status "failed":
   *    a. Return a "retry" dose.
   * 3. Otherwise, return the latest record.
   * 4. If latest record does NOT exist, return a "retry" dose.
   *
   */
  internal fun pickRecommendedDose(data: RecommendedDoseData): RecommendedDose {
    // With no latest record there is nothing to show, so a retry dose is returned.
    val latest = data.latestRecord ?: return RecommendedDose(status = "retry")

    // The success-without-details check must come before the status checks, so those records take
    // the fallback path.
    return when {
      // Case: Success without details
      latest.isSuccessWithoutDetails() -> {
        // A success without details has nothing to display, so the latest calculated success is
        // used in its place.
        val latestCalculated = data.latestCalculatedSuccessRecord

        // A fallback that also lacks details gives nothing usable either, so a retry dose is
        // returned.
        if (latestCalculated == null || latestCalculated.isSuccessWithoutDetails()) {
          RecommendedDose(status = "retry")
        } else {
          latestCalculated
        }
      }

      // Case: Calculation failed
      latest.status == "failed" -> RecommendedDose(status = "retry")

      // Otherwise the latest record is used as is
      else -> latest
    }
  }
}
