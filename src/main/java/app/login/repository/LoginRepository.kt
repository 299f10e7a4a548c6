package app.login.repository

import android.content.Context
import app.auth.api.AuthRepository
import app.auth3.AuthResult
import app.auth3.CheckOutcome
import app.auth3.EmailLoginAuthenticationInfo
import app.auth3.EmailSignupAuthenticationInfo
import app.auth3.SmsLoginAuthenticationInfo
import app.auth3.SocialLoginAuthenticationInfo
import app.auth3.SocialUserInfo
import app.auth5.AuthRepositoryImpl
import app.common.result.ApiResult
import app.country5.CountryRepository
import app.lifecycle.ServerConfig
import app.me.api.UpdateNameApi
import app.widget.WidgetUpdater
import auth.api.FeedbackRequest
import auth.api.TermsOfUseRequest
import com.h2.api.common.data.model.Feedback
import device.DeviceIdRepository
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preferences.AccountPreferences
import preferences.accountPreferences

/**
 * Wraps sign-in, signup, terms-of-use and profile-name calls around shared device, country and
 * preference state. The constructor is private, so instances come only from create. Methods using
 * withContext run their remote calls on dispatcher, which defaults to IO. Methods using
 * suspendCoroutine suspend until the request's success or fail callback resumes them, and they do
 * not switch dispatcher.
 */
class LoginRepository private constructor(
    private val remoteSource: AuthRepository,
    private val deviceIdRepository: DeviceIdRepository,
    private val corRepository: CountryRepository,
    private val accountPreferences: AccountPreferences,
    private val domainManager: ServerConfig,
    private val widgetUpdater: WidgetUpdater,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Check latest agreed tou
     */
    suspend fun validateAccessToken(accessToken: String): CheckOutcome = suspendCoroutine { continuation ->
        TermsOfUseRequest(accessToken).success {
            // isShowTou is true only when a response body exists and its flag is true. A missing
            // body or country yields an empty country string rather than null.
            continuation.resume(
                CheckOutcome.CheckResult(
                    isShowTou = it?.isShowToU == true,
                    country = it?.country ?: ""
                )
            )
        }.fail { code, _ ->
            continuation.resume(CheckOutcome.FailedResult(errorCode = code))
        }.start()
    }

    /**
     * Clears the stored consent categories and country
     */
    fun clearSession() {
        // Both stores are cleared together, so a later login or terms acceptance starts without
        // leftover consent categories or a stored country.
        accountPreferences.clearAgreeConsentCategory()
        corRepository.clearCountry()
    }

    /**
     * Authenticates user with email and password
     * 
     * @param email User's email address
     * @param password User's password
     * @param captchaToken Optional CAPTCHA token
     * @return AuthResult containing authentication result
     */
    suspend fun emailLogin(
        email: String,
        password: String,
        captchaToken: String? = null
    ): AuthResult = withContext(dispatcher) {
        val deviceId = deviceIdRepository.getDeviceId()
        val deviceToken = accountPreferences.deviceToken
        // When no country is stored, the request carries an empty string instead of failing. The
        // same fallback appears in every login builder below.
        val country = corRepository.countryIso2 ?: ""
        
        val info = EmailLoginAuthenticationInfo(
            country = country,
            deviceId = deviceId,
            deviceToken = deviceToken,
            email = email,
            password = password,
            captchaToken = captchaToken
        )

        val result = remoteSource.loginWithAuthInfo(info)
        // handleResult runs before the result is returned. An authorized caller therefore already
        // sees the new server URL and refreshed widgets.
        handleResult(result)
        result
    }
    


    /**
     * Expects the EmailSignupAuthenticationInfo produced by sendEmailVerificationCode. The code is
     * the one the user received for that email.
     */
    suspend fun emailSignup(
        emailAuthenticationInfo: EmailSignupAuthenticationInfo,
        code: String
    ) : AuthResult = withContext(dispatcher) {
        val result = remoteSource.verifyWithCode(emailAuthenticationInfo, code)
        handleResult(result)
        result
    }



    /**
     * Accepts updated Terms of Service
     * 
     * @param accessToken User's access token for authentication
     * @param country User's country/region code
     * @return CheckOutcome indicating success or failure of the ToS acceptance
     */
    suspend fun acceptTermsOfService(
        accessToken: String,
        country: String
    ): CheckOutcome = suspendCoroutine { continuation ->
        val feedback = Feedback().createTermOfService(country, accountPreferences.agreeConsentCategory)
        // The feedback sends the consent set stored earlier through saveAgreedConsent, together
        // with the given country.
        FeedbackRequest(accessToken, feedback)
            .success {
                // Consent is cleared and the terms flag lowered only after the server accepts. A
                // failure keeps both values so the request can be retried.
                accountPreferences.agreeConsentCategory = emptySet()
                accountPreferences.isShowTermOfUse = false
                // A CheckResult with false and an empty country is the same shape
                // validateAccessToken returns when no terms need showing.
                continuation.resume(CheckOutcome.CheckResult(false, ""))
            }
            .fail { code, _ ->
                continuation.resume(CheckOutcome.FailedResult(errorCode = code))
            }.start()
    }




    suspend fun sendEmailVerificationCode(
        email: String,
        password: String,
        firstName: String,
        lastName: String
    ) : ApiResult<EmailSignupAuthenticationInfo> = withContext(dispatcher) {
        // The remote call only checks whether the email step succeeds. Its success payload is
        // ignored, and the signup info is built locally from the arguments and stored device and
        // country values.
        when (val result = remoteSource.loginWithEmail(email, password)) {
            is ApiResult.Success -> {
                val deviceId = deviceIdRepository.getDeviceId()
                val deviceToken = accountPreferences.deviceToken
                val country = corRepository.countryIso2 ?: ""
                
                val info = EmailSignupAuthenticationInfo(
                    country = country,
                    deviceId = deviceId,
                    deviceToken = deviceToken,
                    email = email,
                    password = password,
                    firstName = firstName,
                    lastName = lastName
                )
                ApiResult.Success(info)
            }

            is ApiResult.Error -> {
                // The error is passed through unchanged, so the caller gets the remote error code.
                // No signup info is built in this case.
                result
            }
        }
    }

    fun saveAgreedConsent(agreedConsent: Set<String>) {
        // Each call replaces the whole previously stored set rather than merging into it.
        // acceptTermsOfService reads this value later.
        accountPreferences.agreeConsentCategory = agreedConsent
    }



    suspend fun smsLogin(
        phoneNumber: String,
        code: String
    ) : AuthResult = withContext(dispatcher) {
        val deviceId = deviceIdRepository.getDeviceId()
        val deviceToken = accountPreferences.deviceToken
        val country = corRepository.countryIso2 ?: ""

        val smsLoginAuthenticationInfo = SmsLoginAuthenticationInfo(
            country = country,
            deviceId = deviceId,
            deviceToken = deviceToken,
            phoneNumber = phoneNumber,
            code = code
        )

        // The SMS info is sent through loginWithSocialAuth. Its result gets the same handleResult
        // treatment as the email and social logins.
        val result = remoteSource.loginWithSocialAuth(smsLoginAuthenticationInfo)
        handleResult(result)
        result
    }

    /**
     * Authenticates user with social login
     */
    suspend fun socialLogin(socialUserInfo: SocialUserInfo): AuthResult = withContext(dispatcher) {
        val jwtToken = socialUserInfo.socialToken
        // The auth type sent to the server is the title of the login type, not the type object
        // itself.
        val authType = socialUserInfo.loginType.title
        val firstName = socialUserInfo.firstName
        val lastName = socialUserInfo.lastName
        val deviceId = deviceIdRepository.getDeviceId()
        val deviceToken = accountPreferences.deviceToken
        val country = corRepository.countryIso2 ?: ""
        
        val socialLoginInfo = SocialLoginAuthenticationInfo(
            country = country,
            deviceId = deviceId,
            deviceToken = deviceToken,
            jwtToken = jwtToken,
            authType = authType,
            firstName = firstName,
            lastName = lastName,
            nonceId = socialUserInfo.nonceId
        )
        
        // Social login differs from the other logins by also passing the first and last names, the
        // token and the nonce from socialUserInfo.
        val result = remoteSource.loginWithCredentials(socialLoginInfo)
        handleResult(result)
        result
    }



    /**
     * The server's error code is discarded, so the caller learns only whether the update
     * succeeded.
     */
    suspend fun updateProfileName(accessToken: String, newFirstName: String, newLastName: String): Boolean = suspendCoroutine { continuation ->
        UpdateNameApi(accessToken, newFirstName, newLastName)
        .success { continuation.resume(true) }
        .fail { _, _ -> continuation.resume(false) }
        .start()
    }

    // On successful authorization, switches the server domain and refreshes widgets
    private suspend fun handleResult(result: AuthResult) {
        when (result) {
            is AuthResult.AuthorizedResult -> {
                // The server URL is switched before the widgets refresh. The refresh therefore
                // runs with the new domain already in place.
                domainManager.updateServerUrl(result.data.serverUrl)
                widgetUpdater.updateAllWidgets()
            }
            else -> {}
        }
    }


    companion object {
        /**
         * Wires process-wide instances for the device id, country and server configuration. It
         * also creates a fresh auth repository and widget updater, and leaves dispatcher at its IO
         * default.
         */
        fun create(context: Context) = LoginRepository(
            remoteSource = AuthRepositoryImpl(),
            deviceIdRepository = DeviceIdRepository.getInstance(context),
            corRepository = CountryRepository.getInstance(context),
            accountPreferences = context.accountPreferences(),
            domainManager = ServerConfig.instance,
            widgetUpdater = WidgetUpdater(context),
        )
    }
}
