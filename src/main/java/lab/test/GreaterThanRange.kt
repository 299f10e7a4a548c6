package lab.test

class GreaterThanRange(val value: Double) : RangeBounds() {
    // The exclusive lower bound is approximated by a small offset above the value.
    override val bounds: Array<Double> get() = arrayOf(value + 0.0001, Double.MAX_VALUE)

    /**
     * compareTo makes NaN equal to itself and keeps 0.0 distinct from -0.0, which is consistent
     * with Double.hashCode.
     */
    override fun equals(other: Any?) = other is GreaterThanRange && value.compareTo(other.value) == 0

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "GreaterThanRange(value=$value)"
}
