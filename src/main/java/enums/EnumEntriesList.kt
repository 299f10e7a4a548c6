/*
 * Wraps an enum's constants array as a read-only list that finds elements by ordinal instead of
 * scanning. Serialization writes an EnumEntriesSerialized proxy in place of the list.
 */
package enums

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override fun get(index: Int): T {
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    override val size: Int
        get() = entries.size

    // An enum constant sits in the backing array at its own ordinal
    override fun contains(element: T): Boolean {
        // getOrNull returns null for an ordinal past the array's end, so the identity check then
        // gives false.
        val target = entries.getOrNull(element.ordinal)
        return target === element
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        val target = entries.getOrNull(ordinal)
        return if (target === element) ordinal else -1
    }

    /**
     * Each constant appears once in the array, so its first and last index are the same.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)

    /**
     * Direct stream reads are refused; the list is only rebuilt through the proxy.
     */
    private fun readObject(stream: ObjectInputStream) {
        throw InvalidObjectException("Deserialization is supported via proxy only")
    }

    private fun writeReplace(): Any = EnumEntriesSerialized(entries)
}
