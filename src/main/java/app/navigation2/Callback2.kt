/*
 * Declares a single no-argument action with no result.
 */
package app.navigation2

interface Callback2 {
    fun run()
}
