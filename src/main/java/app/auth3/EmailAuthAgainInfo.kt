/*
 * Email credentials for signing in again, tagged with the EMAIL login type.
 */
package app.auth3

import app.auth4.SocialProvider

data class EmailAuthAgainInfo(
        val email: String,
        val password: String
) : LoginInfo(SocialProvider.EMAIL)
