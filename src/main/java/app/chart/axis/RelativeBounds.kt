/*
 * Constant axis bounds from -25 to 125, exposed through getters.
 */
package app.chart.axis

class RelativeBounds : ScaleBounds {
    override val lowerBound: Float
        get() = -25f

    override val upperBound: Float
        get() = 125f

}
