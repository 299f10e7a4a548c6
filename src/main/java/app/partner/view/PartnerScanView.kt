/*
 * Scanner contract that adds a retry prompt to Starter.
 */
package app.partner.view

import app.loader2.Starter

interface PartnerScanView : Starter {
    fun showRetry()
}
