/*
 * Fixed scale bounds: the lower bound is always -1 and the upper bound is always 5.
 */
package app.chart.axis

class NegativeAxisConfig : ScaleBounds {
    override val lowerBound: Float
        get() = -1f

    override val upperBound: Float
        get() = 5f
}
