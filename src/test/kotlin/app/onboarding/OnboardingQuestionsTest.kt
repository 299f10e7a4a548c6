package app.onboarding

import app.onboarding.presenter.DiabetesTypePresenter
import app.onboarding.presenter.WeightPresenter
import com.h2.models.user.User
import com.h2.models.user.enums.DiabetesType
import diabetes.BaseOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import partner.invite.ui.OptionListPresenter
import partner.invite.ui.WeightPresenter as WeightScreen

/** The onboarding questionnaire writes each answer onto the user being set up. */
class OnboardingQuestionsTest {

    private class OptionScreen : OptionListPresenter {
        var options: List<BaseOption> = emptyList()
        var shownProgress = -1
        var next = ""
        override fun showEmptyState() {}
        override fun hideEmptyState() { next = "short" }
        override fun showOptions(optionList: List<BaseOption>) { options = optionList }
        override fun hideOptions() {}
        override fun clearOptions() {}
        override fun setProgress(progress: Int) { shownProgress = progress }
        override fun finish() {}
        override fun submitSelection() {}
        override fun onLoaded() { next = "long" }
    }

    private class WeightView : WeightScreen {
        var summaries = 0
        override fun setWeightKg(weight: Double) {}
        override fun showSummary() { summaries++ }
        override fun showWeightError() {}
        override fun confirmWeight() {}
    }

    @Test
    fun diabetesTypeAnswerIsStoredAndShownAsChosen() {
        val user = User(diabetesType = DiabetesType.TYPE2)
        val screen = OptionScreen()
        val presenter = DiabetesTypePresenter(false, user, screen)

        presenter.start()
        assertEquals(60, screen.shownProgress)
        assertEquals(listOf("1", "2", "gestational", "other", "not_sure"), screen.options.map { it.value })
        assertEquals(listOf("2"), screen.options.filter { it.isChecked }.map { it.value })

        presenter.selectOption(screen.options.first())
        assertEquals(DiabetesType.TYPE1, user.diabetesType)
        assertEquals("long", screen.next)
    }

    @Test
    fun weightIsSavedWithItsUnitAndZeroClearsBoth() {
        val user = User(weightUnit = "kg")
        val view = WeightView()
        val presenter = WeightPresenter(user, view)

        presenter.setWeight(72.5f)
        assertEquals(72.5, user.weight, 0.0)
        assertEquals("kg", user.weightUnit)

        presenter.clearInput()
        presenter.setWeight(0f)
        assertEquals(0.0, user.weight, 0.0)
        assertNull(user.weightUnit)
        assertTrue(view.summaries == 2)
    }
}
