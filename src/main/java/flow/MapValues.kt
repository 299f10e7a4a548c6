package flow

/**
 * Sets every entry of the map to the given value, keeping all its keys.
 */
fun <K, V> MutableMap<K, V>.setAllValues(value: V) {
    for (entry in entries) {
        entry.setValue(value)
    }
}
