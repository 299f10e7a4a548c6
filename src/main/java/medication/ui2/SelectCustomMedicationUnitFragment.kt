/*
 * Lets the user pick a medicine unit type from a list or type a custom unit, with the selection
 * held in MedicineUnitViewModel. The arguments set by createInstance seed the view model in
 * onViewCreated. List taps, focus on the text field and typed text all go to the view model, and
 * three observed flows push the item list, the highlight colors and the custom text back into the
 * views. On back, the current type value and custom text are posted as a fragment result before
 * the host listener runs, and the binding only exists between onCreateView and onDestroyView.
 */
package medication.ui2

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SelectCustomMedicationUnitBinding
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder
import base.AnimationProvider
import base.BaseFragment
import com.h2.medication.model.enums.MedicineUnitType
import com.evvezo.android.h2syncapp.R
import flow.FlowObserver
import kotlinx.coroutines.launch
import medication.adapters.CustomMedicineUnitAdapter
import medication.viewmodel.MedicationViewModelFactory
import medication.viewmodel.MedicineUnitViewModel
import medication3.CustomMedicineView

class SelectCustomMedicationUnitFragment : BaseFragment() {

    /**
     * The factory lambda runs on first access, so requireContext needs the fragment to be attached
     * by then.
     */
    private val viewModel: MedicineUnitViewModel by viewModels {
        MedicationViewModelFactory(requireContext())
    }
    /**
     * Built once per fragment and reused when the view is recreated; its click lambda reads the
     * current binding at click time.
     */
    private val adapter: CustomMedicineUnitAdapter by lazy { createAdapter() }
    private var listener: CustomMedicineView? = null
    private var binding: SelectCustomMedicationUnitBinding? = null

    override fun getScreenName(): String = "Custom_Medication_Unit"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast gives null instead of throwing when the host does not implement
        // CustomMedicineView; back press then only posts the result.
        listener = (context as? CustomMedicineView)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            // Falls back to the default animation both when the provider returns null and when
            // there is no context.
            val animation = AnimationProvider.getInstance().createAnimation(it, 1, enter)
            if (animation != null) {
                return animation
            } else {
                return super.onCreateAnimation(transit, enter, nextAnim)
            }
        } ?: return super.onCreateAnimation(transit, enter, nextAnim)
    }

    companion object {

        fun createInstance(
            selectedUnitType: MedicineUnitType?,
            customUnit: String
        ): SelectCustomMedicationUnitFragment =
            SelectCustomMedicationUnitFragment()
                .apply {
                    // These keys must match the ones read in onViewCreated; a null unit type is
                    // stored as a null entry.
                    arguments = bundleOf(
                        "ARGUMENTS_SELECTED_UNIT_TYPE" to selectedUnitType,
                        "ARGUMENTS_SELECTED_CUSTOM_UNIT" to customUnit
                    )
                }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SelectCustomMedicationUnitBinding.inflate(inflater, container, false)
        // The non-null assertion holds because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so a fragment kept on the back stack does not hold a destroyed
        // view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            WindowInsetsApplier.applyTopContentInsets(viewToolbar.appbarLayout)

            setupToolbar(this)
            setupCustomUnitInput(this)
            setupRecyclerView(this)
        }

        observeViewModel()

        // Initialize with passed data
        viewModel.selectUnit(
            unitType = arguments?.let {
                // API 33 and later use the typed getSerializable; older versions cast with as?, so
                // a missing or wrongly typed entry gives null. A missing custom unit falls back to
                // the empty string, and orEmpty covers missing arguments.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(
                        "ARGUMENTS_SELECTED_UNIT_TYPE",
                        MedicineUnitType::class.java,
                    )
                } else {
                    it.getSerializable(
                        "ARGUMENTS_SELECTED_UNIT_TYPE",
                    ) as? MedicineUnitType
                }
            },
            customUnit = arguments?.getString(
                "ARGUMENTS_SELECTED_CUSTOM_UNIT",
                "",
            ).orEmpty(),
        )
    }

    /**
     * Also called from the toolbar navigation icon; it always returns true.
     */
    override fun onBackPressed(): Boolean {
        // Stores the unit type's value property, not the enum itself, under keys that differ from
        // the argument keys; it is null when no type is selected.
        val result = bundleOf(
            "selected_unit_type" to viewModel.getUnitTypeFlow().value?.value,
            "selected_custom_type" to viewModel.getCustomUnit()
        )

        parentFragmentManager.setFragmentResult(
            "custom_medicine_unit_selection_result",
            result
        )

        // Runs after the result is set, so the result is already registered when the host reacts.
        listener?.run()
        return true
    }

    private fun createAdapter(): CustomMedicineUnitAdapter =
        CustomMedicineUnitAdapter { unitType ->
            binding?.editCustomMedicationUnit?.clearFocus()
            // The focus is cleared first because the focus listener only fires on a change;
            // otherwise a later tap on the still-focused field would not reselect OTHERS.
            viewModel.selectUnitType(unitType)
        }

    private fun setupToolbar(binding: SelectCustomMedicationUnitBinding) {
        val toolbar = binding.viewToolbar.toolbar
        ToolbarBuilder.create(toolbar)
            .setTitleRes(R.string.medication_unit_label)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back) { onBackPressed() }
    }

    private fun setupCustomUnitInput(binding: SelectCustomMedicationUnitBinding) {
        binding.editCustomMedicationUnit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // NO-OP
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // NO-OP
            }

            override fun afterTextChanged(s: Editable?) {
                // Fires on every edit, including setText from setCustomUnitText, and sends the
                // trimmed text, so "  mg " becomes "mg".
                viewModel.onCustomUnitChanged(s.toString().trim())
            }
        })
        binding.editCustomMedicationUnit.setOnFocusChangeListener { _, isFocused ->
            if (isFocused) {
                // Focus gain alone selects OTHERS, even before any text is typed; losing focus
                // changes nothing.
                viewModel.selectUnitType(MedicineUnitType.OTHERS)
            }
        }
        binding.layoutCustomUnit.setOnClickListener {
            // Tapping anywhere on the row focuses the field, which in turn selects OTHERS through
            // the focus listener.
            binding.editCustomMedicationUnit.requestFocus()
        }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it drops
            // below, so no view updates happen while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                FlowObserver(this, this@SelectCustomMedicationUnitFragment).apply {
                    observe(viewModel.unitItemsFlow) { items ->
                        adapter.setItems(items)
                        // Each emission replaces the whole list and redraws every row.
                        adapter.notifyDataSetChanged()
                    }
                    observe(viewModel.getUnitTypeFlow()) { unitType ->
                        updateUnitTypeColors(unitType)
                    }
                    observe(viewModel.getCustomUnitFlow()) { customUnit ->
                        setCustomUnitText(customUnit)
                    }
                }
            }
        }
    }

    private fun setupRecyclerView(binding: SelectCustomMedicationUnitBinding) {
        binding.recyclerViewMedicationUnit.apply {
            adapter = this@SelectCustomMedicationUnitFragment.adapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Add divider
            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            )
        }
    }

    private fun updateUnitTypeColors(unitType: MedicineUnitType?) {
        // For example, OTHERS gives white text on a green row, while any other type or null gives
        // green text on a white row.
        val isOtherSelected = unitType == MedicineUnitType.OTHERS

        binding?.run {
            val context = requireContext()

            editCustomMedicationUnit.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isOtherSelected) R.color.white else R.color.primary_green
                )
            )

            layoutCustomUnit.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    if (isOtherSelected) R.color.primary_green else R.color.white
                )
            )
        }
    }

    private fun setCustomUnitText(customUnit: String) {
        binding?.run {
            val current = editCustomMedicationUnit.text.toString()
            // Without this check, setText would fire afterTextChanged, which sends the value back
            // to the view model, which may emit it again, and each rewrite would also move the
            // cursor while the user types.
            if (current != customUnit) {
                editCustomMedicationUnit.setText(customUnit)
            }
        }
    }
}
