/*
 * Single-choice question step for diabetes type. On view creation it has the shared view model
 * load the type data, and it forwards each option click to the view model. On confirm it applies
 * the chosen type and then hands control to the listener.
 */
package app.syvelor

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R
import diabetes.BaseOption

/**
 * Fragment for selecting diabetes type.
 */
class DiabetesTypeFragment : QuestionFragment() {

	companion object {

		/**
		 * Creates a new fragment instance.
		 */
		fun create(): DiabetesTypeFragment {
			return DiabetesTypeFragment()
		}
	}

	override fun getScreenName(): String = "Diary_Entry_Guide_Pers_Info_Confirm_Diabetes_Type"

	override val isMultiSelect: Boolean = false

	/**
	 * Back navigation from this step asks for confirmation.
	 */
	override val isBackConfirmEnabled: Boolean = true

	@get:StringRes
	override val titleRes: Int = R.string.diary_guide_user_info_diabetes_type_title

	@get:StringRes
	override val questionTextRes: Int = R.string.what_type_of_diabetes_do_you_have

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		viewModel.initDiabetesTypeData()
	}

	override fun onOptionClicked(option: BaseOption) {
		viewModel.onDiabetesTypeOptionSelected(option)
	}

	override fun onConfirm() {
		// The view model call comes before the listener call, so the selection is applied before
		// control passes on.
		viewModel.selectDiabetesTypeFromOptions()
		listener?.run()
	}
}
