/*
 * One intake time: a string-resource label, an optional serving amount and a unit.
 */
package app.medication3

import androidx.annotation.StringRes

data class TakeTime(
  @StringRes val takeTimeResId: Int,
  val serving: Float?,
  val unit: String
)
