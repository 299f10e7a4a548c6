/*
 * Shows the food groups of the food selected in the activity-wide view model as a tappable list
 * and lets the user set a serving for each group. When the view is created, the fragment sets up
 * the toolbar and list, starts observing the group items, then binds the selected food into its
 * own view model. Each list that view model emits replaces the adapter's items. Tapping a row
 * opens a serving bottom sheet, and confirming writes the serving into the item and back to the
 * view model.
 */
package app.diary.food

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DividerItemDecoration
import app.common.WindowInsetsApplier
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import base.AnimationProvider
import base.BaseFragment
import com.h2.food.model.enums.GroupMode
import com.h2.food.model.item.GroupItem
import com.evvezo.android.h2syncapp.R
import app.binding.GroupBreakdownFragmentBinding
import food.serving.FoodServingBottomSheet
import food.viewmodel.FoodGroupViewModel
import food.viewmodel.SharedFoodViewModel
import fooddetail.FoodDetailEditView
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.food.adapters.GroupAdapter

@StabilityInferred(parameters = 0)
class FoodBreakdownFragment
    : BaseFragment(), GroupAdapter.GroupItemListener {
    // Non-null only between onCreateView and onDestroyView, so view work goes through
    // binding?.let.
    private var binding: GroupBreakdownFragmentBinding? = null
    private var listener: FoodDetailEditView? = null

    // Scoped to the activity, so it holds the food chosen on an earlier screen, while
    // breakdownViewModel below belongs to this fragment alone.
    private val foodViewModel: SharedFoodViewModel by activityViewModel()

    private val breakdownViewModel: FoodGroupViewModel by viewModel()


    // Held by the fragment rather than the view, so the same adapter is reattached if the view is
    // recreated.
    private val adapter: GroupAdapter by lazy {
        GroupAdapter(GroupMode.SELECT, this)
    }




    override fun getScreenName(): String {
        return "Breakdown_food_group"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast: if the host does not implement FoodDetailEditView, listener stays null and
        // the navigation icon does nothing.
        listener = context as? FoodDetailEditView
    }

    // Without a context the provider is skipped and the default animation is used.
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, 3, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = GroupBreakdownFragmentBinding.inflate(inflater, container, false)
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
            WindowInsetsApplier.applyTopInsetsWithContent(it.toolbar.appbarLayout, it.recyclerViewGroup)
            setupToolbar(it)
            setupRecyclerView(it)
        }
        // Observation starts before bindFood so the list produced for the bound food reaches
        // updateList. If no food is selected, nothing is bound.
        observeData()
        foodViewModel.selectedFood?.let { breakdownViewModel.bindFood(it) }
    }


    private fun setupRecyclerView(binding: GroupBreakdownFragmentBinding) {
        binding.recyclerViewGroup.addItemDecoration(
            DividerItemDecoration(binding.recyclerViewGroup.context, DividerItemDecoration.VERTICAL)
        )

        RecyclerBuilder
            .create(binding.recyclerViewGroup)
            .setAdapter(adapter)
    }

    private fun setupToolbar(binding: GroupBreakdownFragmentBinding) {
        ToolbarBuilder.FACTORY
            .create(binding.toolbar.toolbar)
            .setTitleRes(R.string.cust_food_breakdown_title)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_cancel) { onToolbarNavigationClick(it) }
    }

    private fun onToolbarNavigationClick(v: View) {
        listener?.run()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeData() {
        breakdownViewModel.getGroupItems().observe(viewLifecycleOwner) {
            // A null value clears the list instead of leaving stale rows.
            updateList(it.orEmpty())
        }
    }

    private fun updateList(list: List<GroupItem>) {
        adapter.setItems(list)
        // Redraws every row, since setItems swaps the whole list.
        adapter.notifyDataSetChanged()
    }

    private fun showServingDialog(item: GroupItem) {
        // Not shown when detached. The child fragment manager ties the sheet to this fragment.
        context?.let {
            FoodServingBottomSheet.Builder()
                .withFoodGroup(it, item)
                .withListener(object : FoodServingBottomSheet.Listener {
                    override fun onConfirm(serving: Float, unit: String) {
                        // The item is changed in place, so the adapter's row already holds the new
                        // quantity before any updated list arrives.
                        item.quantity = serving
                        breakdownViewModel.updateGroupServing(item.foodGroupType, item.quantity)
                    }
                })
                .disableRemoveOption()
                .show(childFragmentManager)
        }
    }

    // The adapter calls this when a row is tapped.
    override fun onGroupSelected(item: GroupItem) {
        showServingDialog(item)
    }

    companion object {
        /**
         * Takes no arguments, because all data comes from the shared view model.
         */
        fun create(): FoodBreakdownFragment {
            return FoodBreakdownFragment()
        }
    }


}
