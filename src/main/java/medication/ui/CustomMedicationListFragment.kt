/*
 * Shows a checklist of custom medicines in a RecyclerView, with a bottom basket that shows the
 * selected count and holds a save action. The fragment is the view for a CustomMedicineView
 * presenter. After the toolbar, basket and list are set up, start() lets the presenter push rows
 * through showMedicationItems and counts through showMedicationCount. Adapter callbacks for
 * adding, editing, checking and removing go back either to the presenter or to the
 * DiabetesMedicationView listener. Both are public fields set by the creator; while either is
 * null, its calls are skipped.
 */
package medication.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentMedicineRecyclerListBinding
import app.common.WindowInsetsApplier
import app.dialogs.MedicationDialogs
import app.toolbar.ToolbarBuilder
import app.ui.ext.showWithTransition
import base.AnimationProvider
import base.BaseFragment
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.item.MedicationListItem
import com.evvezo.android.h2syncapp.R
import sellatia.CustomMedicationListView
import sellatia.CustomMedicineView
import sellatia.DiabetesMedicationView
import sellatia.formatSelectedCount
import medication.adapters.MedicationListAdapter

class CustomMedicationListFragment :
    BaseFragment(),
    CustomMedicationListView {
    private var binding: FragmentMedicineRecyclerListBinding? = null
    var presenter: CustomMedicineView? = null
    var listener: DiabetesMedicationView? = null
    /**
     * Built lazily on first use and held by the fragment, so the same adapter and callbacks
     * outlive view recreation while binding is rebuilt.
     */
    private val adapter by lazy {
        MedicationListAdapter(
            object : MedicationListAdapter.Listener {
                override fun onAddCustomClicked() {
                    // Called with no uid, unlike the edit callback below, which passes the uid of
                    // the chosen custom medicine.
                    listener?.onCustomIdSelected()
                }

                override fun onCustomMedicineEdited(medicine: Medicine.Custom) {
                    listener?.onCustomIdSelected(medicine.uid)
                }

                override fun onMedicationCheckedChanged(
                    item: MedicationListItem.MedicationItem,
                    isChecked: Boolean,
                ) {
                    // The new checked state picks the presenter call: true goes to showMedicine
                    // and false to editMedicine, each with the row's medicine.
                    if (isChecked) {
                        presenter?.showMedicine(item.medicine)
                    } else {
                        presenter?.editMedicine(item.medicine)
                    }
                }

                override fun onCustomMedicineRemoved(medicine: Medicine.Custom) {
                    // Removal is not applied here; it waits for the user to confirm in the dialog
                    // opened by showEditDialog.
                    showEditDialog(medicine)
                }
            },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMedicineRecyclerListBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the !! cannot throw here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment drops its view references once the view is gone; later binding?.
        // calls then do nothing.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            WindowInsetsApplier.applyScaffoldInsets(toolbar.appbarLayout, bottomControls = viewBottomBasket)
        }
        setupToolbar()
        setupBottomBasket()
        setupRecyclerView()
        // Runs last so the toolbar, basket and list exist before the presenter starts pushing
        // items and counts into them.
        presenter?.start()
    }

    private fun setupBottomBasket() {
        binding?.let {
            val bottomBasket = it.viewBottomBasket
            bottomBasket.showWithTransition()
            bottomBasket.setViewEnabled(true)
            bottomBasket.setBasketAction(R.string.diary_save) {
                presenter?.hideMedicine()
            }
        }
    }

    private fun setupToolbar() {
        binding?.apply {
            toolbar.toolbar.let {
                // The cancel icon leaves this screen the same way an empty list does, through
                // showMedicationListEmpty.
                ToolbarBuilder
                    .of(it)
                    .setTitleRes(R.string.medication_type_custom)
                    .setTitleStyle(R.style.Toolbar_Title)
                    .setNavigationIcon(R.drawable.ic_cancel) { showMedicationListEmpty() }
            }
        }
    }

    private fun setupRecyclerView() {
        binding?.let {
            with(it.recyclerView) {
                // The qualified this is needed because inside with(recyclerView) a bare adapter
                // would refer to the RecyclerView's own property.
                adapter = this@CustomMedicationListFragment.adapter
                layoutManager =
                    LinearLayoutManager(
                        this@CustomMedicationListFragment.context,
                        RecyclerView.VERTICAL,
                        false,
                    )
                addItemDecoration(DividerItemDecoration(this@CustomMedicationListFragment.context, RecyclerView.VERTICAL))
            }
        }
    }

    private fun showEditDialog(medicine: Medicine.Custom) {
        // Nothing is shown when the fragment is detached and context is null; on confirmation the
        // presenter receives the medicine through showCustomMedicine.
        context?.let { ctx ->
            MedicationDialogs(ctx).showDeleteConfirmation { presenter?.showCustomMedicine(medicine) }
        }
    }

    override fun showMedicationListEmpty() {
        // Hands control to the listener's run(); nothing happens when no listener is set.
        listener?.run()
    }

    override fun showMedicationItems(items: List<MedicationListItem>) {
        adapter.setItems(items)
        // The whole list is redrawn on every call, with no per-row change tracking.
        adapter.notifyDataSetChanged()
    }

    override fun showMedicationCount(count: Int) {
        binding?.let { binding ->
            val bottomBasket = binding.viewBottomBasket
            // The count is formatted with the basket's own context; before the view exists or
            // after it is destroyed, the count is dropped.
            bottomBasket.setBasketTitle(count.formatSelectedCount(bottomBasket.context))
        }
    }

    override fun getScreenName(): String = "Custom_Medication_List"

    /**
     * Replaces the transition with AnimationProvider's animation, passing 1 and the enter flag;
     * without a context it falls back to the default.
     */
    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int,
    ): Animation? =
        context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)

    companion object {
        fun createInstance(): CustomMedicationListFragment = CustomMedicationListFragment()
    }
}
