/*
 * Shows a selectable list of medicines of one type and passes the user's choices to a view model
 * and the hosting activity. The type is read from the fragment arguments. onViewCreated sets up
 * the toolbar and the list, starts collecting the view model's items and loading flows, then asks
 * the view model to load medicines for that type. Checkbox changes become select or deselect
 * actions, and removing a custom medicine needs a confirmation first. Adding or editing a custom
 * medicine, and the back press, go to the host's MedicineView. The binding and progress dialog
 * live only as long as the view.
 */
package medication.ui2

import android.content.Context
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
import base.AnimationProvider
import app.base.BaseFragment
import app.common.WindowInsetsApplier
import app.customview.CustomProgressDialog
import app.dialogs.MedicationDialogs
import app.toolbar.ToolbarBuilder
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.data.MedicineListAction
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.item.MedicationListItem
import com.evvezo.android.h2syncapp.R
import app.binding.FragmentMedicineRecyclerListBinding
import flow.FlowObserver
import kotlinx.coroutines.launch
import medication.adapters.MedicationListAdapter
import medication.viewmodel.MedicationViewModelFactory
import medication.viewmodel.ReminderMedicationListViewModel
import medication3.MedicineView

/**
 * List fragment for selecting insulin, oral or custom medicines.
 * The medicine type is read from the fragment arguments.
 */

class ReminderMedicationListFragment : BaseFragment() {

    companion object {
        /**
         * Stores the type's value under the same key the medicineType getter reads back, so the
         * two keys must stay identical.
         */
        fun newInstance(medicineType: MedicineType) = ReminderMedicationListFragment().apply {
            arguments = bundleOf("arg_medicine_type" to medicineType.value)
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentMedicineRecyclerListBinding? = null
    /**
     * The factory needs requireContext(), so the first access must come after attach or it throws.
     */
    private val viewModel: ReminderMedicationListViewModel by viewModels { MedicationViewModelFactory(requireContext()) }
    /**
     * Null when the host does not implement MedicineView; then add, edit and the back-press call
     * to the host are skipped.
     */
    private var listener: MedicineView? = null
    private var progressDialog: CustomProgressDialog? = null

    /**
     * Recomputed from the arguments on every access rather than cached.
     */
    private val medicineType: MedicineType
        get() = MedicineType.fromValue(arguments?.getString("arg_medicine_type"))

    /**
     * Exhaustive over the three types, so a new MedicineType needs a branch here and in
     * setupToolbar.
     */
    override fun getScreenName(): String = when (medicineType) {
        MedicineType.INSULIN -> "Insulin_Selection"
        MedicineType.ORAL -> "Oral_Selection"
        MedicineType.CUSTOM -> "Custom_Medication_List"
    }

    /**
     * Lazy and held by the fragment, so one adapter is reused when the view is recreated.
     */
    private val adapter by lazy {
        MedicationListAdapter(object : MedicationListAdapter.Listener {
            override fun onMedicationCheckedChanged(item: MedicationListItem.MedicationItem, isChecked: Boolean) {
                // Ticking an item sends SelectMedicine with that item's medicine, and unticking
                // sends DeselectMedicine with the same medicine.
                val action = if (isChecked) {
                    MedicineListAction.SelectMedicine(item.medicine)
                } else {
                    MedicineListAction.DeselectMedicine(item.medicine)
                }
                viewModel.handleAction(action)
            }

            override fun onCustomMedicineRemoved(medicine: Medicine.Custom) {
                showDeleteConfirmation(medicine)
            }

            override fun onAddCustomClicked() {
                // With no uid the host is asked to add a new custom medicine; the edit callback
                // below passes the existing uid.
                listener?.onCustomIdSelected()
            }

            override fun onCustomMedicineEdited(medicine: Medicine.Custom) {
                listener?.onCustomIdSelected(medicine.uid)
            }

        })
    }

    private fun setupRecyclerView(binding: FragmentMedicineRecyclerListBinding) {
        binding.recyclerView.apply {
            adapter = this@ReminderMedicationListFragment.adapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
        }
    }


    private fun setupToolbar(binding: FragmentMedicineRecyclerListBinding) {
        val toolbar = binding.toolbar.toolbar

        val title = when (medicineType) {

            MedicineType.INSULIN -> R.string.select_insulin_title
            MedicineType.ORAL -> R.string.select_oral_title
            MedicineType.CUSTOM -> R.string.medication_type_custom
        }

        ToolbarBuilder.create(toolbar)
            .setTitleRes(title)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationIcon(R.drawable.ic_arrow_back) { onBackPressed() }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from scratch when it
            // returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                with(FlowObserver(this, this@ReminderMedicationListFragment)) {
                    viewModel.apply {

                        observe(items) {
                            adapter.setItems(it)
                            // Rebinds the whole list on each emission.
                            adapter.notifyDataSetChanged()

                        }
                        observe(loading) {
                            if (it) showProgress() else hideProgress()
                        }
                    }
                }
            }
        }
    }

    private fun showDeleteConfirmation(medicine: Medicine.Custom) {
        // When the fragment is detached, no dialog is shown and nothing is deleted. The delete
        // action is sent only if the user confirms.
        context?.let { ctx ->
            MedicationDialogs(ctx).showDeleteConfirmation {
                viewModel.handleAction(MedicineListAction.DeleteCustomMedicine(medicine.uid))
            }
        }
    }

    private fun showProgress() {
        context?.let { ctx ->
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog(ctx).apply {
                    setMessage(ctx.getString(R.string.processing))
                }
            }
            progressDialog?.show()
        }
    }

    private fun hideProgress() {
        progressDialog?.dismiss()
        // Cleared so the next showProgress builds a fresh dialog on the current context.
        progressDialog = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null instead of throwing when the host is not a
        // MedicineView.
        listener = context as? MedicineView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Without a context it falls back to the default animation.
        return context?.let { ctx ->
            AnimationProvider.getInstance().createAnimation(ctx, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return FragmentMedicineRecyclerListBinding.inflate(inflater, container, false).also {
            binding = it
        }.root

    }

    override fun onDestroyView() {
        // Dismissed before the view goes so the dialog does not stay on screen after it.
        hideProgress()
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set in onCreateView, so it is non-null here.
        binding?.let {

            WindowInsetsApplier.applyTopInsetsWithContent(
                it.toolbar.appbarLayout, it.recyclerView
            )

            setupToolbar(it)
            setupRecyclerView(it)
        }

        observeViewModel()

        // Runs on every view creation, so returning from the back stack loads the list again.
        viewModel.loadMedicines(medicineType)

    }

    override fun onBackPressed(): Boolean {
        // The selection update is sent before the host is told, and returning true marks the back
        // press as handled.
        viewModel.handleAction(MedicineListAction.UpdateSelectedMedicines)
        listener?.run()
        return true
    }
}
