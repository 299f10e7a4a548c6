/*
 * Holds a range from value up to Double.MAX_VALUE; value can be set only inside the class.
 */
package lab.test

class GreaterThanOrEqualRange protected constructor() : RangeBounds() {
    var value: Double = 0.0
        private set

    override val bounds: Array<Double> get() = arrayOf(value, Double.MAX_VALUE)

    /**
     * compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which matches the
     * Double hash.
     */
    override fun equals(other: Any?) = other is GreaterThanOrEqualRange && value.compareTo(other.value) == 0

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "GreaterThanOrEqualRange(value=$value)"
}
