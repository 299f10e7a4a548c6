/*
 * Hosts the subscription screens in one activity and picks the first fragment from the
 * "extra_page" extra that the companion's intent builders set. Each page fragment is created,
 * given this activity as its navigator and a presenter, then shown through a FragmentNavigator in
 * the fragment container. The lazily built SubscriptionManager is shared by the premium and
 * history presenters and is disposed in onDestroy. A back press goes first to the current
 * fragment, then to the fragment back stack, and finishes the activity only when neither takes it.
 */
package com.h2.subscription.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalverex.h2.MainActivity
import com.dalverex.h2.model.payment.SubscribedSubscription
import com.h2.activity.Health2SyncBaseActivity
import com.evvezo.android.h2syncapp.R
import firebasehelper.FireBaseHelper
import fragmentnav.FragmentNavigator
import fragmentnav.NavigableFragment
import subscriptionmanager.SubscriptionManager
import subscriptionnav.SubscriptionNavigator
import subscriptionpage.PremiumPackageIntroductionFragment
import subscriptionpage.PremiumPackagePromotionFragment
import subscriptionpage.SubscriptionDetailFragment
import subscriptionpage.SubscriptionHistoryFragment
import subscriptionpresenter.PremiumPackagePresenter
import subscriptionpresenter.SubscriptionDetailPresenter
import subscriptionpresenter.SubscriptionHistoryPresenter
import subscriptionrouter.SubscriptionRouter
import subscriptionviewmodel.SubscriptionViewModel
import subscriptionviewmodel.SubscriptionViewModelFactory
import transformation.TransformationHelper

class SubscriptionActivity : Health2SyncBaseActivity(),
    SubscriptionNavigator {

    companion object {
        /**
         * Builds the intent without starting it; from may be null here, unlike in the promotion
         * builder.
         */
        fun newPremiumIntroductionIntent(context: Context, from: String?): Intent {
            val intent = Intent(context, SubscriptionActivity::class.java)
            intent.putExtra("extra_page", "page_premium_package_introduction")
            intent.putExtra("extra_premium_benefit_from", from)
            return intent
        }

        /**
         * Only the promotion entry makes completeSubscription return RESULT_OK, so this intent
         * suits a launch that waits for a result.
         */
        fun newPremiumPromotionIntent(context: Context, from: String): Intent {
            val intent = Intent(context, SubscriptionActivity::class.java)
            intent.putExtra("extra_page", "page_premium_package_promotion")
            intent.putExtra("extra_premium_benefit_from", from)
            return intent
        }

        /**
         * No origin extra is set, which changes nothing: showPremiumIntroduction always passes a
         * null origin.
         */
        fun startPremiumIntroduction(context: Context) {
            val intent = Intent(context, SubscriptionActivity::class.java)
            intent.putExtra("extra_page", "page_premium_package_introduction")
            context.startActivity(intent)
        }

        fun startPremiumPromotion(context: Context, from: String) {
            val intent = newPremiumPromotionIntent(context, from)
            context.startActivity(intent)
        }

        fun startHistory(context: Context) {
            val intent = Intent(context, SubscriptionActivity::class.java)
            intent.putExtra("extra_page", "page_history")
            context.startActivity(intent)
        }

        /**
         * onCreate reads the subscription back with getSerializableExtra and finishes if the cast
         * fails.
         */
        fun startDetail(context: Context, subscription: SubscribedSubscription) {
            val intent = Intent(context, SubscriptionActivity::class.java)
            intent.putExtra("extra_page", "page_detail")
            intent.putExtra("extra_subscription", subscription)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate through obtainViewModel; reading it before then throws.
     */
    private lateinit var viewModel: SubscriptionViewModel

    /**
     * onDestroy disposes it, which creates it there if no page ever used it.
     */
    private val presenter: SubscriptionManager by lazy {
        SubscriptionManager(
            transformationHelper = TransformationHelper(this),
            fireBaseHelper = FireBaseHelper.getInstance(this),
        )
    }

    /**
     * Built on first use, once supportFragmentManager is available.
     */
    private val navigator: FragmentNavigator by lazy {
        FragmentNavigator(
            containerViewId = R.id.fragment_container,
            fragmentManager = supportFragmentManager
        )
    }

    /**
     * Goes through onBackPressed so the fragment's own handling and the back stack still apply.
     */
    override fun goBack() {
        onBackPressed()
    }

    override fun showSubscriptionDetail(subscription: SubscribedSubscription) {
        // Only the category goes into newInstance; the full subscription reaches the fragment
        // through its presenter.
        val fragment = SubscriptionDetailFragment.newInstance(subscription.category).apply {
            attachNavigator(this@SubscriptionActivity)
            attachPresenter(SubscriptionDetailPresenter(this, subscription))
        }
        navigator.show(fragment)
    }

    override fun openPrimaryPage() {
        SubscriptionRouter.openPrimaryPage(this)
    }

    override fun openSecondaryPage() {
        SubscriptionRouter.openSecondaryPage(this)
    }

    override fun completeSubscription() {
        // Keyed on the entry extra, not the page shown, so a promotion entry that was redirected
        // to the introduction still returns RESULT_OK; any other entry opens MainActivity on tab
        // 4.
        when (intent?.getStringExtra("extra_page")) {
            "page_premium_package_promotion" -> {
                setResult(RESULT_OK)
                finish()
            }

            else -> MainActivity.startWithTab(this@SubscriptionActivity, 4)
        }
    }

    override fun openCorPage(cor: String, flag: Boolean) {
        SubscriptionRouter.openCorPage(this, cor, flag)
    }

    override fun close() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)
        viewModel = obtainViewModel(SubscriptionViewModel::class.java)

        // A missing or unknown page value shows no fragment and leaves the container empty.
        val page = intent?.getStringExtra("extra_page")
        page?.let {
            when (it) {
                "page_premium_package_promotion" -> {
                    // An already active subscription skips the promotion page
                    if (presenter.subscriptionStatus().isActive) {
                        showPremiumIntroduction()
                    } else {
                        showPremiumPromotion()
                    }
                }

                "page_premium_package_introduction" -> showPremiumIntroduction()
                "page_history" -> showHistoryPage()
                "page_detail" -> {
                    (intent?.getSerializableExtra("extra_subscription") as? SubscribedSubscription)?.let { subscription ->
                        showSubscriptionDetail(subscription)
                    } ?: kotlin.run {
                        // A detail request without a readable subscription closes the activity.
                        finish()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Releases the manager that the premium and history presenters share.
        presenter.dispose()
        super.onDestroy()
    }

    override fun showPremiumPromotion() {
        // Set by the promotion builders; null if the intent lacks it.
        val from: String? = intent?.getStringExtra("extra_premium_benefit_from")
        val fragment = PremiumPackagePromotionFragment.newInstance()
        fragment.attachNavigator(this@SubscriptionActivity)
        fragment.attachPresenter(PremiumPackagePresenter(fragment, presenter, from))
        navigator.show(fragment)
    }

    /**
     * Passes a null origin even when the intent carries one.
     */
    fun showPremiumIntroduction() {
        val fragment = PremiumPackageIntroductionFragment.newInstance()
        fragment.attachNavigator(this@SubscriptionActivity)
        fragment.attachPresenter(PremiumPackagePresenter(fragment, presenter, null))
        navigator.show(fragment)
    }

    fun showHistoryPage() {
        val fragment = SubscriptionHistoryFragment.newInstance()
        fragment.attachNavigator(this@SubscriptionActivity)
        fragment.attachPresenter(SubscriptionHistoryPresenter(fragment, presenter))
        navigator.show(fragment)
    }

    /**
     * super is never called, so popping or finishing happens only here.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // The current page may consume the back press itself
        val fragment = navigator.currentFragment() as NavigableFragment?
        if (fragment?.handleBackPressed() != true) {
            // When nothing was popped, the activity closes.
            if (!navigator.popBackStack()) {
                finish()
            }
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish while the last fragment is still attached: promotion slides
        // down, other pages slide right.
        if (navigator.currentFragment() is PremiumPackagePromotionFragment) {
            overridePendingTransition(-1, R.anim.slide_out_bottom)
        } else {
            overridePendingTransition(-1, R.anim.slide_out_right)
        }
    }

    /**
     * Scoped to this activity, so repeated calls return the same instance for each class.
     */
    fun <T : ViewModel> obtainViewModel(viewModelClass: Class<T>): T {
        return ViewModelProvider(
            this,
            SubscriptionViewModelFactory(this)
        ).get(viewModelClass)
    }
}
