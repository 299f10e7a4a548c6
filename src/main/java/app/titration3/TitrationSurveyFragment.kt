/*
 * Asks the user for a reason, sends the chosen reason to the presenter, and lets the presenter
 * decide what follows. onViewCreated wires insets, the toolbar, the radio listeners and a disabled
 * send button, then calls presenter.start(), which fills in the question through
 * showRecommendedDose. Each checked radio maps to a key in reasonKeys and enables send; only
 * "other" reveals the free-text field and scrolls to it. Send passes the typed text to
 * submitSurvey. The presenter may then call openDiaryRecord to show a dialog whose dismiss or
 * confirm ends in dismissSurvey, which runs confirmListener.
 */
package app.titration3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.CompoundButton
import app.binding.TitrationSurveyLowerDoseBinding
import app.common.WindowInsetsApplier
import base.AnimationProvider
import base.BaseFragment
import contract.SurveyDialogListener
import contract.SurveyPresenter
import contract.SurveyView
import app.titration.dialogs.TitrationDialogs
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.isHtmlTag
import app.ui.ext.showWithTransition
import app.ui.ext.toSpannedHtml
import com.h2.models.titration.annotation.SurveyReasonType
import com.evvezo.android.h2syncapp.R

class TitrationSurveyFragment : BaseFragment(), SurveyView {

    companion object {
        fun newInstance(): TitrationSurveyFragment = TitrationSurveyFragment()
    }

    /**
     * Injected by setPresenter. It must be set before onViewCreated, or start() is skipped and the
     * question keeps its inflated text.
     */
    private var presenter: SurveyPresenter? = null
    /**
     * Receives the confirmed diary record and diary IDs, and is run to close the survey. While it
     * is null, both steps do nothing.
     */
    var confirmListener: SurveyDialogListener? = null
    private var binding: TitrationSurveyLowerDoseBinding? = null

    // ─── Lifecycle ────────────────────────────────────────────────────────────

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return TitrationSurveyLowerDoseBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Uses AnimationProvider type 3 while a context is attached, and the default otherwise.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? =
        context?.let { AnimationProvider.getInstance().createAnimation(it, 3, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyScaffoldInsets(it.toolbar.appbarLayout,
                bottomControls = it.buttonSend)
        }
        setupToolbar()
        setupCheckListeners()
        setupSendButton()
        // start() runs last, so the views and listeners already exist when the presenter calls
        // back into showRecommendedDose.
        presenter?.start()
    }

    // ─── Toolbar ──────────────────────────────────────────────────────────────

    private fun setupToolbar() {
        binding?.toolbar?.toolbar?.let { tb ->
            ToolbarBuilder(tb)
                .setTitleRes(R.string.titration_survey_title)
                .setTitleStyle(R.style.Toolbar_Title)
        }
    }

    // ─── Back navigation ─────────────────────────────────────────────────────────

    override fun onBackPressed(): Boolean {
        // Always returns true, so the only way this screen closes is through dismissSurvey.
        return true
    }

    // ─── Check listeners ─────────────────────────────────────────────────────

    private fun setupCheckListeners() {
        // Each handler acts only when checked is true, so a button being unchecked triggers
        // nothing.
        binding?.let { b ->
            b.radioAnswer1.setOnCheckedChangeListener { button, checked ->
                onAfraidLowBgChecked(button, checked)
            }
            b.radioAnswer2.setOnCheckedChangeListener { button, checked ->
                onAfraidWeightGainChecked(button, checked)
            }
            b.radioAnswer3.setOnCheckedChangeListener { button, checked ->
                onWorryAboutAddictionChecked(button, checked)
            }
            b.radioAnswer4.setOnCheckedChangeListener { button, checked ->
                onEatTooMuchChecked(button, checked)
            }
            b.radioAnswer5.setOnCheckedChangeListener { button, checked ->
                onImprovedFbgChecked(button, checked)
            }
            b.radioAnswerOther.setOnCheckedChangeListener { button, checked ->
                onOtherChecked(button, checked)
            }
            b.radioAnswer6.setOnCheckedChangeListener { button, checked ->
                onDoctorInstructionsChecked(button, checked)
            }
            b.radioAnswer7.setOnCheckedChangeListener { button, checked ->
                onDoseTypoChecked(button, checked)
            }
        }
    }

    /**
     * The index must match the reasonKeys order: 0 maps to "afraid_low_bg", 1 to
     * "afraid_weight_gain", and so on.
     */
    private fun onAfraidLowBgChecked(button: CompoundButton?, checked: Boolean) {
        if (checked) selectReason(0)
    }

    private fun onAfraidWeightGainChecked(button: CompoundButton?, checked: Boolean) {
        if (checked) selectReason(1)
    }

    private fun onWorryAboutAddictionChecked(button: CompoundButton?, checked: Boolean) {
        if (checked) selectReason(2)
    }

    private fun onEatTooMuchChecked(button: CompoundButton?, checked: Boolean) {
        if (checked) selectReason(3)
    }

    private fun onImprovedFbgChecked(button: CompoundButton?, checked: Boolean) {
        if (checked) selectReason(4)
    }

    private fun onOtherChecked(button: CompoundButton?, checked: Boolean) {
        if (checked) {
            // Index 5 is "other". Unlike selectReason, this handler shows the free-text layout
            // instead of hiding it.
            presenter?.selectReasonType(reasonKeys[5])
            binding?.let { b ->
                b.layoutOtherReason.showWithTransition()
                b.buttonSend.isEnabled = true
            }
            // The scroll is posted so it runs after the newly shown layout is laid out; scrolling
            // immediately could stop short of it.
            scheduleScrollToEnd()
        }
    }

    /**
     * "other" sits at index 5, so radioAnswer6 maps to index 6, "doctor_instructions", and
     * radioAnswer7 to index 7, "dose_typo".
     */
    private fun onDoctorInstructionsChecked(button: CompoundButton?, checked: Boolean) {
        if (checked) selectReason(6)
    }

    private fun onDoseTypoChecked(button: CompoundButton?, checked: Boolean) {
        if (checked) selectReason(7)
    }

    /**
     * Any reason other than "other" hides the free-text layout, but the typed text is not cleared.
     */
    private fun selectReason(index: Int) {
        presenter?.selectReasonType(reasonKeys[index])
        binding?.let { b ->
            b.layoutOtherReason.hideWithTransition()
            b.buttonSend.isEnabled = true
        }
    }

    // ─── Send button ─────────────────────────────────────────────────────────

    private fun setupSendButton() {
        binding?.let { b ->
            b.buttonSend.isEnabled = false
            b.buttonSend.setOnClickListener { v -> onSendClicked(v) }
        }
    }

    private fun onSendClicked(v: View) {
        // The free-text field's content is sent with every reason, not only with "other".
        presenter?.submitSurvey(binding?.editOtherReason?.text.toString())
    }

    // ─── Scroll ──────────────────────────────────────────────────────────────

    private fun scheduleScrollToEnd() {
        binding?.scrollView?.apply {
            post { scrollToEnd() }
        }
    }

    private fun scrollToEnd() {
        binding?.scrollView?.fullScroll(View.FOCUS_DOWN)
    }

    // ─── SurveyView ───────────────────────────────────────────────────────────

    override fun showRecommendedDose(recommendedDose: Int) {
        // Formats the recommended dose into the question string; for example, a dose of 12 fills
        // the format argument with 12. The result is rendered as HTML only when isHtmlTag reports
        // markup.
        binding?.let { b ->
            val rawText = b.textQuestion.context.getString(
                R.string.titration_survey_lower_question, recommendedDose
            )
            b.textQuestion.text = if (rawText.isHtmlTag()) rawText.toSpannedHtml() else rawText
        }
    }

    /**
     * The dialog callbacks capture both IDs, so confirming forwards the same diaryRecordId and
     * diaryId to confirmListener before closing.
     */
    override fun openDiaryRecord(
        @SurveyReasonType.Type type: String,
        diaryRecordId: Long,
        diaryId: Long
    ) {
        // With no context attached, no dialog appears and the survey stays open.
        context?.let {
            TitrationDialogs.showSurveyReasonDialog(
                it,
                type,
                { onDialogDismissed() },
                { onDialogConfirmed(diaryRecordId, diaryId) }
            )
        }
    }

    private fun onDialogDismissed() {
        dismissSurvey()
    }

    private fun onDialogConfirmed(diaryRecordId: Long, diaryId: Long) {
        confirmListener?.onSurveyConfirmed(diaryRecordId, diaryId)
        dismissSurvey()
    }

    override fun dismissSurvey() {
        // Closing is left to the listener's run(); the fragment does not remove itself.
        confirmListener?.run()
    }

    override fun setPresenter(presenter: SurveyPresenter) {
        this.presenter = presenter
    }

    override fun getScreenName(): String = "Titration_Plan_Dose_Survey"

    // ─── Constants ───────────────────────────────────────────────────────────

    private val reasonKeys = listOf(
        "afraid_low_bg",
        "afraid_weight_gain",
        "worry_about_addiction",
        "eat_too_much",
        "improved_fbg",
        "other",
        "doctor_instructions",
        "dose_typo",
    )
}
