/*
 * Carries a phone number and code as a LoginInfo tagged with SocialProvider.MOBILE.
 */
package app.auth3

import app.auth4.SocialProvider

data class PhoneAuthAgainInfo(
    val phoneNumber: String,
    val code:String
):LoginInfo(SocialProvider.MOBILE)
