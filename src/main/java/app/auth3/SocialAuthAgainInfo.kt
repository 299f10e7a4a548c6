/*
 * Wraps a SocialUserInfo as a LoginInfo whose provider is taken from its loginType.
 */
package app.auth3

data class SocialAuthAgainInfo(val socialUserInfo: SocialUserInfo):LoginInfo(socialUserInfo.loginType)
