/*
 * Weight goal entry screen that shares ObraLixViewModel with its activity and reports back to that
 * activity as a SyveLorView host. Each change to the typed text is parsed to a float and sent to
 * onWeightValueChanged. The done key and the complete button both send the same parsed value to
 * onWeightGoalChanged. The view model answers with a next-enabled flag, which turns both the
 * button and the keyboard action on or off, and with a goal-set event, which calls the host. The
 * binding exists only between onCreateView and onDestroyView, so every view access goes through a
 * null check.
 */
package app.syvelor

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import base.AnimationProvider
import base.BaseFragment
import app.binding.ObraLixWeightBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import watcher.SimpleTextWatcher
import app.toolbar.ToolbarBuilder
import app.ui.ext.setOnSingleTapListener
import app.files3.UnitLabels
import app.files3.WeightUnitConverter
import com.evvezo.android.h2syncapp.R
import diary.convert.KeyboardHelper
import diary.guide.ObraLixViewModel
import diary.guide2.SyveLorView
import format.number.formatFloat
import format.number.parseFloat
import validation.WeightValidator

/**
 * Fragment for collecting weight value.
 */
class WeightFragment : BaseFragment() {

	private var binding: ObraLixWeightBinding? = null
	private var host: SyveLorView? = null
	private val viewModel: ObraLixViewModel by activityViewModels()

	/**
	 * This watcher is attached only after showWeight has set the text, so only the user's own
	 * edits are reported through it.
	 */
	private val weightWatcher: TextWatcher = object : SimpleTextWatcher() {
		override fun afterTextChanged(s: Editable?) {
			val weight = binding?.weightInput?.getText().parseFloat()
			viewModel.onWeightValueChanged(weight)
		}
	}

	companion object {

		/**
		 * Creates a new fragment instance.
		 */
		fun create(): WeightFragment {
			return WeightFragment()
		}
	}

	override fun getScreenName(): String = "Diary_Entry_Guide_Pers_Info_Confirm_Weight"

	override fun onAttach(context: Context) {
		super.onAttach(context)

		// as? leaves host null when the activity is not a SyveLorView; back and saved-goal
		// callbacks then do nothing.
		host = context as? SyveLorView
	}

	/**
	 * Uses the animation from AnimationProvider when a context exists and the provider returns
	 * one. In every other case it falls back to the default fragment animation.
	 */
	override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
		context?.let {
			AnimationProvider.getInstance().createAnimation(it, 1, enter)?.let { animation ->
				return animation
			}
		}

		return super.onCreateAnimation(transit, enter, nextAnim)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val binding = ObraLixWeightBinding.inflate(inflater, container, false)
		this.binding = binding

		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding?.let {
			WindowInsetsApplier.applyScaffoldInsets(it.toolbar.appbarLayout, bottomControls = it.viewKeyboard)
			setupToolbar(it)
			setupInput(it)
		}

		// The observers are registered and the current goal is shown before initWeightData runs,
		// so any updates it triggers reach this screen.
		bindWeight()
		viewModel.initWeightData()
	}

	/**
	 * Configures the toolbar navigation.
	 */
	private fun setupToolbar(binding: ObraLixWeightBinding) {
		ToolbarBuilder.create(binding.toolbar.toolbar)
			.setTitleRes(R.string.user_info_target_weight_title)
			.setTitleStyle(R.style.Toolbar_Title)
			.setNavigationAction(R.drawable.ic_arrow_back) { onBackClicked() }
	}

	/**
	 * Notifies the host that back was pressed.
	 */
	private fun onBackClicked() {
		host?.run()
	}

	/**
	 * Configures weight input and keyboard actions.
	 */
	private fun setupInput(binding: ObraLixWeightBinding) {
		// The unit switch is hidden, so the unit shown comes only from the view model's weight
		// unit.
		binding.textChangeUnit.visibility = View.GONE
		binding.textTitle.setText(R.string.what_is_your_target_weight)

		val editText = binding.weightInput.getEditText()
		// The system soft keyboard is kept from opening on focus, because input comes from the
		// keyboard view in the layout, wired below.
		editText.setShowSoftInputOnFocusAsFalse()

		binding.viewKeyboard.setImeOption(EditorInfo.IME_ACTION_DONE)
		binding.viewKeyboard.setKeyboardListener(KeyboardHelper.createKeyboardListener(
			editText = editText,
			imeDoneClicked = { onImeDone() }
		))

		editText.requestFocus()

		binding.buttonComplete.setOnSingleTapListener { onCompleteClicked() }
	}

	/**
	 * Saves weight when keyboard confirms.
	 */
	private fun onImeDone() {
		saveWeight()
	}

	/**
	 * Saves weight when confirm button clicks.
	 */
	private fun onCompleteClicked() {
		saveWeight()
	}

	/**
	 * Passes the entered weight goal to the view model.
	 */
	private fun saveWeight() {
		val weight = binding?.weightInput?.getText().parseFloat()
		viewModel.onWeightGoalChanged(weight)
	}

	/**
	 * Binds data from view model.
	 */
	private fun bindWeight() {
		viewModel.run {
			// When no unit is set, 0 is used for validation, conversion and the unit label.
			showWeight(getWeightGoal(), getWeightUnit() ?: 0)
			getNextEnabledLiveData().observe(viewLifecycleOwner) { updateButtons(it) }
			getWeightGoalSetEvent().observe(viewLifecycleOwner, EventObserver { onWeightSaved() })
		}
	}

	/**
	 * Notifies the host once the weight goal is saved.
	 */
	private fun onWeightSaved() {
		host?.run()
	}

	/**
	 * Updates button state according to enable flag.
	 */
	private fun updateButtons(enabled: Boolean) {
		binding?.buttonComplete?.setEnabled(enabled)
		binding?.viewKeyboard?.setActionEnable(enabled)
	}

	/**
	 * Converts and shows weight value in selected unit.
	 */
	private fun showWeight(weight: Float, unit: Int) {
		binding?.weightInput?.let {
			val editText = it.getEditText()
			editText.setFilter(WeightValidator(unit))

			// The watcher is removed while the text is set from code, so filling in the stored
			// goal does not report a value change back to the view model.
			editText.removeTextChangedListener(weightWatcher)

			// A goal of zero or below shows an empty field instead of a formatted zero.
			if (weight <= 0) {
				editText.setText("")
			} else {
				// The stored goal is converted into the selected unit and formatted with one
				// decimal place.
				editText.setText(
					WeightUnitConverter.convert(weight, unit)
						.formatFloat(places = 1)
				)
			}

			editText.addTextChangedListener(weightWatcher)

			// The label beside the field comes from the same unit value used for the filter and
			// the conversion.
			it.getTextUnit().text = UnitLabels.getWeightUnitLabel(it.context, unit)
		}
	}
}
