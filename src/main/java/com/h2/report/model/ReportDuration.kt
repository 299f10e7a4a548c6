/*
 * In each preset, days is one less than the number in its name, so Last14Days holds 13. Custom
 * holds -1 and has no fixed span.
 */
package com.h2.report.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

@Keep
enum class ReportDuration(val days: Int, val firebaseEventValue:String, @StringRes val title:Int) {
  Last14Days(13,"last_14_days", R.string.past_14_days),
  Last30Days(29,"last_30_days", R.string.past_30_days),
  Last60Days(59,"last_60_days", R.string.past_60_days),
  Last90Days(89,"last_90_days", R.string.past_90_days),
  Custom(-1,"custom", R.string.custom_range),
}
