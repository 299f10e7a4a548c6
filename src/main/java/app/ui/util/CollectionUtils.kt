/*
 * Null-tolerant helpers for collections, arrays and hash maps. A null argument counts as size zero
 * and as empty, so callers can skip their own null checks.
 */
package app.ui.util

import java.util.HashMap

object CollectionUtils {

    @JvmStatic
    fun size(c: Collection<*>?): Int {
        return c?.size ?: 0
    }

    @JvmStatic
    fun length(a: Array<*>?): Int {
        return a?.size ?: 0
    }

    @JvmStatic
    fun isEmpty(c: Collection<*>?): Boolean {
        return c.isNullOrEmpty()
    }

    @JvmStatic
    fun isEmpty(m: HashMap<*, *>?): Boolean {
        return m.isNullOrEmpty()
    }

    @JvmStatic
    fun isNotEmpty(c: Collection<*>?): Boolean {
        // Negates the overload above, so a null collection is reported as not non-empty.
        return !isEmpty(c)
    }

    @JvmStatic
    fun isNotEmpty(m: HashMap<*, *>?): Boolean {
        return !isEmpty(m)
    }

    /** The elements' texts joined with commas; empty for a null or empty collection. */
    @JvmStatic
    fun join(c: Collection<*>?): String {
        return c?.joinToString(",") ?: ""
    }
}
