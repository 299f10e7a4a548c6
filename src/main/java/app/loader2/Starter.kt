/*
 * Declares a single start entry point for implementers to run.
 */
package app.loader2

interface Starter {
    fun start()
}
