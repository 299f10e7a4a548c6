package app.time2

import kotlin.time.b_2

/**
 * Divides the whole-unit value of the receiver by 1000 as a fractional number.
 */
fun Long.toSeconds(): Double {
    // A result of 2500 from the conversion gives 2.5; dividing by 1000.0 rather than 1000 keeps
    // the fractional part.
    return b_2.C(this) / 1000.0
}
