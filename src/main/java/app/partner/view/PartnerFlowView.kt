/*
 * Callbacks for the partner flow screen; onFinish called without arguments means
 * Activity.RESULT_OK with no intent.
 */
package app.partner.view

import android.app.Activity
import android.content.Intent
import app.model.PartnerPages
import app.navigation2.Callback2

interface PartnerFlowView : Callback2 {
    fun showPartner(partnerModel: PartnerPages)
    fun showError()

    fun onBackPressed()
    fun onFinish(resultCode: Int = Activity.RESULT_OK, intent: Intent? = null)
}
