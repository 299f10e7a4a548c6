/*
 * Resolves types from a TypeTable by index, after copying every type at or after the table's
 * firstNullable position with its nullable flag set.
 */
package metadata.types

import proto.Type
import proto.TypeTable

class TypeResolver(typeTable: TypeTable) {
    private val types: List<Type>

    init {
        var result = typeTable.typeList
        if (typeTable.hasFirstNullable()) {
            val firstNullable = typeTable.firstNullable
            val originalTypes = typeTable.typeList
            // With firstNullable 2 and four types, indices 2 and 3 become nullable, while 0 and 1
            // are kept as given.
            result = originalTypes.mapIndexed { index, type ->
                if (index >= firstNullable) type.toBuilder().setNullable(true).build() else type
            }
        }
        types = result
    }

    fun getType(index: Int): Type = types[index]

}
