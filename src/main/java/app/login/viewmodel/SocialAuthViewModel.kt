/*
 * Abstract view model that adds third-party login to the base auth flow. loginWithSocial sends the
 * social user info to the login repository inside viewModelScope. An authorized result is stored
 * in authorizationInfo and then passed to checkTou. Other results become a re-auth failure or
 * one-shot ConsumableEvent emissions. loadLoginTypes builds the provider list from the region user
 * status, sorts it by each provider's order and publishes it.
 */
package app.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth3.AuthResult
import app.auth3.SocialAuthAgainInfo
import app.auth3.SocialUserInfo
import app.auth4.SocialProvider
import app.common2.ConsumableEvent
import app.country5.CountryRepository
import app.login.repository.LoginRepository
import app.region.RegionConfigs
import kotlinx.coroutines.launch

/**
 *  支持三方登录的 ViewModel
 */
abstract class SocialAuthViewModel(
    private val loginRepository: LoginRepository, corRepository: CountryRepository
) : BaseAuthViewModel(loginRepository, corRepository) {

    /**
     * Holds the provider list published by loadLoginTypes, wrapped so that each list is handled
     * once by an observer.
     */
    private val loginTypes = MutableLiveData<ConsumableEvent<List<SocialProvider>>>()
    /**
     * Fires only when social login returns InvalidationError with code -199, right after loading
     * is cleared.
     */
    private val authEvent = MutableLiveData<ConsumableEvent<Unit>>()


    /**
     *  登录类型 LiveData
     */
    fun observeLoginTypes(): LiveData<ConsumableEvent<List<SocialProvider>>> {
        return loginTypes
    }

    fun observeAuthEvent(): LiveData<ConsumableEvent<Unit>> = authEvent

    /**
     *  第三方账号登录
     */
    fun loginWithSocial(socialUserInfo: SocialUserInfo) {
        viewModelScope.launch {
            when (val authResult = loginRepository.socialLogin(socialUserInfo)) {
                is AuthResult.AuthorizedResult -> {
                    // Stored before checkTou runs, so the base class can read the authorization
                    // for this login.
                    authorizationInfo = authResult.data
                    // Only new registrations emit the provider's login type on mutableTouState,
                    // and they do it before checkTou.
                    if (authResult.data.isNewRegister) {
                        mutableTouState.setValue(
                            ConsumableEvent(socialUserInfo.loginType)
                        )
                    }
                    checkTou(authResult.data)
                }
                is AuthResult.InvalidationError -> {
                    // Code -162 passes the original social user info on so the same login can be
                    // retried. Code -199 raises authEvent. Any other code, like any result that is
                    // neither authorized nor an invalidation, clears loading and raises
                    // mutableTouEvent.
                    if (authResult.errorCode == -162) {
                        // 需要再次认证
                        postAuthFailure(SocialAuthAgainInfo(socialUserInfo))
                    } else if (authResult.errorCode == -199) {
                        mutableLoading.setValue(false)
                        authEvent.setValue(ConsumableEvent(Unit))
                    } else {
                        mutableLoading.setValue(false)
                        mutableTouEvent.setValue(ConsumableEvent(Unit))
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
     *  登录类型
     */
    fun loadLoginTypes() {
        // 如果是 vip 则添加手机号授权登录
        val status = RegionConfigs.instance.getUserStatus()
        // The insertion order does not decide the final order, because the list is sorted
        // afterwards. For example, a VIP user who is not verified gets MOBILE, GOOGLE, FACEBOOK,
        // EMAIL before sorting, while a verified non-VIP user gets GOOGLE, FACEBOOK, EMAIL, LINE.
        val list = mutableListOf<SocialProvider>()
        if (status.isVip) {
            list.add(SocialProvider.MOBILE)
        }
        list.add(SocialProvider.GOOGLE)
        list.add(SocialProvider.FACEBOOK)
        list.add(SocialProvider.EMAIL)
        if (status.isVerified) {
            list.add(SocialProvider.LINE)
        }
        // sortedWith is stable, so providers with equal order keep the order in which they were
        // added.
        val socialProviders = list.toList().sortedWith(LoginTypeComparator())
        loginTypes.value = ConsumableEvent(socialProviders)
    }

    /**
     * Sorts providers in ascending order of their order field.
     */
    class LoginTypeComparator : Comparator<SocialProvider> {
        override fun compare(first: SocialProvider, second: SocialProvider): Int {
            return compareValues(first.order, second.order)
        }
    }
}
