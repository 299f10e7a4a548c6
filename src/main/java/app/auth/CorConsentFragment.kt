/*
 * Shows a consent screen tied to a country, where the page code passed through newInstance selects
 * what the bottom action button does. The selected country, consent list, button enabled state,
 * loading flag and dialog events all come from ConsentByCountryViewModel LiveData, observed in
 * observeData. Taps flow back out to the view model, to authViewModel values or to
 * verificationHost. pageCode is set in initViews from the arguments and read by observeData, the
 * toolbar, getScreenName and onBackPressed. The binding exists only between onCreateView and
 * onDestroyView, so code reached from observers or posted work uses null-safe access.
 */
package app.auth

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import app.analytics2.logEventWithParams
import app.auth3.LoginInfo
import app.auth4.SocialProvider
import app.binding.FragmentConsentByCountryBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.consent3.BaseConsentItem
import app.consent4.ConsentListAdapter
import app.country.Country
import app.dialogs.listener.DialogClickListener
import app.dialogs.ErrorDialogs
import app.files3.runUnlessSubscribed
import app.login.viewmodel.ConsentByCountryViewModel
import app.login.viewmodel.ViewModelFactory
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.isVisible
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition

import com.evvezo.android.h2syncapp.R

@StabilityInferred(parameters = 0)
internal class CorConsentFragment : SocialLoginFragment() {
    companion object {
        private const val ARG_PAGE_CODE = "argument_page_code"

        /**
         * The page code goes into the fragment arguments rather than a field, so the framework
         * restores it when it recreates the fragment.
         */
        fun newInstance(pageCode: Int): CorConsentFragment {
            return CorConsentFragment().apply {
                arguments = bundleOf(ARG_PAGE_CODE to pageCode)
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; anything that can run outside that window
     * must use safe calls on it.
     */
    private var binding: FragmentConsentByCountryBinding? = null
    /**
     * The factory calls requireContext, so this must first be read only while the fragment is
     * attached; screenViewModel exposes it to the base class.
     */
    private val viewModelLazy by viewModels<ConsentByCountryViewModel> {
        ViewModelFactory(requireContext())
    }
    /**
     * Created once per fragment instance, so it outlives each view and is detached in
     * onDestroyView.
     */
    private val consentAdapter = ConsentListAdapter(
        onAllConsentCheckedChanged = ::onConsentToggled,
        onConsentCheckedChanged = ::onCategoryToggled,
        onConsentClicked = ::onLinkClicked
    )
    /**
     * 1 means registration: toolbar title, back arrow, screen name and back handling all test for
     * it; 11, 10 and 2 choose special button bindings, and any other value uses the next button.
     */
    private var pageCode: Int = 1

    private fun onConsentToggled(isChecked: Boolean) {
        screenViewModel.setAllConsents(isChecked)
    }

    private fun onCategoryToggled(category: String, isChecked: Boolean) {
        screenViewModel.setConsentChecked(category, isChecked)
    }

    private fun onLinkClicked(url: String, webTitle: String) {
        verificationHost?.openWebPage(url, webTitle)
    }

    /**
     * The button starts disabled; the requiredConsentsGiven observer enables it later.
     */
    private fun bindCountryLayout(binding: FragmentConsentByCountryBinding) {
        binding.layoutCountry.setOnSingleTapListener(::onCountryClicked)
        binding.selectCountryText.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_green))
        binding.buttonAction.setText(R.string.cta_confirm)
        binding.buttonAction.isEnabled = false
        binding.buttonAction.setOnSingleTapListener(::onConfirmClicked)
    }

    private fun onCountryClicked(view: View) {
        verificationHost?.hideLoading()
    }

    private fun onConfirmClicked(view: View) {
        screenViewModel.confirmCOR(authViewModel.authToken)
        logEventWithParams("tap_cor_confirm")
    }

    /**
     * Removing the click listener leaves the country row inert in this mode.
     */
    private fun bindAcceptTou(binding: FragmentConsentByCountryBinding) {
        binding.layoutCountry.setOnClickListener(null)
        binding.selectCountryText.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_900))
        binding.buttonAction.setText(R.string.cta_confirm)
        binding.buttonAction.isEnabled = false
        binding.buttonAction.setOnSingleTapListener(::onTouAccepted)
    }

    /**
     * When flowResult is non-null it is handed to onAuthenticated instead of confirming terms with
     * the token; the event is logged either way.
     */
    private fun onTouAccepted(view: View) {
        val authFailure = authViewModel.flowResult
        if (authFailure != null) {
            screenViewModel.onAuthenticated(authFailure)
        } else {
            screenViewModel.confirmTou(authViewModel.authToken)
        }
        logEventWithParams("tap_tou_accept")
    }

    /**
     * With a non-null errorType the button is enabled at once and captures that value for its tap;
     * otherwise this page behaves like the default next-button page. A later requiredConsentsGiven
     * value can still change the enabled state.
     */
    private fun bindLoginButton(binding: FragmentConsentByCountryBinding) {
        val loginInfo = authViewModel.errorType
        if (null != loginInfo) {
            binding.layoutCountry.setOnSingleTapListener(::onLoginLayoutClicked)
            binding.selectCountryText.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_green))
            binding.buttonAction.setText(R.string.cta_confirm)
            binding.buttonAction.isEnabled = true
            binding.buttonAction.setOnSingleTapListener { view ->
                onLoginButtonClicked(loginInfo, view)
            }
        } else {
            bindNextButton(binding)
        }
    }

    private fun onLoginLayoutClicked(view: View) {
        verificationHost?.hideLoading()
    }

    /**
     * If the fragment has no context, startLogin is not scheduled, but the tap is still logged.
     */
    private fun onLoginButtonClicked(loginInfo: LoginInfo, view: View) {
        context?.runUnlessSubscribed({
            startLogin(loginInfo)
        })
        logEventWithParams("tap_cor_login_flow")
    }

    private fun startLogin(loginInfo: LoginInfo) {
        screenViewModel.onAuthAgain(loginInfo)
    }

    private fun bindNextButton(binding: FragmentConsentByCountryBinding) {
        binding.layoutCountry.setOnSingleTapListener(::onNextLayoutClicked)
        binding.selectCountryText.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_green))
        binding.buttonAction.setText(R.string.cor_tou_next)
        binding.buttonAction.isEnabled = false
        binding.buttonAction.setOnSingleTapListener(::onNextButtonClicked)
    }

    private fun onNextLayoutClicked(view: View) {
        verificationHost?.hideLoading()
    }

    private fun onNextButtonClicked(view: View) {
        screenViewModel.loadLoginTypes()
        logEventWithParams("tap_agree_cor_consent")
    }

    /**
     * Only pageCode 1 gets the registration title and a back arrow; every other page gets the
     * settings title and no navigation icon.
     */
    private fun setupToolbar(binding: FragmentConsentByCountryBinding) {
        val isRegistration = pageCode == 1
        ToolbarBuilder(binding.toolbar.toolbar)
            .setTitleStyle(R.style.Toolbar_Title)
            .apply {
                if (isRegistration) {
                    setTitleRes(R.string.cor_tou_register_account)
                } else {
                    setTitleRes(R.string.cor_tou_account_setting)
                }
            }
            .setNavigationIconIf(isRegistration, R.drawable.ic_arrow_back, ::onToolbarBackClicked)
    }

    private fun onToolbarBackClicked(view: View) {
        onBackPressed()
    }

    private fun onLoadingStateChanged(loading: Boolean) {
        if (loading) showLoading() else hideLoading()
    }

    private fun onShowDialogRequested(unit: Unit) {
        showExitDialog()
    }

    private fun onLoginTypesChanged(loginTypeList: List<SocialProvider>) {
        showLoginTypes(loginTypeList, true)
    }

    private fun onRefreshRequested(unit: Unit) {
        openSignUp()
    }

    private fun onStateChanged(country: Country) {
        val text = country.name
        setButtonText(text)
    }

    /**
     * Visibility changes right away, while submission is posted to the recycler view's queue; if
     * the view is destroyed first, the list is simply not submitted.
     */
    private fun onListChanged(list: List<BaseConsentItem>) {
        setConsentSectionVisible(list.isNotEmpty())
        binding?.recyclerViewConsent?.post { submitConsentList(list) }
    }

    private fun submitConsentList(list: List<BaseConsentItem>) {
        consentAdapter.setConsents(list)
    }

    private fun onButtonEnabledChanged(enabled: Boolean) {
        binding?.buttonAction?.isEnabled = enabled
    }

    /**
     * Checking the title's current visibility keeps a repeated value from restarting the
     * transition; the recycler view follows the title's state rather than its own.
     */
    private fun setConsentSectionVisible(visible: Boolean) {
        binding?.run {
            if (visible && !consentTitle.isVisible()) {
                consentTitle.showWithTransition()
                recyclerViewConsent.showWithTransition()
            }
            if (visible.not() && consentTitle.isVisible()) {
                consentTitle.hideWithTransition()
                recyclerViewConsent.hideWithTransition()
            }
        }
    }

    /**
     * An empty country name shows the placeholder string resource instead of blank text.
     */
    private fun setButtonText(text: String) {
        binding?.selectCountryText?.run {
            if (text.isEmpty())
                setText(R.string.cor_null_text_button)
            else
                setText(text)
        }
    }

    /**
     * Any button in the dialog leads to showTimeout, since the which argument is not examined.
     */
    private fun showExitDialog() {
        context?.let { ErrorDialogs.showServerErrorWithOptions(it, false, object : DialogClickListener() {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                verificationHost?.showTimeout()
            }
        }) }
    }

    /**
     * Bundle.getInt yields 0 for a missing key, so arguments without the page code give 0 and fall
     * to the default branch; only absent arguments give 1. pageCode is assigned before the binding
     * check, so it is set even when no view exists.
     */
    override fun initViews() {
        pageCode = arguments?.getInt(ARG_PAGE_CODE) ?: 1
        val localBinding = binding ?: return

        // Insets go to the app bar and to the bottom button container so neither sits under system
        // bars.
        WindowInsetsApplier.applyScaffoldInsets(localBinding.toolbar.appbarLayout, bottomControls = localBinding.layoutButton)
        setupToolbar(localBinding)

        localBinding.recyclerViewConsent.adapter = consentAdapter

        // The page code decides which flow the action button drives
        when (pageCode) {
            11 -> {
                bindCountryLayout(localBinding)
            }
            10 -> {
                bindAcceptTou(localBinding)
            }
            2 -> {
                bindLoginButton(localBinding)
            }
            else -> {
                bindNextButton(localBinding)
            }
        }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop with the view and are re-added for a
     * new one. Loading starts only after all observers are attached; page 2 loads only the
     * country, others run the full start.
     */
    override fun observeData() {
        super.observeData()
        screenViewModel.run {
            observeLoginTypes().observe(viewLifecycleOwner, EventObserver(::onLoginTypesChanged))
            observeAuthEvent().observe(viewLifecycleOwner, EventObserver(::onRefreshRequested))
            getSelectedCountry().observe(viewLifecycleOwner, Observer(::onStateChanged))
            consentItems.observe(viewLifecycleOwner, Observer(::onListChanged))
            requiredConsentsGiven.observe(viewLifecycleOwner, Observer(::onButtonEnabledChanged))
            getLoading().observe(viewLifecycleOwner, Observer(::onLoadingStateChanged))
            getEvents().observe(viewLifecycleOwner, EventObserver(::onShowDialogRequested))
            if(2 != pageCode) {
                start()
            } else {
                startOnlyCountry()
            }
        }
    }

    override val screenViewModel: ConsentByCountryViewModel
        get() = viewModelLazy

    /**
     * Only the registration page reports the confirm-registration screen name; all other page
     * codes share one name.
     */
    override fun getScreenName(): String {
        return if (1 == pageCode) "COR_Consent_Confirm_Registration" else "COR_Verification"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val localBinding = FragmentConsentByCountryBinding.inflate(inflater, container, false)
        binding = localBinding
        return localBinding.root
    }

    /**
     * The adapter lives as long as the fragment, so it is detached from the old recycler view
     * before the binding is dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.recyclerViewConsent?.adapter = null
        binding = null
    }

    /**
     * Back is always reported as handled; only the registration page forwards it to
     * verificationHost.run().
     */
    override fun onBackPressed(): Boolean {
        if (1 == pageCode) {
            verificationHost?.run()
        }
        return true
    }
}
