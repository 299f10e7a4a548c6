package obberex

import image.internal.Options

/**
 * A component that can generate keys for data types.
 */
fun interface Keyer<in T : Any> {
    /**
     * Create a mapping key for [data].
     *
     * @param data The data to be keyed.
     * @param options The current options of the request.
     * @return The mapping key, or null if [data] gets no key.
     */
    fun key(data: T, options: Options): String?
}
