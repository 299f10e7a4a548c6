/*
 * Shows a checkable medicine list with a bottom basket for choosing oral medication, acting as the
 * view half of a presenter pair. The presenter (MedicationAddView) pushes items and the selected
 * count through the MedicationEditView callbacks. Checkbox changes flow back to it through
 * MedicineCheckListener, and Save calls hideMedicine. Closing the screen is done by the
 * navigator's run. Presenter and navigator are plain fields set from outside, and both must be set
 * before onViewCreated, since presenter.start runs only there.
 */
package medication.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import base.AnimationProvider
import base.BaseFragment
import app.toolbar.ToolbarBuilder
import com.h2.medication.model.item.MedicationListItem
import com.evvezo.android.h2syncapp.R
import app.binding.FragmentMedicineRecyclerListBinding
import sellatia.DiabetesMedicationView
import sellatia.MedicationAddView
import sellatia.MedicationEditView
import sellatia.formatSelectedCount
import app.common.WindowInsetsApplier
import medication.adapters.MedicationListAdapter
import app.ui.ext.showWithTransition

class OralSelectionFragment : BaseFragment(), MedicationEditView {
    /**
     * Lazy and held by the fragment rather than the view, so the same adapter and its items
     * survive onDestroyView and are reattached to each new RecyclerView in setupRecyclerView.
     */
    private val adapter: MedicationListAdapter by lazy { createAdapter(this) }
    private var navigator: DiabetesMedicationView? = null
    private var presenter: MedicationAddView? = null
    /**
     * Non-null only between onCreateView and onDestroyView; every view callback goes through
     * binding?., so presenter calls arriving outside that window do nothing.
     */
    private var binding: FragmentMedicineRecyclerListBinding? = null

    override fun showMedicationItems(items: List<MedicationListItem>) {
        // Replaces the whole list and redraws every row, with no per-item change notifications.
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    override fun showMedicationCount(itemCount: Int) {
        // Reveals and refreshes the basket on every count change; the Save action is registered
        // again each time and routes to presenter.hideMedicine.
        binding?.viewBottomBasket?.apply {
            showWithTransition(this)
            setViewEnabled(true)
            setBasketTitle(itemCount.formatSelectedCount(context))
            setBasketAction(R.string.diary_save) { onSaveClicked(this@OralSelectionFragment) }
        }
    }

    override fun showEditButton() {
        closeSelection()
    }

    override fun showMedicationListEmpty() {
        showEditButton()
        closeSelection()
    }

    override fun setBackButton(isDisplayBackButton: Boolean) {
        binding?.toolbar?.toolbar?.let {
            // True gives a back arrow and false a cancel icon; either way a navigation tap closes
            // the screen through navigator.run.
            val iconRes =
                    if (isDisplayBackButton) R.drawable.ic_arrow_back else R.drawable.ic_cancel
            ToolbarBuilder(it)
                    .setTitleRes(R.string.select_oral_title)
                    .setTitleStyle(R.style.Toolbar_Title)
                    .setNavigationAction(iconRes) { onBackClicked(this) }
        }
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
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyScaffoldInsets(
                    it.toolbar.appbarLayout,
                    bottomControls = it.viewBottomBasket
            )
        }
        // The RecyclerView gets its adapter before presenter.start, so items the presenter pushes
        // during start land in an attached list.
        setupRecyclerView()
        getPresenter()?.start()
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.apply {
            adapter = this@OralSelectionFragment.adapter
            layoutManager = LinearLayoutManager(this@OralSelectionFragment.context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(this@OralSelectionFragment.context, DividerItemDecoration.VERTICAL))
        }
    }

    override fun onBackPressed(): Boolean {
        // Lets the presenter switch back to its base content before the base class decides whether
        // the press was consumed.
        getPresenter()?.showBaseContent()
        return super.onBackPressed()
    }

    private fun onBackClicked(selection: OralSelectionFragment) {
        selection.closeSelection()
    }

    private fun onSaveClicked(selection: OralSelectionFragment) {
        (selection.getPresenter())?.hideMedicine()
    }

    /**
     * Does nothing while no navigator has been set.
     */
    private fun closeSelection() {
        navigator?.run()
    }

    fun setNavigator(navigator: DiabetesMedicationView?) {
        this.navigator = navigator
    }

    fun getNavigator(): DiabetesMedicationView? = navigator

    fun setPresenter(presenter: MedicationAddView?) {
        this.presenter = presenter
    }

    fun getPresenter(): MedicationAddView? = presenter

    companion object Factory {
        fun create(): OralSelectionFragment = OralSelectionFragment()
    }

    private fun createAdapter(fragment: OralSelectionFragment): MedicationListAdapter =
            MedicationListAdapter(
                    MedicineCheckListener(fragment)
            )

    /**
     * Reads the presenter when each event happens rather than at construction, so a presenter set
     * after the adapter was built is still reached. Checking calls showMedicine, and unchecking
     * calls editMedicine, both with the row's medicine.
     */
    class MedicineCheckListener(private val fragment: OralSelectionFragment) : MedicationListAdapter.Listener {

        override fun onMedicationCheckedChanged(item: MedicationListItem.MedicationItem, isChecked: Boolean) {
            if (isChecked) {
                (fragment.getPresenter())?.showMedicine(item.medicine)
            } else {
                (fragment.getPresenter())?.editMedicine(item.medicine)
            }
        }

    }

    override fun getScreenName(): String = "Oral_Selection"

    // Falls back to the default animation when no custom one is provided
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): android.view.animation.Animation? {
        val animation = context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
        }
        return animation ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

}
