/*
 * Declares storage for an optional CalriFen plan and its reminder settings, mostly as getter and
 * setter pairs keyed by integer ids, leaving persistence to implementations.
 */
package app.measurement

import com.h2.models.calrifen.CalriFen

interface CalriFenStore {
    fun getInterval(): Int
    fun getPlan(): CalriFen?
    fun setPlan(plan: CalriFen?)
    fun isReminderOn(): Boolean
    fun setReminderOn(isOn: Boolean)
    fun getTimeSlots(): HashMap<Int, String>
    fun setInterval(intervalId: Int)
    fun getRepeatCount(): Int
    fun setStartHour(id: Int)
    fun isEnabled(): Boolean
    fun setNotify(isNotify: Boolean)
    fun setSnoozeMinutes(minutes: Int)
    fun getStartHour(): Int
}
