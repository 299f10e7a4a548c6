/*
 * Multi-choice disease list that keeps a working set in selectedDiseases and writes it to
 * user.disease only in showOptionsDialog. start seeds the set from the user. Each selectOption
 * toggles or replaces entries under exclusion rules and redraws the whole list. showOptionsDialog
 * commits the set, then branches on whether DIABETES is chosen.
 */
package app.onboarding.presenter

import com.h2.models.user.User
import com.h2.models.user.enums.DiseaseType
import diabetes.BaseOption
import partner.invite.ui.OptionListPresenter
import partner.invite.ui.OptionView

class DiseasePresenter(
    private val shortFlow: Boolean,
    private val user: User,
    private val view: OptionListPresenter,
) : OptionView {

    /**
     * Working copy of the user's diseases; as a HashSet it collapses duplicates. start adds
     * without clearing, so a second start keeps earlier picks.
     */
    private val selectedDiseases = HashSet<DiseaseType>()

    override fun start() {
        if (shortFlow) view.setProgress(80)
        else view.setProgress(50)
        selectedDiseases.addAll(user.disease)
        view.showOptions(buildOptions())
    }

    override fun selectOption(option: BaseOption) {
        // The option value is parsed as Int; a non-numeric value passes null to enumValueOf.
        val selectedDisease = DiseaseType.enumValueOf(option.value.toIntOrNull())
        // Branches are tried in order, so tapping an already selected item always deselects it, NA
        // included. Example: with set {NA}, tapping any other type X gives {X}; with {DIABETES},
        // tapping PRE_DIABETES gives {PRE_DIABETES}.
        when {
            selectedDiseases.contains(selectedDisease) -> {
                selectedDiseases.remove(selectedDisease)
            }

            // NA excludes every other selection
            selectedDisease === DiseaseType.NA -> {
                selectedDiseases.clear()
                selectedDiseases.add(selectedDisease)
            }

            // PRE_DIABETES and DIABETES exclude each other: picking one replaces the other. This
            // branch redraws and returns early, with the same result as falling through.
            DiseaseType.PRE_DIABETES === selectedDisease &&
                    selectedDiseases.contains(DiseaseType.DIABETES) -> {
                selectedDiseases.remove(DiseaseType.DIABETES)
                selectedDiseases.add(selectedDisease)
                view.showOptions(buildOptions())
                return
            }

            DiseaseType.DIABETES === selectedDisease &&
                    selectedDiseases.contains(DiseaseType.PRE_DIABETES) -> {
                selectedDiseases.remove(DiseaseType.PRE_DIABETES)
                selectedDiseases.add(selectedDisease)
            }

            else -> {
                selectedDiseases.remove(DiseaseType.NA)
                selectedDiseases.add(selectedDisease)
            }
        }
        view.showOptions(buildOptions())
    }

    override fun clearSelection() {
        view.finish()
    }

    override fun showOptionsDialog() {
        // Replaces the user's list in full, so deselected diseases are removed as well.
        user.disease.clear()
        user.disease.addAll(selectedDiseases)
        if (selectedDiseases.contains(DiseaseType.DIABETES)) {
            view.hideOptions()
        } else {
            view.hideEmptyState()
        }
    }

    /**
     * Lists every DiseaseType in enum order and uses its numeric value as the option value, so
     * selectOption can parse it back.
     */
    private fun buildOptions(): List<BaseOption> {
        return DiseaseType
            .values()
            .map {
                BaseOption(
                    it.value.toString(),
                    it.stringResId,
                    selectedDiseases.contains(it)
                )
            }
    }
}
