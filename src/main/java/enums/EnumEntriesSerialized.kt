/*
 * Serialization proxy that keeps only the enum class, taken from the array's component type. On
 * read, it rebuilds the entries from that class's constants.
 */
package enums

import java.io.Serializable

internal class EnumEntriesSerialized<E : Enum<E>>(entries: Array<E>) : Serializable {
    private val enumClass = entries.javaClass.componentType!! as Class<E>

    private fun readResolve(): Any {
        return enumEntries<E>(enumClass.enumConstants)
    }
    private companion object {
        private const val serialVersionUID: Long = 0
    }
}
