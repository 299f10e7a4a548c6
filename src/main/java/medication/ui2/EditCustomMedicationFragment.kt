/*
 * Shows a form for creating or editing one custom medicine, with its name, category and unit. User
 * edits go into the view model, and the view model's state flow is bound back onto the views, so
 * the view model holds the form data rather than the widgets. Category and unit are picked
 * elsewhere through the attached listener; the choice comes back here as a fragment result keyed
 * by a string. Saving, deleting and leaving all go through the view model, which signals back
 * through event flows that open dialogs or call the listener's run.
 */
package medication.ui2

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.common.WindowInsetsApplier
import app.customview.CustomProgressDialog
import app.dialogs.ErrorDialogs
import app.dialogs.MedicationDialogs
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import base.AnimationProvider
import base.BaseFragment
import com.h2.medication.model.data.EditCustomMedicationUiState
import com.h2.medication.model.enums.CustomMedicineCategory
import com.h2.medication.model.enums.MedicineUnitType
import com.evvezo.android.h2syncapp.R
import app.binding.FragmentEditCustomMedicationBinding
import flow.FlowObserver
import kotlinx.coroutines.launch
import medication.viewmodel.EditCustomMedicationViewModel
import medication.viewmodel.MedicationViewModelFactory
import medication3.CustomMedicineView
import app.files3.runUnlessSubscribed

/**
 * The mode is fixed by the id argument: the toolbar title, the done menu, the delete button, the
 * screen name and back handling all branch on isNewMedication.
 */
class EditCustomMedicationFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: FragmentEditCustomMedicationBinding? = null
    /**
     * Null when the host context does not implement CustomMedicineView; every use is a safe call,
     * so those actions then do nothing.
     */
    private var listener: CustomMedicineView? = null
    /**
     * Created lazily on the first loading state and dropped on dismiss, so each loading phase
     * after a dismiss gets a new dialog.
     */
    private var progressDialog: CustomProgressDialog? = null

    private val viewModel: EditCustomMedicationViewModel by viewModels { createViewModelFactory() }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return MedicationViewModelFactory(requireContext())
    }

    private fun getCustomMedicineId(): Long {
        // Bundle.getLong returns 0 for a missing or null entry, so newInstance(null) reads back as
        // 0 and counts as new; -1 is returned only when there are no arguments at all.
        return arguments?.getLong("ARGUMENTS_CUSTOM_MEDICINE_ID") ?: -1L
    }

    private fun setupToolbar(binding: FragmentEditCustomMedicationBinding) {
        ToolbarBuilder.create(binding.toolbar.toolbar)
            .setTitleRes(
                if (isNewMedication()) {
                    R.string.medication_new_custom_title
                } else {
                    R.string.medication_edit_custom_title
                }
            )
            .setTitleStyle(R.style.Toolbar_Title)
            .inflateMenuIf(
                isNewMedication(),
                R.menu.medication_done
            ) {
                onDoneMenuClicked(it)
            }
            .setNavigationIcon(R.drawable.ic_arrow_back) {
                onBackClicked(it)
            }
    }

    private fun onDoneMenuClicked(item: MenuItem): Boolean {
        context?.runUnlessSubscribed {
            saveMedicine()
        }
        return true
    }

    private fun saveMedicine() {
        viewModel.validateAndSave()
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun setupListeners(binding: FragmentEditCustomMedicationBinding) {
        binding.layoutEdit.editMedicationName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The name is trimmed before it reaches the view model, so leading and trailing
                // spaces are never stored.
                viewModel.setName(s.toString().trim())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        binding.layoutEdit.textMedicationType.setOnClickListener {
            onCategoryClicked(it)
        }

        binding.layoutEdit.textMedicationUnit.setOnClickListener {
            onUnitClicked(it)
        }

        // The delete button is hidden and its click handler is removed for a new medicine, so
        // there is nothing to delete.
        if (isNewMedication()) {
            binding.textDeleteMedication.hideWithTransition()
            binding.textDeleteMedication.setOnClickListener(null)
        } else {
            binding.textDeleteMedication.showWithTransition()
            binding.textDeleteMedication.setOnClickListener {
                onDeleteClicked(it)
            }
        }
    }

    private fun onCategoryClicked(view: View) {
        // Passes the current category so the picker can start from it; the answer arrives through
        // listenCategoryResult.
        listener?.onCustomCategorySelected(viewModel.uiState.value.customCategory)
    }

    private fun onUnitClicked(view: View) {
        val uiState = viewModel.uiState.value
        listener?.onCustomUnitSelected(uiState.unitType, uiState.customUnit)
    }

    private fun onDeleteClicked(view: View) {
        showDeleteDialog()
    }

    // A missing or non-positive id means a new custom medicine is being created.
    private fun isNewMedication(): Boolean {
        return getCustomMedicineId() <= 0
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and a fresh FlowObserver is built on each restart, so
            // no dialog or binding runs while the fragment is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val flowObserver = FlowObserver(this, this@EditCustomMedicationFragment)
                flowObserver.observe(viewModel.uiState) {
                    // The progress dialog follows the isLoading flag of each state emission, and
                    // the fields are then rebound from the same state.
                    if (it.isLoading) {
                        showProgress()
                    } else {
                        dismissProgress()
                    }
                    bindUiState(it)
                }
                flowObserver.observe(viewModel.validationErrorEvents) {
                    showDiscardDialog()
                }
                flowObserver.observe(viewModel.saveFailureEventsFlow) {
                    showErrorDialog()
                }
                flowObserver.observe(viewModel.finishEvents) {
                    listener?.run()
                }
            }
        }
    }

    private fun showErrorDialog() {
        context?.let {
            ErrorDialogs.showServerError(it)
        }
    }

    private fun onCategorySelected(category: CustomMedicineCategory) {
        viewModel.setCategory(category)
    }

    private fun onUnitSelected(unit: MedicineUnitType?, customUnit: String) {
        viewModel.setUnit(unit, customUnit)
    }

    private fun showProgress() {
        context?.apply {
            // Reuses an existing dialog so repeated loading states do not stack dialogs.
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog(this).apply {
                    setMessage(getString(R.string.processing))
                }
            }
            progressDialog?.show()
        }
    }

    private fun dismissProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun getScreenName(): String {
        return if (isNewMedication()) {
            "New_Custom_Medication"
        } else {
            "Edit_Custom_Medication"
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that does not implement the interface leaves listener null
        // instead of throwing.
        listener = context as? CustomMedicineView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val context = context ?: return super.onCreateAnimation(transit, enter, nextAnim)
        val animation = AnimationProvider.getInstance().createAnimation(context, 1, enter)
        // Falls back to the default animation when the provider returns none.
        return animation ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditCustomMedicationBinding.inflate(inflater, container, false)
        // The binding was assigned on the line before, so the non-null assertion holds here.
        return binding!!.root
    }

    override fun onDestroyView() {
        // Dismissing first keeps a progress dialog from outliving the view it was shown over.
        dismissProgress()
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyTopContentInsets(it.toolbar.appbarLayout)
            setupToolbar(it)
            setupListeners(it)
        }

        // Both result listeners are tied to viewLifecycleOwner, so they are removed with the view
        // and registered again when it is recreated.
        listenCategoryResult { category ->
            onCategorySelected(category)
        }

        listenUnitResult { selectedUnit, customUnit ->
            onUnitSelected(selectedUnit, customUnit)
        }

        // Observation starts before initData, so the state that initData produces reaches an
        // active collector.
        observeViewModel()
        viewModel.initData(getCustomMedicineId())
    }

    private fun listenCategoryResult(onResult: (CustomMedicineCategory) -> Unit) {
        parentFragmentManager.setFragmentResultListener(
            "custom_medicine_category_selection_result",
            viewLifecycleOwner
        ) { _, bundle ->
            val selectedCategoryValue = bundle.getString("selected_category")
            // A result without a category value is ignored and leaves the current category
            // unchanged.
            if (selectedCategoryValue != null) {
                onResult(CustomMedicineCategory.fromValue(selectedCategoryValue))
            }
        }
    }

    private fun listenUnitResult(onResult: (MedicineUnitType?, String) -> Unit) {
        parentFragmentManager.setFragmentResultListener(
            "custom_medicine_unit_selection_result",
            viewLifecycleOwner
        ) { _, bundle ->
            val selectedUnitValue = bundle.getString("selected_unit_type")
            // A missing unit value gives a null unit type and a missing custom text gives an empty
            // string, so setUnit always receives a non-null custom unit.
            val selectedUnit = selectedUnitValue?.let { MedicineUnitType.fromValue(it) }
            val customUnit = bundle.getString("selected_custom_type")
            onResult(selectedUnit, customUnit ?: "")
        }
    }

    private fun showDeleteDialog() {
        context?.also {
            // Deletion runs only from the confirmation callback; the outcome is reported through
            // the view model's flows.
            MedicationDialogs(it).showDeleteConfirmation { deleteCustomMedicine() }
        }
    }

    private fun deleteCustomMedicine() {
        viewModel.deleteCustomMedicine()
    }

    private fun showDiscardDialog() {
        context?.also {
            MedicationDialogs(it).showIncompleteMessage()
        }
    }

    private fun bindUiState(uiState: EditCustomMedicationUiState) {
        binding?.apply {
            layoutEdit?.apply {
                // Text is written only when it differs. setText fires the TextWatcher, which calls
                // setName again, and an unconditional write would also reset the cursor on each
                // keystroke. After a write the cursor is placed at the end.
                if (editMedicationName.text.toString() != uiState.name) {
                    editMedicationName.setText(uiState.name)
                    editMedicationName.setSelection(uiState.name.length)
                }

                // Without a category, the hint string is shown instead.
                uiState.customCategory?.let {
                    textMedicationType.setText(it.titleResId)
                } ?: textMedicationType.setText(R.string.medication_type_hint)

                val unitType = uiState.unitType
                // Three unit cases: null shows the hint, OTHERS shows the free-text custom unit,
                // and any other type shows its own title resource.
                if (unitType == null) {
                    textMedicationUnit.setText(R.string.medication_unit_hint)
                } else if (unitType == MedicineUnitType.OTHERS) {
                    textMedicationUnit.text = uiState.customUnit
                } else {
                    textMedicationUnit.setText(unitType.titleResId)
                }
            }
        }
    }

    companion object {
        /**
         * A null id is stored as a null entry, which getCustomMedicineId reads as 0, so the
         * fragment opens in create mode.
         */
        fun newInstance(customId: Long?): EditCustomMedicationFragment {
            val fragment = EditCustomMedicationFragment()
            fragment.arguments = bundleOf(
                "ARGUMENTS_CUSTOM_MEDICINE_ID" to customId
            )
            return fragment
        }
    }

    override fun onBackPressed(): Boolean {
        // Leaving a new medicine discards it through the listener without saving. Leaving an
        // existing one goes through validateAndSave, which may show the incomplete-data dialog
        // instead of closing.
        if (isNewMedication()) {
            listener?.run()
        } else {
            viewModel.validateAndSave()
        }
        // Always reports the back press as handled, whichever branch runs.
        return true
    }
}
