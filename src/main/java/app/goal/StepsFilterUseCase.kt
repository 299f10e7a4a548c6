/*
 * Keeps step records that fall within a date range clamped to today and, when a StepsFilter is
 * supplied, whose step count lies in its range.
 */
package app.goal

import com.h2.dashboard.model.steps.Steps
import com.h2.program.model.data.StepsFilter
import com.h2.program.model.data.TaskFilter
import com.h2.program.model.enum_.LogDiaryDataType
import app.common2.UseCase
import app.datetime.endOfDay
import app.datetime.startOfDayFromLocalDate
import app.datetime.toEndOfDayDate
import java.time.LocalDate
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class StepsFilterUseCase(
  private val today: Date = Date().endOfDay(),
  dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<StepsFilterUseCase.Params, List<Steps>>(dispatcher) {

  override suspend fun execute(value: Params): List<Steps> {
    var result = value.programStepsList
    // Filter by date range
    result = filterByDateRange(result, value.dateRange)

    if (result.isEmpty()) return emptyList()

    // The as? cast turns a null filter, or any other TaskFilter subtype, into null, which returns
    // the date-filtered list unchanged.
    return filterBySteps(result, value.filter as? StepsFilter)
  }

  private fun filterBySteps(
    stepsList: List<Steps>,
    filter: StepsFilter?
  ): List<Steps> {
    if (filter == null) return stepsList
    // Each step value is converted to Float for the range check.
    return stepsList.filter { stepsItem ->
      filter.inRange.isInRange(stepsItem.value.toFloat())
    }
  }

  private fun filterByDateRange(
    stepsList: List<Steps>,
    dateRange: Pair<LocalDate, LocalDate>
  ): List<Steps> {
    val startDate = dateRange.first.startOfDayFromLocalDate()
    // The end day is clamped to the today bound, and both ends are inclusive in epoch
    // milliseconds, compared against each record's date.
    val endDate = dateRange.second.toEndOfDayDate().coerceAtMost(today)
    return stepsList.filter { it.date.time in startDate.time..endDate.time }
  }

  data class Params(
    val programStepsList: List<Steps>,
    val dateRange: Pair<LocalDate, LocalDate>,
    val dataType: LogDiaryDataType,
    val filter: TaskFilter?
  )
}
