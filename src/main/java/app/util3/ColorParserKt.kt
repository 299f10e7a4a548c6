/*
 * Parses a color string to an Int, or returns null when it is blank or unparseable, reporting
 * parse failures.
 */
package app.util3

import android.graphics.Color
import app.analytics2.recordException as report

fun String?.parseColorOrNull(): Int? {
    return if(isNullOrBlank())
        null
    else try {
        Color.parseColor(this)
    }catch (ex:Exception) {
        ex.report()
        null
    }
}
