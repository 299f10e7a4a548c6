/*
 * Shows a yes/no satisfaction poll that turns into a thank-you message. Each tap is handed to
 * ActivityIntents.runUnlessSubscribed, which decides whether the notify step runs. A "yes" reports
 * 1 to the listener, records the answer and switches to the thank-you state with the yes images. A
 * "no" only reports 0 and leaves the poll showing. showThanks is public, so a caller can switch to
 * the thank-you state itself, for example after a "no".
 */
package com.h2.food.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R
import app.files3.ActivityIntents
import app.binding.SatisfactionBinding

class DalvoTorSatisfactionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = SatisfactionBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays null until setClickListener is called; taps before that report nothing, but a "yes"
     * still switches the view.
     */
    private var clickListener: ((yesNo: Int) -> Unit)? = null
    /**
     * Never reset to false, so after one "yes" every later showThanks call shows the yes images.
     */
    private var answeredYes = false

    init {
        binding.textActionNo.setOnClickListener { onNoClicked() }
        binding.textActionYes.setOnClickListener { onYesClicked() }

        binding.textMessage.setText(R.string.amwa_analysis_poll_question)
        binding.textActionYes.setText(R.string.amwa_analysis_poll_yes)
        binding.textActionNo.setText(R.string.amwa_analysis_poll_no)

        // Starts with every image hidden and only the question, the two actions and the footer
        // visible.
        hideYesImages()
        hideNoImage()
        showPollQuestion()
    }

    private fun onNoClicked() {
        ActivityIntents.runUnlessSubscribed(context) { notifyNo() }
    }

    private fun onYesClicked() {
        ActivityIntents.runUnlessSubscribed(context) { notifyYes() }
    }

    private fun showFeedbackMessage() {
        binding.textFeedbackMessage.showWithTransition()
        binding.textMessage.hideWithTransition()
        binding.textActionNo.hideWithTransition()
        binding.textActionYes.hideWithTransition()
        binding.viewButtonFooter.hideWithTransition()
    }

    private fun hideNoImage() {
        binding.imageNo.hideWithTransition()
    }

    private fun hideYesImages() {
        binding.imageYes.hideWithTransition()
        binding.imageYesStar.hideWithTransition()
    }

    private fun notifyNo() {
        clickListener?.invoke(0)
    }

    private fun notifyYes() {
        clickListener?.invoke(1)
        // Must be set before showThanks, which reads it to pick the yes images over the no image.
        answeredYes = true
        showThanks()
    }

    private fun showPollQuestion() {
        binding.textFeedbackMessage.hideWithTransition()
        binding.textMessage.showWithTransition()
        binding.textActionNo.showWithTransition()
        binding.textActionYes.showWithTransition()
        binding.viewButtonFooter.showWithTransition()
    }

    private fun showNoImage() {
        binding.imageNo.showWithTransition()
    }

    fun showThanks() {
        // Two string resources are joined by a line break into a single message.
        val text =
            context.getString(R.string.amwa_analysis_poll_thanks) + "\n" + context.getString(R.string.amwa_analysis_poll_appreciation)
        binding.textFeedbackMessage.text = text
        // The thank-you state shows the "yes" images after a "yes" answer, otherwise the "no" image.
        if (answeredYes) {
            hideNoImage()
            binding.imageYes.showWithTransition()
            binding.imageYesStar.showWithTransition()
        } else {
            showNoImage()
            hideYesImages()
        }
        showFeedbackMessage()
    }

    fun setClickListener(onClicked: (yesNo: Int) -> Unit) {
        clickListener = onClicked
    }
}
