/*
 * Renders a CGM meal table with four rows: breakfast, lunch, dinner and other. Each row shows
 * trough, peak and rise values, plus a tap target that opens an existing diary or starts a new
 * one. CGMMultiDayTable builds the rows and binds each row's add action to a per-meal handler.
 * Each handler passes the meal item's reminder date when there is one; otherwise it computes a
 * default time on item.date. The three meal handlers take that time from applyRoutineTime using
 * the user's routine, while the "other" handler uses the current clock time.
 */
package app.meal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import app.common.AppTheme
import app.datetime.toDate

import com.h2.dashboard.model.CGMMultiDayMealItem
import com.h2.dashboard.model.CGMMultiDayTableItem
import com.h2.diary.data.model.Diary
import com.evvezo.android.h2syncapp.R

import format.number.NumberFormatter
import format.number.NumberFormatter.formatFloat

import java.util.Calendar
import java.util.Date

/**
 * Rows come in a fixed order, and a divider follows each row, including the last. Every row gets
 * the same item.canAddDiary flag, so adding is allowed or blocked for the whole table at once.
 */
@Composable
fun CGMMultiDayTable(
  item: CGMMultiDayTableItem,
  onDiaryClick: (Diary) -> Unit,
  onCreateDiaryFromReminder: (Date) -> Unit,
  onCreateDiaryClicked: (type: String?, tag: String, default: Date) -> Unit,
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(color = AppTheme.color.background),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    TableRow(
      title = stringResource(R.string.breakfast),
      item = item.breakfast,
      canAddDiary = item.canAddDiary,
      onDiaryClick = onDiaryClick,
      onAddDiaryClick = {
        onBreakfastClick(item, onCreateDiaryClicked, onCreateDiaryFromReminder)
      }
    )
    HorizontalDivider(
      modifier = Modifier
        .fillMaxWidth(),
      thickness = AppTheme.spacing.dividerThickness,
      color = AppTheme.color.divider,
    )
    TableRow(
      title = stringResource(R.string.lunch),
      item = item.lunch,
      canAddDiary = item.canAddDiary,
      onDiaryClick = onDiaryClick,
      onAddDiaryClick = {
        onLunchClick(item, onCreateDiaryClicked, onCreateDiaryFromReminder)
      }
    )
    HorizontalDivider(
      modifier = Modifier
        .fillMaxWidth(),
      thickness = AppTheme.spacing.dividerThickness,
      color = AppTheme.color.divider,
    )
    TableRow(
      title = stringResource(R.string.dinner),
      item = item.dinner,
      canAddDiary = item.canAddDiary,
      onDiaryClick = onDiaryClick,
      onAddDiaryClick = {
        onDinnerClick(item, onCreateDiaryClicked, onCreateDiaryFromReminder)
      }
    )
    HorizontalDivider(
      modifier = Modifier
        .fillMaxWidth(),
      thickness = AppTheme.spacing.dividerThickness,
      color = AppTheme.color.divider,
    )
    TableRow(
      title = stringResource(R.string.period_other),
      item = item.other,
      canAddDiary = item.canAddDiary,
      onDiaryClick = onDiaryClick,
      onAddDiaryClick = {
        onOtherMealClick(item, onCreateDiaryClicked, onCreateDiaryFromReminder)
      }
    )
    HorizontalDivider(
      modifier = Modifier
        .fillMaxWidth(),
      thickness = AppTheme.spacing.dividerThickness,
      color = AppTheme.color.divider,
    )
  }
}

/**
 * When no reminder date exists, the day comes from item.date and the hour and minute come from
 * now. For example, if now is 14:37:52, the result is that day at 14:37:00.000. The type is null
 * and the tag is "other".
 */
private fun onOtherMealClick(
  item: CGMMultiDayTableItem,
  onCreateDiaryClicked: (type: String?, tag: String, default: Date) -> Unit,
  onCreateDiaryFromReminder: (Date) -> Unit
) {
  val reminderDate = item.other?.reminderDate
  if (reminderDate != null) {
    onCreateDiaryFromReminder(reminderDate)
  } else {
    val date = item.date.toDate()
    val cal = Calendar.getInstance().apply {
      time = date
    }
    val currentTime = Calendar.getInstance()
    // Unlike the meal handlers, this path has no routine time and no clamp; the current hour and
    // minute are used directly.
    cal.set(Calendar.HOUR_OF_DAY, currentTime.get(Calendar.HOUR_OF_DAY))
    cal.set(Calendar.MINUTE, currentTime.get(Calendar.MINUTE))
    cal.set(Calendar.SECOND, 0)
    cal.set(Calendar.MILLISECOND, 0)
    onCreateDiaryClicked(null, "other", cal.time)
  }
}

/**
 * A reminder date takes precedence. Otherwise the routine breakfast time on item.date, capped at
 * now by applyRoutineTime, is sent with type "breakfast" and tag "before_meal".
 */
private fun onBreakfastClick(
  item: CGMMultiDayTableItem,
  onCreateDiaryClicked: (type: String?, tag: String, default: Date) -> Unit,
  onCreateDiaryFromReminder: (Date) -> Unit
) {
  val reminderDate = item.breakfast?.reminderDate
  if (reminderDate != null) {
    onCreateDiaryFromReminder(reminderDate)
  } else {
    val clickedTime = applyRoutineTime(item.date.toDate(), item.userSettings.routine.breakfast)
    onCreateDiaryClicked("breakfast", "before_meal", clickedTime)
  }
}

/**
 * Works like onBreakfastClick, but uses the lunch item, the lunch routine and type "lunch".
 */
private fun onLunchClick(
  item: CGMMultiDayTableItem,
  onCreateDiaryClicked: (type: String?, tag: String, default: Date) -> Unit,
  onCreateDiaryFromReminder: (Date) -> Unit
) {
  val reminderDate = item.lunch?.reminderDate
  if (reminderDate != null) {
    onCreateDiaryFromReminder(reminderDate)
  } else {
    val clickedTime = applyRoutineTime(item.date.toDate(), item.userSettings.routine.lunch)
    onCreateDiaryClicked("lunch", "before_meal", clickedTime)
  }
}

/**
 * Works like onBreakfastClick, but uses the dinner item, the dinner routine and type "dinner".
 */
private fun onDinnerClick(
  item: CGMMultiDayTableItem,
  onCreateDiaryClicked: (type: String?, tag: String, default: Date) -> Unit,
  onCreateDiaryFromReminder: (Date) -> Unit
) {
  val reminderDate = item.dinner?.reminderDate
  if (reminderDate != null) {
    onCreateDiaryFromReminder(reminderDate)
  } else {
    val clickedTime = applyRoutineTime(item.date.toDate(), item.userSettings.routine.dinner)
    onCreateDiaryClicked("dinner", "before_meal", clickedTime)
  }
}

// Puts the "HH:mm" routine time on the given day, but never later than the current time of day.
private fun applyRoutineTime(date: Date, routine: String) : Date {
  val defaultCal = Calendar.getInstance().apply { time = date }
  val currentTime = Calendar.getInstance()
  // Only a string with exactly two parts changes the time, and a part that is not a number becomes
  // 0. "7:30" gives 07:30, "7:xx" gives 07:00, and "07:30:00" keeps the hour and minute already in
  // date.
  val hm = routine.split(":")
  if (hm.size == 2) {
    defaultCal.set(Calendar.HOUR_OF_DAY, hm[0].toIntOrNull() ?: 0)
    defaultCal.set(Calendar.MINUTE, hm[1].toIntOrNull() ?: 0)
  }
  // The comparison covers the full date and time, so a past day keeps its routine time. On today,
  // a routine of 18:00 with now at 12:15 becomes 12:15. The seconds still present from date can
  // also tip the comparison.
  if (defaultCal.after(currentTime)) {
    defaultCal.set(Calendar.HOUR_OF_DAY, currentTime.get(Calendar.HOUR_OF_DAY))
    defaultCal.set(Calendar.MINUTE, currentTime.get(Calendar.MINUTE))
  }
  // Seconds and milliseconds are cleared after the clamp, whichever branch set the hour and
  // minute.
  defaultCal.set(Calendar.SECOND, 0)
  defaultCal.set(Calendar.MILLISECOND, 0)
  return defaultCal.time
}

/**
 * A null item means no data for this meal: each value cell shows "-" in the default colours, and
 * only the add action may remain.
 */
@Composable
private fun TableRow(
  title: String,
  item: CGMMultiDayMealItem?,
  canAddDiary: Boolean,
  onDiaryClick: (Diary) -> Unit,
  onAddDiaryClick: () -> Unit,
) {
  mealRow(
    meal = title,
    beforeMeal = {
      Text(
        modifier = Modifier
          .fillMaxSize()
          .background(color = item?.troughBgColor?.let { colorResource(it) } ?: AppTheme.color.cellBackground)
          .wrapContentHeight(Alignment.CenterVertically),
        text = item?.let { formatFloat(it.trough, 1) } ?: "-",
        color = item?.troughTextColor?.let { colorResource(it) } ?: AppTheme.color.text,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.body,
      )
    },
    afterMeal = {
      Text(
        modifier = Modifier
          .fillMaxSize()
          .background(color = item?.peakBgColor?.let { colorResource(it) } ?: AppTheme.color.cellBackground)
          .wrapContentHeight(Alignment.CenterVertically),
        text = item?.let { formatFloat(it.peak, 1) } ?: "-",
        color = item?.peakTextColor?.let { colorResource(it) } ?: AppTheme.color.text,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.body,
      )
    },
    spike = {
      Text(
        modifier = Modifier
          .fillMaxSize()
          .wrapContentHeight(Alignment.CenterVertically),
        text = item?.rise?.let { NumberFormatter.formatWithSign(it, 1) } ?: "-",
        color = item?.reminderTextColor?.let { colorResource(it) } ?: AppTheme.color.text,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.body,
      )
    },
    iconItem = {
      if (item?.diary != null) {
        // An existing diary takes precedence over the add icon. With no diary and adding
        // disallowed, the icon slot stays empty.
        Image(
          painter = painterResource(R.drawable.icon_diary_note_tiny),
          contentDescription = null,
          modifier = Modifier.size(AppTheme.spacing.iconSizes.small),
        )
      } else if (canAddDiary) {
        Image(
          painter = painterResource(R.drawable.ic_add_task),
          contentDescription = null,
          modifier = Modifier.size(AppTheme.spacing.iconSizes.small),
        )
      }
    },
    onClick = if (item?.diary != null) {
      { item.diary?.let(onDiaryClick) }
    } else if (canAddDiary) {
      { onAddDiaryClick() }
    } else {
      // A null click handler goes to mealRow in this case, matching the empty icon slot.
      null
    }
  )
}
