package medication.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.AnimationProvider
import app.base.BaseFragment
import app.binding.FragmentMedicineRecyclerListBinding
import app.common.WindowInsetsApplier
import app.loader2.Starter
import app.navigation2.Callback2
import app.toolbar.ToolbarBuilder
import app.ui.ext.showWithTransition
import com.h2.medication.model.item.MedicationListItem
import com.h2.models.user.enums.DiabetesMedicationType
import com.evvezo.android.h2syncapp.R
import sellatia.DiabetesMedicationView
import sellatia.MedicationBaseView
import sellatia.MedicationRecordView
import sellatia.MedicationSelectListView
import sellatia.MedicineView
import sellatia.formatSelectedCount
import medication.adapters.MedicationListAdapter

/**
 * Fragment displaying available insulins and allowing the user to select them.
 */
class InsulinSelectionFragment : BaseFragment(), MedicationSelectListView {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every later use goes through binding?.
     * and does nothing while no view exists.
     */
    private var binding: FragmentMedicineRecyclerListBinding? = null

    /**
     * Lazy and held by the fragment, so the same adapter and its items survive view recreation and
     * are reattached in setupRecyclerView.
     */
    private val adapter: MedicationListAdapter by lazy { createAdapter() }

    /** Presenter for the medicine basket. */
    var basketPresenter: MedicationRecordView? = null

    /** Presenter receiving the selected medication type and the toolbar cancel action. */
    var medicationPresenter: DiabetesMedicationView? = null

    override fun getScreenName(): String = "Insulin_Selection"

    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int
    ): Animation? {
        // With no context attached there is nothing to load from, so the default animation is
        // used.
        val c = context
            ?: return super.onCreateAnimation(transit, enter, nextAnim)

        // If the provider returns null for this transition, the default animation is used.
        return AnimationProvider.getInstance().createAnimation(c, 1, enter)
            ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    /**
     * Inflates the view and returns the root view for this fragment.
     *
     * @param inflater The LayoutInflater object to inflate the view.
     * @param container The parent view that the fragment's UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-created from a previous saved state.
     * @return The root View for the fragment's UI.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMedicineRecyclerListBinding.inflate(inflater, container, false)

        return binding!!.root // Return the root view of the binding
    }

    /**
     * Called when the view hierarchy associated with the fragment is being removed.
     * This method should clean up any resources or references to the binding object
     * to prevent memory leaks.
     */
    override fun onDestroyView() {
        // The binding is dropped after super so that base teardown still sees it; presenter calls
        // arriving afterwards are ignored.
        super.onDestroyView()
        binding = null
    }

    /**
     * Called immediately after the fragment's view has been created.
     * This method can be used to apply window insets if necessary.
     *
     * @param view The root view of the fragment.
     * @param savedInstanceState If non-null, this fragment is being re-created from a previous saved state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If binding is not null, apply window insets to the app bar and bottom basket
        binding?.let {
            WindowInsetsApplier.applyInsets(
                    it.toolbar.appbarLayout, bottomView = it.viewBottomBasket
            ) // Apply insets to the app bar layout
        }

        // All views are configured before the presenter starts, so its first showMedicationCount
        // or setNextButton calls land on a ready basket and adapter.
        setupToolbar() // Set up the toolbar
        setupBottomBasket() // Set up the bottom basket view
        setupRecyclerView() // Set up the RecyclerView

        // Start the basket presenter
        (basketPresenter as? Starter)?.start()
    }

    /**
     * The basket presenter returns to its base content before the default back handling decides
     * whether to consume the event.
     */
    override fun onBackPressed(): Boolean {
        // Let the basket presenter react before the default back handling
        (basketPresenter as? MedicationBaseView)?.showBaseContent()
        return super.onBackPressed()
    }

    /**
     * Shows the currently selected medication using the provided presenter.
     *
     * @param diabetesMedicationType The type of diabetes medication selected.
     */
    override fun showSelectedMedication(diabetesMedicationType: DiabetesMedicationType) {
        // The selected type is handed on unchanged; nothing happens if no presenter is set.
        medicationPresenter?.openOralFragment(diabetesMedicationType)
    }

    /**
     * Updates the adapter with a new list of medication items.
     *
     * @param items The list of MedicationListItem items to be displayed.
     */
    override fun showMedicationItems(items: List<MedicationListItem>) {
        // The whole list is redrawn on every update, so no per-row change tracking is needed.
        adapter.setItems(items) // Update the adapter with the new items
        adapter.notifyDataSetChanged() // Notify the adapter for data change
    }

    /**
     * Runs the medication presenter's callback if available.
     */
    override fun showMedicationListEmpty() {
        (medicationPresenter as? Callback2)?.run() // Run the presenter's callback if applicable
    }

    /**
     * Updates the basket view to show the count of selected medications.
     *
     * @param itemCount The number of medications currently selected.
     */
    override fun showMedicationCount(itemCount: Int) {
        // Ignored when the view is gone; the count text comes from formatSelectedCount using the
        // basket's own context.
        binding?.viewBottomBasket?.apply {
            setBasketTitle(
                    itemCount.formatSelectedCount(context)
            )
        }
    }

    /**
     * Sets the action button in the basket view to update as needed.
     *
     * @param isNextButton Indicates if the button should display "Next".
     */
    override fun setNextButton(isNextButton: Boolean) {
        // The click action is reinstalled on every call, and both labels lead to the same
        // onBasketActionClick.
        binding?.viewBottomBasket?.apply {
            val labelResId =
                    if (isNextButton) R.string.next else R.string.diary_save // Determine button label
            setBasketAction(labelResId) { onBasketActionClick() }
        }
    }

    private fun setupBottomBasket() { // Set up the bottom basket visibility
        // The basket is shown with a transition and then enabled on every view creation, so it is
        // never left disabled from an earlier view.
        binding?.viewBottomBasket?.let { showWithTransition(it) }

        binding?.viewBottomBasket?.setViewEnabled(true)
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.apply {
            adapter = this@InsulinSelectionFragment.adapter      // Attach the adapter to the RecyclerView

            // Use a LinearLayoutManager for vertical list layout
            layoutManager = LinearLayoutManager(this@InsulinSelectionFragment.context, RecyclerView.VERTICAL, false)

            // Add a horizontal divider between items
            addItemDecoration(DividerItemDecoration(this@InsulinSelectionFragment.context, DividerItemDecoration.VERTICAL))
        }
    }

    private fun setupToolbar() {
        binding?.toolbar?.apply {
            ToolbarBuilder(toolbar)
                .setTitleRes(R.string.select_insulin_title)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_cancel) {
                    onToolbarIconClick() // Set the action for the navigation icon
                }
        }
    }

    private fun createAdapter(): MedicationListAdapter {
        return MedicationListAdapter(
            listener = object : MedicationListAdapter.Listener {
                override fun onMedicationCheckedChanged(
                    item: MedicationListItem.MedicationItem,
                    isChecked: Boolean
                ) {
                    // basketPresenter is read at click time, so a presenter assigned after the
                    // adapter is created is still used; toggles are ignored if it is not a
                    // MedicineView.
                    val presenter = basketPresenter as? MedicineView
                    if (isChecked) {
                        // Checking a row shows the medicine; unchecking sends it to editMedicine.
                        presenter?.showMedicine(item.medicine)
                    } else {
                        presenter?.editMedicine(item.medicine)
                    }
                }
            }
        )
    }

    /**
     * Cancel goes through showMedicationListEmpty, so it runs the medication presenter's Callback2
     * when it has one.
     */
    private fun onToolbarIconClick() { // Handle clicks on the toolbar icon
        showMedicationListEmpty()
    }

    /**
     * Both "Next" and "Save" end here.
     */
    private fun onBasketActionClick() { // Handle clicks on the basket action button
        (basketPresenter as? MedicineView)?.hideMedicine() // Notify the basket presenter if available
    }

    companion object {
        /**
         * Creates a new instance of [InsulinSelectionFragment].
         *
         * @return A new instance of [InsulinSelectionFragment].
         */
        fun create(): InsulinSelectionFragment {
            return InsulinSelectionFragment()
        }
    }
}
