/*
 * Shows a bottom sheet where the user picks one of four result-matching keys for diary search:
 * same_day, exact_match, between_12_hours or between_3_hours. The pending choice lives in
 * resultPreference: radio changes update it, while Cancel and outside taps dismiss without
 * reporting it. Done hands a notify-and-dismiss block to ActivityIntents.runUnlessSubscribed and
 * then logs an analytics event. Builder passes the limit and preference both to the constructor
 * and as arguments, and onCreate and showLimitHint read them back from the arguments.
 */
package app.diary.ui2

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.analytics2.logEvent
import app.binding.BottomSheetSearchResultBinding
import app.files3.ActivityIntents
import app.ui.util.ScreenMetrics
import com.evvezo.android.h2syncapp.R.id as ResourceIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evvezo.android.h2syncapp.R
import diary.labels.DiarySearchResultMapper

/**
 * Instances come from Builder, which is why the main constructor is private; the no-argument one
 * is for recreation by the fragment manager. The listener, limit and preference are held as fields.
 */
class ResultsPreferenceDialog private constructor(
    private val listener: ResultsListener?,
    private val limitCount: Int,
    private var resultPreference: String
) : BottomSheetDialogFragment() {

    private var binding: BottomSheetSearchResultBinding? = null

    /**
     * Defaults match Builder's, limit 200 and exact_match; with this constructor the listener is
     * null, so no selection is reported to anyone.
     */
    constructor() : this(null, 200, "exact_match")

    //region BottomSheet setup
    private fun setupBottomSheet(dialog: BottomSheetDialog) {
        dialog.findViewById<View>(ResourceIds.design_bottom_sheet)?.let { bottomSheet ->
            val context = bottomSheet.context
            // Uses the full screen height with no inset adjustment, and the expanded state opens
            // the sheet at that height at once.
            val screenHeight = ScreenMetrics.screenHeight(context).toInt()

            BottomSheetBehavior.from(bottomSheet).apply {
                peekHeight = screenHeight
                maxHeight = screenHeight
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
    //endregion

    //region Listeners setup
    private fun setupClickListeners(binding: BottomSheetSearchResultBinding) {
        binding.textCancel.setOnClickListener { onCancelClicked(it) }
        binding.buttonDone.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onCancelClicked(view: View) {
        dismissSheet()
    }

    private fun onConfirmClicked(view: View) {
        // The tracking call below sits outside this block, so it runs after runUnlessSubscribed
        // returns whatever that call does with the block.
        ActivityIntents.runUnlessSubscribed(view.context) {
            notifyListenerAndDismiss()
        }
        trackPreferenceChange()
    }

    private fun notifyListenerAndDismiss() {
        listener?.onResultPreferenceSelected(resultPreference)
        dismissSheet()
    }

    /**
     * The arguments value takes precedence over the field, so a dialog rebuilt through the
     * no-argument constructor still shows the Builder's limit; with neither it shows 200.
     */
    private fun showLimitHint(binding: BottomSheetSearchResultBinding) {
        binding.textSearchResultsLimitHint.text = context?.getString(
            R.string.diary_search_results_limit_hint,
            arguments?.getInt("limit_count", limitCount) ?: limitCount
        )
    }

    private fun bindRadioGroup(binding: BottomSheetSearchResultBinding) {
        binding.radioGroupResults.setOnCheckedChangeListener { group, checkedId ->
            onResultsRadioChanged(group, checkedId)
        }
    }
    //endregion

    //region RadioGroup change handling
    private fun onResultsRadioChanged(group: RadioGroup, checkedId: Int) {
        // Each radio id maps to one preference key; an unknown id leaves the current preference
        // unchanged.
        val selectedPreference = when (checkedId) {
            R.id.radio_results_same_day -> "same_day"
            R.id.radio_results_exact_match -> "exact_match"
            R.id.radio_results_12_hours -> "between_12_hours"
            R.id.radio_results_3_hours -> "between_3_hours"
            else -> null
        }
        selectedPreference?.let { resultPreference = it }
    }
    //endregion

    //region Dialog interaction
    private fun onDialogShown(di: DialogInterface) {
        val dialog = dialog as BottomSheetDialog

        dialog.window?.findViewById<View>(ResourceIds.touch_outside)?.setOnClickListener { onOutsideClicked(it) }

        // Not cancelable, so Back does not close the sheet; outside taps still dismiss through the
        // listener set just above.
        dialog.setCancelable(false)
        setupBottomSheet(dialog)
    }

    private fun onOutsideClicked(view: View) {
        dismissSheet()
    }
    //endregion

    //region Tracking
    private fun trackPreferenceChange() {
        val mapper = DiarySearchResultMapper
        // The event carries the mapper's value for the preference, not the raw key string.
        val value = mapper.resultKey(resultPreference)
        logEvent("tap_done_change_results_preference", bundleOf("results_preference" to value))
    }
    //endregion

    //region Radio selection sync
    private fun checkSelectedOption(binding: BottomSheetSearchResultBinding) {
        // An unrecognised key leaves no radio checked. This runs after bindRadioGroup, so checking
        // a radio fires the change listener, which writes back the same key.
        when (resultPreference) {
            "between_12_hours" -> binding.radioResults12Hours.isChecked = true
            "between_3_hours" -> binding.radioResults3Hours.isChecked = true
            "exact_match" -> binding.radioResultsExactMatch.isChecked = true
            "same_day" -> binding.radioResultsSameDay.isChecked = true
        }
    }
    //endregion

    //region Dismiss handling
    private fun dismissSheet() {
        dismissNow()
    }
    //endregion

    //region Lifecycle callbacks
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheet_Theme_Gary_16)
        // Arguments override the constructor value, keeping the Builder's choice when the fragment
        // is recreated.
        arguments?.getString("result_preference")?.let { resultPreference = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetSearchResultBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.setOnShowListener { onDialogShown(it) }

        // Listeners are bound before the hint and the initial selection are applied.
        binding?.let {
            setupClickListeners(it)
            bindRadioGroup(it)
            showLimitHint(it)
            checkSelectedOption(it)
        } ?: run {
            dismissSheet()
        }
    }
    //endregion

    interface ResultsListener {
        /**
         * Receives one of the four keys from onResultsRadioChanged, or the starting preference
         * unchanged if the user picked nothing.
         */
        fun onResultPreferenceSelected(resultPreference: String)
    }

    class Builder {
        private var limitCount: Int = 200
        private var listener: ResultsListener? = null
        private var resultPreference: String = "exact_match"

        fun setLimitCount(limitCount: Int): Builder = apply { this.limitCount = limitCount }

        fun setListener(listener: ResultsListener): Builder = apply { this.listener = listener }

        fun setResultPreference(resultPreference: String): Builder =
            apply { this.resultPreference = resultPreference }

        fun show(manager: FragmentManager) {
            // The same values go into the constructor and the arguments bundle; only the arguments
            // are kept when the fragment manager recreates the dialog, and the listener is not
            // among them.
            ResultsPreferenceDialog(listener, limitCount, resultPreference)
                .apply { arguments = bundleOf("limit_count" to limitCount, "result_preference" to resultPreference) }
                .show(manager, ResultsPreferenceDialog::class.java.canonicalName)
        }
    }
}
