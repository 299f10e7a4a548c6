/*
 * Shows a one-question survey about why a higher dose was chosen. The question is built from the
 * recommended dose, and six radio answers follow it. Each checked answer maps by its position to a
 * key in reasonKeys, and that key goes to the presenter. The presenter also receives the free text
 * when Send is pressed. The presenter starts only after the insets, toolbar and listeners are
 * ready, and it then drives the screen through showRecommendedDose, openDiaryRecord and
 * dismissSurvey. Closing the survey is handed to pickerListener.
 */
package app.titration3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import com.h2.models.titration.annotation.SurveyReasonType
import com.evvezo.android.h2syncapp.R
import base.AnimationProvider
import base.BaseFragment
import app.binding.TitrationSurveyHigherDoseBinding
import app.common.WindowInsetsApplier
import app.titration.dialogs.TitrationDialogs
import contract.SurveyDialogListener
import contract.SurveyPresenter
import contract.SurveyView
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.isHtmlTag
import app.ui.ext.showWithTransition
import app.ui.ext.toSpannedHtml

/**
 * Màn hình khảo sát người dùng về lý do chuẩn liều.
 */
class TitrationGalbeVikFragment : BaseFragment(), SurveyView {

    /**
     * Keys are indexed by answer position: radioAnswer1 to radioAnswer3 use 0 to 2, the
     * other-reason answer uses 3, and radioAnswer4 and radioAnswer5 use 4 and 5. Reordering this
     * list changes the key each answer reports.
     */
    private val reasonKeys = listOf("afraid_high_bg_complications", "quickly_achieve_bg_target", "high_fbg_today", "other", "doctor_instructions", "dose_typo")

    /**
     * Set only through setPresenter. Every call on it is null-safe, so events that happen before
     * it is set are dropped, including start.
     */
    var presenter: SurveyPresenter? = null
        private set

    /**
     * Receives both the diary record confirmation and the close request. While it is null,
     * confirming and dismissing do nothing.
     */
    var pickerListener: SurveyDialogListener? = null

    /**
     * Non-null only between onCreateView and onDestroyView. Every view access uses safe calls, so
     * callbacks that arrive after the view is gone do nothing.
     */
    private var binding: TitrationSurveyHigherDoseBinding? = null

    override fun getScreenName() = "Titration_Plan_Dose_Survey"

    /**
     * Returns true on every call, whatever state the survey is in.
     */
    override fun onBackPressed() = true

    override fun setPresenter(presenter: SurveyPresenter) {
        this.presenter = presenter
    }

    override fun showRecommendedDose(recommendedDose: Int) {
        binding?.textQuestion?.let {
            // Cập nhật câu hỏi khảo sát
            it.text = it.context.getString(R.string.titration_survey_higher_question, recommendedDose).run {
                // Example: with a dose of 12, the resource is formatted with 12. If the result
                // contains HTML tags it is shown as spanned HTML, otherwise as plain text.
                if (isHtmlTag()) toSpannedHtml() else this
            }
        }
    }

    override fun openDiaryRecord(@SurveyReasonType.Type type: String, diaryRecordId: Long, diaryId: Long) {
        // Without an attached context, no dialog is shown and the survey stays open.
        val context = context ?: return
        // The first callback only closes the survey. The second reports diaryRecordId and diaryId
        // to pickerListener before closing, so the listener sees the confirmation first.
        TitrationDialogs.showSurveyReasonDialog(context, type, {
            dismissSurvey()
        }, {
            pickerListener?.onSurveyConfirmed(diaryRecordId, diaryId)
            dismissSurvey()
        })
    }

    override fun dismissSurvey() {
        // With no listener set, this does nothing and the survey stays on screen.
        pickerListener?.run()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Falls back to the default animation when there is no context or when the provider
        // returns null.
        return context?.let { AnimationProvider.getInstance().createAnimation(it, 3, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = TitrationSurveyHigherDoseBinding.inflate(inflater, container, false)
                .also { binding = it }

        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releasing the binding keeps the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        //set insets
        binding?.let {
            WindowInsetsApplier.applyScaffoldInsets(it.viewToolbar.appbarLayout, bottomControls = it.buttonSend)
        }

        setupToolbar()
        bindReasonListeners()
        setupSendButton()

        // Started last, so presenter callbacks such as showRecommendedDose find the binding and
        // listeners already in place.
        presenter?.start()
    }

    /**
     * Thiết lập toolbar
     */
    private fun setupToolbar() {
        binding?.viewToolbar?.toolbar?.let { toolbar ->
            ToolbarBuilder(toolbar)
                    .setTitleRes(R.string.titration_survey_title)
                    .setTitleStyle(R.style.Toolbar_Title)
        }
    }

    /**
     * Gắn listener cho lựa chọn của người dùgn
     */
    private fun bindReasonListeners() {
        binding?.radioAnswer1?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectReason(0)
            }
        }

        binding?.radioAnswer2?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectReason(1)
            }
        }

        binding?.radioAnswer3?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectReason(2)
            }
        }

        // The other-reason answer does not go through selectReason, because it must show the
        // free-text field instead of hiding it.
        binding?.radioAnswerOther?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Khởi tạo lý do lựa chọn
                presenter?.selectReasonType(reasonKeys[3])

                // Hiển thị ô nhập lý do khác
                binding?.layoutOtherReason?.showWithTransition()

                // Kích hoạt lại button gửi
                binding?.buttonSend?.isEnabled = true

                // Cuộn màn hình xuống cuối
                scrollToBottom()
            }
        }

        binding?.radioAnswer4?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectReason(4)
            }
        }

        binding?.radioAnswer5?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectReason(5)
            }
        }
    }

    /**
     * Thiết lập button gửi
     */
    private fun setupSendButton() {
        // Send stays disabled until an answer is checked. Each answer listener enables it again.
        binding?.buttonSend?.isEnabled = false
        binding?.buttonSend?.setOnClickListener {
            // The free-text field's content is sent whichever answer is selected.
            presenter?.submitSurvey(binding?.editOtherReason?.text.toString())
        }
    }

    /**
     * Người dùng chọn 1 lý do khảo sát bất kỳ, ẩn ô nhập lý do
     */
    private fun selectReason(index: Int) {
        // index must be between 0 and 5; any other value throws from the list lookup. Hiding the
        // free-text field here undoes what the other-reason answer showed.
        presenter?.selectReasonType(reasonKeys[index])
        binding?.layoutOtherReason?.hideWithTransition()
        binding?.buttonSend?.isEnabled = true
    }

    /**
     * Cuộn màn hình xuống cuối
     */
    private fun scrollToBottom() {
        // Posting runs the scroll in a later message, after the newly shown field has had a chance
        // to lay out. The binding is read again inside, so a destroyed view turns the scroll into
        // a no-op.
        binding?.scrollView?.post {
            binding?.scrollView?.fullScroll(View.FOCUS_DOWN)
        }
    }

    companion object {

        /**
         * Takes no arguments. The presenter and pickerListener are assigned on the instance after
         * creation.
         */
        fun newInstance(): TitrationGalbeVikFragment {
            return TitrationGalbeVikFragment()
        }

    }

}
