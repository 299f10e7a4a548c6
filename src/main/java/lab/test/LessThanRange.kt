/*
 * Bounds run from 0.0 to value minus 0.0001, so 5.0 gives 4.9999.
 */
package lab.test

data class LessThanRange(val value: Double): RangeBounds() {
    override val bounds: Array<Double> get() {
        return arrayOf(0.0, value - 0.1e-3)
    }
}
