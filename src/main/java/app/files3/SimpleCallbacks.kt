/*
 * Result callback: implementers must supply onFailure, while onSuccess defaults to nothing.
 */
package app.files3

interface SimpleCallbacks {
    fun onSuccess() {}
    fun onFailure()
}
