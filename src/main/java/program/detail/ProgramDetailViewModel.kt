/*
 * Holds the state of one program's detail screen: the loaded program, the selected date, the
 * duration ranges, the seven-day calendar, the mission list, the reset flag, and one-shot slide
 * and encourage-modal events. start loads the program once, and resetSelectedDate then picks the
 * first date and builds durationInfo. Each selection handler changes selectedDate, moves
 * durationInfo's range index, recomputes the reset flag and calendar, and rebuilds the missions in
 * a coroutine. Building missions also saves the use case's upload data and copies it into the
 * in-memory tasks. Record edits and reload rebuild the missions and then ask for an encourage
 * modal.
 */
package program.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.calendar.CalendarBuilder
import app.common2.ConsumableEvent
import app.goal.CreateMissionItemsUseCase
import app.goal.EncourageModalUseCase
import app.task.calc.TaskUtils
import calendar.CalendarEntry
import calendar.SevenDaysItem
import com.h2.models.program.EncourageModal
import com.h2.program.model.data.MissionIds
import com.h2.program.model.data.Program
import com.h2.program.model.data.ProgramDurationInfo
import com.h2.program.model.data.Task
import com.h2.program.model.data.TaskUploadData
import com.h2.program.model.enum_.DurationUnit
import com.h2.program.model.item.ProgramDurationItem
import com.h2.program.model.item.ProgramMissionItem
import com.h2.program.model.repository.ProgramRepository
import kotlinx.coroutines.launch
import program.filterDayTasks
import program.filterMonthTasks
import program.filterWeekTasks
import java.time.LocalDate

class ProgramDetailViewModel(
  private val programRepository: ProgramRepository,
  private val createMissionItemsUseCase: CreateMissionItemsUseCase,
  private val encourageModalUseCase: EncourageModalUseCase,
  private val today: LocalDate = LocalDate.now(),
) : ViewModel() {

  /**
   * Set only by start and reload, and most handlers return early while it is empty.
   */
  private val programLiveData = MutableLiveData<Program>()
  private val _resetVisible = MutableLiveData<Boolean>()
  private val _durationItems = MutableLiveData<List<ProgramDurationItem>>()
  private val _calendarItems = MutableLiveData<SevenDaysItem>()
  private val _missionItems = MutableLiveData<List<ProgramMissionItem>>()
  private val _slideTypeEvent = MutableLiveData<ConsumableEvent<String>>()
  private val _encourageModalEvent = MutableLiveData<ConsumableEvent<EncourageModal>>()
  /**
   * The program is not loaded during construction, so effectiveDate() yields today here.
   * resetSelectedDate replaces this value once a program arrives.
   */
  private var selectedDate: LocalDate = effectiveDate()
  /**
   * Null until resetSelectedDate builds it, and the selection handlers change its dateRangeIndex
   * in place.
   */
  private var durationInfo: ProgramDurationInfo? = null

  val missionItems: LiveData<List<ProgramMissionItem>>
    get() = _missionItems

  val calendarItems: LiveData<SevenDaysItem>
    get() = _calendarItems

  /**
   * Each read of this getter builds a new mapped LiveData over programLiveData.
   */
  val displayName: LiveData<String>
    get() = programLiveData.map { it.displayName }

  val encourageModalEvent: LiveData<ConsumableEvent<EncourageModal>>
    get() = _encourageModalEvent

  val slideTypeEvent: LiveData<ConsumableEvent<String>>
    get() = _slideTypeEvent

  val resetVisible: LiveData<Boolean>
    get() = _resetVisible

  val durationItems: LiveData<List<ProgramDurationItem>>
    get() = _durationItems

  // A program that ended early is treated as if "today" were its last update date.
  private fun effectiveDate(): LocalDate {
    val program = programLiveData.value
    // With no program loaded yet, the injected today is returned.
    return if (program != null && program.isEndedPrematurely) {
      program.updateDate
    } else {
      today
    }
  }

  private fun setSelectedDateFromProgram(program: Program) {
    // A premature end takes priority over a normal end. For example, a program stopped on the 5th
    // with an endDate of the 20th opens on the 5th. One that ran to the 20th and is ended by today
    // opens on the 20th.
    selectedDate =
      when {
        program.isEndedPrematurely -> {
          program.updateDate
        }

        program.isEnded(today) -> {
          program.endDate
        }

        else -> {
          today
        }
      }
  }

  private fun updateResetVisible() {
    val isEnded = programLiveData.value?.isEnded(today)
    // The flag is false when no program is loaded, because isEnded is then null. It is also false
    // for an ended program and when the selection already equals the effective date.
    _resetVisible.value = isEnded == false && selectedDate != effectiveDate()
  }

  private suspend fun setMissionItems(slideType: String) {
    val program = programLiveData.value ?: return
    // A date with no tasks yields an empty list, so no sections are published.
    val dayTasks = program.tasksByDate[selectedDate] ?: emptyList()

    val missionItems = mutableListOf<ProgramMissionItem>()

    val programDateRange = program.startDate to program.endDate
    // The day section always comes first, and the week or month section follows only for those
    // duration units. Each section is added only when its filter finds tasks.
    val newDayMissionItems =
      toDayMissionItems(dayTasks, program.programId, programDateRange)
    missionItems.addAll(newDayMissionItems)

    when (program.durationUnit) {
      DurationUnit.DAY -> {}

      DurationUnit.WEEK -> {
        val newWeekMissionItems =
          toWeekMissionItems(dayTasks, program.programId, programDateRange)
        missionItems.addAll(newWeekMissionItems)
      }

      DurationUnit.MONTH -> {
        val newMonthMissionItems =
          toMonthMissionItems(dayTasks, program.programId, programDateRange)
        missionItems.addAll(newMonthMissionItems)
      }
    }

    // The list is published before the slide event, so the animation sees the new items.
    _missionItems.value = missionItems.toList()

    _slideTypeEvent.value = ConsumableEvent(slideType)
  }

  private fun updateCalendarState(selectedDate: LocalDate) {
    val durationInfo = durationInfo ?: return
    // This shadows the today field with the effective date, so a program ended early marks its
    // update date as today.
    val today = effectiveDate()

    val durationItems = durationInfo.toProgramDurationItems(today)

    _durationItems.value = durationItems
    _calendarItems.value =
      durationInfo.toSevenDaysCalendarItem(
        position = durationItems.firstOrNull()?.position ?: 0,
        selectedDate = selectedDate,
        today = today,
      )
  }

  fun onDayItemSelected(item: CalendarEntry.ProgramDayItem) {
    if (selectedDate == item.date) {
      return
    }

    // The slide type must be derived before selectedDate is overwritten. For example, with the
    // 10th selected, tapping the 8th gives SLIDE_TYPE_IN_LEFT.
    val slideType =
      when {
        item.date < selectedDate -> "SLIDE_TYPE_IN_LEFT"
        item.date > selectedDate -> "SLIDE_TYPE_IN_RIGHT"
        else -> "SLIDE_TYPE_NONE"
      }

    selectedDate = item.date
    // The range index comes from the tapped item rather than a date lookup.
    durationInfo?.dateRangeIndex = item.durationQuantityPosition
    updateResetVisible()
    updateCalendarState(item.date)

    viewModelScope.launch { setMissionItems(slideType) }
  }

  fun selectPreviousWeek() {
    val startDate = programLiveData.value?.startDate ?: return
    // With a start of the 1st and a selection of the 6th, the target is seven days earlier, which
    // falls before the start, so nothing happens. Nothing is clamped here, unlike selectNextWeek.
    val prevWeek = selectedDate.plusDays(-7)
    if (prevWeek >= startDate) {
      updateSelectedDate(prevWeek, "SLIDE_TYPE_IN_LEFT")
    }
  }

  fun selectNextWeek() {
    val program = programLiveData.value ?: return
    val today = effectiveDate()
    // The target is clamped to the effective date and then to endDate. For example, with the 10th
    // selected and an effective date of the 14th, the selection becomes the 14th.
    val nextWeek = minOf(selectedDate.plusDays(7), today)
    updateSelectedDate(minOf(nextWeek, program.endDate), "SLIDE_TYPE_IN_RIGHT")
  }

  fun onDurationQuantitySelected(position: Int) {
    // The position indexes the published duration list. The stored range index is that item's own
    // position value.
    _durationItems.value?.let { durationItems -> durationInfo?.dateRangeIndex = durationItems[position].position }
    val durationInfo = durationInfo ?: return
    val newDateRange = durationInfo.getCurrentDateRange() ?: return

    // This keeps the weekday of the current selection. A Wednesday stays a Wednesday in the new
    // range.
    val newSelectedDate =
      CalendarBuilder
        .dateRange(newDateRange.first, newDateRange.second)
        .firstOrNull { selectedDate.dayOfWeek.value == it.dayOfWeek.value } ?: return
    val today = effectiveDate()
    // A day that is not before the effective date is replaced by it. With a range of the 12th to
    // the 18th, a target of the 14th and an effective date of the 13th, the result is the 13th.
    val newDate = if (newSelectedDate.isBefore(today)) newSelectedDate else today
    if (selectedDate == newDate) {
      return
    }

    selectedDate = newDate
    updateResetVisible()
    updateCalendarState(selectedDate)

    viewModelScope.launch { setMissionItems("SLIDE_TYPE_NONE") }
  }

  fun reload() {
    val program = programLiveData.value ?: return
    viewModelScope.launch {
      // A null result keeps the old program. The calendar and durationInfo are not rebuilt here.
      val newProgram = programRepository.getProgram(program.programId) ?: return@launch

      programLiveData.value = newProgram

      // This must run before the modal check, which reads the mission list it publishes.
      setMissionItems("SLIDE_TYPE_NONE")

      updateEncourageModalState()
    }
  }

  fun resetSelectedDate(slideType: String = "SLIDE_TYPE_IN_RIGHT") {
    val program = programLiveData.value ?: return
    setSelectedDateFromProgram(program)
    // The duration info is built from the date chosen just above, and updateCalendarState needs
    // it, so the order matters.
    durationInfo = program.toProgramDurationInfo(selectedDate)
    updateResetVisible()
    updateCalendarState(selectedDate)

    viewModelScope.launch { setMissionItems(slideType) }
  }

  fun start(programId: Long) {
    // This makes start one-shot, so later calls are ignored once a program is loaded.
    if (programLiveData.value != null) {
      return
    }

    viewModelScope.launch {
      // A programme not stored yet is fetched with the list, as the programme link does.
      val program = programRepository.getProgram(programId)
        ?: programRepository.getProgramList().find { it.programId == programId }
      // If neither source finds the id, the screen stays empty.
      if (program != null) {
        programLiveData.value = program
        resetSelectedDate("SLIDE_TYPE_NONE")
      }
    }
  }

  fun updateTaskRecordValue(ids: MissionIds, value: Float) {
    viewModelScope.launch {
      programRepository.updateTaskRecordValue(ids, value)
      // The value is saved first and then patched into the first matching task of every date's
      // list.
      programLiveData.value?.tasksByDate?.entries?.forEach { (_, tasks) ->
        val task = tasks.firstOrNull { it.isSame(ids) } ?: return@forEach
        task.record?.recordValue = value
      }
      setMissionItems("SLIDE_TYPE_NONE")
      updateEncourageModalState()
    }
  }

  /**
   * The section title uses the date range of the first day task that passes the filter.
   */
  private suspend fun toDayMissionItems(
    dayTasks: List<Task>,
    programId: Long,
    programDateRange: Pair<LocalDate, LocalDate>,
  ): List<ProgramMissionItem> {
    val filteredDayTasks = dayTasks.filterDayTasks()
    if (filteredDayTasks.isEmpty()) {
      return emptyList()
    }

    val dateRange = filteredDayTasks.first().dateRange
    val missionItems = mutableListOf<ProgramMissionItem>()

    missionItems.add(ProgramMissionItem.DetailSectionTitleItem(DurationUnit.DAY, dateRange))
    val newMissionItems = toMissionItems(filteredDayTasks, programId, programDateRange)
    missionItems.addAll(newMissionItems)

    return missionItems.toList()
  }

  /**
   * Building items has a side effect: the use case's upload data is saved and merged into memory
   * before the items return. So every list rebuild can write records.
   */
  private suspend fun toMissionItems(
    tasks: List<Task>,
    programId: Long,
    programDateRange: Pair<LocalDate, LocalDate>,
  ): List<ProgramMissionItem> {
    val params =
      CreateMissionItemsUseCase.Params(programId, programDateRange, tasks)
    val (missionItems, uploadData) = createMissionItemsUseCase(params)

    uploadTaskRecordList(uploadData)

    return missionItems
  }

  /**
   * Has the same shape as the day section, using the month filter and a MONTH title.
   */
  private suspend fun toMonthMissionItems(
    dayTasks: List<Task>,
    programId: Long,
    programDateRange: Pair<LocalDate, LocalDate>,
  ): List<ProgramMissionItem> {
    val filteredMonthTasks =
      dayTasks.filterMonthTasks()

    if (filteredMonthTasks.isEmpty()) {
      return emptyList()
    }

    val dateRange = filteredMonthTasks.first().dateRange

    val missionItems = mutableListOf<ProgramMissionItem>()

    missionItems.add(ProgramMissionItem.DetailSectionTitleItem(DurationUnit.MONTH, dateRange))
    val newMissionItems =
      toMissionItems(
        tasks = filteredMonthTasks,
        programId = programId,
        programDateRange = programDateRange,
      )
    missionItems.addAll(newMissionItems)

    return missionItems.toList()
  }

  /**
   * Has the same shape as the day section, using the week filter and a WEEK title.
   */
  private suspend fun toWeekMissionItems(
    dayTasks: List<Task>,
    programId: Long,
    programDateRange: Pair<LocalDate, LocalDate>,
  ): List<ProgramMissionItem> {
    val filteredWeekTasks =
      dayTasks.filterWeekTasks()

    if (filteredWeekTasks.isEmpty()) {
      return emptyList()
    }

    val dateRange = filteredWeekTasks.first().dateRange

    val missionItems = mutableListOf<ProgramMissionItem>()

    missionItems.add(ProgramMissionItem.DetailSectionTitleItem(DurationUnit.WEEK, dateRange))
    val newMissionItems =
      toMissionItems(
        tasks = filteredWeekTasks,
        programId = programId,
        programDateRange = programDateRange,
      )
    missionItems.addAll(newMissionItems)

    return missionItems.toList()
  }

  /**
   * Needs a program, a published mission list and durationInfo. An event is emitted only when the
   * use case returns a modal.
   */
  private suspend fun updateEncourageModalState() {
    val program = programLiveData.value ?: return
    val missionItems = _missionItems.value ?: return
    val durationInfo = durationInfo ?: return

    val encourageModal =
      encourageModalUseCase.execute(
        EncourageModalUseCase.Params(
          programId = program.programId,
          programDateRange = program.startDate to program.endDate,
          programDurationInfo = durationInfo,
          missionItems = missionItems,
        )
      )

    if (encourageModal != null) {
      _encourageModalEvent.value = ConsumableEvent(encourageModal)
    }
  }

  /**
   * Week navigation uses this path. The range index is found by looking the date up in
   * dateRangeList.
   */
  private fun updateSelectedDate(date: LocalDate, slideType: String) {
    if (selectedDate == date) {
      return
    }

    selectedDate = date

    durationInfo?.let {
      it.dateRangeIndex = TaskUtils.findRangeIndex(date, it.dateRangeList)
    }

    updateResetVisible()
    updateCalendarState(date)
    viewModelScope.launch { setMissionItems(slideType) }
  }

  /**
   * The batch is saved first. Then recordValue, targetValue and updatedAt are copied into every
   * matching in-memory record, changing the existing objects without setting a new program value.
   */
  private suspend fun uploadTaskRecordList(uploadDataList: List<TaskUploadData>) {
    programRepository.updateTaskRecords(uploadDataList)

    uploadDataList.forEach { uploadData ->
      val missionIds = MissionIds(uploadData.taskId, uploadData.taskRecord.recordId)
      // If no program is loaded, each upload is skipped in memory but was still saved above.
      val tasksByDate = programLiveData.value?.tasksByDate ?: return@forEach
      for (tasks in tasksByDate.values) {
        val record = tasks.firstOrNull { it.isSame(missionIds) }?.record
        if (record != null) {
          record.recordValue = uploadData.taskRecord.recordValue
          record.targetValue = uploadData.taskRecord.targetValue
          record.updatedAt = uploadData.taskRecord.updatedAt
        }
      }
    }
  }
}
