/*
 * Screen contract for displaying a code or signalling that it is invalid.
 */
package app.subscription.format

import app.loader2.Starter

interface CodeView : Starter {
    fun showCode(code: String)
    fun showCodeError()
}
