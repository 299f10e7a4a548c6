/*
 * Names the preview screen destination by its route string.
 */
package app.labtest

data object PreviewRoute {
    val route = "preview"
}
