/*
 * Adds a show/hide pair for a loading view to Starter.
 */
package app.dashboard2

import app.loader2.Starter

interface CgmPlaceholderView : Starter {
    fun showLoadingView()
    fun hideLoadingView()
}
