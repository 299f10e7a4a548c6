/*
 * Shows a birth-date step and hands the choice to ConsentProfileViewModel, which is created from
 * the host's state. The layout binding lives from onCreateView to onDestroyView, so UI helpers
 * reach views through safe calls. Once the view exists, the fragment sets insets, the toolbar and
 * click handlers, then subscribes to the view model. Continuous state drives the birthday row, the
 * Next button and the progress bar, while one-shot events open dialogs, close the host or open a
 * web page. The activity-scoped SharedSyncingViewModel supplies the initial profile, the picker's
 * preselected date, and the object that receives birthday and country updates.
 */
package app.guardianemail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.datepicker.DatePickerDialogFragment
import app.diabetes.dialog.HeightDialogs
import app.dialog2.SyncDialogs
import app.dialogs.ErrorDialogs
import app.format2.formatSkeleton
import app.binding.FragmentConsentProfileBinding
import app.toolbar.ToolbarBuilder
import app.ui.contract.ViewContract
import com.evvezo.android.h2syncapp.R
import consent.viewmodel.ConsentProfileViewModel
import consent.viewmodel.ConsentViewModelFactory
import consent3.ConsentProfile
import consent3.ConsentStatusEvent
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import sync.viewmodel.SharedSyncingViewModel
import base.AnimationProvider
import base.BaseFragment

@StabilityInferred(parameters = 0)
class ConsentProfileFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, which is why every view access below
     * uses safe calls.
     */
    private var binding: FragmentConsentProfileBinding? = null
    /**
     * Stays null when the attached Context does not implement ViewContract. Every use except
     * createFactory tolerates that.
     */
    private var host: ViewContract? = null

    private val profileViewModel: SharedSyncingViewModel by activityViewModels()

    /**
     * Read again from the shared view model on each access rather than cached, so later reads see
     * the current callback.
     */
    private val profileState: ConsentStatusEvent?
        get() = profileViewModel.getSyncCallback()

    /**
     * Fragment-scoped and created on first access, which happens in observeViewModel after
     * onAttach has set host.
     */
    private val consentViewModel: ConsentProfileViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { createFactory() }
    )

    val trackingName: String
        get() = ""

    /**
     * Returns true for every back press and takes no other action here.
     */
    override fun onBackPressed(): Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null instead of throwing when the activity is not a ViewContract.
        host = context as? ViewContract
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val context = context
        if (context != null) {
            // The provider's animation for id 1 is preferred. The super result is used only when
            // there is no context or the provider returns null.
            val animation = AnimationProvider.getInstance().createAnimation(context, 1, enter)
            if (animation != null) {
                return animation
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = FragmentConsentProfileBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        // Cleared before super so that nothing holds views that are being destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { viewBinding ->
            WindowInsetsApplier.applyScaffoldInsets(
                appBarLayout = viewBinding.toolbar.appbarLayout,
                bottomControls = viewBinding.buttonNext
            )
            setupToolbar(viewBinding)
            bindButtons(viewBinding)
        }
        // Runs even when binding is null, so subscriptions are set up either way.
        observeViewModel()
    }

    private fun setupToolbar(binding: FragmentConsentProfileBinding) {
        ToolbarBuilder(binding.toolbar.toolbar)
            .setTitleStyle(R.style.Toolbar_Title)
            .setTitleRes(R.string.age_verification_title)
    }

    private fun bindButtons(binding: FragmentConsentProfileBinding) {
        binding.viewBirthday.setOnClickListener { openBirthDatePicker() }
        binding.viewBirthday.hideImageIcon()
        binding.buttonNext.setOnClickListener { onNextClicked() }
    }

    private fun openBirthDatePicker() {
        showDatePicker(childFragmentManager)
    }

    private fun onNextClicked() {
        consentViewModel.proceed()
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return.
            // collectLatest drops an unfinished handler when a newer age arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                launch {
                    consentViewModel.ageLimitFlow.collectLatest { age ->
                        host?.setAge(age)
                    }
                }
            }
        }
        // With no sync callback, this returns before any LiveData observer is attached and start
        // is never called. The row then stays empty and Next keeps its layout state.
        val initialProfile = profileState ?: return
        with(consentViewModel) {
            this.profile.observe(viewLifecycleOwner) { profile -> applyProfileUpdate(profile) }
            this.hasProfile.observe(viewLifecycleOwner) { enabled -> applyNextEnabled(enabled) }
            this.isLoading.observe(viewLifecycleOwner) { show -> applyLoadingState(show) }

            this.navigationEvent.observe(viewLifecycleOwner, EventObserver { onContinue(it) })
            this.errorEvent.observe(viewLifecycleOwner, EventObserver { onConfirmClicked(it) })
            this.underageEvent.observe(viewLifecycleOwner, EventObserver { onSaveCompleted(it) })
            this.consentUrlEvent.observe(
                viewLifecycleOwner,
                EventObserver { onWebPageRequested(it) })

            // Called only after all observers are attached, with the profile captured above.
            start(initialProfile)
        }
    }

    /**
     * Gives January 1, 1900, with the current time of day kept, and serves as the picker's
     * earliest date.
     */
    private fun defaultBirthDate(): Date = Calendar.getInstance()
        .apply {
            set(Calendar.YEAR, 1900)
            set(Calendar.MONTH, Calendar.JANUARY)
            set(Calendar.DAY_OF_MONTH, 1)
        }.time

    /**
     * Copies the new birthday and country into the shared profile object in place. A null profile
     * or a null birthday leaves the row unchanged.
     */
    private fun applyProfileUpdate(profile: ConsentProfile?) {
        val current = profileState?.consentProfile
        if (current != null && profile != null) {
            current.birthday = profile.birthday
            current.country = profile.country
        }
        val birthday = profile?.birthday ?: return
        showBirthday(birthday)
    }

    private fun applyNextEnabled(enabled: Boolean) {
        binding?.buttonNext?.isEnabled = enabled
    }

    private fun applyLoadingState(loading: Boolean) {
        if (loading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun showBirthday(birthday: Date) {
        binding?.viewBirthday?.setActionTextVisible(
            formatSkeleton(birthday, "date_with_year")
        )
    }

    private fun showDatePicker(fragmentManager: FragmentManager) {
        // Selectable range is January 1, 1900 through now. The preselected date may be null when
        // there is no shared profile or birthday. A chosen date goes only to the view model.
        HeightDialogs.showDatePicker(
            fragmentManager = fragmentManager,
            defaultDate = profileState?.consentProfile?.birthday,
            earliestDate = defaultBirthDate(),
            latestDate = Date(),
            listener = object : DatePickerDialogFragment.DatePickerListener {
                override fun onDateSet(date: Date) {
                    consentViewModel.setBirthday(date)
                }
            })
    }

    /**
     * Reached from underageEvent and closes the screen through the host.
     */
    private fun onSaveCompleted(it: Unit) {
        host?.onClose()
    }

    private fun onContinue(it: Unit) {
        closeAndRestart()
    }

    /**
     * Runs for navigationEvent: it hides the progress bar, then shows the need-internet dialog.
     */
    private fun closeAndRestart() {
        hideLoading()
        requestInternetRestart()
    }

    /**
     * Runs for errorEvent by opening the incomplete-consent dialog.
     */
    private fun onConfirmClicked(it: Unit) {
        showConfirmDialog()
    }

    private fun onConfirmed() {
        // Passed as the dialog's confirm callback and forwards to the host's save.
        host?.onSave()
    }

    private fun onWebPageRequested(page: Pair<Int, String>) {
        // The first value is a string resource title and the second is the address.
        showWebPage(page.first, page.second)
    }

    private fun showWebPage(@StringRes title: Int, address: String) {
        // The third argument is always false from this screen.
        host?.openWebPage(title, address, false)
    }

    private fun requestInternetRestart() {
        // Skipped silently when the fragment is detached and has no context.
        context?.let { safeContext ->
            ErrorDialogs.showNeedInternetOk(safeContext)
        }
    }

    private fun showLoading() {
        binding?.progressBar?.show()
    }

    private fun hideLoading() {
        binding?.progressBar?.hide()
    }

    private fun showConfirmDialog() {
        // Hides the progress bar first so it does not stay visible behind the dialog.
        hideLoading()
        context?.let { safeContext ->
            SyncDialogs(safeContext).showIncompleteConsentError(::onConfirmed)
        }
    }

    private fun createFactory(): ViewModelProvider.Factory {
        // Throws if host is null, so the view model must not be accessed before onAttach or with a
        // non-ViewContract activity.
        val viewContract = host!!
        return ConsentViewModelFactory(viewContract.getState())
    }

    companion object {
        /**
         * No arguments are attached. All input comes from the host and the shared view model.
         */
        fun newInstance(): ConsentProfileFragment = ConsentProfileFragment()
    }
}
