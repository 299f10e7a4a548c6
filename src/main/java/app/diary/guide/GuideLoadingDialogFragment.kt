/*
 * Shows a full-screen loading dialog that the user cannot cancel. While an animation plays, two
 * lines of text change on a timer. When the animation ends, it calls retryHandleResult on the
 * ObraLixViewModel it shares with the activity. The binding is inflated in onCreateView, and
 * onViewCreated then sizes the window and starts the text coroutines and the animation.
 * onDestroyView cancels the shared job so pending text changes stop, then replaces it so a
 * recreated view can start again.
 */
package app.diary.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.evvezo.android.h2syncapp.R
import app.analytics2.logEventImmediately
import app.binding.GuideRecommendLoadingBinding
import diary.guide.ObraLixViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GuideLoadingDialogFragment : DialogFragment() {
    companion object {
        val TAG: String = GuideLoadingDialogFragment::class.java.canonicalName

        fun newInstance() = GuideLoadingDialogFragment()
    }

    private val viewModel: ObraLixViewModel by activityViewModels()

    private var binding: GuideRecommendLoadingBinding? = null

    /**
     * Every text coroutine is a child of this job, so one cancel stops all pending text updates
     * for the current view.
     */
    private var loadingJob = Job()

    private fun setLoadingText(
        textView: TextView, @StringRes textIdUponStart: Int, @StringRes textIdUponLater: Int,
        @StringRes textIdBeforeEnd: Int
    ) {
        // Runs on the main thread as a child of loadingJob. The text changes at 0 s, 2 s and 4 s,
        // and the third text then stays.
        CoroutineScope(Dispatchers.Main + loadingJob).launch {
            textView.setText(textIdUponStart)
            delay(2_000)
            textView.setText(textIdUponLater)
            delay(2_000)
            textView.setText(textIdBeforeEnd)
        }
    }

    private fun bindLoadingViews(binding: GuideRecommendLoadingBinding) {
        setLoadingText(
            binding.textLoadingTop,
            R.string.diary_guide_lottie_disease,
            R.string.diary_guide_lottie_bmi,
            R.string.diary_guide_lottie_device,
        )

        // The same resource is passed twice, so the bottom line shows the suggestion text for the
        // first 4 s before switching to the final text.
        setLoadingText(
            binding.textLoadingBottom,
            R.string.diary_guide_lottie_suggestion,
            R.string.diary_guide_lottie_suggestion,
            R.string.diary_guide_lottie_almost_done,
        )
        // Ending the animation does not dismiss this dialog here. The listener only hands control
        // back to the view model.
        binding.loadingView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                viewModel.retryHandleResult()
            }
        })
        binding.loadingView.playAnimation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GuideRecommendLoadingBinding.inflate(
            inflater, container, false
        )
        // Back presses and outside taps cannot close the dialog, so the animation always gets to
        // run to its end.
        dialog?.setCancelable(false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingJob.cancel()
        // A cancelled Job cannot parent new coroutines, so a fresh one is needed before a
        // recreated view launches its text coroutines.
        loadingJob = Job()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        logEventImmediately("Diary_Entry_Guide_Lottie")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The transparent background plus match-parent size lets the layout cover the whole screen
        // instead of a framed dialog box.
        dialog?.window?.run {
            setBackgroundDrawableResource(
                R.color.transparent
            )
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        binding?.run(::bindLoadingViews)
    }
}
