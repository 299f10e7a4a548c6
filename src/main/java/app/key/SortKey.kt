package app.key

abstract class SortKey: Comparable<SortKey> {
    abstract fun key(): KeyValue
    abstract fun isPrimary(): Boolean

    override fun compareTo(other: SortKey): Int {
        // Order follows key(); isPrimary() is consulted only when two keys compare equal.
        val keyComp = key().compareTo(other.key())
        // On equal keys, a non-primary entry sorts after a primary one
        return if (keyComp == 0 && !isPrimary() && other.isPrimary())
            1
        else if (keyComp == 0 && isPrimary() && !other.isPrimary())
            -1
        else
            keyComp
    }
}
