package app.auth3

import app.auth4.SocialProvider

/**
 * User information obtained from a third-party (social) login
 */
data class SocialUserInfo(val loginType: SocialProvider,
                          val socialToken:String,
                          val firstName:String,
                          val lastName:String,
                          val email:String,
                          val nonceId:String? = null)
