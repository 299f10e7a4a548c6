/*
 * Shorthand that wraps a one-argument initializer in SynchronizedLazy.
 */
package network2

fun <P, T> lazy(initializer: (P) -> T): SynchronizedLazy<P, T> = SynchronizedLazy(initializer)
