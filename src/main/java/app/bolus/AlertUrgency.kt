/*
 * Maps an all-day flag to one of two alert urgency values.
 */
package app.bolus

enum class AlertUrgency {
    AllDay, TimeSensitive;

    companion object {
        fun fromBoolean(isAllDay: Boolean): AlertUrgency {
            return if (isAllDay) AllDay else TimeSensitive
        }
    }
}
