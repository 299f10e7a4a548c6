/*
 * An upper-inclusive range whose bounds run from 0.0 up to value.
 */
package lab.test

data class LessThanOrEqualRange(val value: Double): RangeBounds() {
    override val bounds: Array<Double> get() {
        return arrayOf(0.0, value)
    }
}
