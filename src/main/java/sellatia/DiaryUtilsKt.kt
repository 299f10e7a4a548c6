package sellatia

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.h2.diary.data.model.Diary
import com.h2.food.model.annotation.FoodDataSource
import com.h2.food.model.data.BaseFood
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.data.Food
import com.evvezo.android.h2syncapp.R
import app.files3.DoubleParser
import format.number.NumberFormatter.formatInt
import format.number.NumberFormatter
import java.util.Locale
import java.util.regex.Pattern

fun String.parseDouble() : Double = DoubleParser.parseDouble(this)

/**
 * -1 is passed as the fallback value, so callers must tell it apart from a real reading.
 */
fun String.parseFloat() : Float = NumberFormatter.parseFloat(this, -1f)

/**
 * Check if Diary list contains food or not
 * @return [Boolean] true if food exists; otherwise, false
 */
fun List<Diary>?.hasFoodPhoto(): Boolean {
    // A null or empty list gives false; the trailing elvis covers the null receiver.
    return this.isNullOrEmpty().not() && this?.any { data ->
        data.hasFoodOrFoodPhoto()
    } ?: false
}

/**
 * Check the index of [Diary] in the list
 * @param diary [Diary] to look up
 * @return [Int] is the index of data; otherwise, -1
 */
fun List<Diary>.indexOfDiary(diary: Diary?): Int {
    // A null diary has no match and gives -1.
    if (diary == null) {
        return -1
    }
    var result = -1
    // Keys are tried in order: record id, diary id, contents, then batch position. The first key
    // that finds any element wins, even if a later key would match a different one.
    if (diary.isRecordIdExisted()) {
        // Elements are reached with safe calls, so null entries are skipped rather than throwing.
        result = indexOfFirst { d ->
            d?.recordId == diary.recordId
        }
    }
    // An id is compared only when the probe has one, so entries lacking ids do not match on an
    // absent id.
    if (result == -1 && diary.isIdExisted()) {
        result = indexOfFirst { d ->
            d?.diaryId == diary.diaryId
        }
    }
    if (result == -1) {
        result = indexOfFirst { d ->
            d?.areContentsTheSame(diary) ?: false
        }
    }
    if (result == -1) {
        result = indexOfFirst { d ->
            d?.areBatchPositionTheSame(diary) ?: false
        }
    }
    return result
}

/**
 * Get plural/singular string based on the receiver number; null or values up to 1 are singular
 * @param singularResId                 Resource id [StringRes], which is case singular
 * @param pluralResId                   Resource id [StringRes], which is case plural
 */
internal fun Float?.pluralOrSingular(@StringRes singularResId: Int, @StringRes pluralResId: Int): Int {
    return when (this ?: 0f <= 1.0f) {
        true -> singularResId
        else -> pluralResId
    }
}

/**
 * Format a float number
 * @param places is the max decimal places of the number
 * @return [String] presents the formatted number
 */
internal fun Float?.formatFloat(places: Int? = null): String {
    return when (this ?: 0f <= 0f) {
        true -> ""
        else -> NumberFormatter.formatFloat(this, places)
    }
}

/**
 * Format a duration (in minutes) to string in format: x hrs y mins
 * @param context is the context to access resources
 * @return [String] presents the formatted duration in a readable format
 */
internal fun Int.formatDuration(context: Context): String {
    // Example: 125 minutes gives hour 2 and minutes 5, so both parts are joined; 45 gives minutes
    // only, and 120 gives hours only.
    val hour = (this / 60)
    val minutes = (this % 60)
    val hourText = formatInt(hour)
    val minText = formatInt(minutes)
    val hrsUnit = context.getString(hour.toFloat().pluralOrSingular(R.string.exercise_hr, R.string.exercise_hrs))
    val minsUnit = context.getString(R.string.exercise_mins)
    // Zero or negative durations give an empty string, even though the unit strings were already
    // loaded above.
    return when {
        this <= 0 -> ""
        hour == 0 -> "$minText $minsUnit"
        minutes == 0 -> "$hourText $hrsUnit"
        else -> "$hourText $hrsUnit $minText $minsUnit"
    }
}

/**
 * Apply fullscreen flags to the View.
 */
fun View.setFullScreenFlags() {
    // Assignment replaces any earlier systemUiVisibility flags instead of adding to them.
    systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
}

/**
 * format text to highlight with search words, ignoring case.
 */
fun String.highlightKeywords(context: Context, keywordList: List<String>): SpannableString {
    val foodNote = SpannableString(this);
    val highlightColor = ContextCompat.getColor(context, R.color.diary_highlight)
    keywordList.forEach { keyword ->
        val pattern = Pattern.quote(keyword.lowercase(Locale.ROOT)).toRegex()
        // findAll returns non-overlapping matches only. Every keyword adds its own span, so text
        // matched by several keywords gets stacked spans.
        pattern.findAll(lowercase(Locale.ROOT))
            .map { matchResult -> matchResult.range.first }
            .toList()
            .filterNot { index -> index == -1 }
            .forEach { index ->
                val keywordLength: Int = keyword.length
                // Offsets found in the lowercased copy are applied to the original text, so the
                // two are assumed to line up.
                val start: Int = index
                val end: Int = start + keywordLength
                foodNote.setSpan(
                    BackgroundColorSpan(highlightColor),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
    }
    return foodNote
}

fun Int.formatSelectedCount(context: Context): String {
    val countText = formatInt(this)
    val itemString =
        context.getString(this.toFloat().pluralOrSingular(R.string.diary_select_item, R.string.diary_select_items))
    return "$countText $itemString"
}

fun BaseFood.formatServing(context: Context): String {
    // A zero or negative serving gives an empty string.
    if (defaultServing <= 0f) return ""

    // The when has no else branch, so every BaseFood subtype needs a case here.
    val defaultServingUnit = when (this) {
        is Food -> {
            // AI foods show the unit as is; other foods wrap it in parentheses.
            if (FoodDataSource.isAnyAIFood(foodDataType)) defaultUnit else "($defaultUnit)"
        }

        is DefaultFood ->
            context.getString(R.string.food_category_serving)
    }
    // Example: a serving of 2.5 with unit g gives "2.5 (g)" for a non-AI Food.
    val servingText = NumberFormatter.formatFloat(defaultServing, 1)
    return "$servingText $defaultServingUnit"
}
