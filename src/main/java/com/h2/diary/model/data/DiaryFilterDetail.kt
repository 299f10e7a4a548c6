/*
 * Holds the diary search filters for each category as mutable, serializable range bounds. Each
 * subtype reports whether any bound is set, clears its bounds on reset, and builds a button label
 * from a Context. The shared private toRangeString turns a nullable min/max pair into text, and an
 * empty result falls back to a string resource. InsulinFilterDetail aggregates
 * MedicineFilterDetail entries, so its active state is derived from theirs.
 */
package com.h2.diary.model.data

import android.content.Context
import app.files3.LanguageHelper
import app.units2.toMmolPerLiter
import app.units2.toPounds
import com.evvezo.android.h2syncapp.R
import format.number.formatFloat
import java.io.Serializable

/**
 * Context is only passed into toString and never stored, so subtypes hold plain values that fit
 * Serializable.
 */
sealed class DiaryFilterDetail : Serializable {
    abstract val hasValues: Boolean
    abstract fun reset()
    abstract fun toString(context: Context): String

    data class MedicineFilterDetail(
        val uid: Long,
        var min: Float? = null,
        var max: Float? = null
    ) : DiaryFilterDetail() {

        /**
         * True when either bound alone is set, so an open-ended range with only a minimum still
         * counts as an active filter.
         */
        override val hasValues: Boolean
            get() = min != null || max != null

        override fun reset() {
            min = null
            max = null
        }

        override fun toString(context: Context): String {
            // Formats with two decimal places, unlike the one place used by every other category
            // here.
            return (min to max).toRangeString(2).ifEmpty { context.getString(R.string.diary_search_insulin_dose_btn) }
        }
    }

    data class PressureFilterDetail(
        var sbpMin: Float? = null,
        var sbpMax: Float? = null,
        var dbpMin: Float? = null,
        var dbpMax: Float? = null
    ) : DiaryFilterDetail() {

        override val hasValues: Boolean
            get() = sbpMin != null || sbpMax != null || dbpMin != null || dbpMax != null

        override fun reset() {
            sbpMin = null
            sbpMax = null
            dbpMin = null
            dbpMax = null
        }

        override fun toString(context: Context): String {
            val sbp = (sbpMin to sbpMax).toRangeString()
            val dbp = (dbpMin to dbpMax).toRangeString()
            // Each side is rendered on its own, so one side may be open-ended, such as "≥ 120"
            // with no dbp bounds. The fallback label appears only when all four bounds are null.
            return when {
                sbp.isNotEmpty() && dbp.isNotEmpty() -> {
                    val c = context.getString(R.string.halfwidth_comma)
                    // the two ranges are listed in reverse order for this language
                    if (LanguageHelper.isArabic) dbp + c + " " + sbp
                    else sbp + c + " " + dbp
                }

                sbp.isNotEmpty() -> sbp
                dbp.isNotEmpty() -> dbp
                else -> context.getString(R.string.diary_search_set_range)
            }
        }
    }

    data class InsulinFilterDetail(var medicineList: List<MedicineFilterDetail> = emptyList()) :
        DiaryFilterDetail() {

        /**
         * False when the list holds medicines that have no bounds, even though toString then shows
         * a selected count.
         */
        override val hasValues: Boolean
            get() = medicineList.any { it.hasValues }

        override fun reset() {
            // Drops the whole selection rather than clearing each medicine's bounds, so toString
            // afterwards shows the unselected label.
            medicineList = emptyList()
        }

        override fun toString(context: Context): String {
            return if (medicineList.isEmpty()) context.getString(R.string.diary_search_insulin_filter_btn)
            else context.getString(R.string.diary_search_insulin_selected_cnt, medicineList.size)
        }
    }

    data class WeightFilterDetail(
        val displayUnit: Int,
        var min: Float? = null,
        var max: Float? = null
    ) : DiaryFilterDetail() {

        override val hasValues: Boolean
            get() = min != null || max != null

        override fun reset() {
            min = null
            max = null
        }

        override fun toString(context: Context): String {
            // Formats the converted display values rather than min and max, which keep their
            // stored form. The conversion runs through toPounds with displayUnit on every read.
            return (displayMin to displayMax).toRangeString().ifEmpty { context.getString(R.string.diary_search_set_range) }
        }

        val displayMin: Float?
            get() = this.min?.toPounds(displayUnit)
        val displayMax: Float?
            get() = this.max?.toPounds(displayUnit)
    }

    data class BodyFatFilterDetail(
        var min: Float? = null,
        var max: Float? = null
    ) : DiaryFilterDetail() {

        override val hasValues: Boolean
            get() = min != null || max != null

        override fun reset() {
            min = null
            max = null
        }

        override fun toString(context: Context): String {
            return (min to max).toRangeString().ifEmpty { context.getString(R.string.diary_search_set_range) }
        }
    }


    data class GlucoseFilterDetail(
        val displayUnit: Int,
        var min: Float? = null,
        var max: Float? = null
    ) : DiaryFilterDetail() {

        override val hasValues: Boolean
            get() = min != null || max != null

        override fun reset() {
            min = null
            max = null
        }

        override fun toString(context: Context): String {
            // Follows the weight pattern, converting each bound through toMmolPerLiter with
            // displayUnit before formatting.
            return (displayMin to displayMax).toRangeString().ifEmpty { context.getString(R.string.diary_search_set_range) }
        }

        val displayMin: Float?
            get() = this.min?.toMmolPerLiter(displayUnit)
        val displayMax: Float?
            get() = this.max?.toMmolPerLiter(displayUnit)
    }
}

/**
 * places goes to formatFloat for both bounds, and an empty formatted string is treated as an unset
 * bound.
 */
private fun Pair<Float?, Float?>.toRangeString(places: Int = 1): String {
    val min = this.first.formatFloat(places)
    val max = this.second.formatFloat(places)

    return when {
        // Compares the formatted text, not the floats, so two bounds that format alike produce an
        // equality label. For example, "5.0" and "5.0" give "= 5.0", while "3.5" and "7.0" give
        // "3.5 - 7.0".
        min.isNotEmpty() && max.isNotEmpty() && min == max -> "= $min"
        min.isNotEmpty() && max.isNotEmpty() -> "$min - $max"
        min.isNotEmpty() -> "≥ $min"
        max.isNotEmpty() -> "≤ $max"
        else -> ""
    }
}
