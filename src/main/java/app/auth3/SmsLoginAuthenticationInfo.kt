/*
 * Adds a phone number and verification code to the country, device id and device token that
 * DeviceInfo carries.
 */
package app.auth3

data class SmsLoginAuthenticationInfo(override val country: String,
                                      override val deviceId: String,
                                      override val deviceToken: String,
                                      val phoneNumber: String,
                                      val code:String) : DeviceInfo(country, deviceId, deviceToken)
