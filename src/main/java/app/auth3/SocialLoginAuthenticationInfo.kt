/*
 * Extends DeviceInfo's country, device id and device token with a social provider's JWT, auth type
 * and user names.
 */
package app.auth3

/**
 * nonceId alone may be null, but it has no default, so callers must pass it explicitly.
 */
data class SocialLoginAuthenticationInfo(override val country: String,
                                         override val deviceId: String,
                                         override val deviceToken: String,
                                         val jwtToken: String,
                                         val authType:String,
                                         val firstName: String,
                                         val lastName: String,
                                         val nonceId:String?) : DeviceInfo(country, deviceId, deviceToken)
