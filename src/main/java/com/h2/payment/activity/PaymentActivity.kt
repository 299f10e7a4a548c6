/*
 * Hosts the payment flow in one fragment container: onCreate reads a PaymentClinic and an optional
 * Invitation from the launching intent and picks the first screen from the state that
 * PriceText.Formatter.createIdentityRule returns. Each show method reuses the visible fragment
 * when it already has the right type, or creates one. It then sets this activity as the fragment's
 * callback, attaches a fresh presenter where it has one, and passes the fragment to the navigator.
 * Fragments call back through the PaymentView methods to move between screens. Back handling and
 * run pop the back stack and close the activity once nothing is left.
 */
package com.h2.payment.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.internal.StabilityInferred
import app.billing.model.PaymentClinic
import app.country5.CountryRepository
import app.food.FoodItemModel
import app.region.RegionConfigs
import app.subscription.IdentityVerificationPresenter
import app.subscription.ServicePlanPresenter
import app.subscription.SubscriptionPaymentPresenter
import app.subscription.format.PaymentView
import app.subscription.format.PriceText
import app.subscription2.SubscriptionActions
import app.ui.ext.exitToRight
import clinicid.PaymentAcknowledgementFragment
import clinicid.PaymentIdEntryFragment
import clinicid.PaymentInfoFragment
import clinicid.ServicePlansFragment
import com.h2.partner.model.data.Invitation
import com.h2.subscription.model.data.ServicePlan
import com.evvezo.android.h2syncapp.R
import h2.com.basemodule.activity.BaseActivity
import navigation.BaseFragment
import navigation.FragmentNavigator
import payment.PaymentState

@StabilityInferred(parameters = 0)
class PaymentActivity : BaseActivity(), PaymentView {

    companion object {
        /**
         * The extra keys must match the ones read in onCreate. The invitation extra is written
         * only when it is non-null, so reading it back gives null when it is absent. Without the
         * clinic extra the activity finishes at once.
         */
        fun createIntent(
            context: Context,
            paymentClinic: PaymentClinic,
            invitation: Invitation? = null,
            isFromOnBoarding: Boolean = false
        ): Intent {
            val intent = Intent(context, PaymentActivity::class.java)
            intent.putExtra("extra_payment_clinic", paymentClinic)
            intent.putExtra("extra_is_from_on_boarding", isFromOnBoarding)
            invitation?.apply { intent.putExtra("extra_invitation", this) }
            return intent
        }
    }

    /**
     * Lazy, so it is first built in onCreate by a show method, after setContentView has created
     * the fragment_container view.
     */
    private val navigator: FragmentNavigator by lazy {
        FragmentNavigator(R.id.fragment_container, supportFragmentManager)
    }

    /**
     * Enabled from the start. The visible BaseFragment gets the first chance to consume the back
     * press, and if it returns false, run pops or finishes. If the current fragment is not a
     * BaseFragment, including when none is shown, the press is swallowed and nothing happens.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val fragment = navigator.currentFragment()
            if (fragment is BaseFragment) {
                if (!fragment.onBackPressed()) {
                    run()
                }
            }
        }
    }

    /**
     * One SubscriptionActions instance is passed as the repository to both the identity and the
     * payment presenters, so both screens share it for the activity's lifetime.
     */
    private val presenter: SubscriptionActions by lazy { SubscriptionActions() }

    /**
     * Country config for the country code that CountryRepository stores. It is passed as
     * localization content to identity verification.
     */
    private val repository: FoodItemModel by lazy {
        RegionConfigs.instance.getDefaultCountryConfig(
            CountryRepository.getInstance(this).countryIso2
        )
    }

    private var fromOnBoarding : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_white)

        onBackPressedDispatcher.addCallback(this, backCallback)

        // A null intent or a missing extra both give false. The value must be set before any show
        // method runs, because new fragments read it.
        fromOnBoarding = intent?.getBooleanExtra("extra_is_from_on_boarding", false) ?: false

        // API 33 and later use the typed overload. Older versions cast, so an extra of the wrong
        // type also yields null.
        val paymentClinic: PaymentClinic? =
            intent?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializableExtra(
                        "extra_payment_clinic",
                        PaymentClinic::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializableExtra("extra_payment_clinic") as? PaymentClinic
                }
            }

        // Every first screen needs a clinic, so without one the activity closes instead of showing
        // an empty container.
        if (paymentClinic != null) {
            val invitation: Invitation? =
                intent?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializableExtra(
                            "extra_invitation",
                            Invitation::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        it.getSerializableExtra("extra_invitation") as? Invitation
                    }
                }

            // The first screen depends on the invitation and the clinic
            when (val paymentState = PriceText.Formatter.createIdentityRule(invitation, paymentClinic)) {
                is PaymentState.PaymentIdentity ->
                    showInvitationPayment(paymentState.invitation, paymentState.paymentClinic)

                is PaymentState.PaymentPlanList ->
                    showPaymentIdentity(paymentState.paymentClinic, "")

                is PaymentState.PaymentSuccess ->
                    showPaymentPlan(paymentState.paymentClinic, null)
            }
        } else {
            finish()
        }
    }

    /**
     * When a ServicePlansFragment is already visible, it is kept but gets a new
     * ServicePlanPresenter, which drops any state the previous presenter held.
     */
    override fun showPaymentIdentity(paymentClinic: PaymentClinic, identityCode: String) {
        val fragment = (navigator.currentFragment() as? ServicePlansFragment)
            ?: ServicePlansFragment.newInstance(fromOnBoarding)
        fragment.presenter = this
        fragment.planPresenter =
            ServicePlanPresenter(
                paymentClinic = paymentClinic,
                identityCode = identityCode,
                view = fragment
            )
        navigator.show(fragment)
    }

    fun showInvitationPayment(invitation: Invitation, paymentClinic: PaymentClinic) {
        val fragment = (navigator.currentFragment() as? PaymentIdEntryFragment)
            ?: PaymentIdEntryFragment.newInstance(fromOnBoarding)
        fragment.paymentPresenter = this
        fragment.idEntryPresenter = (
            IdentityVerificationPresenter(
                invitation = invitation,
                paymentClinic = paymentClinic,
                repository = presenter,
                localizationContent = repository,
                view = fragment
            )
        )
        navigator.show(fragment)
    }

    override fun showPaymentPlan(paymentClinic: PaymentClinic, servicePlan: ServicePlan?) {
        // The constructor arguments are fixed when the fragment is created. A reused fragment
        // keeps its original values and only its listener is reset. A null plan gives an empty
        // plan name.
        val fragment = (navigator.currentFragment() as? PaymentAcknowledgementFragment)
            ?: PaymentAcknowledgementFragment.newInstance(
                paymentClinic.name,
                servicePlan?.name.orEmpty(),
                paymentClinic.oneTimeCode,
                paymentClinic.program,
                fromOnBoarding
            )
        fragment.listener = this
        navigator.show(fragment)
    }

    /**
     * Builds the confirmation screen: the fragment's navigator field receives a
     * SubscriptionPaymentPresenter built from the chosen clinic, code and plan.
     */
    override fun showPaymentConfirm(
        paymentClinic: PaymentClinic,
        identityCode: String,
        servicePlan: ServicePlan
    ) {
        val paymentInfoFragment =
            (navigator.currentFragment() as? PaymentInfoFragment)
                ?: PaymentInfoFragment.newInstance(fromOnBoarding)
        paymentInfoFragment.presenter = this
        paymentInfoFragment.navigator = (
            SubscriptionPaymentPresenter(
                paymentClinic = paymentClinic,
                identityCode = identityCode,
                servicePlan = servicePlan,
                repository = presenter,
                view = paymentInfoFragment
            )
        )
        navigator.show(paymentInfoFragment)
    }

    /**
     * Ends the whole flow with RESULT_OK for the caller instead of showing a loading state.
     */
    override fun showLoading() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Shared by the back callback and the PaymentView callers. When popBackStack reports nothing
     * to pop, the activity closes.
     */
    override fun run() {
        if (!navigator.popBackStack()) {
            finish()
        }
    }

    /**
     * Every close path, including the one in onCreate when no clinic is given, plays the
     * exitToRight transition.
     */
    override fun finish() {
        super.finish()
        exitToRight()
    }
}
