/*
 * Builds one daily Steps total per calendar day from hourly Steps records. splitIntoDays turns the
 * requested range into start-of-day and end-of-day pairs using Calendar's default zone.
 * aggregateDailySteps then sums the records inside each pair and labels each total with its day
 * start. A day with no records still yields a zero total.
 */
package app.chart

import com.h2.dashboard.model.steps.Steps
import app.datetime.setEndOfDay
import app.datetime.setStartOfDay
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object StepsAggregator {
	/**
	 * Splits the time range into list of (start_of_day, end_of_day) pairs.
	 */
	private fun splitIntoDays(startDate: Date, endDate: Date): List<Pair<Date, Date>> {
		// Both ends are widened to whole days first, so a range ending partway through a day still
		// covers all of that day.
		val start = Calendar.getInstance().apply { time = startDate; setStartOfDay() }.time
		val end = Calendar.getInstance().apply { time = endDate; setEndOfDay() }.time

		// An end that is not after the start yields no days at all.
		if (start >= end) return emptyList()
		// A span of at most 24 hours is treated as a single day and returned as one pair.
		if (end.time - start.time <= TimeUnit.DAYS.toMillis(1)) return listOf(start to end)

		val ranges = mutableListOf<Pair<Date, Date>>()

		// Total days to process
		val days = TimeUnit.MILLISECONDS.toDays(end.time - start.time).toInt()

		// The range is inclusive because toDays truncates: from the start of one day to the end of
		// the day two later is just under 3 days, which gives 2, so i runs over 0, 1 and 2 and
		// covers all three days.
		for (i in 0..days) {
			// Each day is computed from the original start with Calendar.add, rather than by
			// adding milliseconds, and is then re-snapped to the start of the day.
			val cal = Calendar.getInstance().apply { time = start }
			cal.add(Calendar.DATE, i)
			cal.setStartOfDay()
			val dayEnd = Calendar.getInstance().apply { time = cal.time; setEndOfDay() }

			ranges.add(cal.time to dayEnd.time)
		}

		return ranges
	}

	/**
	 * Aggregates hourly steps into daily totals matching the start/end date range.
	 */
	fun aggregateDailySteps(startDate: Date, endDate: Date, hourlyStepsList: List<Steps>): List<Steps> {
		// With no records at all, no zero-filled days are produced; that only happens for empty
		// days within a non-empty list.
		if (hourlyStepsList.isEmpty()) return emptyList()

		val dailySteps = mutableListOf<Steps>()
		val days = splitIntoDays(startDate, endDate)

		for ((dayStart, dayEnd) in days) {
			// Both day bounds are inclusive. Records outside the whole range are dropped, and the
			// full list is scanned once per day.
			val dayHourly = hourlyStepsList.filter {
				val time = it.date.time
				time >= dayStart.time && time <= dayEnd.time
			}

			val totalSteps = dayHourly.sumOf { it.value }
			dailySteps.add(Steps(totalSteps, dayStart))
		}

		return dailySteps
	}
}
