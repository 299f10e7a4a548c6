package enums

/**
 * [EnumEntries] is a read-only [List] that only contains an enum's constants and is backed by the original enum array.
 */
public sealed interface EnumEntries<E : Enum<E>> : List<E>
