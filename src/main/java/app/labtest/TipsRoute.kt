/*
 * Names the tips screen destination by its route string.
 */
package app.labtest

data object TipsRoute {
    val route = "tips"
}
