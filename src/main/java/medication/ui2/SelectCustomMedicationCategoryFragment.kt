/*
 * Shows a list of custom medicine categories and hands the chosen one back to the parent fragment
 * manager when the user leaves. The starting category travels in the arguments built by
 * newInstance and goes to the view model's setCategoryItems. While the view is started, the view
 * model's categoryItems flow refills the adapter. Tapping a row passes the category to the view
 * model, which keeps the selection. onBackPressed reads that selection, publishes its value as a
 * fragment result, then calls the host if it implements CustomMedicineView.
 */
package medication.ui2

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SelectCustomMedicationTypeBinding
import app.common.WindowInsetsApplier
import base.AnimationProvider
import app.fragment.BaseFragment
import app.toolbar.ToolbarBuilder
import com.h2.medication.model.enums.CustomMedicineCategory
import com.evvezo.android.h2syncapp.R
import flow.FlowObserver
import kotlinx.coroutines.launch
import medication.adapters.CustomMedicineCategoryAdapter
import medication.viewmodel.CustomMedicineCategoryViewModel
import medication.viewmodel.MedicationViewModelFactory
import medication3.CustomMedicineView

class SelectCustomMedicationCategoryFragment : BaseFragment() {

    /**
     * The factory lambda runs only on first access of viewModel, in onViewCreated, so
     * requireContext finds an attached context.
     */
    private val viewModel by viewModels<CustomMedicineCategoryViewModel> {
        MedicationViewModelFactory(requireContext())
    }

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment keeps no destroyed view
     * tree; every use goes through binding?., so later calls do nothing.
     */
    private var binding: SelectCustomMedicationTypeBinding? = null
    /**
     * The as? cast leaves this null when the host context does not implement CustomMedicineView.
     */
    private var listener: CustomMedicineView? = null

    /**
     * One adapter serves the fragment's whole life and is reattached to each new RecyclerView
     * after the view is recreated.
     */
    private val adapter: CustomMedicineCategoryAdapter by lazy {
        CustomMedicineCategoryAdapter { category -> onCategorySelected(category) }
    }

    override fun getScreenName(): String = "Custom_Medication_Type"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? CustomMedicineView
    }

    /**
     * The default animation is used only when the fragment has no context.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let { ctx ->
            AnimationProvider.getInstance().createAnimation(ctx, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = SelectCustomMedicationTypeBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            WindowInsetsApplier.applyTopContentInsets(toolbar.appbarLayout)
            setupToolbar(this)
            setupRecyclerView(this)
        }
        observeViewModel()

        // API 33 and later use the typed getSerializable overload; older versions cast with as?.
        // Either way, missing arguments, a missing key or another type all give null.
        val initialCategory = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable(
                    ARGUMENTS_SELECTED_CATEGORY,
                    CustomMedicineCategory::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable(ARGUMENTS_SELECTED_CATEGORY) as? CustomMedicineCategory
            }
        }
        viewModel.setCategoryItems(initialCategory)
    }

    private fun setupToolbar(binding: SelectCustomMedicationTypeBinding) {
        ToolbarBuilder.create(binding.toolbar.toolbar)
            .setTitleRes(R.string.medication_type_label)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back) { onToolbarBackClicked(it) }
    }

    private fun setupRecyclerView(binding: SelectCustomMedicationTypeBinding) {
        with(binding.recyclerViewMedicationType) {
            adapter = this@SelectCustomMedicationCategoryFragment.adapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
        }
    }

    private fun observeViewModel() {
        // Collection follows the view lifecycle: it stops when the view falls below STARTED,
        // resumes on return and ends with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                FlowObserver(this, this@SelectCustomMedicationCategoryFragment)
                    .observe(viewModel.categoryItems) { items ->
                        adapter.setItems(items)
                        // Every emission redraws the whole list.
                        adapter.notifyDataSetChanged()
                    }
            }
        }
    }

    /**
     * The view parameter exists only to match the navigation action's callback type.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onToolbarBackClicked(view: View) {
        onBackPressed()
    }

    private fun onCategorySelected(category: CustomMedicineCategory) {
        viewModel.selectCategory(category)
    }

    /**
     * The result bundle holds selectedCategory?.value, so leaving with nothing selected publishes
     * null under the key. The method returns true in every case.
     */
    override fun onBackPressed(): Boolean {
        val selectedCategory = viewModel.selectedCategory
        parentFragmentManager.setFragmentResult(
            REQUEST_CUSTOM_MEDICINE_CATEGORY_SELECTION,
            bundleOf(SELECTED_CUSTOM_MEDICINE_CATEGORY to selectedCategory?.value),
        )
        // The host is notified only after the result has been set on the parent fragment manager.
        listener?.run()
        return true
    }

    companion object {
        private const val ARGUMENTS_SELECTED_CATEGORY = "ARGUMENTS_SELECTED_CATEGORY"
        private const val REQUEST_CUSTOM_MEDICINE_CATEGORY_SELECTION = "custom_medicine_category_selection_result"
        private const val SELECTED_CUSTOM_MEDICINE_CATEGORY = "selected_category"

        /**
         * A null category is stored as null in the bundle, and onViewCreated reads it back as
         * null.
         */
        fun newInstance(selectedCategory: CustomMedicineCategory?): SelectCustomMedicationCategoryFragment {
            return SelectCustomMedicationCategoryFragment().apply {
                arguments = bundleOf(ARGUMENTS_SELECTED_CATEGORY to selectedCategory)
            }
        }
    }
}
