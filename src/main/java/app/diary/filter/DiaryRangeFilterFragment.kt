/*
 * Range filter screen for insulin dose, opened for one item identified by a uid in its arguments.
 * When it starts observing, it reads the uid, watches range values, unit type and confirm events,
 * and then selects that item in the view model. A unit event rebuilds the range views with that
 * unit's label and limits. Applying stores the entered min and max for the uid and then takes the
 * back path. On that path an open keyboard is only closed; otherwise presenter.showProgress runs.
 */
package app.diary.filter

import android.view.animation.Animation
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.common2.EventObserver
import app.ui.ext.hideWithTransition
import app.ui.ext.isVisible
import app.ui.ext.showWithTransition
import com.h2.medication.model.enums.MedicineUnitType
import com.evvezo.android.h2syncapp.R
import app.binding.DiaryFilterValueRangeBinding2
import base.AnimationProvider
import validation.RangeValidator

class DiaryRangeFilterFragment : DiaryFilterFragment() {

    /**
     * Stays -1 only when there are no arguments; newInstance always sets it.
     */
    private var uid: Long = -1

    override fun observeViewModel() {
        val bundle = arguments
        // A null bundle gives -1, while a bundle without the key gives 0, because Bundle.getLong
        // defaults to 0.
        uid = bundle?.getLong("arguments_uid") ?: -1L
        val viewModel = getViewModel() ?: return
        viewModel.primaryRangeLiveData.observe(
            viewLifecycleOwner,
            Observer(::onRangeValuesChanged)
        )
        viewModel.medicineUnitTypeEvent.observe(
            viewLifecycleOwner,
            EventObserver(::onUnitChanged)
        )
        viewModel.confirmEvent.observe(
            viewLifecycleOwner,
            EventObserver(::onDismissRequested)
        )
        // Selection happens after the observers are registered, so its emissions reach them.
        viewModel.selectInsulinItem(uid)
    }

    override fun dismiss() {
        // With no presenter, dismissing does nothing.
        val presenter = presenter ?: return
        presenter.showProgress()
    }

    override fun applyFilter(binding: DiaryFilterValueRangeBinding2) {
        // Values are saved first, so when the keyboard is open the screen stays after saving and
        // only the keyboard closes.
        getViewModel()?.updateItemRange(
            uid,
            binding.viewFirstFilterValueRange.getMinValue(),
            binding.viewFirstFilterValueRange.getMaxValue()
        )
        handleBackPress()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.run {
            return AnimationProvider.getInstance().createAnimation(this, 3, enter)
                ?: super.onCreateAnimation(transit, enter, nextAnim)
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    // An open keyboard is closed first; otherwise the screen is left.
    private fun handleBackPress() {
        // A local copy lets the null checks below hold.
        val binding = this.binding
        if (binding?.viewKeyboard != null && binding.viewKeyboard.isVisible()) {
            binding?.viewFirstFilterValueRange?.dismissKeyboard()
        } else {
            presenter?.showProgress()
        }
    }

    private fun onRangeValuesChanged(pair: Pair<Float?, Float?>) {
        // Nulls pass through unchanged, so Pair(1.5f, null) sets only a min.
        binding?.viewFirstFilterValueRange?.setRangeValues(
            pair.first, pair.second, 2
        )
    }

    private fun onUnitChanged(unit: MedicineUnitType) {
        setupInsulinDoseFilter(unit.titleResId)
    }

    private fun onDismissRequested(it: Unit) {
        handleBackPress()
    }

    /**
     * Validator bounds are 0 to 499.99. The title is the label string with the unit's name
     * inserted, and only the first range view is shown.
     */
    private fun setupInsulinDoseFilter(@StringRes unitResId: Int) {
        val binding = this.binding ?: return
        val context = requireContext()
        val validator = RangeValidator(0f, 499.99f, 2)
        binding.textRangeTitle.setText(R.string.diary_search_insulin_dose_btn)
        binding.viewFirstFilterValueRange.showWithTransition()
        val title = context.getString(R.string.diary_search_insulin_dose_label, context.getString(unitResId))
        binding.viewFirstFilterValueRange.setTitle(title)
        binding.viewFirstFilterValueRange.setRangeViews(validator)
        binding.viewSecondFilterValueRange.hideWithTransition()
    }

    companion object {
        fun newInstance(uid: Long) = DiaryRangeFilterFragment().apply {
            // Read back under the same key in observeViewModel.
            val args = bundleOf("arguments_uid" to uid)
            arguments = args
        }
    }
}
