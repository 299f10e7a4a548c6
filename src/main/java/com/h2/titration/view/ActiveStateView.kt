/*
 * Renders the titration card for a plan whose state is "active". The card has a fasting blood
 * glucose (FBG) row, an insulin dose row that can show a recommended dose or a loading shimmer,
 * and an optional recommendation reason, and taps are forwarded to the listener held by
 * BasePlanView. setTitrationPlan stores the plan, then resetViews returns both rows to their
 * not-logged look before bindPlan applies the plan, so a reused view keeps nothing from an earlier
 * plan. The click handlers read the stored plan at tap time, so they act on whichever plan was
 * bound last.
 */
package com.h2.titration.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.facebook.shimmer.Shimmer
import com.h2.models.titration.annotation.RecommendDoseReasonType
import com.evvezo.android.h2syncapp.R
import app.binding.TitrationActiveStateBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.makeInvisible
import app.ui.ext.showWithTransition
import app.calendar2.TitrationCardHelper
import format.number.NumberFormatter.formatFloat
import format.number.NumberFormatter.formatInt
import app.diary.titration.FastingBloodGlucoseDiary
import app.diary.titration.InsulinDiary
import app.diary.titration.RecommendedDose
import app.diary.titration.TitrationPlan
import app.files3.UnitLabels

class ActiveStateView(
    context: Context
) : BasePlanView(context) {
    /**
     * Inflates the layout with attachToParent true, so the card's children become this
     * LinearLayout's own children.
     */
    private val binding = TitrationActiveStateBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until setTitrationPlan receives an active plan; after that it is only replaced by
     * another active plan.
     */
    private var plan: TitrationPlan.ActivePlan? = null

    init {
        binding.layoutTitle.setOnClickListener {
            listener?.onStopPlanClick()
        }

        // Passes the logged FBG diary's origin, or null when no plan is bound or no FBG has been
        // logged.
        binding.layoutFastingBloodGlucose.setOnClickListener {
            listener?.onLogDiaryClick(
                originDiary = plan?.loggingStatus?.fbgDiary?.originDiary
            )
        }

        binding.layoutInsulinDose.setOnClickListener {
            // Copies both properties into locals so the null checks smart-cast; taps are ignored
            // while the recommended dose is marked, which is the case bindPlan draws as a shimmer.
            val listener = listener
            val plan = plan
            if (listener != null && plan != null) {
                if (!plan.recommendedDose.marked) {
                    listener.onEditPlanClick(
                        activePlan = plan,
                        originDiary = plan
                            .loggingStatus
                            .insulinDiary
                            ?.originDiary
                    )
                }
            }
        }

        binding.layoutLogHistory.setOnClickListener {
            listener?.onDeletePlanClick()
        }
    }

    override fun setTitrationPlan(plan: TitrationPlan) {
        // The cast relies on a state of "active" always coming with an ActivePlan; plans in any
        // other state leave the current display untouched.
        if ("active" == plan.state) {
            plan as TitrationPlan.ActivePlan
            this.plan = plan
            // Reset must run first because bindPlan only sets what its case needs, for example it
            // never hides the reason views or stops the shimmer itself.
            resetViews()
            bindPlan(plan)
        }
    }

    private fun resetViews() {
        // First to reset views back to the not logged state.
        showFbgNotLogged(false)
        // With false, the insulin row gets "not_log_yet" and its add button is made invisible,
        // while the FBG call above gives "not_log_yet" and shows the FBG add button.
        showInsulinNotLogged(false)

        // Hide the shimmer.
        binding.layoutInsulinContent.hideShimmer()

        // Clear the text and its shimmer background.
        binding.textInsulinDose.text = ""
        binding.textInsulinDose.setBackgroundResource(R.color.transparent)

        // Default medium_normal padding above and below the dose text; bindPlan narrows it for the
        // recommended-dose and reason cases and sets zero for the shimmer.
        setContentPadding(
            context.resources.getDimension(R.dimen.medium_normal).toInt(),
            context.resources.getDimension(R.dimen.medium_normal).toInt()
        )

        // The reason hint, icon, message and log-history alert all start hidden; only
        // showReasonMessage brings them back.
        hideWithTransition(binding.textRecommendedDoseReasonHint)
        hideWithTransition(binding.imageRecommendedDoseReasonIcon)
        hideWithTransition(binding.textRecommendedDoseReasonMessage)
        hideWithTransition(binding.imageLogHistoryAlert)
    }

    private fun bindPlan(plan: TitrationPlan.ActivePlan) {
        // A null medicine gives an empty name in the title.
        plan.insulin.medicine?.name.orEmpty().let { name ->
            binding.textTitle.text = context.getString(R.string.titration_card_active_title, name)
        }

        // Fasting blood glucose section handling.
        if (plan.hasFbgDiary()) {
            // The !! assumes hasFbgDiary() guarantees a non-null fbgDiary.
            showFbgLogged(plan.loggingStatus.fbgDiary!!)
        } else {
            // With no FBG logged, a valid insulin dose marks the FBG as "missed", otherwise as
            // "not_log_yet".
            showFbgNotLogged(plan.hasValidInsulinDose())
        }

        // Insulin dose and recommendation section handling.
        if (plan.hasValidInsulinDose()) {
            // A logged valid dose takes priority over any recommendation; the !! assumes
            // hasValidInsulinDose() implies an insulin diary.
            showInsulinLogged(plan.loggingStatus.insulinDiary!!)
        } else if (plan.hasFbgDiary() && plan.recommendedDose.marked) {
            // FBG logged and the recommendation marked, but no dose logged: the shimmer stands in
            // for the dose and padding is set to zero.
            showShimmer()
            setContentPadding(0, 0)
        } else if (plan.hasFbgDiary() && plan.recommendedDose.value != null) {
            // Example: FBG logged, no valid dose, marked false, value 12 gives the highlighted 12
            // units with xxsmall top and medium_normal bottom padding.
            showInsulinDose(plan.recommendedDose.value!!)
            setContentPadding(
                context.resources.getDimension(R.dimen.xxsmall).toInt(),
                context.resources.getDimension(R.dimen.medium_normal).toInt()
            )
        } else {
            // Reached when the FBG is missing, or when it is logged with neither a marked flag nor
            // a value; the add button shows only in the latter case.
            showInsulinNotLogged(plan.hasFbgDiary())
        }

        // Recommendation and reason for it handling.
        val reason = plan.recommendedDose.reasonType
        // True only with FBG logged, no valid dose, not marked, and a reason present, and a true
        // value shows the reason. This can hold together with the recommended-value branch above,
        // and since this padding call runs last, the bottom padding becomes xsmall.
        val shouldHideReason = plan.hasFbgDiary() &&
            !plan.hasValidInsulinDose() &&
            !plan.recommendedDose.marked &&
            reason != null
        if (shouldHideReason) {
            showReasonMessage(reason, plan.recommendedDose.reasonArgs)
            setContentPadding(
                context.resources.getDimension(R.dimen.xxsmall).toInt(),
                context.resources.getDimension(R.dimen.xsmall).toInt()
            )
        }
    }

    private fun showShimmer() {
        // Shimmer over an emptied insulin dose text with a gray background.
        binding.layoutInsulinContent.setShimmer(
            Shimmer
                .ColorHighlightBuilder()
                .setBaseColor(ContextCompat.getColor(context, R.color.gray_300))
                .setHighlightColor(ContextCompat.getColor(context, R.color.gray_100))
                .setDuration(3000)
                .setBaseAlpha(1f)
                .setTilt(0f)
                .build()
        )
        // The true argument also starts the animation rather than only making the shimmer visible.
        binding.layoutInsulinContent.showShimmer(true)

        binding.textInsulinDose.text = ""
        // resetViews puts the background back to transparent and hides the shimmer on the next
        // bind.
        binding.textInsulinDose.setBackgroundResource(R.color.gray_100)
    }

    private fun showFbgLogged(diary: FastingBloodGlucoseDiary) {
        binding.imageFastingBloodGlucoseState.setLogStatus("logged")
        // Glucose is formatted to one decimal place, followed by the label for the diary's unit
        // and the time of its origin diary.
        val fastingBloodGlucose = context.getString(
            R.string.titration_card_fbg_logged,
            formatFloat(
                value = diary.glucose,
                places = 1
            ),
            context.getString(
                UnitLabels.getUnitLabelResId(diary.glucoseUnit)
            ),
            diary.originDiary.formatTime(context)
        )
        binding.textFastingBloodGlucose.text = fastingBloodGlucose
        binding.imageAddFastingBloodGlucose.makeInvisible()
    }

    private fun showFbgNotLogged(
        isInsulinDoseLogged: Boolean
    ) {
        if (isInsulinDoseLogged) {
            binding.imageFastingBloodGlucoseState.setLogStatus("missed")
        } else {
            binding.imageFastingBloodGlucoseState.setLogStatus("not_log_yet")
        }
        binding.textFastingBloodGlucose.setText(R.string.titration_card_fbg_instruction)
        showWithTransition(binding.imageAddFastingBloodGlucose)
    }

    private fun showInsulinLogged(diary: InsulinDiary) {
        // A null serving falls back to 0.0 before being formatted to two places; the insulin add
        // button is left as resetViews set it, made invisible.
        val insulinDose = diary.insulin.serving ?: 0.0f
        binding.imageInsulinDoseState.setLogStatus("logged")
        val insulinDoseSummary = context.getString(R.string.titration_card_insulin_logged,
            formatFloat(
                value = insulinDose,
                places = 2
            ),
            diary.originDiary.formatTime(context)
        )
        binding.textInsulinDose.text = insulinDoseSummary
    }

    private fun showInsulinNotLogged(isFastingBloodGlucoseLogged: Boolean) {
        binding.imageInsulinDoseState.setLogStatus("not_log_yet")
        binding.textInsulinDose.setText(R.string.titration_card_insulin_instruction)

        // The add button is only shown once the FBG was logged.
        if (isFastingBloodGlucoseLogged) {
            showWithTransition(binding.imageAddInsulinDose)
        } else {
            binding.imageAddInsulinDose.makeInvisible()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showInsulinDose(dose: Int) {
        // The text is concatenated from localized parts, with no space between provided and the
        // number, which is what the SetTextI18n suppression covers; the same doseFormatted string
        // is also handed to highlightDose.
        val doseFormatted = formatInt(dose)
        val provided = context.getString(R.string.titration_card_rec_dose_provided)
        val units = context.getString(R.string.medication_insulin_units)

        binding.imageInsulinDoseState.setLogStatus("not_log_yet")

        val text = "$provided$doseFormatted $units"
        binding.textInsulinDose.text =
            TitrationCardHelper.highlightDose(
                context,
                text,
                doseFormatted,
                R.style.H2Text_Title_Large_Heading
            )
        // Unlike the shimmer branch, this case shows the add button even though no insulin is
        // logged.
        showWithTransition(binding.imageAddInsulinDose)
    }

    private fun showHint(hint: String) {
        binding.textRecommendedDoseReasonHint.text = hint
        showWithTransition(binding.textRecommendedDoseReasonHint)
    }

    private fun showMessage(message: String) {
        binding.textRecommendedDoseReasonMessage.text = message
        showWithTransition(binding.textRecommendedDoseReasonMessage)
        showWithTransition(binding.imageRecommendedDoseReasonIcon)
    }

    private fun showReasonMessage(
        @RecommendDoseReasonType.Type reason: String,
        args: RecommendedDose.ReasonArgs?
    ) {
        // The text is computed once and used as either the message or the hint depending on the
        // reason; a reason outside both lists shows nothing.
        val text = TitrationCardHelper.getRecommendDoseText(context, reason, args)
        when (reason) {
            // These ones are explained as well as written in the
            // message to provide more context.
            "disconnected",
            "server_error",
            "insufficient_data_of_fbg",
            "insufficient_data_of_dose",
            "diary_upload_failed" -> {
                showMessage(text)

                // These five reasons show the message with its icon plus a separate hint string
                // taken from getReasonStringRes.
                val reasonText = context.getString(getReasonStringRes(reason))
                showHint(reasonText)

                // For insufficient data, also point to the log history.
                if (reason == "insufficient_data_of_fbg" ||
                    reason == "insufficient_data_of_dose"
                ) {
                    showWithTransition(binding.imageLogHistoryAlert)
                }
            }

            // The rest of them are explained just with the "hint".
            "higher_all_within_range",
            "lower_average",
            "higher_average",
            "higher_median",
            "higher_consecutive_days",
            "higher_total_days",
            "lower_consecutive_days",
            "lower_total_days" -> showHint(text)
        }
    }

    private fun setContentPadding(
        top: Int,
        bottom: Int
    ) {
        // Only the top and bottom padding of the insulin dose text change; start and end are
        // always zero.
        binding.textInsulinDose.setPaddingRelative(
            /* start = */ 0,
            /* top = */ top,
            /* end = */ 0,
            /* bottom = */ bottom
        )
    }

    @StringRes
    private fun getReasonStringRes(@RecommendDoseReasonType.Type reason: String): Int {
        // Only the five message reasons reach this method from showReasonMessage; the else mapping
        // covers any other string.
        return when (reason) {
            "disconnected" -> R.string.titration_card_no_rec_internet_issue_part2
            "server_error" -> R.string.titration_card_no_rec_system_issue_part2
            "insufficient_data_of_fbg" -> R.string.titration_card_no_rec_system_issue_part2
            "insufficient_data_of_dose" -> R.string.titration_card_no_rec_system_issue_part2
            "diary_upload_failed" -> R.string.titration_card_no_rec_diary_upload_failed_part2
            else -> R.string.titration_card_no_rec_internet_issue_part2
        }
    }
}
