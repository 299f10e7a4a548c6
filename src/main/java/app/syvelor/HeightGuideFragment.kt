/*
 * Shows and edits the user's height in centimetres or in feet and inches as one step of a guided
 * flow, filling in the hooks of HeightInputBaseFragment. Displayed values arrive as events from
 * the activity-shared ObraLixViewModel, and each user edit is reported back through
 * onHeightValueChanged. Submitting sends the value and unit to onHeightChanged, then calls the
 * host's run(). Text watchers are detached while a model value is written into the fields, so only
 * typing is reported.
 */
package app.syvelor

import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.activityViewModels
import app.binding.EditHeightBinding
import app.common2.EventObserver
import watcher.SimpleTextWatcher
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R
import diary.guide.ObraLixViewModel
import diary.guide2.SyveLorView
import profile.HeightInputBaseFragment

class HeightGuideFragment() : HeightInputBaseFragment() {
    companion object {
        fun newInstance() = HeightGuideFragment()
    }

    private val viewModel: ObraLixViewModel by activityViewModels()
    private var listener: SyveLorView? = null

    override fun bindHost() {
        listener = context as? SyveLorView
    }

    override fun observeViewModel() {
        viewModel.getCmHeightEvent().observe(viewLifecycleOwner, EventObserver(::showCmHeight))
        viewModel.getFeetInchEvent().observe(viewLifecycleOwner, EventObserver { (feet, inch) ->
            showFeetInches(feet, inch)
        })
        // The same flag drives both the complete button and the keyboard's action key.
        viewModel.getNextEnabledLiveData().observe(viewLifecycleOwner) {
            getBinding()?.completeButton?.isEnabled = it
            getBinding()?.keyboard?.setActionEnable(it)
        }
    }

    override fun getScreenName(): String =
        "Diary_Entry_Guide_Pers_Info_Confirm_Height"

    override val titleRes: Int
        get() = R.string.diary_guide_user_info_height_title

    override fun bindButtons(binding: EditHeightBinding) {
        binding.apply {
            textTitle.showWithTransition()
            // Passes the current isMetric() result and leaves the resulting unit to the view
            // model.
            textChangeUnit.setOnClickListener {
                viewModel.onHeightUnitSwitched(isMetric())
            }
            completeButton.showWithTransition()
            completeButton.setOnClickListener {
                onSubmit()
            }
        }
    }

    override fun onNavigateBack() {
        listener?.run()
    }

    /**
     * The height is stored before run() is called.
     */
    override fun onSubmit() {
        val (height, unit) = getHeightWithUnit()
        viewModel.onHeightChanged(height, unit)
        listener?.run()
    }

    override fun onContentReady() {
        viewModel.initHeightData()
    }

    override fun bindViewModel() {}

    private fun removeHeightWatchers() {
        getBinding()?.apply {
            viewHeightCm.getEditText().removeTextChangedListener(textWatcher)
            viewHeightIn.getEditText().removeTextChangedListener(textWatcher)
            viewHeightFt.getEditText().removeTextChangedListener(textWatcher)
        }
    }

    /**
     * Watchers come off before the base class writes the value, or that write would be echoed to
     * onHeightValueChanged. Only the centimetre field gets its watcher back.
     */
    override fun showCmHeight(cmHeight: Float) {
        removeHeightWatchers()
        super.showCmHeight(cmHeight)
        getBinding()?.apply {
            viewHeightCm.getEditText().addTextChangedListener(textWatcher)
        }
    }

    /**
     * Same pattern as showCmHeight, but only the feet and inch fields are watched again
     * afterwards.
     */
    override fun showFeetInches(feet: Int, inch: Float) {
        removeHeightWatchers()
        super.showFeetInches(feet, inch)
        getBinding()?.apply {
            viewHeightIn.getEditText().addTextChangedListener(textWatcher)
            viewHeightFt.getEditText().addTextChangedListener(textWatcher)
        }
    }

    /**
     * Sends only the number from getHeightWithUnit(); the unit reaches the view model only on
     * submit or unit switch.
     */
    private val textWatcher: TextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            (getHeightWithUnit().first).let {
                viewModel.onHeightValueChanged(it)
            }
        }
    }
}
