/*
 * Range between min and max, exposed as a two-element bounds array.
 */
package lab.test

data class BetweenRange(val min: Double, val max: Double) : RangeBounds() {
    override val bounds: Array<Double>
        get() = arrayOf(min, max)
}
