/*
 * Names the review screen destination by its route string.
 */
package app.labtest

data object ReviewRoute {
    val route = "review"
}
