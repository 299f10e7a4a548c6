/*
 * Callbacks for partner actions: open, share, link, dial, remove, and finish with a result code
 * and optional intent.
 */
package app.partner.view

import android.content.Intent
import app.navigation2.Callback2

interface PartnerActionView : Callback2 {
    fun openPartner(partnerId: Long)
    fun shareText(subject: String, body: String)
    fun openLink(url: String)
    fun dialNumber(number: String)
    fun removePartner(partnerId: Long)

    fun onFinish(resultCode: Int, data: Intent? = null)
}
