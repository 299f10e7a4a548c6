/*
 * Starter contract extended with loading a given URL.
 */
package app.partner.view

import app.loader2.Starter

interface PartnerWebView : Starter {
    fun loadUrl(url: String)
}
