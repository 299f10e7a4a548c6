/*
 * Builds the data behind month-grid and day-list date pickers: pages of day cells for each month,
 * year lists, a flat list of days, and locale-aware date labels. buildMonthsAndYears and
 * buildMonthsWithDots both pass each month through buildMonth. buildMonth adds leading blank cells
 * for a Sunday-first grid, then one cell per day, flagged against a clickable window and the
 * selected item. The window runs from a start-of-day lower bound to the end of today. Lists come
 * back oldest first because the loops count down and insert at index 0.
 */
package app.calendar

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.util.MonthDisplayHelper
import app.datetime.DateUtils2
import app.datetime.setEndOfDay
import app.datetime.setStartOfDay
import calendar.BlankDayCell
import calendar.CalendarItem
import calendar.CalendarPageItem
import calendar.CellItem
import calendar.DateItem
import calendar.DayItem
import calendar.NormalDayCell
import calendar.RangeDayCell
import calendar.RangeItem
import calendar.YearItem
import calendar.calendarRange
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Year
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Keeps no mutable state of its own; the builders create fresh Calendar instances in the device's
 * default time zone.
 */
object CalendarBuilder {
    /** The seven Calendar day-of-week values of one week, Sunday first. */
    val daysOfWeek = listOf(
        Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
        Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY,
    )

    fun getEnglishCalendar(): Calendar = Calendar.getInstance(Locale.ENGLISH)

    // ====== 获取日期范围 ======
    fun getMinCalendar(): Calendar {
        // Fixed lower bound used by buildMonthsWithDots and getYears: 1 January 2000, moved to the
        // start of that day.
        return Calendar.getInstance().apply {
            set(Calendar.YEAR, 2000)
            set(Calendar.MONTH, 0)
            set(Calendar.DAY_OF_MONTH, 1)
            setStartOfDay()
        }
    }

    fun getTodayCalendar(): Calendar {
        // Moved to the end of today, so a check of the form "time < this" still admits every
        // moment of today.
        return Calendar.getInstance().apply {
            setEndOfDay()
        }
    }

    fun getTodayDate(): Date = getTodayCalendar().time

    /**
     * The anchor is the first element of dotDateList as given, not its earliest; a null or empty
     * list anchors on now. Example: a first dot on 5 Jan 2024 gives 22 Dec 2023 at the start of
     * the day.
     */
    fun getDefaultMinDate(dotDateList: List<Date>?): Date {
        val cal = Calendar.getInstance().apply {
            dotDateList?.firstOrNull()?.let { time = it }
            add(Calendar.DAY_OF_MONTH, -14)
            setStartOfDay()
        }
        return cal.time
    }
    fun formatMonthDay(date: LocalDate, locale: Locale?): String {
       // The skeleton is turned into the locale's own order, so US English puts the month first
       // and British English puts the day first.
       return formatLocalDate(date,"MMMMd", locale)
    }
    // ====== 日期格式化 ======
    fun formatYear(date: Date): String = formatDate(
        date,
        "y"
    )

    fun formatDateRangeForDay(context: Context, millis: Long): String {
        // The same millis are passed as start and end, so a single day is formatted;
        // FORMAT_NO_MONTH_DAY drops the day number, leaving month and year.
        val flags = DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_MONTH_DAY
        return DateUtils.formatDateRange(context, millis, millis, flags)
    }
    // ====== 月份/年份构建 ======
    fun buildMonthsAndYears(
        dotDateList: List<Date>?,
        dayType: CalendarItem
    ): Pair<ArrayList<CalendarPageItem>, ArrayList<YearItem>> {
        // Covers the months from the default minimum date through the current month. Example:
        // today in March 2024 with a first dot on 5 Jan 2024 gives the bound 22 Dec 2023, years
        // [2023, 2024] and pages from Dec 2023 to Mar 2024.
        val now = Calendar.getInstance()
        val nowYear = now.get(Calendar.YEAR)
        val nowMonth = now.get(Calendar.MONTH)

        val minCal = Calendar.getInstance().apply { time = getDefaultMinDate(dotDateList) }
        val minYear = minCal.get(Calendar.YEAR)
        val minMonth = minCal.get(Calendar.MONTH)

        // -1 matches no year, so a YearItem is marked selected only when dayType is a DateItem
        // with a non-null date.
        val selectedYear = when (dayType) {
            is DateItem -> dayType.date?.let { selected ->
                Calendar.getInstance().apply {
                    time = selected
                    setStartOfDay()
                }.get(Calendar.YEAR)
            } ?: -1
            else -> -1
        }

        val years = ArrayList<YearItem>()
        val months = ArrayList<CalendarPageItem>()

        // 构建年份
        for (year in nowYear downTo minYear) {
            // Inserting at index 0 while counting down leaves both lists in ascending order.
            years.add(0, YearItem(year, selectedYear == year))

            val lastMonth = if (nowYear == year) nowMonth else 11
            for (month in lastMonth downTo 0) {
                // Only the first year is cut at minMonth; every later year starts from December,
                // and the current year starts from the current month.
                if (year == minYear && month < minMonth) continue
                val lastDate = minCal.time
                // Every page shares one window: days from the lower bound up to the end of today
                // are clickable, and later days are not.
                months.add(0, buildMonth(year, month, lastDate, getTodayDate(), dotDateList, dayType))
            }
        }

        return Pair(months, years)
    }

    // ====== 年份列表 ======
    fun getYears(): ArrayList<YearItem> {
        // Runs from 2000 to the current year inclusive; the current year, last in the ascending
        // list, is the one marked selected.
        val minYear = getMinCalendar().get(Calendar.YEAR)
        val maxYear = getTodayCalendar().get(Calendar.YEAR)
        return buildYears(minYear, maxYear).apply {
            last().isYearSelected = true
        }
    }
    // ====== 构建单个月 ======
    private fun buildMonth(
        year: Int,
        month: Int,
        minDate: Date,
        maxDate: Date,
        dotDateList: List<Date>?,
        dayType: CalendarItem
    ): CalendarPageItem {
        val maxTime = maxDate.time  // 缓存 maxDate

        // MonthDisplayHelper takes a zero-based month, the same numbering as Calendar.MONTH that
        // every caller passes.
        val helper = MonthDisplayHelper(year, month)
        val daysInMonth = helper.numberOfDaysInMonth
        // firstDayOfMonth is a Calendar day-of-week value, so the weekdays numbered below it give
        // the count of leading blanks. A month starting on Wednesday (4) gets three blanks, for
        // Sunday, Monday and Tuesday.
        val firstDayOfWeek = helper.firstDayOfMonth

        val days = ArrayList<CellItem>()

        // 辅助函数：构建单日的日历项
        fun populateDay(dayOfMonth: Int) {
            // Calendar.getInstance() starts from the current moment, so the time of day is reset
            // to make each cell date comparable with the bounds and the selection.
            val cal = Calendar.getInstance().apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month)
                set(Calendar.DAY_OF_MONTH, dayOfMonth)
                setStartOfDay()
            }
            val date = cal.time

            // Any other CalendarItem type adds no day cell, leaving the page with only its leading
            // blanks.
            when (dayType) {
                is DateItem -> {
                    val isToday = DateUtils2().isToday(date)
                    // The dot check scans the whole dot list for each day, so its cost grows with
                    // days times dot dates.
                    val isDotDate = dotDateList?.any { DateUtils2().isSameDay(it, date) } ?: false
                    // The range is half-open. The lower bound itself counts, and because maxTime
                    // is the end of today, today is clickable while tomorrow is not.
                    val isSelectable = date.time in minDate.time..< maxTime
                    // Date equality compares milliseconds, so the cell is selected only when the
                    // stored date is exactly this start-of-day instant.
                    val isSelected = date == dayType.date

                    days += NormalDayCell(
                        day = dayOfMonth,
                        isToday = isToday,
                        isClickable = isSelectable,
                        isShowDot = isDotDate,
                        isDateSelected = isSelected
                    )
                }
                is RangeItem -> {
                    val isToday = DateUtils2().isToday(date)
                    val isDotDate = dotDateList?.any { DateUtils2().isSameDay(it, date) } ?: false
                    val isSelectable = date.time >= minDate.time && date.time < maxTime
                    // A null start or end never matches, and isMiddle needs both, so an open range
                    // shows only its known end point.
                    val (start, end) = dayType.pair

                    val isStart = start == date
                    // Only days strictly between the two ends count as middle; the end days get
                    // their own flags instead.
                    val isMiddle = start?.before(date) == true && end?.after(date) == true
                    val isEnd = end == date

                    // Range cells never set isDateSelected; their state lives in the start, middle
                    // and end flags.
                    days += RangeDayCell(
                        day = dayOfMonth,
                        isToday = isToday,
                        isClickable = isSelectable,
                        isShowDot = isDotDate,
                        isEndDate = isEnd,
                        isMiddle = isMiddle,
                        isStartDate = isStart,
                        isDateSelected = false
                    )
                }
            }
        }

        // 填充空白日（月初）
        repeat(getDaysOfWeek().filter { it < firstDayOfWeek }.size) {
            days += BlankDayCell()
        }

        // 填充实际天数
        for (day in 1..daysInMonth) {
            populateDay(day)
        }

        // The grid is not padded after the last day, so the final row may hold fewer than seven
        // cells.
        return CalendarPageItem(year, month, days)
    }
    // ====== 构建年份列表 ======
    private fun buildYears(minYear: Int, maxYear: Int): ArrayList<YearItem> {
        // Ascending order; the list is empty when minYear is greater than maxYear.
        val years = ArrayList<YearItem>()
        for (year in minYear..maxYear) {
            years.add(YearItem(year, false))
        }
        return years
    }

    // ====== 日期工具 ======
    fun createDate(year: Int, month: Int, day: Int): Date {
        // The month is zero-based, and a lenient Calendar rolls overflowing days forward. For
        // example, createDate(2024, 1, 30) gives 1 March 2024 at the start of the day.
        return Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)
            setStartOfDay()
        }.time
    }

    fun getWeekdayInitials(): Array<String> {
        val sdf = SimpleDateFormat("EEEEE", Locale.getDefault())
        // Setting DAY_OF_WEEK moves the current calendar to that weekday within its week, so only
        // the weekday reaches the formatter; index 0 is Sunday, following getDaysOfWeek.
        return Array(7) { index ->
            val cal = Calendar.getInstance().apply {
                set(Calendar.DAY_OF_WEEK, getDaysOfWeek()[index])
            }
            sdf.format(cal.time)
        }
    }

    /**
     * Returns one DayItem per day from the default minimum date through today inclusive, oldest
     * first, with no blanks or month breaks.
     */
    fun getCalendarDays(selectedDate: Date, dotDateList: List<Date>): List<DayItem> {
        val now = Calendar.getInstance()
        val nowYear = now.get(Calendar.YEAR)
        val nowMonth = now.get(Calendar.MONTH)
        val nowDay = now.get(Calendar.DAY_OF_MONTH)

        val minCal = Calendar.getInstance().apply { time = getDefaultMinDate(dotDateList) }
        val minYear = minCal.get(Calendar.YEAR)
        val minMonth = minCal.get(Calendar.MONTH)
        val minDay = minCal.get(Calendar.DAY_OF_MONTH)

        // tempCal is reused to split each Date into year, zero-based month and day in the default
        // zone, ignoring the time of day. Keys such as "2024-0-5" let each day be looked up in a
        // hash set instead of scanning the dot list.
        val tempCal = Calendar.getInstance()

        // 将 dotDateList 转为日期 key 集合
        val dotKeys = dotDateList.map { date ->
            tempCal.time = date
            "${tempCal.get(Calendar.YEAR)}-${tempCal.get(Calendar.MONTH)}-${tempCal.get(Calendar.DAY_OF_MONTH)}"
        }.toHashSet()

        // 获取 selectedDate 的 key
        tempCal.time = selectedDate
        val selectedKey = "${tempCal.get(Calendar.YEAR)}-${tempCal.get(Calendar.MONTH)}-${tempCal.get(Calendar.DAY_OF_MONTH)}"

        val result = ArrayList<DayItem>()

        for (year in nowYear downTo minYear) {
            val lastMonth = if (nowYear == year) nowMonth else 11
            for (month in lastMonth downTo 0) {
                if (year == minYear && month < minMonth) continue

                val daysInMonth = MonthDisplayHelper(year, month).numberOfDaysInMonth
                // Only the current month stops at today; every earlier month runs to its last day.
                val maxDay = if (nowMonth == month && nowYear == year) nowDay else daysInMonth

                for (dayOfMonth in maxDay downTo 1) {
                    // Days before the lower bound in its own month are skipped; a bound of 22 Dec
                    // 2023 keeps 22 to 31 December.
                    if (year == minYear && month == minMonth && dayOfMonth < minDay) continue

                    // Uses the same zero-based month and format as dotKeys and selectedKey, so
                    // equal days give equal keys.
                    val key = "$year-$month-$dayOfMonth"
                    val isSelected = key == selectedKey
                    val isDot = key in dotKeys

                    // Counting down and inserting at the front yields days in ascending order.
                    result.add(0, DayItem(year, month, dayOfMonth, isSelected, isDot))
                }
            }
        }

        return result
    }

    /**
     * Both ends are included: equal dates give one element, and a start after the end gives an
     * empty list.
     */
    fun dateRange(startDate: LocalDate, endDate: LocalDate): List<LocalDate> {
        return generateSequence(startDate) { it.nextDay() }
            .takeWhile { it.isNotAfter(endDate) }
            .toList()
    }

    /**
     * Returns a new list on each call, Sunday first, with the same values as daysOfWeek.
     */
    fun getDaysOfWeek(): ArrayList<Int> = arrayListOf(
        Calendar.SUNDAY,
        Calendar.MONDAY,
        Calendar.TUESDAY,
        Calendar.WEDNESDAY,
        Calendar.THURSDAY,
        Calendar.FRIDAY,
        Calendar.SATURDAY
    )

    private fun formatLocalDate(date: LocalDate, skeleton: String, locale: Locale?): String {
        // A null locale falls back to the device default for both the pattern and the formatted
        // names.
        val actualLocale = locale ?: Locale.getDefault()
        // getBestDateTimePattern turns the skeleton into the locale's field order and punctuation.
        val pattern = DateFormat.getBestDateTimePattern(actualLocale, skeleton)
        return date.format(DateTimeFormatter.ofPattern(pattern, actualLocale))
    }

    /**
     * Always uses the default locale, unlike formatLocalDate, which accepts one.
     */
    private fun formatDate(date: Date, skeleton: String): String {
        val locale = Locale.getDefault()
        val pattern = DateFormat.getBestDateTimePattern(locale, skeleton)
        return SimpleDateFormat(pattern, locale).format(date)
    }
    fun formatShortWeekday(date: LocalDate): String = formatLocalDate(date, "EEE", null)
    /**
     * Uses the raw "EEE" pattern directly, while the LocalDate overload goes through a skeleton.
     */
    fun formatShortWeekday(date: Date): String = SimpleDateFormat("EEE", Locale.getDefault()).format(date)
    fun formatWeekdayMonthDay(date: Date): String = formatDate(date, "EMMMd")

    private fun LocalDate.nextDay(): LocalDate = this.plusDays(1)
    private fun LocalDate.isNotAfter(other: LocalDate): Boolean = !this.isAfter(other)

    // ====== 构建每个月的日历项 ======
    private fun buildMonths(minCal: Calendar, maxCal: Calendar): ArrayList<CalendarPageItem> {
        val result = ArrayList<CalendarPageItem>()

        // 获取最小和最大年月信息
        val minYear = minCal.get(Calendar.YEAR)
        val minMonth = minCal.get(Calendar.MONTH)
        val maxYear = maxCal.get(Calendar.YEAR)
        val maxMonth = maxCal.get(Calendar.MONTH)

        // 遍历年份和月份，构建日历数据
        for (year in maxYear downTo minYear) {
            // In the last year the months start at maxMonth, and in the first year they stop at
            // minMonth; when both bounds fall in one year, both limits apply.
            val lastMont = if (maxYear == year) maxMonth else 11

            for (month in lastMont downTo if (minYear == year) minMonth else 0) {
                // 最小可选日期
                val startDate = minCal.time
                // Mutates the caller's maxCal; repeating the call for later months changes nothing
                // after the first time.
                maxCal.setEndOfDay() // 设置为当天结束时间
                val maxDate = maxCal.time

                // 构建当前月的日历并添加到结果列表
                val calendarPageItem = buildMonth(year, month, startDate, maxDate,ArrayList(),DateItem(Date()))
                // Each page is built with no dots and a DateItem selection, so every day becomes a
                // NormalDayCell that applyToDotDays can mark afterwards.
                result.add(0, calendarPageItem)
            }
        }
        return result
    }
    fun buildMonthsWithDots(
        dotDateList: List<Date>,
    ): ArrayList<CalendarPageItem> {
        // Covers 1 January 2000 through today, then marks the dot days in a second pass.
        val result = buildMonths(getMinCalendar(), getTodayCalendar())
        applyToDotDays(result, dotDateList, ::highlightDay)
        return result
    }
    private fun highlightDay(item: NormalDayCell) {
        item.isShowDot = true
    }

    private fun applyToDotDays(
        rangeCalendarList: List<CalendarPageItem>,
        markDateList: List<Date>,
        action: (NormalDayCell) -> Unit,
    ) {
        if (markDateList.isEmpty() || rangeCalendarList.isEmpty()) return
        // Keeps only the mark dates that calendarRange reports as inside the pages, then sorts
        // them ascending so a single cursor can follow the ascending pages.
        val normalizedMarkDates = markDateList
            .filter { date -> rangeCalendarList.calendarRange().contains(date.time) }
            .sorted()

        if (normalizedMarkDates.isEmpty()) return
        // calendar holds the current mark date, and index is its position in normalizedMarkDates.
        val calendar = Calendar.getInstance().apply { time = normalizedMarkDates[0] }
        var index = 0
        for (cal in rangeCalendarList) {
            val days = cal.days.filterIsInstance<NormalDayCell>()
            for (item in days) {
                // A cell matches when the cursor date has the same year, month and day as the
                // cell.
                if (calendar[Calendar.YEAR] == cal.year &&
                    calendar[Calendar.MONTH] == cal.calendarMonth &&
                    calendar[Calendar.DAY_OF_MONTH] == item.day
                ) {
                    // The action runs only on clickable cells.
                    if (item.isClickable) {
                        action(item)
                        // Advances past every mark date that falls on this same day, so several
                        // marks on one day mark the cell once. The method returns as soon as the
                        // list is used up.
                        while (calendar[Calendar.YEAR] == cal.year &&
                            calendar[Calendar.MONTH] == cal.calendarMonth &&
                            calendar[Calendar.DAY_OF_MONTH] == item.day
                        ) {
                            index++
                            if (normalizedMarkDates.getOrNull(index) == null) return
                            calendar.time = normalizedMarkDates[index]
                        }
                    }
                }
            }
        }
    }

    // 某月每一天的日期文本；未指定年份时按闰年计算二月
    fun getMonthDayLabels(monthIndex: Int, year: Int?, locale: Locale?): List<String> {
        val actualYear = year ?: 2000
        // LocalDate numbers months 1 to 12, so the zero-based index is shifted up by one.
        val month = monthIndex + 1
        val daysInMonth = when (monthIndex) {
            // A missing year counts February as 29 days, and 2000 is a leap year, so the 29
            // February label stays valid. With year 2023, February gives 28 labels.
            1 -> if (year != null && !Year.isLeap(year.toLong())) 28 else 29
            3, 5, 8, 10 -> 30
            else -> 31
        }
        return (1..daysInMonth).map { day ->
            formatLocalDate(LocalDate.of(actualYear, month, day), "d", locale)
        }
    }

}
