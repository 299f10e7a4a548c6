/*
 * Names the scan screen destination by its route string.
 */
package app.labtest

data object ScanRoute {
    val route = "scan"
}
