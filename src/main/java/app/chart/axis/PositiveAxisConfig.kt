/*
 * Fixed scale bounds: the lower bound is always 2 and the upper bound is always 14.
 */
package app.chart.axis

class PositiveAxisConfig : ScaleBounds {
    override val lowerBound: Float
        get() = 2f

    override val upperBound: Float
        get() = 14f
}
