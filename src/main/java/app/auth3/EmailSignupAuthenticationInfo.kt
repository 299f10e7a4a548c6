/*
 * Device details plus the email, password and name that an email sign-up sends.
 */
package app.auth3

/**
 * Device type, language, locale and time zone offset come from the DeviceInfo defaults.
 */
data class EmailSignupAuthenticationInfo(
        override val country: String,
        override val deviceId: String,
        override val deviceToken: String,
        val email: String,
        val password: String,
        val firstName: String,
        val lastName: String
) : DeviceInfo(country, deviceId, deviceToken)
