/*
 * Presents a settings screen. start fills the view from account, subscription, feature-flag and
 * preference state, then checks bolus calculator availability asynchronously. Coroutines run on
 * Main under a SupervisorJob, so one failing launch does not cancel its siblings. onRefresh
 * cancels only the running children, while onDestroy cancels the scope for good. onCloudAction and
 * onPrimaryAction register and unregister a listener that refreshes the new-data indicator when
 * "has_new_data" changes, so the two calls must be paired.
 */
package settings4

import android.content.SharedPreferences
import app.valdevia.ValdeViaPresenter
import app.valdevia.DashboardView
import app.food.FoodDetails
import bolus.usecase.CheckBolusCalculatorAvailableUseCase
import bolus.usecase.CheckBolusCalculatorTouchLimitUseCase
import bolus.usecase.ShouldShowSettingsBolusCalculatorNewIconUseCase
import com.h2.models.user.enums.GenderType
import com.h2.models.user.premium.Premium
import com.evvezo.android.h2syncapp.R
import app.files3.ConnectivityUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import more.settings.HeaderProfileItem
import preferences.AccountPreferences
import preferences.BolusCalculatorPreferences
import subscription.SubscriptionRepository
import user.account.AccountManager
import app.prefs.AppConfig
import java.util.Date

internal class SettingsPresenter(
    private val accountPreferences: AccountPreferences,
    private val labDataPreferences: AppConfig,
    private val bolusCalculatorPreferences: BolusCalculatorPreferences,
    private val subscriptionRepository: SubscriptionRepository,
    private val localizationContent: FoodDetails,
    private val h2AccountManager: AccountManager,
    private val checkBolusCalculatorTouchLimitUseCase: CheckBolusCalculatorTouchLimitUseCase,
    private val checkBolusCalculatorAvailableUseCase: CheckBolusCalculatorAvailableUseCase,
    private val shouldShowSettingsBolusCalculatorNewIconUseCase: ShouldShowSettingsBolusCalculatorNewIconUseCase,
    private val view: DashboardView,
) : ValdeViaPresenter {

    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    init {
        // This runs before preferencesListener is initialized, since init blocks and property
        // initializers run in declaration order.
        view.setPresenter(this)
    }

    /**
     * Held in a field because SharedPreferences keeps listeners only weakly, and unregister needs
     * the same instance.
     */
    private val preferencesListener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
        onPreferenceChanged(preferences, key)
    }

    /**
     * An unavailable calculator shows the counter and banner. When it is available, actions show
     * and the new-icon check chooses the outcome; for example, false leads to showActions followed
     * by showBanner.
     */
    private fun checkBolusCalculator() {
        scope.launch {
            if (!checkBolusCalculatorAvailableUseCase(measuredDate = Date())) {
                view.showCounter()
                view.showBanner()
            } else {
                view.showActions()
                val shouldShowNew = shouldShowSettingsBolusCalculatorNewIconUseCase.shouldShowNewIcon()
                updateBolusVisibility(shouldShowNew)
            }
        }
    }

    /**
     * Called from start and from the preference listener, so menu or notice follows the current
     * hasNewData value.
     */
    private fun updateNewDataIndicator() {
        when {
            labDataPreferences.hasNewData() -> view.showMenu()
            else -> view.showNotice()
        }
    }

    /**
     * A missing user yields an empty name, an empty picture and GenderType.NA, while the premium
     * flag still comes from the argument.
     */
    private fun buildUserInfo(premium: Premium): HeaderProfileItem {
        val user = h2AccountManager.getUser()
        val name = user?.firstName ?: ""
        val imgUrl = user?.picture ?: ""
        val gender = user?.gender ?: GenderType.NA
        val premiumActive = premium.isActive
        return HeaderProfileItem(name, imgUrl, gender, premiumActive)
    }

    /**
     * Any other key, including null, is ignored.
     */
    private fun onPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        when (key) {
            "has_new_data" -> updateNewDataIndicator()
        }
    }

    private fun updateBolusVisibility(isVisible: Boolean) {
        if (isVisible) {
            view.showDialog()
        } else {
            view.showBanner()
        }
    }

    override fun onCloudAction() {
        labDataPreferences.getPreferences().registerOnSharedPreferenceChangeListener(preferencesListener)
    }

    override fun onPrimaryAction() {
        labDataPreferences.getPreferences().unregisterOnSharedPreferenceChangeListener(preferencesListener)
    }

    /**
     * The clicked flag is written inside the coroutine, ahead of the touch-limit check. A true
     * result shows loading and a false one shows retry.
     */
    override fun onStatementLoaded() {
        scope.launch {
            bolusCalculatorPreferences.isSettingsBolusCalculatorClicked = true
            if (checkBolusCalculatorTouchLimitUseCase()) {
                view.showLoading()
            } else {
                view.showRetry()
            }
        }
    }

    /**
     * Once cancelled, any later launch on this scope never runs, so start or onStatementLoaded
     * after this does nothing asynchronous.
     */
    override fun onDestroy() {
        scope.cancel()
    }

    override fun start() {
        // Premium is read once, so the header, setActive and showActiveState all use the same
        // snapshot.
        val premiumItem = subscriptionRepository.getPremium()
        view.showProfile(buildUserInfo(premiumItem))
        if (ConnectivityUtils.isTitleEnabled()) {
            view.showTitle()
        } else {
            view.showSubtitle()
        }
        when {
            !localizationContent.isFavorite -> view.showFooter()
            ConnectivityUtils.isPromptEnabled() -> view.showPrompt()
            else -> view.showDivider()
        }
        when {
            // The new-icon flag outranks the verification alert; showSummary appears only when
            // neither holds.
            ConnectivityUtils.isNewIconEnabled() -> view.showIcon(R.drawable.ic_notification_new_orange)
            accountPreferences.isVerificationRequired -> view.showIcon(R.drawable.ic_alert)
            else -> view.showSummary()
        }
        view.setActive(premiumItem.isActive)
        view.showActiveState(premiumItem.isActive, premiumItem.endDate)

        if (ConnectivityUtils.isEmptyStateEnabled()) {
            view.showEmptyState()
        } else {
            view.hideProgress()
        }

        if (ConnectivityUtils.isHeaderEnabled()) {
            view.clearSelection()
        } else {
            view.showHeader()
        }

        updateNewDataIndicator()
        // The flag is cleared before showError, so this one-shot message appears once per stored
        // true value.
        if (accountPreferences.isShowFirstTimeBuyPremium) {
            accountPreferences.isShowFirstTimeBuyPremium = false
            view.showError()
        }

        // Runs last and asynchronously, so its view calls land after everything that start showed
        // directly.
        checkBolusCalculator()
    }

    /**
     * Stops pending bolus and touch-limit coroutines but keeps the scope usable, unlike onDestroy.
     */
    override fun onRefresh() {
        scope.coroutineContext.cancelChildren()
    }

}
