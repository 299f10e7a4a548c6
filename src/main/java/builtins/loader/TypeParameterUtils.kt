@file:JvmName("TypeParameterUtils")

package builtins.loader

import descriptors.ClassDescriptor
import types.TypeSubstitution
import typeutils.TypeUtils

/** Maps each declared type parameter of [from] to the default type of the matching type parameter of [to]. */
public fun createTypeSubstitution(
    from: ClassDescriptor,
    to: ClassDescriptor
): TypeSubstitution {
    // These counts are not read below.
    val fromTypeArguments = from.declaredTypeParameters.size
    val toTypeArguments = to.declaredTypeParameters.size

    // zip stops at the shorter list, so if the counts differ, the extra parameters are left
    // unmapped.
    return TypeSubstitution.create(
        substitution =
            from.declaredTypeParameters
                .map { it.typeConstructor }
                .zip(
                    to.declaredTypeParameters
                        .map { TypeUtils.asTypeProjection(it.defaultType) }
                )
                .toMap()
    )
}
