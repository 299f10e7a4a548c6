package routine.listener

/**
 * The host of the daily routine screens (DailyRoutineFragment, DailyRoutineInfoFragment and the
 * medicine time setting): the screens ask it to close, to finish after a sync, or to show the
 * routine info or the routine setting screen.
 */
interface DailyRoutineListener {
    /** Leaves the routine screen (back or done). */
    fun run()

    /** The routine was set right after a meter sync: the host finishes that flow. */
    fun finishAfterSync()

    fun openDailyRoutineInfo()

    fun openDailyRoutineSetting()
}
