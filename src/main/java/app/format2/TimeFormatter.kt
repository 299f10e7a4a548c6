/*
 * Zero-pads a two-part "h:m" string, so "9:5" becomes "09:05". Other shapes are returned
 * unchanged, and non-numeric parts throw NumberFormatException.
 */
package app.format2

object TimeFormatter {

    fun formatTime(time: String): String {
        var output = time
        val split = time.split(":")
        if (split.size == 2) {
            val first = split.first().toInt()
            val last = split.last().toInt()
            output = String.format("%02d:%02d", first, last)
        }
        return output
    }
}
