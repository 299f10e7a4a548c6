/*
 * Shows the user's list of diseases as selectable options and lets them edit their diabetes type
 * and duration through a dialog, with all state held in a ProfileViewModel obtained from the
 * hosting activity. The host is captured in onAttach and the view model is fetched from it in
 * onCreateView, so that order matters. onViewCreated then wires the toolbar and RecyclerView,
 * subscribes to the view model and asks it to refresh the options. The options LiveData feeds the
 * adapter, and the diabetes event opens the picker dialog, whose result flows back into the view
 * model.
 */
package app.profile.edit

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentDiseaseDetailBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.diabetes.ViewHost
import app.diabetes.dialog.DiabetesDialogBuilder
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import app.ui.options.OptionListAdapter
import com.h2.models.user.enums.DiabetesDuration
import com.h2.models.user.enums.DiabetesType
import com.evvezo.android.h2syncapp.R
import diabetes.BaseOption
import profile.viewmodel.ProfileViewModel
import base.AnimationProvider
import base.BaseFragment

class EditDiseaseFragment : BaseFragment() {

    companion object {

        fun create(): EditDiseaseFragment {
            return EditDiseaseFragment()
        }
    }

    /**
     * Comes from the host, so it stays null when the activity is not a ViewHost; every use is
     * null-safe, so the screen still renders but does nothing.
     */
    private var viewModel: ProfileViewModel? = null

    private var host: ViewHost? = null

    private var binding: FragmentDiseaseDetailBinding? = null

    /**
     * Created once per fragment instance and kept across view recreation, so a rebuilt
     * RecyclerView gets the same adapter and item list.
     */
    private val adapter by lazy {
        createAdapter()
    }

    private fun createAdapter(): OptionListAdapter {
        return OptionListAdapter(
                true,
                this::onOptionSelected,
                this::onOptionDeselected,
        )
    }

    /**
     * The adapter's selection callback forwards the option to toggleDisease.
     */
    private fun onOptionSelected(option: BaseOption) {
        viewModel?.toggleDisease(option)
    }

    /**
     * The adapter's deselection callback forwards the option to selectDiabetes.
     */
    private fun onOptionDeselected(option: BaseOption) {
        viewModel?.selectDiabetes(option)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        viewModel?.also {
            // Bound to viewLifecycleOwner so the observers are removed when the view is destroyed;
            // this must run after onCreateView.
            it.diseaseOptionsLive.observe(viewLifecycleOwner, this::submitDiseases)
            it.diabetesEvent.observe(viewLifecycleOwner, EventObserver(this::onDiseaseChanged))
        }
    }

    private fun submitDiseases(list: List<BaseOption>) {
        // The whole list is replaced and every row is redrawn, with no item-level diffing.
        adapter.setItems(list)
        adapter.notifyDataSetChanged()
    }

    /**
     * The first element is a string resource id that is passed to DiabetesDialogBuilder; the other
     * two preset the dialog.
     */
    private fun onDiseaseChanged(triple: Triple<Int, DiabetesType, DiabetesDuration>) {
        showDiseasePicker(triple.first, triple.second, triple.third)
    }

    private fun setupRecyclerView(binding: FragmentDiseaseDetailBinding) {
        with(binding) {
            // Skipped when the fragment has no context, leaving the list without a layout manager
            // or adapter.
            context?.also {
                RecyclerBuilder.create(recyclerViewDisease)
                        .setFixedSize(false)
                        .setLayoutManager(LinearLayoutManager(it))
                        .setAdapter(adapter)
            }
        }
    }

    private fun setupToolbar(binding: FragmentDiseaseDetailBinding) {
        with(binding) {
            ToolbarBuilder(toolbar.toolbar)
                    .setTitleRes(R.string.edit_profile_disease)
                    .setTitleStyle(R.style.Toolbar_Title)
                    .setNavigationAction(R.drawable.ic_arrow_back, this@EditDiseaseFragment::onNavigateBack)
        }
    }

    /**
     * The clicked view is ignored, and leaving is delegated entirely to the host.
     */
    private fun onNavigateBack(view: View) {
        host?.run()
    }

    private fun showDiseasePicker(@StringRes diabetesResId: Int, diabetesType: DiabetesType, diabetesDuration: DiabetesDuration) {
        context?.also {
            // Only onDone reaches the view model, so nothing is updated unless the user confirms
            // the dialog.
            DiabetesDialogBuilder(it, diabetesResId)
                    .showDialog(diabetesType, diabetesDuration, object : DiabetesDialogBuilder.DoneListener {
                        override fun onDone(diabetesType: DiabetesType, diabetesDuration: DiabetesDuration) {
                            viewModel?.updateDiabetes(diabetesType, diabetesDuration)
                        }
                    })
        }
    }

    override fun getScreenName(): String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null for an activity that is not a ViewHost, which silently
        // disables navigation and the view model.
        host = context as? ViewHost
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.also {
            // A non-null animation from the provider takes precedence; otherwise the default
            // fragment animation is used.
            AnimationProvider.getInstance().createAnimation(it, 1, enter)?.also {
                return it
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDiseaseDetailBinding.inflate(inflater, container, false)
        // Relies on host having been set in onAttach, which runs before this.
        viewModel = host?.getViewModel(ProfileViewModel::class.java)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view hierarchy is not held while the fragment lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.also {
            WindowInsetsApplier.applyTopInsetsWithContent(it.toolbar.appbarLayout, it.recyclerViewDisease)
            setupToolbar(it)
            setupRecyclerView(it)
        }
        // Observers are registered before the refresh so the list it produces is delivered to the
        // adapter.
        observeViewModel()
        viewModel?.refreshDiseaseOptions()
    }
}
