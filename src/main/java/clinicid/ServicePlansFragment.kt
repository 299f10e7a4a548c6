/*
 * Lists service plans for selection and passes choices on through injected presenters.
 * onViewCreated builds the toolbar and the RecyclerView with its adapter, then calls
 * planPresenter.start(). Results come back through showItemList, which replaces the adapter's
 * items, and through showIdentityPlan, which forwards a plan with its clinic and identity code to
 * presenter.showPaymentConfirm. Row clicks go to planPresenter.showPlan, info clicks open a detail
 * dialog, and Next calls planPresenter.showNoPlans. The binding exists only between onCreateView
 * and onDestroyView, so every callback reaches it null-safely.
 */
package clinicid

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.toolbar.ToolbarBuilder
import base.AnimationProvider
import base.BaseFragment
import app.billing.model.PaymentClinic
import com.h2.subscription.model.data.ServicePlan
import com.evvezo.android.h2syncapp.R
import app.common.WindowInsetsApplier
import app.binding.PaymentPlanBinding
import app.dialogs.ServicePlanDialogs
import app.subscription.model.ListItem
import app.subscription.plans.ServicePlanAdapter
import app.subscription.format.PaymentView
import app.subscription.format.PlanDetailView
import app.subscription.format.PlanListView

class ServicePlansFragment : BaseFragment(), PlanListView {

    /**
     * Neither field is assigned in this class. While they are null, calls made through them are
     * skipped.
     */
    var presenter: PaymentView? = null
    var planPresenter: PlanDetailView? = null

    private var binding: PaymentPlanBinding? = null
    /**
     * Created in setupList and not cleared in onDestroyView. Each setupList call replaces it with
     * a fresh adapter.
     */
    private var adapter: ServicePlanAdapter? = null

    override fun getScreenName(): String {
        // A missing bundle or key yields false, so the non-onboarding name is used.
        val isFromOnBoarding = arguments?.getBoolean(EXT_ARG_IS_FROM_ON_BOARDING) == true
        return if (isFromOnBoarding) "Personalization_Service_Plans" else "Service_Plans"
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let { context ->
            val result = AnimationProvider.getInstance().createAnimation(context, 1, enter)
            if (null != result) {
                return result
            }
        }

        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PaymentPlanBinding.inflate(inflater, container, false)
        // The unwrap cannot fail because binding was set just above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set insets
        binding?.apply {
            WindowInsetsApplier.applyScaffoldInsets(viewToolbar.appbarLayout, bottomControls = buttonNext)
        }

        // UX
        setupToolbar()
        // setupList must run before planPresenter.start(), because showItemList writes into the
        // adapter it creates and is skipped while that adapter is null.
        setupList()

        // Fetch data
        planPresenter?.start()
    }

    override fun showIdentityPlan(paymentClinic: PaymentClinic, identityCode: String, servicePlan: ServicePlan) {
        // Passes its arguments through unchanged to presenter.
        presenter?.showPaymentConfirm(paymentClinic, identityCode, servicePlan)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showItemList(itemList: List<ListItem>) {
        adapter?.apply {
            setItems(itemList)
        }

        // The whole list is redrawn after the items are replaced, which is why the
        // NotifyDataSetChanged lint check is suppressed.
        adapter?.notifyDataSetChanged()
    }

    private fun setupToolbar() {
        binding?.apply {
            ToolbarBuilder(viewToolbar.toolbar)
                .setTitleRes(R.string.service_plan)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back, this@ServicePlansFragment::onBackClicked)
        }
    }

    // Go to previous screen
    @Suppress("UNUSED_PARAMETER")
    private fun onBackClicked(view: View) {
        presenter?.run()
    }

    private fun setupList() {
        binding?.apply {
            buttonNext.setOnClickListener(this@ServicePlansFragment::onNextClicked)

            // The fragment's context is read inside apply, so before attachment it would be null.
            val layoutManager = LinearLayoutManager(context)
            adapter = ServicePlanAdapter(
                onPlanItemClicked = this@ServicePlansFragment::onPlanSelected,
                onIntroductionClicked = this@ServicePlansFragment::onPlanInfoClicked)

            recyclerViewPlan.apply {
                this.layoutManager = layoutManager
                // The divider follows the layout manager's orientation, which is vertical by
                // default.
                addItemDecoration(
                    DividerItemDecoration(this@ServicePlansFragment.context, layoutManager.orientation)
                )
                // Inside apply, a bare adapter would mean the RecyclerView's own property, so the
                // fragment's field is named explicitly.
                adapter = this@ServicePlansFragment.adapter
            }
        }
    }

    private fun onNextClicked(view: View) {
        // Next calls showNoPlans. A chosen plan is reported separately through onPlanSelected when
        // a row is clicked.
        planPresenter?.showNoPlans()
    }

    private fun onPlanSelected(servicePlan: ServicePlan) {
        planPresenter?.showPlan(servicePlan)
    }

    private fun onPlanInfoClicked(servicePlan: ServicePlan) {
        showPlanInfo(servicePlan)
    }

    private fun showPlanInfo(servicePlan: ServicePlan) {
        // The child fragment manager ties the dialog to this fragment's lifecycle rather than the
        // activity's.
        ServicePlanDialogs.showServicePlanDetail(childFragmentManager, servicePlan)
    }

    companion object {
        private const val EXT_ARG_IS_FROM_ON_BOARDING = "argument_is_from_on_boarding"

        fun newInstance(isFromOnBoarding: Boolean): ServicePlansFragment {
            val fragment = ServicePlansFragment()
            // Stored in arguments so getScreenName can read the flag again after the fragment is
            // recreated.
            fragment.arguments = bundleOf(EXT_ARG_IS_FROM_ON_BOARDING to isFromOnBoarding)
            return fragment
        }
    }
}
