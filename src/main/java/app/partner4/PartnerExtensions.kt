/*
 * Extension properties read clinic- or friend-specific data from any Partner by safe-casting it to
 * Partner.Clinic or Partner.Friend. Boolean flags are compared with true, so a partner of the
 * other subtype, or a null flag, reads as false. Other values fall back to null, an empty list or
 * "".
 */
package app.partner4

import com.h2.partner.model.data.Partner

val Partner.isClinic get() = this is Partner.Clinic

val Partner.isFriend get() = this is Partner.Friend

val Partner.isHLPartner get() = (this as? Partner.Clinic)?.isHLPartner == true

val Partner.isPaymentRequired get() = (this as? Partner.Clinic)?.isPaymentRequired == true

val Partner.isWelterexPartner get() = (this as? Partner.Clinic)?.isWelterexPartner == true

val Partner.isHideInputBar get() = (this as? Partner.Clinic)?.isHideInputBar == true

val Partner.isWelterexCGMPolicyHolderPartner
    get() = (this as? Partner.Clinic)?.isWelterexCGMPolicyHolderPartner == true

val Partner.isPeerEnabled get() = (this as? Partner.Friend)?.isPeerEnabled() == true

val Partner.clinicBelongs get() = (this as? Partner.Clinic)?.belongs

val Partner.asClinic
    get() = this as? Partner.Clinic

val Partner.asFriend
    get() = this as? Partner.Friend

val Partner.isH2Clinic get() = asClinic?.isH2Clinic == true

val Partner.clinicExtraLinks: List<Partner.Clinic.ExtraLink>
    get() = asClinic?.extraLinkList ?: emptyList()

/**
 * Null for non-clinics and for clinics with no extra links.
 */
val Partner.clinicExtraProdLink get() = clinicExtraLinks.firstOrNull()

val Partner.friendIdentify get() = asFriend?.identify ?: ""

val Partner.uploadPhotoButton get() = asClinic?.uploadPhotoButton

/**
 * True only for a clinic whose upload button value is present and not empty.
 */
val Partner.hasUploadPhotoButton get() = (this as? Partner.Clinic)?.uploadPhotoButton?.isNotEmpty() == true

/**
 * Null for non-clinics or a null list, but an index outside the list throws, as List.get does.
 */
fun Partner.extraLinkAt(index: Int) = asClinic?.extraLinkList?.get(index)
