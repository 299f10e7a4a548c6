package app.time2

import kotlin.time.Duration

/**
 * Divides the whole-unit value of the receiver by 1000 as a fractional number.
 */
fun Duration.toSeconds(): Double {
    // A result of 2500 from the conversion gives 2.5; dividing by 1000.0 rather than 1000 keeps
    // the fractional part.
    return inWholeMilliseconds / 1000.0
}
