/*
 * Names the result screen destination by its route string.
 */
package app.labtest

data object ResultRoute {
    val route = "result"
}
