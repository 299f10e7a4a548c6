/*
 * Float extension converters for blood glucose and body weight. Each one converts only when unit
 * is nonzero; with zero it returns the receiver unchanged. Results are rounded half-up to a fixed
 * number of decimals.
 */
package app.units2

import format.number.NumberFormatter.roundHalfUp
import app.math.DoubleToIntRounder

// 18.0182 is the mg/dL per mmol/L factor for blood glucose
fun Float.toMmolPerLiter(unit: Int): Float {
    return if (unit != 0) roundHalfUp(this / 18.0182, 1).toFloat() else this
}

fun Float.toPounds(unit: Int): Float {
    return if (unit != 0) roundHalfUp(this * 2.20462262, 1).toFloat() else this
}

fun Float.toKilograms(unit: Int): Float {
    // Example: 154.0 lb with a nonzero unit gives 154 × 0.45359237 = 69.853…, which rounds to
    // 69.85 kg.
    return if (unit != 0) roundHalfUp(this * 0.453_592_37, 2).toFloat() else this
}

fun Float.toMgPerDl(unit: Int): Float {
    return if (unit != 0) DoubleToIntRounder.round(this * 18.0182).toFloat() else this
}
