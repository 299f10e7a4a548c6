/*
 * Lets a class id rewrite a computed type; IdentityTypeAdjuster returns the input unchanged.
 */
package app.descriptor.scope

import types.ComputedType
import text.scan.ClassId

interface TypeAdjuster {
    fun adjustType(classId: ClassId, computedType: ComputedType): ComputedType

    object IdentityTypeAdjuster : TypeAdjuster {
        override fun adjustType(classId: ClassId, computedType: ComputedType): ComputedType = computedType
    }
}
