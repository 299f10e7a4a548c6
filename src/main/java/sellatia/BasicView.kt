/*
 * Adds show and hide calls for a basic content area to the Starter contract.
 */
package sellatia

import app.loader2.Starter

interface BasicView : Starter {
    fun showBasicContent()
    fun hideBasicContent()
}
