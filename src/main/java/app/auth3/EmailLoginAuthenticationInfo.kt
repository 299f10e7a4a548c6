package app.auth3

/**
 * All details related to the login via Email.
 */
data class EmailLoginAuthenticationInfo(
        override val country: String,
        override val deviceId: String,
        override val deviceToken: String,
        val email: String,
        val password: String,
        val captchaToken: String?
) : DeviceInfo(country, deviceId, deviceToken)
