/*
 * Converts one input value into another type, with Options available.
 */
package mapper

import image.internal.Options

internal interface Mapper<T : Any, out V> {

    fun map(data: T, options: Options): V
}
