/*
 * Shows a prescription's details in view mode. It inflates a view binding, sets up the toolbar,
 * photo app bar and list, then collects the view model's UI state while the view is started and
 * pushes photos, list items and the edit item's visibility into those views. Toolbar clicks go to
 * the host activity when it implements PrescriptionView. The binding exists only between
 * onCreateView and onDestroyView, while the lazily built app bar controller, recycler setup and
 * adapter stay for the fragment's whole life.
 */
package medication.ui2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.common.WindowInsetsApplier
import app.diary.photo2.DiaryPhotoView
import app.diary.photo2.DiaryPhotoViewImpl
import app.diary.photo2.RecyclerViewSetup
import app.diary.photo2.RecyclerViewSetupImpl
import app.toolbar.ToolbarBuilder
import app.analytics2.logEvent
import base.AnimationProvider
import base.BaseFragment
import com.h2.medication.model.enums.PrescriptionMode
import com.evvezo.android.h2syncapp.R
import app.binding.PrescriptionBinding2
import flow.FlowObserver
import kotlinx.coroutines.launch
import medication.adapters.PrescriptionDetailAdapter
import medication.viewmodel.MedicationViewModelFactory
import medication.viewmodel.PrescriptionViewModel
import medication3.PrescriptionView
import app.ui.util.KeyboardUtils

class PrescriptionDetailFragment : BaseFragment() {

    private var binding: PrescriptionBinding2? = null
    private var listener: PrescriptionView? = null
    /**
     * Scoped to the host activity, so this fragment and any other in that activity share one
     * instance; the factory needs requireContext, which works here because the first access comes
     * after attach.
     */
    private val viewModel: PrescriptionViewModel by activityViewModels { createViewModelFactory() }
    /**
     * Created on first use in bindAppbar during onViewCreated; requireContext would throw if it
     * were first touched before attach.
     */
    private val appbarController: DiaryPhotoView by lazy { createAppbarController() }
    private val recyclerBinder: RecyclerViewSetup by lazy { createRecyclerBinder() }
    private val adapter: PrescriptionDetailAdapter by lazy { createAdapter() }

    companion object {
        fun create() = PrescriptionDetailFragment()
    }

    override fun getScreenName() = "Prescription_Details"

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return MedicationViewModelFactory(requireContext())
    }

    private fun createRecyclerBinder(): RecyclerViewSetup {
        return RecyclerViewSetupImpl()
    }

    private fun createAppbarController(): DiaryPhotoView {
        return DiaryPhotoViewImpl(requireContext(), false)
    }

    private fun createAdapter() = PrescriptionDetailAdapter(PrescriptionMode.VIEW)

    private fun bindAppbar(binding: PrescriptionBinding2) = with(binding) {
        appbarController.bindView(viewAppbar)
    }

    private fun bindRecyclerView(binding: PrescriptionBinding2) = with(binding) {
        recyclerBinder.setupRecyclerView(recyclerViewPrescription, adapter)
    }

    private fun setupToolbar(binding: PrescriptionBinding2) {
        val toolbar = binding.viewAppbar.toolbar
        ToolbarBuilder(toolbar)
            .setTitleRes(R.string.prescription_details_title)
            .setTitleStyle(R.style.Toolbar_Title)
            .inflateMenuWithListener(R.menu.food_detail) { menuItem ->
                if (menuItem.itemId == R.id.menu_edit) {
                    // Passes whatever prescription the current state holds, which may be null.
                    listener?.onEditPrescription(
                        PrescriptionMode.EDIT,
                        viewModel.uiState.value.prescription
                    )
                }
                // The listener returns false for every item, including edit.
                false
            }
            .setNavigationAction(R.drawable.ic_arrow_back) {
                // With a host that does not implement PrescriptionView, listener is null and the
                // back arrow does nothing.
                listener?.run()
            }
    }

    private fun setStatusBarColor(color: Int) {
        activity?.let { KeyboardUtils.setStatusBarColor(it, color) }
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop: transparent while visible, primary_green restored once the fragment
        // stops.
        setStatusBarColor(R.color.transparent)
    }

    override fun onStop() {
        super.onStop()
        setStatusBarColor(R.color.primary_green)
    }

    override fun onResume() {
        super.onResume()
        logEvent("view_prescription_detail")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null instead of throwing when the activity lacks the
        // interface.
        listener = context as? PrescriptionView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            // Uses the provider's animation when it returns one; on null, or with no context, the
            // default from the superclass is used.
            AnimationProvider.getInstance().createAnimation(it, 1, enter)?.let { animation -> return animation }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        PrescriptionBinding2.inflate(inflater, container, false).let {
            binding = it
            return it.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView has just assigned binding, so this block runs on each view creation.
        binding?.let {
            WindowInsetsApplier.applyVerticalInsets(it.recyclerViewPrescription, false)
            setupToolbar(it)
            bindAppbar(it)
            bindRecyclerView(it)
        }
        observeViewModel()
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again on the next
            // start, so no UI updates reach a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                FlowObserver(this, this@PrescriptionDetailFragment).observe(viewModel.uiState) { state ->
                    appbarController.addPhotos(state.photoList.filterNotNull())
                    adapter.setItems(state.items)
                    // setItems replaces the list, and the whole list is then redrawn, since no
                    // per-item change is reported.
                    adapter.notifyDataSetChanged()
                    binding?.viewAppbar?.toolbar?.menu?.findItem(R.id.menu_edit)?.apply {
                        // Editing stays available when the prescription or its source is unknown
                        isVisible = state.prescription?.source?.isCanEdit ?: true
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller is disposed with the view it was bound to. Clearing binding stops the
        // fragment from holding the destroyed view hierarchy.
        appbarController.dispose()
        binding = null
    }
}
