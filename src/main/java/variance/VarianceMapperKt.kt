/*
 * Converts each Variance value to its ProtoVariance counterpart through an exhaustive when.
 */
package variance

import types.Variance

internal fun Variance.toProtoVariance(): ProtoVariance {
    return when (this) {
        Variance.INVARIANT -> ProtoVariance.INV
        Variance.IN_VARIANCE -> ProtoVariance.IN
        Variance.OUT_VARIANCE -> ProtoVariance.OUT
    }
}
