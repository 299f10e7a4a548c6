/*
 * Screen contract that receives one identity string to display.
 */
package app.subscription.format

import app.loader2.Starter

interface IdentityView : Starter {
    fun showIdentity(identity: String)
}
