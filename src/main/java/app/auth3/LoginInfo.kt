/*
 * Base for login credential types, each tagged with its provider.
 */
package app.auth3

import app.auth4.SocialProvider

sealed class LoginInfo(val loginType: SocialProvider)
