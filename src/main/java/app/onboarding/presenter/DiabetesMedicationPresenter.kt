/*
 * Single-choice list of medication types. start marks the user's stored type among
 * DiabetesOptions.medicationTypes, and selectOption saves the choice and calls hideEmptyState. The
 * firstLoad flag makes the first start call treat NONE differently from later calls.
 */
package app.onboarding.presenter

import com.h2.models.user.User
import com.h2.models.user.enums.DiabetesMedicationType
import diabetes.BaseOption
import app.diabetes.DiabetesOptions
import partner.invite.ui.OptionListPresenter
import partner.invite.ui.OptionView

class DiabetesMedicationPresenter(
    private val user: User,
    private val view: OptionListPresenter
) : OptionView {

    /**
     * True only until the first start finishes, so a later start can show a stored NONE as
     * selected.
     */
    private var firstLoad = true

    override fun start() {
        view.setProgress(80)
        view.showOptions(
            DiabetesOptions.medicationTypes
                .map {
                    return@map BaseOption(
                        it.value ?: "", it.stringResId, when (it) {
                            // NONE is never shown as selected on the first load
                            DiabetesMedicationType.NONE -> {
                                !firstLoad &&
                                        user.diabetesMedicationType == DiabetesMedicationType.NONE
                            }
                            else -> user.diabetesMedicationType == it
                        }
                    )
                })
        // Set after showOptions, so the list built on the first call still sees true.
        firstLoad = false
    }

    override fun selectOption(option: BaseOption) {
        user.diabetesMedicationType = DiabetesMedicationType.enumValueOf(option.value)
        view.hideEmptyState()
    }

    override fun clearSelection() {
        view.finish()
    }

    override fun showOptionsDialog() {

    }
}
