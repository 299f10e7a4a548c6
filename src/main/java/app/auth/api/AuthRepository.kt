/*
 * Declares the suspending sign-in and verification calls an auth repository must provide. Most
 * take a typed authentication info object and return an AuthResult, but provider login takes a
 * provider name and email login returns an ApiResult of String.
 */
package app.auth.api

import app.auth3.AuthResult
import app.auth3.EmailLoginAuthenticationInfo
import app.auth3.EmailSignupAuthenticationInfo
import app.auth3.SmsLoginAuthenticationInfo
import app.auth3.SocialLoginAuthenticationInfo
import app.common.result.ApiResult

interface AuthRepository {
    suspend fun loginWithAuthInfo(authenticationInfo: EmailLoginAuthenticationInfo): AuthResult
    suspend fun loginWithProvider(provider: String): AuthResult
    suspend fun loginWithEmail(email: String, password: String): ApiResult<String>
    suspend fun loginWithCredentials(authenticationInfo: SocialLoginAuthenticationInfo): AuthResult
    suspend fun loginWithSocialAuth(authenticationInfo: SmsLoginAuthenticationInfo): AuthResult
    suspend fun verifyWithCode(authenticationInfo: EmailSignupAuthenticationInfo, code: String): AuthResult
}
