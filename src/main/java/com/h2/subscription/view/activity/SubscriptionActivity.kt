/*
 * Hosts the subscription and premium screens in one activity. onCreate reads the page-type extra
 * and shows one starting fragment, or finishes with RESULT_CANCELED when the type is missing or
 * unknown, or when a detail page's subscription cannot be read. The companion builders are where
 * the private extra keys are written, so a page is opened through them. Fragments get this
 * activity as their listener, navigator or presenter, and presenters share one lazily built
 * SubscriptionRepository whose requests are cancelled in onDestroy. Later navigation goes through
 * the PurchaseResultView overrides, which push more fragments or finish with a result.
 */
package com.h2.subscription.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.ui.ext.exitToBottom
import app.ui.ext.exitToRight
import app.billing.BillingManager
import com.dalverex.h2.MainActivity
import com.h2.activity.Health2SyncBaseActivity
import com.h2.partner.model.repository.local.PartnerLocalSource
import com.h2.subscription.model.data.IdentityRequirement
import com.h2.subscription.model.data.PurchaseSuccessScreenType
import com.h2.subscription.model.data.Subscription
import com.evvezo.android.h2syncapp.R
import subscription.ui2.PurchaseResultView
import preferences.accountPreferences
import app.premium.PremiumFragment
import app.premium.PremiumPackageFragment
import app.premium.plans.PackageSelectPresenter
import app.premium.plans.SubscriptionDetailPresenterImpl
import app.premium.plans.SubscriptionListPresenterImpl
import app.meltezo.IdentityRequirementScreen
import app.meltezo.MelteZoFragment
import app.meltezo.PurchaseSuccessFragment
import app.meltezo.RenewFragment
import app.meltezo.RenewPlanFragment
import app.meltezo.SubscriptionsFragment
import app.premium3.PremiumPromotions
import subscription.SubscriptionRepository

class SubscriptionActivity : Health2SyncBaseActivity(), PurchaseResultView {

    /**
     * Built on first use, so the BillingManager and account preferences exist only once something
     * touches the repository; the package selection, introduction and history presenters all
     * receive this same instance.
     */
    private val viewModel: SubscriptionRepository by lazy {
        createViewModel(this)
    }

    /**
     * Shows the package selection and passes its presenter the source read from the benefit-from
     * extra; that source is null when the intent came from startUpgrade or carried no such extra.
     */
    override fun showRetry() {
        val intent = intent;
        var from = intent?.getStringExtra(SubscriptionActivity.KEY_PREMIUM_BENEFIT_FROM)
        val packageFragment = PremiumPackageFragment.newInstance()
        packageFragment.listener = this
        packageFragment.presenter = PackageSelectPresenter(packageFragment, viewModel, from)
        fragmentStack.show(packageFragment)
    }

    /**
     * super.finish() runs first, and the exit animation is then picked from the fragment that is
     * still current: the package selection leaves downward, any other screen to the right.
     */
    override fun finish() {
        super.finish()
        (if (fragmentStack.currentFragment() is PremiumPackageFragment) {
            exitToBottom()
        } else {
            exitToRight()
        })
    }

    override fun showCorDialog(cor: String, isPremium: Boolean) {
        PremiumPromotions.openCorWebView(this, cor, isPremium)
    }

    override fun showConfirmation() {
        PremiumPromotions.openTermsWebView(this)
    }

    override fun run() {
        finishIfEmpty()
    }

    /**
     * Falls back to -1 both when the extra is absent and when there is no intent, so the pages
     * that read it always get a number.
     */
    private val clinicId: Long
        get() = intent?.getLongExtra(KEY_CLINIC_ID, -1L) ?: -1L

    override fun showClinic(clinicId: Long) {
        // The type check keeps a second activation fragment from being pushed over one already
        // showing; the renew plan, identity and success screens use the same guard.
        if (fragmentStack.currentFragment() !is MelteZoFragment) {
            fragmentStack.show(MelteZoFragment.newInstance(clinicId))
        }
    }

    fun showRenewPlan(clinicId: Long) {
        if (fragmentStack.currentFragment() !is RenewPlanFragment) {
            fragmentStack.show(RenewPlanFragment.newInstance(clinicId))
        }
    }

    fun showSubscriptionHistory() {
        val subscriptionsFragment = SubscriptionsFragment.newInstance()
        // The fragment gets this activity as its presenter, while the list presenter built below,
        // which holds the fragment and the shared repository, is stored as its sessionStarter.
        subscriptionsFragment.presenter = this
        val presenter = SubscriptionListPresenterImpl(
                subscriptionsFragment,
                viewModel)
        subscriptionsFragment.sessionStarter = presenter
        fragmentStack.show(subscriptionsFragment)
    }

    override fun showSubscription(clinicId: Long, subscription: Subscription) {
        val renewFragment = RenewFragment.newInstance()
        renewFragment.navigator = this
        // No current-fragment check is made here, so each call pushes a new detail screen; its
        // presenter gets the clinic id and subscription as given plus PartnerLocalSource.INSTANCE,
        // not the repository.
        val presenter = SubscriptionDetailPresenterImpl(
                renewFragment,
                clinicId,
                subscription,
                PartnerLocalSource.INSTANCE)
        renewFragment.presenter = presenter
        fragmentStack.show(renewFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container layout is set before any branch below pushes a fragment.
        setContentView(R.layout.activity_fragment_container_white)
        val intent = intent
        when (intent?.getStringExtra(SubscriptionActivity.KEY_PAGE_TYPE)) {
            SubscriptionActivity.PAGE_TYPE_ACTIVATE_PROGRAM -> {
                showClinic(clinicId);
                return
            }
            SubscriptionActivity.PAGE_TYPE_PREMIUM_PACKAGE_INTRODUCTION -> {
                showPremiumPackageIntroduction()
                return
            }
            SubscriptionActivity.PAGE_TYPE_PREMIUM_PACKAGE_PROMOTION -> {
                // The promotion page decides by the stored premium state: an active premium gets
                // the introduction, anything else gets the package selection through showRetry.
                val premium = viewModel.getPremium()
                if (premium.isActive) {
                    showPremiumPackageIntroduction()
                } else {
                    showRetry()
                }
                return
            }
            SubscriptionActivity.PAGE_TYPE_RENEW_PLAN -> {
                showRenewPlan(clinicId)
                return
            }
            SubscriptionActivity.PAGE_TYPE_SUBSCRIPTION_HISTORY_LITS -> {
                showSubscriptionHistory()
                return
            }
            SubscriptionActivity.PAGE_TYPE_PURCHASE_SUCCESS -> {
                showSuccessScreen(PurchaseSuccessScreenType.InAppPurchase(clinicId))
                return
            }
            SubscriptionActivity.PAGE_TYPE_SUBSCRIPTION_DETAIL -> {
                // From API 33 (TIRAMISU) the typed getParcelableExtra is used; earlier releases
                // read an untyped Parcelable and cast it with as?, so a value of another type also
                // gives null. A null intent or a missing extra ends in RESULT_CANCELED.
                val subscription = if (intent == null) {
                    null
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(SubscriptionActivity.KEY_SUBSCRIPTION, Subscription::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>(SubscriptionActivity.KEY_SUBSCRIPTION) as? Subscription
                }
                if (subscription != null) {
                    showSubscription(clinicId, subscription)
                } else {
                    finishWithResult(Activity.RESULT_CANCELED)
                }
                return
            }
            else -> {
                // Covers a missing page-type extra as well as any value not listed above.
                finishWithResult(Activity.RESULT_CANCELED)
                return
            }
        }
    }

    override fun onDestroy() {
        // Pending repository requests are cancelled before the base teardown; if no page ever used
        // the repository, this access builds it first.
        viewModel.cancelAllRequests()
        super.onDestroy()
    }

    fun showPremiumPackageIntroduction() {
        val premiumFragment = PremiumFragment.newInstance()
        premiumFragment.listener = this
        // The presenter is given a null source here, whatever the intent carries.
        val presenter = PackageSelectPresenter(premiumFragment, viewModel, null)
        premiumFragment.presenter = presenter
        fragmentStack.show(premiumFragment)
    }

    override fun showIdentityRequirement(requirement: IdentityRequirement) {
        if (fragmentStack.currentFragment() !is IdentityRequirementScreen)
            fragmentStack.show(IdentityRequirementScreen.newInstance(requirement))
    }

    override fun showSuccessScreen(screenType: PurchaseSuccessScreenType) {
        if (fragmentStack.currentFragment() !is PurchaseSuccessFragment)
            fragmentStack.show(PurchaseSuccessFragment.newInstance(screenType))
    }

    override fun showError() {
        // On the promotion page the caller gets RESULT_OK with the original source copied back
        // into the result data, null if none was sent; every other page type goes to
        // MainActivity.start with the fixed argument shown.
        when (intent?.getStringExtra(SubscriptionActivity.KEY_PAGE_TYPE)) {
            SubscriptionActivity.PAGE_TYPE_PREMIUM_PACKAGE_PROMOTION -> {
                val data = Intent()
                val value = intent?.getStringExtra(SubscriptionActivity.KEY_PREMIUM_BENEFIT_FROM)
                data.putExtra(SubscriptionActivity.KEY_PREMIUM_BENEFIT_FROM, value)
                finishWithResult(Activity.RESULT_OK, data)
            }
            else -> {
                MainActivity.start(this, 4)
            }
        }
    }

    override fun showRestoreDialog() {
        PremiumPromotions.openDefaultWebView(this)
    }

    override fun finishWithResult(resultCode: Int, data: Intent?) {
        // The result is set before finish so it is delivered to the caller; close() finishes
        // without setting one, so the caller sees whatever result was set last, or the default.
        super.setResult(resultCode, data)
        finish()
    }

    override fun close() {
        finish()
    }

    /**
     * Takes the activity itself, so BillingManager is built on it and the account preferences come
     * from its accountPreferences extension.
     */
    private fun createViewModel(activity: SubscriptionActivity): SubscriptionRepository {
        return SubscriptionRepository(
                BillingManager(activity),
                activity.accountPreferences())
    }

    companion object {


        /**
         * Being private, these keys and page types are written in this file only by the builders
         * below; each page type must arrive with the extras its onCreate branch reads, so the
         * detail page, for example, needs both a clinic id and a subscription.
         */
        private const val KEY_PAGE_TYPE = "extra_page_type"
        private const val KEY_CLINIC_ID = "extra_clinic_id"
        private const val KEY_PREMIUM_BENEFIT_FROM = "extra_premium_benefit_from"
        private const val KEY_SUBSCRIPTION = "extra_subscription"

        private const val PAGE_TYPE_RENEW_PLAN = "page_type_renew_plan"
        private const val PAGE_TYPE_ACTIVATE_PROGRAM = "page_type_activate_program"
        private const val PAGE_TYPE_PREMIUM_PACKAGE_INTRODUCTION = "page_type_premium_package_introduction"
        private const val PAGE_TYPE_PREMIUM_PACKAGE_PROMOTION = "page_type_premium_package_promotion"
        private const val PAGE_TYPE_SUBSCRIPTION_HISTORY_LITS = "page_type_subscription_history_lits"
        private const val PAGE_TYPE_PURCHASE_SUCCESS = "page_type_purchase_success"
        private const val PAGE_TYPE_SUBSCRIPTION_DETAIL = "page_type_subscription_detail"


        fun createActivateProgramIntent(
            context: Context,
            clinicId: Long
        ): Intent {
            return Intent(context, SubscriptionActivity::class.java).apply {
                putExtra(KEY_PAGE_TYPE, PAGE_TYPE_ACTIVATE_PROGRAM)
                putExtra(KEY_CLINIC_ID, clinicId)
            }
        }

        fun createPremiumPromotionIntent(context: Context, from: String): Intent {
            return Intent(context, SubscriptionActivity::class.java).apply {
                putExtra(KEY_PAGE_TYPE, PAGE_TYPE_PREMIUM_PACKAGE_PROMOTION)
                putExtra(KEY_PREMIUM_BENEFIT_FROM, from)
            }
        }

        fun createPurchaseSuccessIntent(context: Context, clinicId: Long): Intent {
            return Intent(context, SubscriptionActivity::class.java).apply {
                putExtra(KEY_PAGE_TYPE, PAGE_TYPE_PURCHASE_SUCCESS)
                putExtra(KEY_CLINIC_ID, clinicId)
            }
        }

        fun createPremiumIntroductionIntent(context: Context, from: String?): Intent {
            return Intent(context, SubscriptionActivity::class.java).apply {
                putExtra(KEY_PAGE_TYPE, PAGE_TYPE_PREMIUM_PACKAGE_INTRODUCTION)
                putExtra(KEY_PREMIUM_BENEFIT_FROM, from)
            }
        }


        fun startActivateProgram(context: Context, clinicId: Long) {
            context.startActivity(SubscriptionActivity.createActivateProgramIntent(context, clinicId))
        }

        fun startSubscriptionHistory(context: Context) {
            val intent = Intent(context, SubscriptionActivity::class.java).apply {
                putExtra(KEY_PAGE_TYPE, PAGE_TYPE_SUBSCRIPTION_HISTORY_LITS)
            }
            context.startActivity(intent)
        }

        fun startPremiumIntroduction(context: Context) {
            val intent = Intent(context, SubscriptionActivity::class.java).apply {
                putExtra(KEY_PAGE_TYPE, PAGE_TYPE_PREMIUM_PACKAGE_INTRODUCTION)
            }
            context.startActivity(intent)
        }

        fun startSubscriptionDetail(
            context: Context,
            clinicId: Long,
            subscription: Subscription
        ) {
            val intent = Intent(context, SubscriptionActivity::class.java).apply {
                putExtra(KEY_PAGE_TYPE, PAGE_TYPE_SUBSCRIPTION_DETAIL)
                putExtra(KEY_CLINIC_ID, clinicId)
                // The subscription is written as a Parcelable extra under the key that onCreate
                // reads back; if it cannot be read there, the activity finishes with
                // RESULT_CANCELED.
                putExtra(KEY_SUBSCRIPTION, subscription)
            }
            context.startActivity(intent)
        }

        fun startRenewPlan(context: Context, clinicId: Long) {
            val intent = Intent(context, SubscriptionActivity::class.java).apply {
                putExtra(KEY_PAGE_TYPE, PAGE_TYPE_RENEW_PLAN)
                putExtra(KEY_CLINIC_ID, clinicId)
            }
            context.startActivity(intent)
        }

        fun startPremiumPromotion(context: Context, from: String) {
            context.startActivity(createPremiumPromotionIntent(context, from))
        }

        // Shorter forms the callers use: a source opens the promotion, a clinic id the program
        // activation, neither the introduction.
        fun createIntent(context: Context, from: String): Intent = createPremiumPromotionIntent(context, from)

        fun createIntent(context: Context, clinicId: Long): Intent = createActivateProgramIntent(context, clinicId)

        fun start(context: Context) = startPremiumIntroduction(context)

        fun start(context: Context, from: String) = startPremiumPromotion(context, from)

        fun start(context: Context, clinicId: Long) = startActivateProgram(context, clinicId)

        /** The package selection without a source; an active premium sees the introduction. */
        fun startUpgrade(context: Context) {
            // No source extra is put, so showRetry and showError both read null for it.
            context.startActivity(Intent(context, SubscriptionActivity::class.java).apply {
                putExtra(KEY_PAGE_TYPE, PAGE_TYPE_PREMIUM_PACKAGE_PROMOTION)
            })
        }

        fun openSubscription(context: Context, clinicId: Long, subscription: Subscription) =
            startSubscriptionDetail(context, clinicId, subscription)
    }

}
