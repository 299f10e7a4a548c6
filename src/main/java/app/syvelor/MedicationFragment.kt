/*
 * Single-choice question step for diabetes medication. On view creation it has the shared view
 * model load the medication data, and it forwards each option click to the view model. On confirm
 * it reports the selection and then hands control to the listener.
 */
package app.syvelor

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R
import diabetes.BaseOption

/**
 * Fragment for selecting medications.
 */
class MedicationFragment : QuestionFragment() {

	companion object {

		/**
		 * Creates a new fragment instance.
		 */
		fun create(): MedicationFragment {
			return MedicationFragment()
		}
	}

	override fun getScreenName(): String = "Diary_Entry_Guide_Pers_Info_Confirm_Medication"

	override val isMultiSelect: Boolean = false

	/**
	 * Back navigation from this step asks for confirmation, as on the diabetes type step.
	 */
	override val isBackConfirmEnabled: Boolean = true

	@get:StringRes
	override val titleRes: Int = R.string.diary_guide_user_info_medication_title

	@get:StringRes
	override val questionTextRes: Int = R.string.are_you_taking_any_medication_for_diabetes

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		viewModel.initMedicationData()
	}

	override fun onOptionClicked(option: BaseOption) {
		viewModel.onMedicationOptionSelected(option)
	}

	override fun onConfirm() {
		viewModel.onMedicationSelected()
		listener?.run()
	}
}
