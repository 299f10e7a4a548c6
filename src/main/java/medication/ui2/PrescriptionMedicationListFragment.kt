/*
 * Shows the medicines of one type, chosen by the fragment arguments, as a checkable list, and lets
 * the user add, edit or delete custom medicines. The selection is held by a fragment-scoped list
 * view model, which is seeded from the medicines of the current prescription in the
 * activity-scoped prescription view model. Leaving the screen through back or the toolbar arrow
 * writes the selection back to the prescription view model and then calls the host. Item and
 * loading flows are collected only while the view is started.
 */
package medication.ui2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import base.AnimationProvider
import app.base.BaseFragment
import app.binding.FragmentMedicineRecyclerListBinding
import app.common.WindowInsetsApplier
import app.customview.CustomProgressDialog
import app.dialogs.MedicationDialogs
import app.toolbar.ToolbarBuilder
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.data.MedicineListAction
import com.h2.medication.model.data.PrescriptionUiState
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.item.MedicationListItem
import com.evvezo.android.h2syncapp.R
import flow.FlowObserver
import kotlinx.coroutines.launch
import medication.adapters.MedicationListAdapter
import medication.viewmodel.MedicationViewModelFactory
import medication.viewmodel.PrescriptionMedicationListViewModel
import medication.viewmodel.PrescriptionViewModel
import medication3.PrescriptionView

class PrescriptionMedicationListFragment : BaseFragment() {
    /**
     * Host activity when it implements PrescriptionView, otherwise null; every call on it is
     * null-checked, so without such a host the back and custom-medicine callbacks do nothing.
     */
    private var listener: PrescriptionView? = null

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentMedicineRecyclerListBinding? = null
    private var progressDialog: CustomProgressDialog? = null

    /**
     * Scoped to the activity, so updates made here remain visible to the prescription screens
     * after this fragment is gone.
     */
    private val prescriptionViewModel: PrescriptionViewModel by activityViewModels {
        createPrescriptionFactory()
    }

    /**
     * Scoped to this fragment; it holds the list items, the loading flag and the current
     * selection.
     */
    private val medicineListViewModel: PrescriptionMedicationListViewModel by viewModels {
        createMedicineListFactory()
    }

    /**
     * Created on first access in setupRecyclerView and kept with the fragment instance, so a
     * recreated view reuses the same adapter.
     */
    private val adapter: MedicationListAdapter by lazy { createAdapter() }

    private fun createPrescriptionFactory(): ViewModelProvider.Factory {
        return MedicationViewModelFactory(requireContext())
    }

    private fun createMedicineListFactory(): ViewModelProvider.Factory {
        return MedicationViewModelFactory(requireContext())
    }

    override fun getTitle(): String { return "" }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that does not implement PrescriptionView leaves the listener null
        // instead of throwing.
        listener = context as? PrescriptionView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Falls back to the default animation when the fragment has no context.
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = FragmentMedicineRecyclerListBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        // Dismisses the dialog before the binding is cleared, so the dialog does not outlive the
        // view.
        hideProgressDialog()
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { viewBinding ->
            WindowInsetsApplier.applyTopInsetsWithContent(
                viewBinding.toolbar.appbarLayout,
                viewBinding.recyclerView
            )
            setupToolbar(viewBinding)
            setupRecyclerView(viewBinding)
        }
        observeViewModel()
        // Runs on every view creation, so the list is seeded again from the prescription each time
        // the view is rebuilt.
        initializeData()
    }

    override fun onBackPressed(): Boolean {
        // Pushes the selection before notifying the host, so the host sees the updated medicines;
        // returning true marks the back press as handled.
        prescriptionViewModel.updateMedicines(medicineListViewModel.getSelectedMedicines())
        listener?.run()
        return true
    }

    private fun initializeData() {
        // When the prescription is null, the medicines passed are null.
        medicineListViewModel.initializeMedicines(
            medicineType = medicineType,
            medicines = (prescriptionViewModel.uiState.value as PrescriptionUiState).prescription?.medicines
        )
    }

    // UI Setup
    private fun setupToolbar(binding: FragmentMedicineRecyclerListBinding) {
        // The navigation arrow calls onBackPressed, so the arrow and the system back button both
        // save the selection.
        ToolbarBuilder(binding.toolbar.toolbar)
            .setTitleRes(titleResId)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back) { onBackPressed() }
    }

    private fun setupRecyclerView(binding: FragmentMedicineRecyclerListBinding) {
        binding.recyclerView.apply {
            // Needs the qualified this because inside apply, adapter refers to the RecyclerView's
            // own property.
            adapter = this@PrescriptionMedicationListFragment.adapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }

    private fun createAdapter(): MedicationListAdapter {
        return MedicationListAdapter(object : MedicationListAdapter.Listener {
            override fun onAddCustomClicked() {
                // Called with no uid to start a new custom medicine, unlike the edit case below.
                listener?.onCustomIdSelected()
            }

            override fun onCustomMedicineEdited(medicine: Medicine.Custom) {
                listener?.onCustomIdSelected(medicine.uid)
            }

            override fun onMedicationCheckedChanged(
                item: MedicationListItem.MedicationItem,
                isChecked: Boolean
            ) {
                // For example, checking an item sends SelectMedicine with its medicine, and
                // unchecking the same item sends DeselectMedicine.
                val action = if (isChecked) MedicineListAction.SelectMedicine(item.medicine)
                else MedicineListAction.DeselectMedicine(item.medicine)

                medicineListViewModel.handleAction(action)
            }

            override fun onCustomMedicineRemoved(medicine: Medicine.Custom) {
                confirmDeleteCustomMedicine(medicine)
            }
        })
    }

    private fun confirmDeleteCustomMedicine(medicine: Medicine.Custom) {
        // Deletion happens only after the user confirms, and only while the fragment still has a
        // context.
        context?.let { ctx ->
            MedicationDialogs(context = ctx).showDeleteConfirmation {
                medicineListViewModel.handleAction(
                    MedicineListAction.DeleteCustomMedicine(medicine.uid)
                )
            }
        }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collects each flow in this scope while the view is started
                with(FlowObserver(this, this@PrescriptionMedicationListFragment)) {
                    observe(medicineListViewModel.items) {
                        // Each emission replaces the whole list and redraws every row.
                        adapter.setItems(it)
                        adapter.notifyDataSetChanged()
                    }

                    observe(medicineListViewModel.loading) {
                        // Repeated true emissions reuse one dialog, and any false emission
                        // dismisses it.
                        if (it) showProgressDialog() else hideProgressDialog()
                    }
                }
            }
        }
    }

    private fun showProgressDialog() {
        context?.let { ctx ->
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog(context = ctx).apply {
                    setMessage(message = ctx.getString(R.string.processing))
                }
            }
            progressDialog?.show()
        }
    }

    private fun hideProgressDialog() {
        progressDialog?.dismiss()
        // Cleared so the next show builds a new dialog with the current context.
        progressDialog = null
    }

    // Helper properties
    private val medicineType: MedicineType
        get() {
            // With no arguments the key lookup gives null, and fromValue decides which type that
            // maps to.
            val medicineType = arguments?.getString(PrescriptionMedicationListFragment.ARGUMENT_MEDICINE_TYPE)
            return MedicineType.fromValue(value = medicineType)
        }

    private val titleResId: Int
        get() = when (medicineType) {
            MedicineType.INSULIN -> R.string.select_insulin_title
            MedicineType.ORAL -> R.string.select_oral_title
            MedicineType.CUSTOM -> R.string.medication_type_custom
        }

    companion object {
        private const val ARGUMENT_MEDICINE_TYPE = "ARGUMENT_MEDICINE_TYPE"

        fun newInstance(medicineType: MedicineType): PrescriptionMedicationListFragment {
            return PrescriptionMedicationListFragment().apply {
                // Stores the type as its string value, which medicineType reads back, and
                // arguments are kept when the fragment is recreated.
                arguments = bundleOf(ARGUMENT_MEDICINE_TYPE to medicineType.value)
            }
        }
    }

}
