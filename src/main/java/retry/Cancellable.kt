/*
 * Declares a single cancel operation for work that can be stopped.
 */
package retry

interface Cancellable {

    fun cancel()

}
