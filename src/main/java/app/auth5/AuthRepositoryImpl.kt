/*
 * Implements the AuthRepository contract by wrapping callback-style request objects in suspend
 * functions. Every method except loginWithEmail builds a request, registers success and fail
 * callbacks, calls start(), and suspends until one callback resumes the coroutine with an
 * AuthResult. A success payload that is null or fails its completeness or validity check becomes
 * ServerError. Failure codes in a per-method list become InvalidationError carrying the code, and
 * any other code becomes ServerError. The class holds no state between calls.
 */
package app.auth5

import auth.api.EmailVerificationRequest
import auth.api.LoginRequest
import auth.api.NonceRequest
import auth.api.RegisterRequest
import auth.api.SmsLoginRequest
import auth.api.SocialLoginRequest
import app.auth.api.AuthRepository
import app.auth3.AuthResult
import app.auth3.EmailAuthorizationInfo
import app.auth3.EmailLoginAuthenticationInfo
import app.auth3.EmailSignupAuthenticationInfo
import app.auth3.Nonce
import app.auth3.SmsAuthorizationInfo
import app.auth3.SmsLoginAuthenticationInfo
import app.auth3.SocialAuthorizationInfo
import app.auth3.SocialLoginAuthenticationInfo
import app.common.result.ApiResult
import app.common.result.call
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AuthRepositoryImpl : AuthRepository {

    /**
     * Suspends until LoginRequest reports back. A non-null, complete result becomes an
     * AuthorizedResult whose EmailAuthorizationInfo is built with false, while verifyWithCode
     * passes true for the same type.
     */
    override suspend fun loginWithAuthInfo(authenticationInfo: EmailLoginAuthenticationInfo): AuthResult {
        return suspendCoroutine<AuthResult> { continuation ->
            LoginRequest(authenticationInfo)
                .success { result ->
                    if (result == null || !result.isComplete()) {
                        continuation.resume(AuthResult.ServerError)
                    } else {
                        continuation.resume(
                            AuthResult.AuthorizedResult(EmailAuthorizationInfo(false, result)))
                    }
                }
                .fail { errorCode, _ ->
                    when (errorCode) {
                        -165, -162 -> {
                            continuation.resume(AuthResult.InvalidationError(errorCode))
                        }
                        // Code 3 is the only failure here mapped to UnauthorizedError. For
                        // example, a fail callback with -165 yields InvalidationError(-165), one
                        // with 3 yields UnauthorizedError, and one with -1 yields ServerError.
                        3 -> {
                            continuation.resume(AuthResult.UnauthorizedError)
                        }
                        else -> {
                            continuation.resume(AuthResult.ServerError)
                        }
                    }
                }
                .start()
        }
    }

    /**
     * Requests a nonce for the given provider name rather than authorizing directly; a non-null
     * entity is wrapped in Nonce and returned as NonceResult.
     */
    override suspend fun loginWithProvider(provider: String): AuthResult {
        return suspendCoroutine<AuthResult> { continuation ->
            NonceRequest(provider)
                .success { nonceEntity ->

                    if (nonceEntity == null) {
                        continuation.resume(AuthResult.ServerError)
                    } else {
                        continuation.resume(AuthResult.NonceResult(
                            data = Nonce(nonceEntity)
                        ))
                    }
                }
                .fail { errorCode, _ ->
                    when (errorCode) {
                        -198 -> {
                            // -198 is the only code turned into RateLimitError; every other
                            // failure code is reported as ServerError.
                            continuation.resume(AuthResult.RateLimitError)
                        }
                        else -> {
                            continuation.resume(AuthResult.ServerError)
                        }
                    }
                }
                .start()
        }

    }

    /**
     * No success or fail mapping happens here: the call helper turns EmailVerificationRequest into
     * an ApiResult<String> directly.
     */
    override suspend fun loginWithEmail(email: String, password: String): ApiResult<String> {
        return call(EmailVerificationRequest(email, password))
    }

    /**
     * Sends SocialLoginRequest; the result must be non-null and pass isValid(), not isComplete(),
     * before it becomes an AuthorizedResult with SocialAuthorizationInfo.
     */
    override suspend fun loginWithCredentials(authenticationInfo: SocialLoginAuthenticationInfo): AuthResult {
        return suspendCoroutine<AuthResult> { continuation ->
            SocialLoginRequest(authenticationInfo)
                .success { result ->
                    if (result == null || !result.isValid()) {
                        continuation.resume(AuthResult.ServerError)
                    } else {
                        continuation.resume(
                            AuthResult.AuthorizedResult(SocialAuthorizationInfo(entity = result)))
                    }
                }
                .fail { errorCode, _ ->
                    when (errorCode) {
                        -199, -162 -> {
                            // Only -199 and -162 keep their code; -162 appears in every
                            // invalidation list in this class.
                            continuation.resume(AuthResult.InvalidationError(errorCode))
                        }
                        else -> {
                            continuation.resume(AuthResult.ServerError)
                        }
                    }
                }
                .start()
        }
    }

    /**
     * Sends SmsLoginRequest with the given SMS login info; a non-null result that passes isValid()
     * becomes an AuthorizedResult with SmsAuthorizationInfo.
     */
    override suspend fun loginWithSocialAuth(authenticationInfo: SmsLoginAuthenticationInfo): AuthResult {
        return suspendCoroutine<AuthResult> { continuation ->
            SmsLoginRequest(authenticationInfo)
                .success { result ->
                    if (result == null || !result.isValid()) {
                        continuation.resume(AuthResult.ServerError)
                    } else {
                        continuation.resume(AuthResult.AuthorizedResult(SmsAuthorizationInfo(entity = result)))
                    }
                }
                .fail { errorCode, _ ->
                    when (errorCode) {
                        -162, -124, -114 -> {
                            continuation.resume(AuthResult.InvalidationError(errorCode))
                        }
                        else -> {
                            continuation.resume(AuthResult.ServerError)
                        }
                    }
                }
                .start()
        }
    }

    /**
     * Completes signup by sending the signup info together with the code; on success
     * EmailAuthorizationInfo gets true, the counterpart to the false used in loginWithAuthInfo.
     */
    override suspend fun verifyWithCode(authenticationInfo: EmailSignupAuthenticationInfo, code: String): AuthResult {
        return suspendCoroutine { continuation ->
            RegisterRequest(authenticationInfo = authenticationInfo, code = code)
                .success { result ->
                    if (result == null || !result.isComplete())
                        continuation.resume(AuthResult.ServerError)
                    else
                        continuation.resume(AuthResult.AuthorizedResult(EmailAuthorizationInfo(true, result)))
                }
                .fail { errorCode, _ ->
                    when (errorCode) {
                        -201, -200,
                        -162, -102,
                        -100, -98 -> {
                            // This is the widest invalidation list, six codes from -201 to -98; a
                            // code outside it, such as -165, becomes ServerError here even though
                            // loginWithAuthInfo forwards it.
                            continuation.resume(AuthResult.InvalidationError(errorCode))
                        }
                        else -> {
                            continuation.resume(AuthResult.ServerError)
                        }
                    }
                }
                .start()
        }
    }
}
