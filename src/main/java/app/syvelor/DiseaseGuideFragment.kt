/*
 * Disease question step of a guide. It fills in the shared question screen with its title, its
 * question text, a multi-select choice and back confirmation. Once the view exists, it loads
 * disease data into the view model and forwards each option tap there. On confirm, it saves the
 * selection before notifying the listener.
 */
package app.syvelor

import android.os.Bundle
import android.view.View
import com.evvezo.android.h2syncapp.R
import diabetes.BaseOption

class DiseaseGuideFragment : QuestionFragment() {

    companion object {
        fun newInstance(): DiseaseGuideFragment {
            return DiseaseGuideFragment()
        }
    }

    override val titleRes: Int
        get() = R.string.diary_guide_user_info_disease_title
    override val questionTextRes: Int
        get() = R.string.what_illnesses
    override val isMultiSelect: Boolean
        get() = true
    override val isBackConfirmEnabled: Boolean
        get() = true
    override fun getScreenName(): String = "Diary_Entry_Guide_Pers_Info_Confirm_Disease"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.initDiseaseData()
    }

    override fun onOptionClicked(option: BaseOption) {
        viewModel.onDiseaseOptionSelected(option)
    }

    override fun onConfirm() {
        viewModel.saveDiseasesToUser()
        listener?.run()
    }
}
