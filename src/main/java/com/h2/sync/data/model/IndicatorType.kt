/*
 * Describes the four states a sync indicator can show, each carrying the animation asset or
 * drawable and string resources used to render it. Only the summary state builds text at runtime.
 * It reads per-type record counts from a map keyed by type strings, walks them in a fixed order
 * and joins the non-zero entries with a comma resource.
 */
package com.h2.sync.data.model

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

sealed class IndicatorType {
    data class AutoSyncing(
        val animationAssetName: String = "loading_canvas.json",
        @StringRes val messageResId: Int = R.string.meter_in_sync
    ) : IndicatorType()

    data class AutoSyncSummary(
        val animationAssetName: String = "success_canvas.json",
        val recordCountMap: HashMap<String, Int>,
        val failedCount: Int,
        val successfulCount: Int
    ) : IndicatorType() {

        /**
         * Keys in recordCountMap outside this list never appear in the records text, but they
         * still count toward the total checked in getIndicatorMessage.
         */
        private val recordsOrder = listOf("insulin", "bg", "bp", "bw")

        /**
         * Copies only the counts from the result, and animationAssetName keeps its default.
         */
        constructor(autoSyncResult: AutoSyncResult) : this(
            recordCountMap = autoSyncResult.recordCountMap,
            failedCount = autoSyncResult.failedCount,
            successfulCount = autoSyncResult.successfulCount
        )

        private fun getRecordsMessage(context: Context): String {
            var recordsSummary = ""
            // Missing, zero or negative counts are skipped, and a comma is prepended only once the
            // summary is non-empty. For example, {bg=3, insulin=2} gives the insulin text, a
            // comma, then the bg text.
            recordsOrder.forEach { type ->
                recordCountMap[type]?.let { recordCount ->
                    if (recordCount > 0) {
                        recordsSummary += if (recordsSummary.isEmpty())
                            getResultMessage(context, type, recordCount)
                        else
                            context.getString(R.string.comma) + getResultMessage(context, type, recordCount)
                    }
                }
            }

            return recordsSummary
        }

        private fun getResultMessage(context: Context, meterType: String, value:Int) : String {
            return when (meterType) {
                "bw" -> context.getString(R.string.sync_summary_bw_result, value)
                "bp"-> context.getString(R.string.sync_summary_bp_result, value)
                "bg" -> context.getString(R.string.sync_summary_bg_result, value)
                "insulin" -> context.getString(R.string.sync_summary_insulin_result, value)
                else -> ""
            }
        }

        /**
         * The records text is appended straight after the description with no separator. It is
         * empty when no listed type has a positive count.
         */
        fun getDialogMessage(context: Context): String {
            return context.getString(R.string.sync_complete_popup_desc) + getRecordsMessage(context)
        }
        fun getIndicatorMessage(context: Context): String {
            // Any failure switches to the partial-fail text formatted with successfulCount.
            var message = if (failedCount > 0)
                context.getString(R.string.sync_summary_partial_fail, successfulCount)
            else
                context.getString(R.string.sync_summary_success)

            // When all counts sum to zero or less, the zero-result text replaces the record list.
            // For example, {bg=0} yields the success text followed by the zero-result text.
            message += if (recordCountMap.map { it.value.toInt() }.sum() <= 0)
                context.getString(R.string.sync_summary_0_result)
            else
                getRecordsMessage(context)

            return message
        }
    }

    data class AutoSyncFailed(
        val animationAssetName: String = "fail_canvas.json",
        @StringRes val messageResId: Int = R.string.sync_summary_fail
    ) : IndicatorType()

    data class MaintainConnectIssue(
        @DrawableRes val iconResId: Int = R.drawable.img_caution,
        @StringRes val messageResId: Int = R.string.device_issue_list_indicator
    ) : IndicatorType()
}
