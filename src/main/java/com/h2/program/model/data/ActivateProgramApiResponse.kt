/*
 * Sealed wrapper holding either clinic consent data or subscription activation data, so a when
 * over it needs exactly two branches.
 */
package com.h2.program.model.data

import com.h2.partner.model.data.ClinicConsent
import app.billing.model.ActivateSubscription

sealed interface ActivateProgramApiResponse {
/** 診所同意書資料 */
    data class ClinicConsentResponse(val data: ClinicConsent): ActivateProgramApiResponse

    data class ActivateSubscriptionResponse(val data: ActivateSubscription): ActivateProgramApiResponse
}
