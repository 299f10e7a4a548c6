/*
 * Shows an analysis of one diary meal entry. It takes the entry from the activity-scoped
 * SharedDiaryDetailViewModel and loads it through the fragment-scoped DalvoTorViewModel. While
 * loading it shows placeholders, then renders either a rated report or an unanalyzable one. Each
 * incoming report is also copied back into the shared model. The satisfaction control either
 * submits positive feedback directly or opens a reason dialog; both paths mark the survey
 * completed first. Timeout and server error events open a dialog that either reloads the same
 * entry or leaves the screen.
 */
package app.diary.food

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import food.viewmodel.DalvoTorViewModel
import base.AnimationProvider
import base.BaseFragment
import app.binding.DalvoTorBinding
import com.h2.food.model.annotation.DalvoTorDissatisfiedReason
import com.h2.food.model.data.DalvoTorReport
import com.evvezo.android.h2syncapp.R
import app.diary.search.SharedDiaryDetailViewModel
import sellatia.DiabetesMedicationView
import app.dalvotor.DalvoTorDialogs
import app.dalvotor.DalvoTorDissatisfiedDialogFragment
import app.common2.EventObserver
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import format.number.NumberFormatter.formatInt
import app.common.WindowInsetsApplier
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.toolbar.ToolbarBuilder

class DalvoTorFragment : BaseFragment() {

    companion object {
        /**
         * Denominator printed after the score, so a rating of 7 shows as "7" and "/10", both run
         * through formatInt.
         */
        private const val TOTAL_RATING = 10

        fun create() = DalvoTorFragment()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so every view update goes through
     * binding?.run and does nothing while no view exists.
     */
    private var binding: DalvoTorBinding? = null
    /**
     * Assigned with a safe cast in onAttach; if the activity is not a DiabetesMedicationView it
     * stays null and back navigation silently does nothing.
     */
    private var host: DiabetesMedicationView? = null

    /**
     * Koin's sharedViewModel scopes this to the activity, so the edit diary info and the survey
     * flag are shared with other fragments, while diaryViewModel belongs to this fragment alone.
     */
    private val analysisViewModel: SharedDiaryDetailViewModel by sharedViewModel()
    private val diaryViewModel: DalvoTorViewModel by viewModel()

    private fun setupToolbar(binding: DalvoTorBinding) {
        ToolbarBuilder(binding.toolbar.toolbar)
            .setTitleStyle(R.style.Toolbar_Title)
            .setTitleRes(R.string.amwa_analysis_title)
            .setNavigationIcon(R.drawable.ic_arrow_back, ::onNavigationClick)
    }

    private fun onNavigationClick(view: View) {
        host?.navigateBack()
    }

    private fun setupSatisfactionListener(binding: DalvoTorBinding) {
        binding.viewSatisfaction.setClickListener(::onSatisfactionClicked)
    }

    // 0: dissatisfied, 1: satisfied
    private fun onSatisfactionClicked(rating: Int) {
        // Any rating other than 0 or 1 is ignored. On 0 nothing is recorded yet; the survey is
        // only marked completed if the dialog is submitted.
        when (rating) {
            0 -> showDissatisfactionDialog()
            1 -> {
                analysisViewModel.markDalvoTorSurveyCompleted()
                diaryViewModel.submitSatisfaction()
            }
        }
    }

    private fun observeViewModels() {
        with(diaryViewModel) {
            // All four observers use viewLifecycleOwner, so they are dropped with the view and
            // registered again when it is recreated.
            getLoadingState().observe(viewLifecycleOwner, ::onLoadingChanged)
            getReport().observe(viewLifecycleOwner, ::onReportChanged)
            getTimeoutEvent().observe(viewLifecycleOwner, EventObserver(::onTimeoutError))
            getServerErrorEvent().observe(viewLifecycleOwner, EventObserver(::onServerError))
        }
    }

    private fun onLoadingChanged(state: Boolean) {
        setLoadingState(state)
    }

    private fun onReportChanged(report: DalvoTorReport) {
        // The shared model gets the report before anything is rendered. A rating of 0 or below,
        // for example 0, selects the unanalyzable layout.
        analysisViewModel.updateDalvoTorReport(report)
        if (report.rating > 0) {
            showRatedReport(report)
        } else {
            showUnanalyzableReport(report)
        }
    }

    private fun onTimeoutError(unit: Unit) {
        showErrorDialog(R.string.amwa_analysis_timeout_error_msg)
    }

    private fun onServerError(unit: Unit) {
        showErrorDialog(R.string.amwa_analysis_server_error_msg)
    }

    private fun showRatedReport(report: DalvoTorReport) {
        binding?.run {
            val ratingLevel = report.ratingLevel
            imageRatingIcon.setImageResource(ratingLevel.iconResId)
            textRating.text = formatInt(report.rating)
            textRating.setTextColor(ContextCompat.getColor(requireContext(), ratingLevel.colorResId))
            textTotalRating.text = SpannableStringBuilder().apply {
                append("/")
                append(formatInt(TOTAL_RATING))
            }
            textOverallFeedback.text = report.overallFeedback
            // Rated reports use the HTML form of the detailed feedback, while unanalyzable ones
            // use the plain detailedFeedback.
            textDetailedFeedback.text = report.detailedFeedbackAsHtml
            textDisclaimer.showWithTransition()
            // Once the survey is marked completed, a report that arrives later keeps the
            // satisfaction prompt hidden instead of asking again.
            if (report.isSurveyCompleted) {
                viewSatisfaction.hideWithTransition()
            } else {
                viewSatisfaction.showWithTransition()
            }
        }
    }

    private fun showUnanalyzableReport(report: DalvoTorReport) {
        binding?.run {
            // Replaces the icon and title and hides the score, total, disclaimer and satisfaction
            // control, so no rating can be given for this report.
            imageRatingIcon.setImageResource(R.drawable.icon_meal_ai_unanalyzable)
            textRatingTitle.setText(R.string.amwa_analysis_rating_not_available)
            textOverallFeedback.text = report.overallFeedback
            textDetailedFeedback.text = report.detailedFeedback
            textRating.hideWithTransition()
            textTotalRating.hideWithTransition()
            textDisclaimer.hideWithTransition()
            viewSatisfaction.hideWithTransition()
        }
    }

    private fun showDissatisfactionDialog() {
        // Without a context, for example after detach, the dialog is skipped and no feedback is
        // recorded.
        val context = context ?: return
        val dialogs = DalvoTorDialogs(context)
        dialogs.showDissatisfiedDialog(
            childFragmentManager,
            object : DalvoTorDissatisfiedDialogFragment.FeedbackListener {
                override fun onSubmit(@DalvoTorDissatisfiedReason.Type reasonType: String, otherReason: String?) {
                    analysisViewModel.markDalvoTorSurveyCompleted()
                    diaryViewModel.submitDissatisfaction(reasonType, otherReason)
                    // The view may already be destroyed when the dialog submits; the safe calls
                    // then skip the thanks message, but the feedback has already been sent.
                    binding?.viewSatisfaction?.showThanks()
                }
            }
        )
    }

    private fun showErrorDialog(@StringRes messageResId: Int) {
        val context = context ?: return
        // The dialog receives two callbacks, retryAnalysis and closeScreen, so the user either
        // reloads the analysis or leaves the screen.
        DalvoTorDialogs(context).showRetryDialog(messageResId, ::retryAnalysis, ::closeScreen)
    }

    private fun retryAnalysis( ) {
        // Reads the same source as the first load in onViewCreated, so a retry requests the same
        // diary entry.
        val editDiary = analysisViewModel.editDiaryInfo?.editDiary
        diaryViewModel.loadEditDiary(editDiary)
    }

    private fun closeScreen() {
        host?.navigateBack()
    }

    private fun startLoadingAnimations() {
        binding?.run {
            viewRatingLoading.startLoading()
            viewOverallFeedbackLoading.startLoading()
            viewDetailedFeedbackLoading.startLoading()
        }
    }

    private fun stopLoadingAnimations() {
        binding?.run {
            viewRatingLoading.stopLoading()
            viewOverallFeedbackLoading.stopLoading()
            viewDetailedFeedbackLoading.stopLoading()
        }
    }

    /**
     * This reverses showLoading except for the satisfaction control, which showLoading hides and
     * only showRatedReport shows again.
     */
    private fun showResults() {
        binding?.run {
            layoutRating.showWithTransition()
            textOverallFeedback.showWithTransition()
            textDetailedFeedback.showWithTransition()
            layoutLoading.hideWithTransition()
            viewOverallFeedbackLoading.hideWithTransition()
            viewDetailedFeedbackLoading.hideWithTransition()
            stopLoadingAnimations()
            viewLottieKeno.pauseAnimation()
        }
    }

    private fun showLoading() {
        binding?.run {
            layoutLoading.showWithTransition()
            viewOverallFeedbackLoading.showWithTransition()
            viewDetailedFeedbackLoading.showWithTransition()
            layoutRating.hideWithTransition()
            textOverallFeedback.hideWithTransition()
            textDetailedFeedback.hideWithTransition()
            viewSatisfaction.hideWithTransition()
            startLoadingAnimations()
            viewLottieKeno.playAnimation()
        }
    }

    private fun setLoadingState(state: Boolean) {
        when (state) {
            true -> showLoading()
            false -> showResults()
        }
    }

    override fun getScreenName(): String {
        return "AI_Meal_Analysis"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? DiabetesMedicationView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val context = context
        if (context != null) {
            // The provider's animation is preferred; if there is no context or the provider
            // returns null, the default from super is used.
            val animation = AnimationProvider.getInstance().createAnimation(context, 1, enter)
            if (animation != null) {
                return animation
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        return DalvoTorBinding.inflate(inflater, container, false).apply { binding = this }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The loading animations are stopped while binding still refers to the views; once binding
        // is null, stopLoadingAnimations would do nothing.
        stopLoadingAnimations()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            WindowInsetsApplier.applyTopInsetsWithContent(
                toolbar.appbarLayout,
                scrollView,
            )
            setupToolbar(this)
            setupSatisfactionListener(this)
        }
        observeViewModels()
        // Observers are registered before the load is requested. Because this runs in
        // onViewCreated, every time the view is recreated the entry is loaded again.
        diaryViewModel.loadEditDiary(analysisViewModel.editDiaryInfo?.editDiary)
    }
}
