/*
 * Lower and upper float limits of an axis, as returned by BoundsFactory.
 */
package app.chart.axis

interface ScaleBounds {
    val lowerBound: Float
    val upperBound: Float
}
