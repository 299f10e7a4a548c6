/*
 * Marker meaning no value has been computed yet, distinct from null.
 */
package network2

internal object Uninitialized
