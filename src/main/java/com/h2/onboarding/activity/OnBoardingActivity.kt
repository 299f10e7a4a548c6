/*
 * Drives an onboarding questionnaire inside one fragment container. Each InvitationScreen callback
 * picks a question fragment, wires this activity in as its navigator or listener, attaches a new
 * presenter and shows it through the FragmentNavigator. All presenters share one mutable user
 * copy, so answers from different screens collect on the same object. The isFromInvitation flag is
 * set by an accepted invitation or a returned payment screen, and it is passed to the age, disease
 * and diabetes-type presenters.
 */
package com.h2.onboarding.activity

import user.account.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.billing.model.PaymentClinic
import com.h2.models.user.User
import com.h2.partner.model.data.Invitation
import com.h2.payment.activity.PaymentActivity
import com.evvezo.android.h2syncapp.R
import h2.com.basemodule.activity.BaseActivity
import partner.invite.ui.InvitationScreen
import base.BaseFragment
import navigation.FragmentNavigator
import app.onboarding.AgeFragment
import app.onboarding.DiabetesTypeQuestionFragment
import app.onboarding.DiseaseQuestionFragment
import app.onboarding.DurationQuestionFragment
import app.onboarding.GenderFragment
import app.onboarding.HeightFragment
import app.onboarding.InvitationCodeFragment
import app.onboarding.InvitationSuccessFragment
import app.onboarding.MedicationQuestionFragment
import app.onboarding.PersonalizationStartFragment
import app.onboarding.PersonalizationStartFragment2
import app.onboarding.WeightFragment
import org.koin.android.ext.android.inject
import app.onboarding.presenter.AgePresenter
import app.onboarding.presenter.CompletePresenter
import app.onboarding.presenter.DiabetesDurationPresenter
import app.onboarding.presenter.DiabetesMedicationPresenter
import app.onboarding.presenter.DiabetesTypePresenter
import app.onboarding.presenter.DiseasePresenter
import app.onboarding.presenter.EntryPresenter
import app.onboarding.presenter.GenderPresenter
import app.onboarding.presenter.HeightPresenter
import app.onboarding.presenter.WeightPresenter
import profile3.ProfileRepository
import app.profile3.ProfileRepository as ProfileDataSource
import flow.ActivityResultHelper.register
import app.settings3.SettingsRepository
import partner.invitation.InvitationViewModelFactory

class OnBoardingActivity : BaseActivity() , InvitationScreen{

    private val service: SettingsRepository by inject()
    /**
     * Created on first use, so the fragment manager is read only once the activity exists; every
     * screen of this flow is placed in the fragment_container view.
     */
    private val navigator: FragmentNavigator by lazy {
        FragmentNavigator(R.id.fragment_container, supportFragmentManager)
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val current = navigator.currentFragment()
            // A BaseFragment that returns true has consumed the press, so nothing is popped; any
            // other fragment, or one returning false, leads to popping the back stack.
            if (current is BaseFragment && current.onBackPressed()) return
            popFragment()
        }
    }

    /**
     * Both result arguments are ignored, so whatever the payment screen returns marks the flow as
     * coming from an invitation and moves on to the age screen.
     */
    private val resultLauncher = register(this, { _, _ ->
        isFromInvitation = true
        showDialog()
    })

    /**
     * Built on first use from the account singleton and a new profile data source; the same
     * instance is shared by the entry and completion presenters.
     */
    private val flowHelper: ProfileRepository by lazy {
        ProfileRepository(AccountManager.getInstance(), ProfileDataSource())
    }

    /**
     * Copied into the age, disease and diabetes-type presenters when they are created, so a later
     * change does not reach presenters already attached.
     */
    private var isFromInvitation: Boolean = false

    /**
     * Keeps the current fragment when it is already a DurationQuestionFragment and otherwise
     * creates one, like the other screen callbacks; a new presenter is assigned on every call,
     * replacing any earlier one.
     */
    override fun showInvitationSent() {
        val fragment = navigator.currentFragment() as? DurationQuestionFragment
            ?: DurationQuestionFragment.newInstance()
        fragment.navigator = this
        fragment.presenter = DiabetesDurationPresenter(user, fragment)
        navigator.show(fragment)

    }

    /**
     * Closes the onboarding activity through the base finish without showing any screen.
     */
    override fun showError() {
        super.finish()
    }

    override fun navigateBack() {
        val fragment = navigator.currentFragment() as? WeightFragment
            ?: WeightFragment.create()
        fragment.listener = this
        fragment.weightListener = WeightPresenter(user, fragment)
        navigator.show(fragment)

    }

    override fun showProgress() {
        val fragment = navigator.currentFragment() as? GenderFragment
            ?: GenderFragment.newInstance()
        fragment.navigator = this
        fragment.presenter = GenderPresenter(user, fragment)
        navigator.show(fragment)

    }

    override fun hideProgress() {
        val fragment = navigator.currentFragment() as? MedicationQuestionFragment
            ?: MedicationQuestionFragment.newInstance()
        fragment.navigator = this
        fragment.presenter = DiabetesMedicationPresenter(user, fragment)
        navigator.show(fragment)

    }

    override fun showEmpty() {
        val fragment = navigator.currentFragment() as? DiabetesTypeQuestionFragment
            ?: DiabetesTypeQuestionFragment.newInstance()
        fragment.navigator = this
        fragment.presenter = DiabetesTypePresenter(isFromInvitation, user, fragment)
        navigator.show(fragment)

    }

    /**
     * Opens the payment screen for the clinic and invitation; its result is handled by
     * resultLauncher, which then shows the age screen.
     */
    override fun showInvitationWithClinic(invitation: Invitation, paymentClinic: PaymentClinic) {
        resultLauncher.launch(PaymentActivity.createIntent(this, paymentClinic, invitation, true))
    }

    override fun showDialog() {
        val fragment = navigator.currentFragment() as? AgeFragment
            ?: AgeFragment.createInstance()
        fragment.listener = this
        fragment.presenter =
            AgePresenter(
                isFromInvitation,
                user,
                fragment
            )
        navigator.show(fragment)

    }

    public override fun onResume() {
        super.onResume()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OnBoardingActivity::class.java))
        }
    }

    override fun refreshList() {
        val fragment = navigator.currentFragment() as? PersonalizationStartFragment2
            ?: PersonalizationStartFragment2.create()
        fragment.listener = this
        fragment.starter = CompletePresenter(user, fragment, service, flowHelper)
        navigator.show(fragment)
    }

    /**
     * Deep copy of the signed-in user, or a blank User when none is returned, so presenter edits
     * go to this copy rather than to the account's own object.
     */
    private var user = AccountManager.getInstance().getUser()?.deepCopy() ?: User()

    /**
     * Unlike the other screens, the invitation-code fragment gets no navigator or presenter from
     * here.
     */
    override fun showDetail() {
        val fragment = navigator.currentFragment() as? InvitationCodeFragment
            ?: InvitationCodeFragment.newInstance()
        navigator.show(fragment)

    }

    override fun showInvitation(invitation: Invitation) {
        // Only these three types set the flag, and any other type resets it: "clinic" gives true,
        // while a type of "x" clears a flag set earlier by a payment result.
        isFromInvitation =
            "clinic" == invitation.type || "one_time_code" == invitation.type || "program" == invitation.type
        val fragment = navigator.currentFragment() as? InvitationSuccessFragment
            ?: InvitationSuccessFragment.newInstance(invitation)
        fragment.setListener(this)
        navigator.show(fragment)

    }

    /**
     * The provider is scoped to this activity, so repeated calls for the same class return the
     * same view model; the new factory is used only when one must be created.
     */
    override fun <T : ViewModel> obtainViewModel(viewModelClass: Class<T>): T {
        val viewModelFactory = InvitationViewModelFactory(this)
        return ViewModelProvider(this, viewModelFactory).get(viewModelClass)
    }

    override fun run() = popFragment()

    fun popFragment() {
        navigator.popBackStack()
    }

    override fun dismiss() {
        val frag = navigator.currentFragment() as? DiseaseQuestionFragment
            ?: DiseaseQuestionFragment.newInstance()
        frag.navigator = this
        frag.presenter = DiseasePresenter(isFromInvitation, user, frag)
        navigator.show(frag)

    }

    /**
     * The back callback is tied to this activity's lifecycle, and the layout is set before the
     * entry screen is shown into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        setContentView(R.layout.activity_fragment_container_white)
        showPersonalizationStart()
    }

    override fun showSuccess() {
        val fragment = navigator.currentFragment() as? HeightFragment
            ?: HeightFragment.createInstance()
        fragment.listener = this
        fragment.presenter = HeightPresenter(user, fragment)
        navigator.show(fragment)
    }

    fun showPersonalizationStart() {
        val crnt = navigator.currentFragment() as? PersonalizationStartFragment
            ?: PersonalizationStartFragment.newInstance(user.firstName)
        crnt.navigator = this
        crnt.presenter = EntryPresenter(flowHelper, crnt)
        navigator.show(crnt)
    }
}
