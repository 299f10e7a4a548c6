/*
 * Image-load callback whose three hooks all default to no-ops, so implementers override only what
 * they need.
 */
package app.callback2

import imageloader.setup.Image

interface ResultCallback {
    fun onResult(result: Image) {}
    fun onError(error: Image?) {}
    fun onPlaceholder(placeholder: Image?) {}
}
