package lab.test

import java.io.Serializable

/**
 * Base class for range bounds.
 */
sealed class RangeBounds : Serializable {
    /**
     * Subclasses supply the values. RangeBounds is Serializable, so any subclass field must be
     * serializable too.
     */
    abstract val bounds: Array<Double>
}
