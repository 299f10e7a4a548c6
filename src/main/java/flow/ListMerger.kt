package flow

/**
 * Puts a newer list's entries into a list an object already holds (the diary's lists are vals):
 * the target ends up holding exactly the source's entries, in the source's order. Callers skip
 * the call when the newer list is empty, so an empty source never clears what is there.
 */
object ListMerger {
    fun <T> merge(target: MutableList<T>, source: List<T>) {
        if (target === source) return
        target.clear()
        target.addAll(source)
    }

    /**
     * Entries that share a key are merged into the first of them, so each key appears once, in
     * the order of its first entry.
     */
    fun <T, K> mergeBy(source: List<T>, key: (T) -> K): List<T> = source.distinctBy(key)
}
