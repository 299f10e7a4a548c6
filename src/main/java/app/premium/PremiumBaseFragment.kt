/*
 * Provides the shared behavior of premium purchase screens: subclasses supply their views and
 * package adapter through abstract properties, and this class answers PackagePresenter callbacks
 * by updating those views or showing dialogs. At most one error or confirm dialog is kept in
 * dialog, because each new one first dismisses the previous one; the loading dialog is tracked
 * separately. onViewCreated wires the list, scroll listener, button animation and toolbar, then
 * starts the presenter and the network monitor. The subscribe button starts disabled and is
 * enabled only by showPackageItems. Most callbacks return early when isActive is false.
 */
package app.premium

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.PackageAdapter
import app.analytics2.logEventWithParams
import app.customview.CustomProgressDialog
import app.dialogs.ErrorDialogs
import app.subscription.viewmodel.PremiumIntroductionViewModel
import app.subscription.viewmodel.ViewModelFactory
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import app.ui.ext.toSpannedHtml
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.evvezo.android.h2syncapp.R
import app.files3.NetworkMonitor
import app.files3.SimpleCallbacks
import listeners.DialogClickListener
import premium.dialog.PurchaseDialogs
import premium.model2.PackageItem
import subscription.ui2.PackagePresenter
import subscription.ui2.PackageView
import subscription.ui2.PurchaseResultView
import base.BaseFragment

@StabilityInferred(parameters = 0)
abstract class PremiumBaseFragment: BaseFragment(), PackagePresenter {

    /**
     * Every view is nullable so a subclass can leave any of them out; all uses go through safe
     * calls.
     */
    abstract val scrollView: NestedScrollView?
    abstract val recyclerView: RecyclerView?
    abstract val subscribeButton: TextView?
    abstract val planLabelView: TextView?
    abstract val bannerContainer: ViewGroup?
    abstract val buttonAnimationView: LottieAnimationView?
    abstract val loadingAnimationView: LottieAnimationView?
    abstract val titleView: TextView?
    abstract val scrollButton: ImageView?
    abstract val adapter: PackageAdapter
    abstract val toolbar: Toolbar?

    private var dialog: AlertDialog? = null
    /**
     * Created lazily by showLoading and discarded by hideLoading.
     */
    private var loadingDialog: CustomProgressDialog? = null
    open var listener: PurchaseResultView? = null
    open var presenter: PackageView? = null

    /**
     * This is shared with other fragments of the same activity; the factory calls requireContext,
     * so first access must happen while the fragment is attached.
     */
    protected val viewModel: PremiumIntroductionViewModel by activityViewModels {
        createViewModelFactory()
    }

    /**
     * A restore only disables the subscribe button.
     */
    override fun onRestore() {
        if (!isActive()) return

        disableButton()
    }

    /**
     * Disables the button, then replaces any open dialog with a server error.
     */
    override fun onCancel() {
        if (!isActive()) return
        disableButton()
        context?.let { _context ->
            dialog?.dismiss()
            dialog = ErrorDialogs.showServerError(_context)
        }
    }

    /**
     * The previous screen name is logged as the premium_page parameter before the listener's
     * showError is called.
     */
    override fun onScreenEntered(previousScreenName: String) {
        if (!isActive()) return

        logEventWithParams("buys_premium", bundleOf("premium_page" to previousScreenName))
        listener?.showError()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showPackageItems(list: List<PackageItem>, selectedPackageItem: PackageItem) {
        if (!isActive()) return

        adapter.setItems(list)
        adapter.notifyDataSetChanged()

        planLabelView?.apply {
            text = getString(
                R.string.premium_selected_plan_label,
                selectedPackageItem.month,
                selectedPackageItem.getFormattedPrice()
            ).toSpannedHtml()
        }
        enableButton()
    }

    override fun onTermsClicked() {
        if (!isActive()) return

        context?.let { _context ->
            dialog?.dismiss()
            // Choosing retry in this dialog leads to onUpgradeClick, which tracks a package view.
            dialog = PurchaseDialogs(_context).showPremiumConnectionError { onUpgradeClick() }
        }
    }

    override fun onCloseClicked() {
        if (!isActive()) return

        context?.let { _context ->
            dialog?.dismiss()
            // Confirming in this dialog closes the screen through the listener.
            dialog = PurchaseDialogs(_context).showPremiumProcessingError { onCloseClick() }
        }
    }

    override fun onLearnMore() {
        if (!isActive()) return

        context?.let { _context ->
            dialog?.dismiss()
            dialog = PurchaseDialogs(_context).showStoreServerError()
        }
    }

    override fun loadPackages() {
        if (!isActive()) return

        context?.let { _context ->
            dialog?.dismiss()
            dialog = ErrorDialogs.showNeedInternet(_context)
        }
    }

    override fun onConfirm() {
        if (!isActive()) return
        disableButton()
    }

    /**
     * Not gated by isActive; it swaps the list and title for the loading animation, and
     * onPackageDetail swaps them back.
     */
    override fun onRefresh() {
        recyclerView?.hideWithTransition()
        titleView?.hideWithTransition()
        loadingAnimationView?.showWithTransition()
    }

    override fun showLoading() {
        if (!isActive()) return

        // An existing loading dialog is reused; with no context none is created, and the show call
        // below does nothing.
        if (loadingDialog == null) {
            context?.let { _context ->
                loadingDialog = CustomProgressDialog(_context).apply {
                    setMessage(getString(R.string.loading))
                }
            }
        }
        // Any error dialog is dismissed so that only the loading dialog is visible.
        dialog?.dismiss()
        loadingDialog?.show()
    }

    override fun hideLoading() {
        if (!isActive()) return
        loadingDialog?.dismiss()
        // Nulled so the next showLoading builds a fresh dialog.
        loadingDialog = null
    }

    override fun onPurchase() {
        if (!isActive()) return

        context?.let { _context ->
            dialog?.dismiss()
            // Selecting an option in this dialog closes the screen through the listener.
            dialog = ErrorDialogs.showServerErrorWithOptions(
                _context,
                false,
                object : DialogClickListener() {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        listener?.close()
                    }
                })
        }
    }

    override fun showFeatureList(list: List<String>) {
    }

    override fun showRemainingDays(restDays: Long) {
        if (!isActive()) return

        context?.let { _context ->
            dialog?.dismiss()
            // Confirming the renewal calls onRetryClick, which tracks a package detail.
            dialog = PurchaseDialogs(_context).showRenewConfirm(restDays) { onRetryClick() }
        }
    }

    /**
     * Always returns true, so the back press counts as handled here after the listener's run is
     * called.
     */
    override fun onBackPressed(): Boolean {
        listener?.run()
        return true
    }

    override fun onPackageDetail() {
        recyclerView?.showWithTransition()
        titleView?.showWithTransition()
        // The animation is cancelled before it is hidden, so it does not keep playing unseen.
        loadingAnimationView?.cancelAnimation()
        loadingAnimationView?.hideWithTransition()
    }

    /**
     * The recycler view gets its adapter before presenter.start, so items delivered afterwards
     * reach an attached adapter; startButtonAnimation also leaves the button disabled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupScrollListener()
        startButtonAnimation()
        setupToolbar()

        scrollButton?.setOnSingleTapListener { scrollToBottom(it) }
        loadingAnimationView?.playAnimation()
        presenter?.start()

        bannerContainer?.let {
            // The banner is bound to the view lifecycle, not the fragment's, so the binding ends
            // with the view.
            NetworkMonitor.instance.bind(viewLifecycleOwner, it)
        }

        NetworkMonitor.instance.setStateListener(itemCountListener)
    }

    private fun setupScrollListener() {
        scrollView?.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            updateFooterVisibility(v, scrollX, scrollY, oldScrollX, oldScrollY)
        })
    }

    /**
     * Retries presenter.start on failure only while the adapter is still empty, so a list that has
     * already loaded is not requested again.
     */
    private val itemCountListener = object : SimpleCallbacks {
        override fun onFailure() {
            if (adapter.itemCount == 0) {
                presenter?.start()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, not only the first one.
        presenter?.showFailure()
    }

    override fun onDestroyView() {
        // Dialogs are dismissed before super so that none outlives the view.
        dialog?.dismiss()
        dialog = null
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }

    override fun isActive(): Boolean {
        return isFragmentActive()
    }

    private fun setupRecyclerView() {
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            // The qualifier is needed because, inside apply, adapter refers to the RecyclerView's
            // own property.
            adapter = this@PremiumBaseFragment.adapter
            // With nested scrolling off, the outer NestedScrollView handles all scrolling.
            isNestedScrollingEnabled = false
        }
    }

    private fun startButtonAnimation() {
        disableButton()
        buttonAnimationView?.apply {
            setAnimation("premium_button_animation.json")
            // The animation loops until enableButton or disableButton changes its visibility; it
            // is never stopped here.
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
    }

    private fun updateFooterVisibility(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // canScrollVertically(1) stays true while content remains below, so the scroll button
        // shows until the bottom is reached and is then GONE; the scroll parameters are ignored.
        scrollButton?.visibility =
            if (scrollView?.canScrollVertically(1) == true) View.VISIBLE else View.GONE
    }

    private fun setupToolbar() {
        toolbar?.let {
            // The builder configures the toolbar in place, so its result is not kept.
            ToolbarBuilder(it)
                .setTitleRes(R.string.premium_promoted_page_title)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back, ::onBackClick)
        }
    }

    private fun onBackClick(it: View) {
        onBackPressed()
    }

    private fun scrollToBottom(view: View) {
        // Jumping to the bottom triggers the scroll listener, which then hides the scroll button.
        scrollView?.fullScroll(View.FOCUS_DOWN)
    }

    private fun disableButton() {
        subscribeButton?.apply { isEnabled = false }
        buttonAnimationView?.hideWithTransition()
    }

    private fun enableButton() {
        subscribeButton?.apply { isEnabled = true }
        buttonAnimationView?.showWithTransition()
    }

    private fun onRetryClick() {
        // A null screen name is passed as an empty string.
        presenter?.trackPackageDetail(getScreenName().orEmpty())
    }

    private fun onCloseClick() {
        listener?.close()
    }

    private fun onUpgradeClick() {
        presenter?.trackPackageView(getScreenName().orEmpty())
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // requireContext throws if the fragment is not attached.
        val context = requireContext()
        return ViewModelFactory(context)
    }
}
