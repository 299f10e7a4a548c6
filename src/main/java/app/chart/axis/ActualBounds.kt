/*
 * Constant axis bounds, lower 30 and upper 210, returned by getters.
 */
package app.chart.axis

class ActualBounds : ScaleBounds {
    override val lowerBound: Float
        get() = 30f
    override val upperBound: Float
        get() = 210f
}
