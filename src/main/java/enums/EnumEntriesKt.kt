package enums

/**
 * Returns a representation of an immutable list of all enum [entries], in the order they're declared.
 */
public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
