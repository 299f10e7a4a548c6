/*
 * Runs the verification-code screen. startVerification records the code type and whether the code
 * is for binding, then starts a 60-second countdown whose ticks and end feed LiveData. The resend
 * methods restart the countdown and ask the login repository (email) or SMS repository for a new
 * code, publishing any failure code. verifyCode chooses SMS binding or SMS login from the stored
 * flag, and emailSignup finishes email registration. startVerification should come before
 * verifyCode or resendSmsCode, which otherwise use the default login flow.
 */
package app.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth3.AuthResult
import app.auth3.AuthResult2
import app.auth3.EmailSignupAuthenticationInfo
import app.auth3.PhoneAuthAgainInfo
import app.auth4.SocialProvider
import app.common.result.ApiResult
import app.common2.ConsumableEvent
import app.country5.CountryRepository
import app.login.repository.LoginRepository
import app.login.repository.SmsRepository
import verification.VerificationCountdownTimer
import com.h2.core.network.base.H2Api
import com.h2.login.model.enums.VerifyCodeType
import kotlinx.coroutines.launch

/**
 *  验证码业务逻辑
 *  1. 需要根据来源确定是邮箱/短信/绑定
 */
class VerifyCodeViewModel(
    private val smsRepository: SmsRepository, private val loginRepository: LoginRepository,
    corRepository: CountryRepository
) : BaseAuthViewModel(loginRepository, corRepository) {

    /**
     * Latest remaining seconds from the timer; not wrapped, so a re-attached observer sees the
     * current value again.
     */
    private val countdownSeconds = MutableLiveData<Long>()
    private val countdownFinished = MutableLiveData<app.common2.ConsumableEvent<Unit>>()
    /**
     * Carries true after an SMS login creates a new registration and false after a successful
     * binding.
     */
    private val verifySuccess = MutableLiveData<app.common2.ConsumableEvent<Boolean>>()
    private val accountBound = MutableLiveData<app.common2.ConsumableEvent<Unit>>()
    private val codeInvalid = MutableLiveData<app.common2.ConsumableEvent<Unit>>()
    /**
     * Receives raw failure codes from both resend paths and code -201 from email signup.
     */
    private val errorCode = MutableLiveData<app.common2.ConsumableEvent<Int>>()

    // 基于此标识，判断验证码用于登录还是用于绑定
    // false: 登录场景 true: 绑定场景
    private var isBindingFromAccount: Boolean = false;

    /**
     * Started by startVerification and by each resend, and cancelled on successful binding, login
     * or signup and in onCleared. Its callbacks use LiveData.value, which must be set on the main
     * thread.
     */
    private val countdownTimer = VerificationCountdownTimer(
        totalSeconds = 60,
        listener = object : VerificationCountdownTimer.CountdownListener {
            override fun onRemainingSeconds(remainSecond: Long) {
                countdownSeconds.value = remainSecond
            }

            override fun onFinished() {
                countdownFinished.value = ConsumableEvent(Unit)
            }
        }
    )

    /**
     * 验证码验证类型
     */
    private var verifyCodeType: VerifyCodeType = VerifyCodeType.PHONE

    fun observeAccountBound(): LiveData<ConsumableEvent<Unit>> = accountBound
    fun observeCodeInvalid(): LiveData<ConsumableEvent<Unit>> = codeInvalid
    fun observeCountdownFinished(): LiveData<ConsumableEvent<Unit>> = countdownFinished
    fun observeCountdownSeconds(): LiveData<Long> = countdownSeconds
    fun observeVerifySuccess(): LiveData<ConsumableEvent<Boolean>> = verifySuccess
    fun observeErrorCode(): LiveData<ConsumableEvent<Int>> = errorCode

    /**
     *  处理短信绑定失败的错误码
     */
    private fun showErrorForCode(errorCode: Int) {
        // Used only for binding failures: -114 raises accountBound, -124 raises codeInvalid, and
        // any other code raises mutableTouEvent.
        when (errorCode) {
            -114 -> accountBound.value = ConsumableEvent(Unit)
            -124 -> codeInvalid.value = ConsumableEvent(Unit)
            else -> mutableTouEvent.value = ConsumableEvent(Unit)
        }
    }

    /**
     * 开始验证码倒计时
     */
    fun startVerification(verifyCodeType: VerifyCodeType, isBindingFromAccount: Boolean) {
        // Both values are kept for later calls; the binding flag picks the SMS request in
        // resendSmsCode and the route in verifyCode.
        this.verifyCodeType = verifyCodeType
        this.isBindingFromAccount = isBindingFromAccount
        countdownTimer.start()
    }

    /**
     *  重置计时器并重发邮箱验证码
     */
    fun resendEmailCode(authInfo: EmailSignupAuthenticationInfo) {
        // The countdown restarts before the request is made, so it keeps running even if sending
        // fails.
        countdownTimer.start()
        viewModelScope.launch {
            val result = loginRepository.sendEmailVerificationCode(
                authInfo.email, authInfo.password, authInfo.firstName, authInfo.lastName
            )
            if (result is ApiResult.Error) {
                val e = result.throwable as H2Api.ApiException
                errorCode.setValue(ConsumableEvent(e.errorCode))
            }
        }
    }

    /**
     * 重置计时器并重发短信验证码
     */
    fun resendSmsCode(phoneNumber: String) {
        countdownTimer.start()
        viewModelScope.launch {
            // The binding flag is passed through so the resent SMS matches the flow chosen in
            // startVerification.
            val sent = smsRepository.smsSend(phoneNumber, isBindingFromAccount)
            if (sent is AuthResult2.FailedResult) {
                errorCode.setValue(ConsumableEvent(sent.errorCode))
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        isBindingFromAccount = false;
        // Stops the timer so no tick or finish callback reaches LiveData after the ViewModel is
        // cleared.
        countdownTimer.cancel()
    }

    /**
     * 短信验证码校验 绑定场景:绑定验证码 登录场景: 短信登录
     */
    fun verifyCode(phoneNumber: String, code: String) {
        // After startVerification(PHONE, true) this goes to bindSmsAccount; with the default false
        // it goes to requestSmsLogin.
        if (isBindingFromAccount) {
            bindSmsAccount(phoneNumber, code)
        } else {
            requestSmsLogin(phoneNumber, code)
        }
    }

    /**
     * 短信绑定账号验证
     */
    private fun bindSmsAccount(phoneNumber: String, verificationCode: String) {
        viewModelScope.launch {
            // Loading is turned on before the request and turned off after every branch below.
            mutableLoading.value = true
            when (val result = smsRepository.smsBinding(phoneNumber, verificationCode)) {
                is AuthResult2.BindingResult -> {
                    countdownTimer.cancel()
                    // False marks a binding success, which lets observers tell it apart from a
                    // new-registration login.
                    verifySuccess.setValue(ConsumableEvent(false))
                }
                is AuthResult2.FailedResult -> {
                    showErrorForCode(result.errorCode)
                }
                else -> {
                    mutableTouEvent.setValue(ConsumableEvent(Unit))
                }
            }
            mutableLoading.value = false
        }
    }

    /**
     * 提交短信验证码
     */
    private fun requestSmsLogin(phoneNumber: String, verificationCode: String) {
        viewModelScope.launch {
            mutableLoading.value = true
            when (val result = loginRepository.smsLogin(phoneNumber, verificationCode)) {
                is AuthResult.AuthorizedResult -> {
                    // Stops the countdown on an authorized result, before the authorization is
                    // stored and checkTou runs.
                    countdownTimer.cancel()
                    authorizationInfo = result.data
                    // Only new registrations emit verifySuccess(true); existing accounts go
                    // straight on to checkTou.
                    if (result.data.isNewRegister) {
                        verifySuccess.setValue(ConsumableEvent(true))
                    }
                    checkTou(result.data)
                }
                is AuthResult.InvalidationError -> {
                    // -162 wraps the phone and code in PhoneAuthAgainInfo for postAuthFailure and
                    // leaves loading unchanged. -124 and -114 raise the same events as binding
                    // failures, and any other code raises mutableTouEvent.
                    when (result.errorCode) {
                        // 需要再次认证
                        -162 -> {
                            val authAgainInfo = PhoneAuthAgainInfo(
                                phoneNumber = phoneNumber,
                                code = verificationCode,
                            )
                            postAuthFailure(authAgainInfo)
                        }
                        -124 -> {
                            codeInvalid.setValue(ConsumableEvent(Unit))
                            mutableLoading.setValue(false)
                        }
                        -114 -> {
                            accountBound.setValue(ConsumableEvent(Unit))
                            mutableLoading.setValue(false)
                        }
                        else -> {
                            mutableLoading.setValue(false)
                            mutableTouEvent.setValue(ConsumableEvent(Unit))
                        }
                    }
                }
                else -> {
                    mutableLoading.setValue(false)
                    mutableTouEvent.setValue(ConsumableEvent(Unit))
                }
            }
        }
    }

    /**
     *  邮箱注册
     */
    fun emailSignup(authenticationInfo: EmailSignupAuthenticationInfo, code: String) {
        viewModelScope.launch {
            mutableLoading.value = true
            when (val result = loginRepository.emailSignup(authenticationInfo, code)) {
                is AuthResult.AuthorizedResult -> {
                    countdownTimer.cancel()
                    authorizationInfo = result.data
                    // A successful email signup always emits EMAIL on mutableTouState, unlike SMS
                    // and social login, which emit only for new registrations.
                    mutableTouState.setValue(
                        ConsumableEvent(SocialProvider.EMAIL)
                    )
                    checkTou(result.data)
                }
                is AuthResult.InvalidationError -> {
                    // Loading is cleared before any invalidation code is handled; -200 reuses
                    // accountBound and -201 is forwarded through errorCode.
                    mutableLoading.setValue(false)
                    when (result.errorCode) {
                        -200 -> {
                            accountBound.setValue(ConsumableEvent(Unit))
                        }
                        -201 -> {
                            errorCode.setValue(ConsumableEvent(-201))
                        }
                        else -> {
                            mutableTouEvent.setValue(ConsumableEvent(Unit))
                        }
                    }
                }
                else -> {
                    mutableLoading.setValue(false)
                    mutableTouEvent.setValue(ConsumableEvent(Unit))
                }
            }
        }
    }

}
