/*
 * Shows a list of PremiumSelection entries in a RecyclerView under a toolbar. Calls on the
 * PlanListPresenter interface it implements switch between a loading dialog, two kinds of error
 * dialog and an empty-state text. onCreateView inflates the binding, onViewCreated applies insets
 * and sets up the toolbar and list, and every onResume calls start() on sessionStarter. Back
 * presses, item taps and error-dialog buttons are all forwarded to presenter. Showing the loading
 * dialog dismisses any error dialog, and each new error dialog replaces the previous one.
 */
package app.meltezo

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters2.ContentItemAdapter
import app.common.WindowInsetsApplier
import app.customview.CustomProgressDialog
import app.dialogs.ErrorDialogs
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import base.AnimationProvider
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import app.binding.SubscriptionHistoryBinding2
import listener.DialogClickListener
import premium.model2.PremiumSelection
import subscription.ui.CategoryTitleDecoration
import subscription.ui2.PlanListPresenter
import subscription.ui2.PlanListView
import subscription.ui2.PurchaseResultView

class SubscriptionsFragment : BaseFragment(), PlanListPresenter {
    /**
     * Created once per fragment instance, so it outlives the view and keeps its items across view
     * recreation; each tap passes the clicked selection to onItemClicked.
     */
    private val adapter = ContentItemAdapter { item ->
        onItemClicked(item)
    }

    /**
     * Built lazily by showLoading and reused until hideLoading dismisses it and clears the field.
     */
    private var loadingDialog: CustomProgressDialog? = null
    /**
     * Holds at most one error dialog, which is dismissed before a new one is shown or before
     * loading starts.
     */
    private var dialog: AlertDialog? = null
    /**
     * Non-null only between onCreateView and onDestroyView, so view access elsewhere goes through
     * safe calls.
     */
    private var binding: SubscriptionHistoryBinding2? = null

    /**
     * Assigned from outside the fragment; while it is null, back presses, item taps and dialog
     * clicks do nothing.
     */
    var presenter: PurchaseResultView? = null
    var sessionStarter: PlanListView? = null

    private fun setupToolbar() {
        binding?.viewToolbar?.toolbar?.also { toolbar ->
            ToolbarBuilder(toolbar)
                .setTitleRes(R.string.subscriptions)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) { navigateBack(it) }
        }
    }

    /**
     * The view argument is ignored; the back arrow only calls presenter.run().
     */
    private fun navigateBack(view: View) {
        presenter?.run()
    }

    private fun setupViews() {
        setupToolbar()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding?.recyclerViewHistory?.run {
            // The qualified this is required because inside run the RecyclerView's own adapter
            // property would otherwise be read.
            adapter = this@SubscriptionsFragment.adapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(CategoryTitleDecoration())
            setHasFixedSize(true)
        }
    }

    override fun loadPlanList() {
        // Returns early when isActive() is false; with no context, nothing is shown and the old
        // dialog stays.
        if (!isActive()) return
        context?.run {
            dialog?.dismiss()
            dialog = ErrorDialogs.showServerErrorWithOptions(
                this,
                false,
                object : DialogClickListener() {
                    // The button closes through presenter.close() rather than dismissing locally.
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        presenter?.close()
                    }
                }
            )
        }
    }

    override fun onViewReady() {
        if (!isActive()) return
        context?.run {
            dialog?.dismiss()
            dialog = ErrorDialogs.showNeedInternetWithOptions(
                this,
                false,
                object : DialogClickListener() {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        presenter?.close()
                    }
                }
            )
        }
    }

    override fun hideLoading() {
        if (!isActive()) return
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun onItemClicked(selection: PremiumSelection.SubscriptionSelection) {
        presenter?.showSubscription(-1, selection.subscription)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showPlanList(planList: List<PremiumSelection>) {
        // For an empty list only the empty text appears; the adapter keeps whatever items it held
        // before.
        if (planList.isNotEmpty()) {
            adapter.setItems(planList)
            // Forces a full rebind, hence the lint suppression above.
            adapter.notifyDataSetChanged()
            binding?.textEmpty?.hideWithTransition()
        } else {
            binding?.textEmpty?.showWithTransition()
        }
    }

    override fun showLoading() {
        if (!isActive()) return
        // The dialog is built only once; if context is null here, loadingDialog stays null and
        // show() is a no-op.
        if (loadingDialog == null) {
            context?.run {
                loadingDialog = CustomProgressDialog(this).apply {
                    setMessage(getString(R.string.loading))
                }
            }
        }
        dialog?.dismiss()
        loadingDialog?.show()
    }

    override fun isActive(): Boolean {
        return isFragmentActive()
    }

    override fun getTitle(): String {
        return "Subscriptions"
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Uses the provider's animation when it returns one, otherwise falls back to the default,
        // as it also does when context is null.
        context?.run {
            return AnimationProvider.getInstance()
                .createAnimation(this, 1, enter) ?: super.onCreateAnimation(transit, enter, nextAnim)
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SubscriptionHistoryBinding2.inflate(inflater, container, false)
        // Non-null because it was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so no reference to the destroyed view hierarchy remains.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the background, not just the first display.
        sessionStarter?.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.also { binding ->
            WindowInsetsApplier.applyTopInsetsWithContent(
                binding.viewToolbar.appbarLayout, binding.recyclerViewHistory
            )
        }
        setupViews()
    }

    companion object {
        fun newInstance(): SubscriptionsFragment {
            return SubscriptionsFragment()
        }
    }
}
