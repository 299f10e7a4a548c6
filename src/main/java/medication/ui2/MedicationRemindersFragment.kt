/*
 * Shows the user's medicine reminders, switching between an empty-state layout and the recycler
 * list based on the view model's reminders LiveData, and showing a progress dialog while its
 * loading LiveData is true. Item taps, type choices, back navigation and the adjust-minute menu
 * item go to the host through the MedicineView listener, while deletes and reminder switches go to
 * the view model. In onViewCreated, the observers are registered before loadMedicineReminders is
 * called. The binding and the loading dialog exist only between onCreateView and onDestroyView.
 */
package medication.ui2

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.WindowInsetsApplier
import app.customview.CustomProgressDialog
import app.dialogs.ConfirmDialogs
import app.dialogs.ReminderDialogs
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import base.AnimationProvider
import base.BaseFragment
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.item.MedicineReminderListItem
import com.evvezo.android.h2syncapp.R
import app.binding.FragmentMedicineReminderListBinding
import listeners.CancelListener
import listeners.DialogClickListener
import medication.adapters.MedicineReminderListAdapter
import medication.viewmodel.MedicationViewModelFactory
import medication.viewmodel.MedicineReminderViewModel
import medication3.MedicineView

class MedicationRemindersFragment : BaseFragment() {
    companion object {
        fun create(): MedicationRemindersFragment {
            return MedicationRemindersFragment()
        }
    }

    override fun getScreenName(): String {
        return "Medication_And_Reminders"
    }

    /**
     * Non-null only from onCreateView until onDestroyView; the helpers use safe calls, so calls
     * outside that window do nothing.
     */
    private var binding: FragmentMedicineReminderListBinding? = null
    /**
     * Set in onAttach only when the host context implements MedicineView; otherwise it stays null
     * and every listener-driven action is skipped.
     */
    private var listener: MedicineView? = null
    private var loadingDialog: CustomProgressDialog? = null
    /**
     * The factory needs a context, so the view model must not be touched before the fragment is
     * attached; here its first use is in onViewCreated.
     */
    private val viewModel: MedicineReminderViewModel by viewModels(factoryProducer = {
        MedicationViewModelFactory(requireContext())
    })
    /**
     * Built on first use in setupRecyclerView and kept for the fragment's lifetime, so a recreated
     * view gets the same adapter instance again.
     */
    private val adapter: MedicineReminderListAdapter by lazy {
        createAdapter()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? MedicineView
    }

    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int
    ): Animation? {
        // Uses the AnimationProvider animation for both enter and exit; falls back to the default
        // when there is no context or the provider returns null.
        return (
                context?.let {
                    AnimationProvider.getInstance()
                        .createAnimation(it, 1, enter)
                }
                    ?: super.onCreateAnimation(transit, enter, nextAnim)
                )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMedicineReminderListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Dismisses any visible progress dialog so it does not outlive the view, then drops the
     * binding after super.
     */
    override fun onDestroyView() {
        hideLoading()
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            WindowInsetsApplier.applyTopInsetsWithContent(toolbar.appbarLayout, recyclerViewReminder)
            setupToolbar(this)
            setupRecyclerView(this)
            buttonSetCurrentMedicine.setOnClickListener { onAddButtonClicked(it) }
        }
        // Registering observers before starting the load means the states this load emits,
        // including the loading flag, reach observers tied to the view lifecycle.
        observeViewModel()
        viewModel.loadMedicineReminders()
    }

    private fun showEmptyState() {
        binding?.layoutEmptyReminder?.showWithTransition()
        binding?.recyclerViewReminder?.hideWithTransition()
    }

    private fun showList() {
        binding?.layoutEmptyReminder?.hideWithTransition()
        binding?.recyclerViewReminder?.showWithTransition()
    }

    private fun setupRecyclerView(binding: FragmentMedicineReminderListBinding) {
        with(binding) {
            recyclerViewReminder.adapter = adapter
            recyclerViewReminder.layoutManager = LinearLayoutManager(context)
        }
    }

    private fun setupToolbar(binding: FragmentMedicineReminderListBinding) {
        ToolbarBuilder(binding.toolbar.toolbar)
            .setTitleRes(R.string.current_medication_title)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back) {
                onBackClickedAction()
            }
            .inflateMenuWithListener(R.menu.medicine_reminder) {
                // Only the adjust-minute item notifies the host; returning false reports every
                // menu click as not consumed.
                if (it.itemId == R.id.menu_adjust_minute) {
                    listener?.onListUpdated()
                }
                false
            }
    }

    private fun onBackClickedAction() {
        listener?.run()
    }

    /**
     * Callbacks in constructor order: item selected, delete requested, reminder switched (state
     * and medicine are swapped for the view model), and add requested, which opens the type
     * picker.
     */
    private fun createAdapter(): MedicineReminderListAdapter {
        return MedicineReminderListAdapter(
            { listener?.onMedicineSelected(it) },
            { showDeleteConfirmation(it) },
            { state, medicine -> viewModel.switchReminder(medicine, state) },
            {
                showMedicineTypePicker()
            }
        )
    }

    private fun observeViewModel() {
        viewModel.reminders.observe(viewLifecycleOwner) {
            // An empty list shows only the empty layout and leaves the adapter's old items in
            // place; a non-empty list replaces them all.
            if (it.isEmpty()) {
                showEmptyState()
            } else {
                showList()
                updateItems(it)
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    /**
     * The medicine is deleted only from the positive click; if the fragment has no context, no
     * dialog is shown.
     */
    private fun showDeleteConfirmation(medicine: Medicine) {
        context?.run {
            ReminderDialogs.showDeleteMedicationConfirm(
                this,
                object : DialogClickListener() {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        viewModel.deleteMedicine(medicine)
                        dialog.dismiss()
                    }
                },
                DismissClickListener()
            )
        }
    }

    private fun updateItems(items: List<MedicineReminderListItem>) {
        adapter.setItems(items)
        // Every update redraws the whole list rather than diffing items.
        adapter.notifyDataSetChanged()
    }

    private fun showMedicineTypePicker() {
        ConfirmDialogs.showMedicationTypeChoice(
            parentFragmentManager
        ) { index, _, _ ->
            when (index) {
                0 -> listener?.onMedicineTypeSelected(MedicineType.INSULIN)
                1 -> listener?.onMedicineTypeSelected(MedicineType.ORAL)
                2 -> listener?.onMedicineTypeSelected(MedicineType.CUSTOM)
            }
        }
    }

    private fun onAddButtonClicked(view: View) {
        showMedicineTypePicker()
    }

    /**
     * Reuses an existing dialog; if there is no context, none is created, show is skipped, and the
     * next call tries again.
     */
    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = context?.run {
                CustomProgressDialog(this).apply {
                    setMessage(getString(R.string.loading))
                }
            }
        }
        loadingDialog?.show()
    }

    private fun hideLoading() {
        // Clearing the field makes the next showLoading build a fresh dialog.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Cancel handler that only closes the dialog, so the medicine is kept.
     */
    private class DismissClickListener : CancelListener() {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
