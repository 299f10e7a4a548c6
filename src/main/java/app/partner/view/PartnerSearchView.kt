/*
 * Search contract: submit, submit with data and cancel each take a WebCallback; isEnabled reports
 * state.
 */
package app.partner.view

import app.loader2.Starter
import app.web.WebHandler.WebCallback

interface PartnerSearchView : Starter {
    fun onSubmit(callback: WebCallback): Boolean
    fun onCancel(callback: WebCallback)
    fun isEnabled(): Boolean
    fun onSubmitWithData(data: Any?, callback: WebCallback): Boolean
}
