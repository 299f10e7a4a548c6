/*
 * Shows a privacy notice whose title and body depend on a consent category reported by a view
 * model. onAttach captures the host as a ViewContract, and the fragment-scoped
 * ConsentStatusViewModel is built from that host's state. In onViewCreated, insets, the toolbar
 * and the next button are set up before observeViewModel subscribes to the granted and denied
 * events and asks for a status change. A granted event shows the initial sharing text and a denied
 * event shows the re-consent text. Both texts end with the same reminder paragraph.
 */
package app.guardianemail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.FragmentPrivacyNoticeBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.toolbar.ToolbarBuilder
import app.ui.contract.ViewContract
import com.evvezo.android.h2syncapp.R
import consent.viewmodel.ConsentStatusViewModel
import consent.viewmodel.ConsentViewModelFactory
import consent3.ConsentCategory
import sync.viewmodel.SharedSyncingViewModel
import base.AnimationProvider
import app.base.BaseFragment

class SharingConsentFragment : BaseFragment() {
    /**
     * Set in onAttach only when the host context implements ViewContract. It stays null otherwise,
     * which makes the next button do nothing and makes createViewModelFactory throw.
     */
    private var listener: ViewContract? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Later accesses use ?. so that events
     * arriving after the view is gone are skipped.
     */
    private var binding: FragmentPrivacyNoticeBinding? = null

    /**
     * Created in setupToolbar, so the text methods can set a title only after onViewCreated has
     * run.
     */
    private var toolbarHelper: ToolbarBuilder? = null

    /**
     * Scoped to the host activity, so it is shared with other fragments of that activity and
     * supplies the sync callback.
     */
    private val viewModel by activityViewModels<SharedSyncingViewModel>()

    /**
     * Created lazily on first access in observeViewModel. Its factory reads listener, so it must
     * not be touched before onAttach.
     */
    private val sharedViewModel by viewModels<ConsentStatusViewModel> { createViewModelFactory() }

    override fun isTransparentStatusBarEnabled() = true

    override fun getScreenName() = ""

    companion object {
        fun newInstance() =
            SharingConsentFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ViewContract
    }

    /**
     * Uses the provider's animation for both enter and exit whenever a context is available, and
     * falls back to the default only when detached.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? =
        context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return FragmentPrivacyNoticeBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        // Dropped before super so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // Pads the app bar and the next button for system insets, which matters because the
            // status bar is transparent.
            WindowInsetsApplier.applyInsets(toolbar.appbarLayout, bottomView = buttonNext)
            setupToolbar()
            setupNextButton()
        }

        observeViewModel()
    }

    private fun FragmentPrivacyNoticeBinding.setupToolbar() {
        toolbarHelper = toolbar.toolbar.let { toolbar ->
            ToolbarBuilder(toolbar)
                .setTitleStyle(R.style.Toolbar_Title)
        }
    }

    private fun FragmentPrivacyNoticeBinding.setupNextButton() {
        buttonNext.setOnClickListener { it.onNextClicked() }
    }

    private fun View.onNextClicked() {
        // Hands control back to the host, and does nothing if the host is not a ViewContract.
        listener?.onClear()
    }

    private fun observeViewModel() {
        // Without a sync callback, no observers are registered and the text stays as inflated.
        viewModel.getSyncCallback()?.let { callback ->
            sharedViewModel.grantedCategory.observe(viewLifecycleOwner, EventObserver {
                showSharingText(it)
            })
            sharedViewModel.deniedCategory.observe(viewLifecycleOwner, EventObserver {
                showReconsentText(it)
            })

            // Called only after both observers are registered, so any event it triggers finds them
            // in place.
            sharedViewModel.onStatusChanged(callback)
        }
    }

    /**
     * Shows the initial sharing consent text for the given category.
     */
    private fun showSharingText(category: ConsentCategory) {
        // Returns early when detached, leaving the text and title unchanged.
        val context = context ?: return

        // Only SoloSmartPersonalInfo selects the solosmart strings, and every other category gets
        // the novo set. The body is the initial paragraph, a blank line, then the reminder.
        val text = if (category is ConsentCategory.SoloSmartPersonalInfo) {
            toolbarHelper?.setTitleRes(R.string.solosmart_personal_info_sharing_title)
            context.getString(R.string.solosmart_personal_info_sharing_initial) + "\n\n" +
                    context.getString(R.string.solosmart_personal_info_sharing_reminder)
        } else {
            toolbarHelper?.setTitleRes(R.string.novo_personal_info_sharing_title)
            context.getString(R.string.novo_personal_info_sharing_initial) + "\n\n" +
                    context.getString(R.string.novo_personal_info_sharing_reminder)
        }

        binding?.textContent?.text = text
    }

    /**
     * Shows the re-consent text for the given category.
     */
    private fun showReconsentText(category: ConsentCategory) {
        val context = context ?: return

        // This has the same shape as showSharingText, but the first paragraph is the re-consent
        // text, while the title and reminder are shared.
        val text = if (category is ConsentCategory.SoloSmartPersonalInfo) {
            toolbarHelper?.setTitleRes(R.string.solosmart_personal_info_sharing_title)
            context.getString(R.string.solosmart_personal_info_reconsent) + "\n\n" +
                    context.getString(R.string.solosmart_personal_info_sharing_reminder)
        } else {
            toolbarHelper?.setTitleRes(R.string.novo_personal_info_sharing_title)
            context.getString(R.string.novo_personal_info_reconsent) + "\n\n" +
                    context.getString(R.string.novo_personal_info_sharing_reminder)
        }

        binding?.textContent?.text = text
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // Throws if the host does not implement ViewContract, because listener is then null.
        val state = listener!!.getState()
        return ConsentViewModelFactory(state)
    }
}
