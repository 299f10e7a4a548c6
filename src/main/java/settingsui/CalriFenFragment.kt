package settingsui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.recyclerview.widget.DividerItemDecoration
import base.AnimationProvider
import app.base.BaseFragment
import app.binding.MeasurePlanBinding
import app.common.WindowInsetsApplier
import app.customview.CustomProgressDialog
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import com.evvezo.android.h2syncapp.R
import prirabex.ItemType
import measurement.CalriFenAdapter
import melvoza.AlarmView
import melvoza.MealAlertListView
import melvoza.PlanAlertView

class CalriFenFragment : BaseFragment(), MealAlertListView {

    private var binding: MeasurePlanBinding? = null
    override var router: AlarmView? = null
    override var presenter: PlanAlertView? = null
    private var adapter: CalriFenAdapter? = null
    private var loadingDialog: CustomProgressDialog? = null

    private fun initToolbar(binding: MeasurePlanBinding) {
        ToolbarBuilder(binding.toolbar.toolbar)
            .setTitleRes(R.string.settings_measurement_plan)
            .setTitleStyle(R.style.Toolbar_Title)
            .inflateMenu(R.menu.measure_plan) {
                if (it.itemId == R.id.measure_plan_alert) {
                    presenter?.showConfirmDialog {
                        router?.onAlarmChanged()
                    }
                }
                false
            }
            .setNavigationAction(R.drawable.ic_arrow_back) {
                router?.run()
            }
    }

    private fun initAdapter() {
        // Created only once, because onDestroyView clears the binding but not the adapter, so the
        // items survive view recreation.
        if (adapter == null) {
            adapter = CalriFenAdapter {
                presenter?.showPlanRemoved(it)
            }
        }
    }

    private fun initRecyclerView(binding: MeasurePlanBinding) {
        // Without a context, neither the adapter nor the divider is attached to the list.
        context?.let {
            adapter?.let { adapter ->
                RecyclerBuilder.create(binding.recyclerViewMeasurePlan)
                    .setAdapter(adapter)
                    .setFixedSize(false)
            }
            // Each view creation brings a new RecyclerView, so the divider is added once per view
            // and does not stack.
            binding.recyclerViewMeasurePlan.addItemDecoration(
                DividerItemDecoration(
                    it,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
    }

    override fun onBackPressed(): Boolean {
        presenter?.showConfirmDialog {
        }

        return super.onBackPressed()
    }

    /**
     * All items are replaced, so a full refresh is used instead of per-item notifications.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun showItems(items: ArrayList<ItemType>) {
        adapter?.setItems(items)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Shows the loading dialog, creating it first when a context is available
     */
    override fun showEmpty() {
        // Without a context no dialog is built, but one kept from an earlier call is still shown.
        context?.let {
            if (loadingDialog == null) {
                loadingDialog = CustomProgressDialog(it).apply {
                    setMessage(getString(R.string.loading))
                }
            }
        }
        loadingDialog?.show()
    }

    /**
     * Dismisses and releases the loading dialog
     */
    override fun hideEmpty() {
        loadingDialog?.dismiss()
        // Cleared so that the next showEmpty builds a fresh dialog from the current context.
        loadingDialog = null
    }

    override fun getScreenName(): String {
        return "Measurement_plan"
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Falls back to the default animation when there is no context or the provider returns
        // null.
        context?.let {
            return AnimationProvider.getInstance().createAnimation(it, 1, enter) ?: super.onCreateAnimation(
                transit,
                enter,
                nextAnim
            )
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = MeasurePlanBinding.inflate(inflater, container, false)
        // The binding is held only between onCreateView and onDestroyView.
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyTopInsetsWithContent(
                it.toolbar.appbarLayout,
                it.recyclerViewMeasurePlan
            )
            initToolbar(it)
            // Must run before initRecyclerView, which attaches the adapter only when it is
            // non-null.
            initAdapter()
            initRecyclerView(it)
        }
        // Started after the views are set up, so that showItems finds the adapter in place.
        presenter?.start()
    }

    companion object {
        fun newInstance(): CalriFenFragment {
            return CalriFenFragment()
        }
    }
}
