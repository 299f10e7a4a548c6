package app.ui

import app.analytics2.logEventWithParams
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import base.AnimationProvider
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import app.customview.CustomProgressDialog
import app.binding.AddPartnerAgreeFragmentBinding
import app.dialogs.ErrorDialogs
import app.model.PartnerPage
import app.partner.view.PartnerFlowView
import app.partner.view.PartnerScanView
import app.partner.view.PartnerSectionView
import app.toolbar.ToolbarBuilder
import app.ui.util.KeyboardUtils

/**
 * A [BaseFragment] fragment implementation with the toolbar navigation buttons.
 */
class ItemFragment : BaseFragment(), PartnerSectionView {

    companion object {
        /** Creates a new instance of this fragment **/
        fun create() = ItemFragment()
    }


    /** Internal view binding to be able to clear it **/
    private var binding: AddPartnerAgreeFragmentBinding? = null


    /** [Fragment] module dependencies **/
    var router: PartnerFlowView? = null
    var presenter: PartnerScanView? = null


    /** Display a default loading screen */
    private var loadingDialog: CustomProgressDialog? = null


    /** Helper method to adjust the status bar to app theme requirements */
    private fun applyTransparentStatusBar() {
        // Runs from onStart, so the color is reapplied each time the fragment starts, and only
        // when the check passes.
        if (isTransparentStatusBarEnabled()) {
            KeyboardUtils.setStatusBarColor(
                activity = activity,
                statusBarColorResId = R.color.transparent
            )
        }
    }


    /** Helper method to adjust the view UI **/
    private fun setupToolbar() {
        // Set the navigation button
        binding?.toolbar?.let { toolbar ->
            ToolbarBuilder.of(toolbar)
                .setNavigationIcon(
                    iconResId = R.drawable.ic_arrow_back,
                    onNavigationClickListener = { router?.run() },
                )
        }
    }


    /** Dismisses the loading dialog and notifies the router */
    override fun showLoading() {
        loadingDialog?.dismiss()
        // Hides any progress before handing control to the router.
        router?.onBackPressed()
    }


    /** Dismisses the loading dialog and shows a server error */
    override fun hideLoading() {
        // Without a context neither the dialog is hidden nor the error shown.
        context?.let {
            loadingDialog?.dismiss()
            ErrorDialogs.showServerError(it)
        }
    }


    /** Show the loading dialog */
    override fun showEmpty() {
        // Customize the loading dialog message
        loadingDialog?.setMessage(getString(R.string.loading))

        // Show and start progress
        loadingDialog?.show()
    }


    /** Dismisses the loading dialog and finishes the router flow */
    override fun retry() {
        loadingDialog?.dismiss()
        router?.onFinish()
    }


    /** The name of the screen for analytical purposes */
    override fun getScreenName(): String = ""


    /** Presenter initializer */
    override fun attachPresenter(presenter: Any?) {
        // A null argument clears the presenter; a non-null argument of another type throws
        // ClassCastException.
        this.presenter = presenter as PartnerScanView?
    }


    /** Empty inflation of the view */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Setup the view binding
        val binding = AddPartnerAgreeFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }


    /** Clean up view references to prevent memory leaks **/
    override fun onDestroyView() {
        super.onDestroyView()

        // Release the loading dialog so it does not outlive the view
        loadingDialog?.dismiss()
        loadingDialog = null

        // Set after super; every later binding access uses safe calls, so calls after this point
        // do nothing.
        binding = null
    }


    /** When view is starting, apply theme to the UI. */
    override fun onStart() {
        super.onStart()
        applyTransparentStatusBar()
    }


    /** When the view is created */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Super runs first, then the toolbar, then the presenter, so anything the presenter calls
        // back during start finds the binding already inflated.
        super.onViewCreated(view, savedInstanceState)

        // Enable toolbar interactions
        setupToolbar()

        // Start presenter with initial data
        presenter?.start()
    }


    /** Uses the custom fragment animation when one is available */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Always asks the provider for transit 1, whatever transit was passed. The framework's
        // transit and nextAnim are used only when no context exists or the provider returns null.
        context?.let {
            // Create custom implementation animation
            AnimationProvider.getInstance().createAnimation(
                context = it,
                type = 1,
                enter = enter
            )?.let { animation ->
                // Return if this operation was a success
                return animation
            }
        }

        // Use super operation
        return super.onCreateAnimation(transit, enter, nextAnim)
    }


    /** Notifies the router and logs the intro tap with the given title */
    override fun setSectionTitle(titleStrId: Int) {
        // The router is notified before the analytics event is logged.
        router?.showError()

        // Log the tap with the promoted feature's title
        logEventWithParams(
            "tap_add_partner_intro",
            bundleOf(
                "feature_promotion" to getString(titleStrId)
            )
        )
    }


    /** Show the details of the intro feature */
    override fun showDetail(model: PartnerPage) {
        // Initialize the loading dialog
        context?.let {
            // The dialog exists only after showDetail with a context; until then the dialog calls
            // elsewhere do nothing. Each call replaces the earlier dialog reference.
            loadingDialog = CustomProgressDialog(it)

            // Change the background of the view
            binding?.collapsingToolbar?.background = ContextCompat.getDrawable(
                it, model.imageResId
            )
        }

        // View interactions
        binding?.titleText?.setText(model.titleStrId)
        binding?.messageText?.setText(model.messageStrId)
        binding?.yesButton?.apply {
            setText(model.buttonStrId)
            setOnClickListener {
                // The agree button only forwards to the presenter; it does not touch the router.
                presenter?.showRetry()
            }
        }
    }
}
