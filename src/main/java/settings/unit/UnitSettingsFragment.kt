/*
 * Shows a settings screen with one row for the glucose unit and one for the weight unit. Tapping a
 * row opens a choice dialog, and the picked option is written to UnitSettingsViewModel. The
 * fragment observes that view model's LiveData to refresh each row's label. When the user goes
 * back, it asks the view model to check for changes. The unitsChanged event then drives the
 * tracker call and provider.run(). The view model comes from the hosting context in onCreateView,
 * so onAttach must have found a ViewModelHost first.
 */
package settings.unit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import base.AnimationProvider
import app.base.BaseFragment
import app.binding.UnitSettingsBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.dialogs.ConfirmDialogs
import app.files3.UnitLabels
import app.host.ViewModelHost
import app.toolbar.ToolbarBuilder
import com.dalverex.h2.H2Application
import com.h2.models.unit.annotation.WeightUnitType
import com.evvezo.android.h2syncapp.R
import settings.ui.UnitSettingsViewModel

class UnitSettingsFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so every helper reaches views through
     * safe calls and does nothing once the view is gone.
     */
    private var binding: UnitSettingsBinding? = null
    private var viewModel: UnitSettingsViewModel? = null
    /**
     * Set only when the context implements ViewModelHost; otherwise viewModel stays null and
     * observeViewModel returns before loading or observing anything.
     */
    private var provider: ViewModelHost? = null
    /**
     * Kept on the fragment rather than the view, so it survives view recreation and stops repeated
     * loadUnits calls.
     */
    private var unitsLoaded = false

    override fun getScreenName(): String = "Unit_Settings"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        provider = context as? ViewModelHost
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val ctx = context
        if (ctx != null) {
            // Asks AnimationProvider for an animation of kind 1 in the given direction; the
            // superclass result is used when there is no context or the provider returns null.
            val animation = AnimationProvider.getInstance().createAnimation(ctx, 1, enter)
            if (animation != null) return animation
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = UnitSettingsBinding.inflate(inflater, container, false)
        viewModel = provider?.getViewModel(UnitSettingsViewModel::class.java)
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyTopContentInsets(it.toolbar.appbarLayout)
        }
        setupToolbar()
        setupClickListeners()
        // A restored instance counts as already loaded, so loadUnits runs again only if
        // glucoseUnit has no value yet.
        if (savedInstanceState != null) unitsLoaded = true
        observeViewModel()
    }

    private fun setupToolbar() {
        val toolbar = binding?.toolbar?.toolbar ?: return
        ToolbarBuilder(toolbar)
            .setTitleRes(R.string.settings_units)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back) { v -> onToolbarBackClicked(v) }
    }

    private fun onToolbarBackClicked(v: View) {
        onBackPressed()
    }

    private fun setupClickListeners() {
        val b = binding ?: return
        b.glucoseUnitItem.setOnClickListener { v -> onDistanceUnitClicked(v) }
        b.weightUnitItem.setOnClickListener { v -> onWeightUnitClicked(v) }
    }

    private fun onWeightUnitClicked(v: View) {
        showWeightUnitPicker()
    }

    private fun onDistanceUnitClicked(v: View) {
        showDistanceUnitPicker()
    }

    private fun observeViewModel() {
        val vm = viewModel ?: return
        // Units are loaded once, before the observers attach; observers tied to viewLifecycleOwner drop
        // when the view is destroyed and re-register on the next onViewCreated.
        if (!unitsLoaded || vm.glucoseUnit.value == null) vm.loadUnits()
        unitsLoaded = true

        // Each emitted unit value rewrites the matching row's action text.
        vm.glucoseUnit.observe(viewLifecycleOwner) { value -> applyDistanceLabel(value!!) }
        vm.weightUnit.observe(viewLifecycleOwner) { value -> applyWeightLabel(value!!) }
        // onSyncStateChanged receives the Boolean carried by each unitsChanged event.
        vm.unitsChanged.observe(viewLifecycleOwner, EventObserver { unitsChanged -> onSyncStateChanged(unitsChanged) })
    }

    private fun applyDistanceLabel(value: Int) {
        // Uses UnitLabels to look up the string resource; if the fragment is detached, the row
        // gets an empty string.
        val text = context?.getString(UnitLabels.getUnitLabelResId(value)) ?: ""
        binding?.glucoseUnitItem?.setActionTextVisible(text)
    }

    private fun applyWeightLabel(value: Int) {
        // Without a context, falls back to WeightUnitType.toString of the raw value instead of the
        // localized label.
        val text = context?.let { UnitLabels.getWeightUnitLabel(it, value) } ?: WeightUnitType.toString(value)
        binding?.weightUnitItem?.setActionTextVisible(text)
    }

    private fun onSyncStateChanged(unitsChanged: Boolean) {
        // Only a true flag reaches the tracker; provider.run() runs for both true and false.
        if (unitsChanged) {
            (activity?.application as? H2Application)?.eventTracker?.onFilterChanged(false)
        }
        provider?.run()
    }

    private fun showDistanceUnitPicker() {
        ConfirmDialogs.showGlucoseUnitChoice(
            parentFragmentManager
        ) { index, btnText, btnSubText ->
            onDistanceUnitPicked(index, btnText, btnSubText)
        }
    }

    // The first choice maps to unit 0, any other choice to unit 1
    private fun onDistanceUnitPicked(index: Int, title: String, subtitle: String) {
        viewModel?.setGlucoseUnit(if (index == 0) 0 else 1)
    }

    private fun showWeightUnitPicker() {
        ConfirmDialogs.showWeightUnitChoice(
            parentFragmentManager
        ) { index, btnText, btnSubText ->
            onWeightUnitPicked(index, btnText, btnSubText)
        }
    }

    // The first choice maps to unit 0, any other choice to unit 1
    private fun onWeightUnitPicked(index: Int, title: String, subtitle: String) {
        viewModel?.setWeightUnit(
            if (index == 0) 0 else 1
        )
    }

    override fun onBackPressed(): Boolean {
        // The toolbar arrow also routes through here. The method asks the view model to check for
        // changes and always reports the back press as handled.
        viewModel?.checkUnitsChanged()
        return true
    }

    companion object {
        /**
         * Takes no arguments and passes no bundle, because all state comes from the view model.
         */
        fun newInstance(): UnitSettingsFragment = UnitSettingsFragment()
    }
}
