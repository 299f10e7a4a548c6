/*
 * Splits a day into four periods from the user's routine: Morning, Afternoon, Evening and
 * Overnight. Each period starts where the previous one ends, and Overnight ends at wakeup to close
 * the cycle. Each inner boundary is the later of a meal time and one hour before the next routine
 * time. Each period carries the matching isf and icr values, and the period containing the current
 * minute is marked applied, with Overnight as the fallback.
 */
package bolus.usecase

import app.bolus.DayPeriod
import app.settings2.UserSettings
import bolus.BolusCalculatorPeriodProfile
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * ユーザー設定の生活リズムから1日分のTimeSlot一覧を構築する。
 *
 * TimeSlotの時系列順序:
 *   Morning, Afternoon, Evening, Overnight
 *
 * Morning開始時刻およびOvernight終了時刻: 起床時刻
 */
class TimeSlotBuilder {

    /** [currentMinutes] と各slotの期間を比較してどの[DayPeriod]が現在アクティブかを示す。 */
    fun buildTimeSlots(
        settings: UserSettings,
        currentMinutes: Int = getCurrentMinutesOfDay(),
    ): List<BolusCalculatorPeriodProfile> {
        val routine = settings.routine
        // Missing or non-numeric parts count as 0, so a blank setting becomes midnight.
        val wakeupMinutes = parseTimeMinutes(routine.wakeup)
        val breakfastMinutes = parseTimeMinutes(routine.breakfast)
        val lunchMinutes = parseTimeMinutes(routine.lunch)
        val dinnerMinutes = parseTimeMinutes(routine.dinner)
        val bedtimeMinutes = parseTimeMinutes(routine.bedtime)

        // Breakfast 07:00 (420) and lunch 12:00 (660 after wrapping) give an Afternoon start at
        // 11:00; with breakfast at 11:30 (690) the start stays at breakfast.
        val noonStartMinutes = maxMinutes(breakfastMinutes, wrapToDay(lunchMinutes))
        val eveningStartMinutes = maxMinutes(lunchMinutes, wrapToDay(dinnerMinutes))

        // Bedtime 23:00 gives 22:00 (1320), and 00:30 wraps to 23:30 (1410). Bedtime 01:30 gives
        // 30, which is below dinner, so night then starts at dinner time.
        val nightStartMinutes = maxMinutes(dinnerMinutes, wrapToDay(bedtimeMinutes))

        val isf = settings.isf
        val icr = settings.icr
        val morning = BolusCalculatorPeriodProfile(
            period = DayPeriod.Morning,
            startMinutes = wakeupMinutes,
            endMinutes = noonStartMinutes,
            isApplied = false,
            isf = isf?.morning,
            icr = icr?.morning,
        )
        val noon = BolusCalculatorPeriodProfile(
            period = DayPeriod.Afternoon,
            startMinutes = noonStartMinutes,
            endMinutes = eveningStartMinutes,
            isApplied = false,
            isf = isf?.afternoon,
            icr = icr?.afternoon,
        )
        val evening = BolusCalculatorPeriodProfile(
            period = DayPeriod.Evening,
            startMinutes = eveningStartMinutes,
            endMinutes = nightStartMinutes,
            isApplied = false,
            isf = isf?.evening,
            icr = icr?.evening,
        )
        // Overnight normally runs past midnight, so its start exceeds its end and isInTimeWindow
        // takes the wrapping branch.
        val night = BolusCalculatorPeriodProfile(
            period = DayPeriod.Overnight,
            startMinutes = nightStartMinutes,
            endMinutes = wakeupMinutes,
            isApplied = false,
            isf = isf?.overnight,
            icr = icr?.overnight,
        )

        val slots = listOf(morning, noon, evening, night)
        // The first matching slot in list order wins, and Overnight is applied when no window
        // contains the current minute.
        val activePeriod = slots.firstOrNull { slot ->
            isInTimeWindow(
                currentMinutes = currentMinutes,
                startMinutes = slot.startMinutes,
                endMinutes = slot.endMinutes,
            )
        }?.period ?: DayPeriod.Overnight

        // Periods are distinct, so exactly one returned slot has isApplied set.
        return slots.map { slot ->
            slot.copy(isApplied = slot.period == activePeriod)
        }
    }

    /**
     * Uses the default calendar, giving a value from 0 to 1439.
     */
    private fun getCurrentMinutesOfDay(): Int {
        val calendar = Calendar.getInstance()
        val hours = TimeUnit.HOURS.toMinutes(calendar.get(Calendar.HOUR_OF_DAY).toLong()).toInt()
        val minutes = calendar.get(Calendar.MINUTE)
        return hours + minutes
    }

    private fun isInTimeWindow(
        currentMinutes: Int,
        startMinutes: Int,
        endMinutes: Int,
    ): Boolean {
        // Windows include the start and exclude the end, so a shared boundary minute belongs to
        // the later slot; equal start and end give an empty window.
        return if (startMinutes <= endMinutes) {
            startMinutes <= currentMinutes && currentMinutes < endMinutes
        } else {
            // Overnight(23:00-08:00)のように0:00をまたぐケースを処理する。
            currentMinutes >= startMinutes || currentMinutes < endMinutes
        }
    }

    private fun maxMinutes(timeAMinutes: Int, timeBMinutes: Int): Int {
        return maxOf(timeAMinutes, timeBMinutes)
    }

    /** 設定時刻の1時間前の時刻を24時間周期に丸める。 */
    private fun wrapToDay(timeMinutes: Int): Int {
        val dayMinutes = TimeUnit.DAYS.toMinutes(1L).toInt()
        // Kotlin's % keeps the sign of the dividend, so 00:30 gives -30 here and is shifted to
        // 1410.
        val wrappedMinutes = (timeMinutes - TimeUnit.HOURS.toMinutes(1L).toInt()) % dayMinutes
        return if (wrappedMinutes < 0) {
            wrappedMinutes + dayMinutes
        } else {
            wrappedMinutes
        }
    }

    /**
     * No range check is done, so "25:00" gives 1500 and "7" gives 420.
     */
    private fun parseTimeMinutes(time: String): Int {
        val components = time.split(":")
        val hours = components.getOrNull(0)?.toIntOrNull() ?: 0
        val minutes = components.getOrNull(1)?.toIntOrNull() ?: 0
        return TimeUnit.HOURS.toMinutes(hours.toLong()).toInt() + minutes
    }
}
