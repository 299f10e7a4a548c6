/*
 * A single-method contract for views that can be refreshed without arguments.
 */
package app.dashboard2

interface Refreshable {
    fun refresh()
}
