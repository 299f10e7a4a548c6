/*
 * Describes an inline class by the name and type of its single underlying property, which
 * propertyTypePairs exposes as a one-element list.
 */
package descriptors

import text.scan.Name
import typesystem.TypeMarker

class InlineClassRepresentation<Type : TypeMarker>(
    val underlyingPropertyName: Name,
    val underlyingType: Type,
) : ValueClassRepresentation<Type>() {
    override val propertyTypePairs: List<Pair<Name, Type>>
        get() = listOf(underlyingPropertyName to underlyingType)

    override fun toString(): String {
        return "InlineClassRepresentation(underlyingPropertyName=$underlyingPropertyName, underlyingType=$underlyingType)"
    }
}
