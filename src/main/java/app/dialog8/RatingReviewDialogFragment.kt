/*
 * Shows a prompt asking the user to rate or review the app, choosing between the two from a stored
 * setting each time its view is created. The trigger point is kept in the fragment arguments. When
 * the action button is tapped, it is read back and logged together with the prompt type held in
 * the button's tag. Tapping the action opens the store listing. Both buttons dismiss the dialog
 * and then run an optional callback set through withOnDismiss.
 */
package app.dialog8

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.analytics2.AppLogger
import app.analytics2.logEventWithBundle
import app.binding.RatingAndReviewDialogBinding
import app.files3.openAppInPlayStore
import app.prefs.getSecureStore
import app.ui.ext.setOnSingleTapListener
import com.evvezo.android.h2syncapp.R

class RatingReviewDialogFragment(private val triggerPoint: String = "") : DialogFragment() {
    init {
        // Written in init, so even the default empty trigger point leaves a non-null arguments
        // bundle.
        arguments = bundleOf(ARG_TRIGGER_POINT to triggerPoint)
    }

    private var binding: RatingAndReviewDialogBinding? = null
    /**
     * Set only by withOnDismiss and held in this instance alone, not in the arguments bundle.
     */
    private var onDismissCallback: (() -> Unit)? = null

    /**
     * Order is: open the store, dismiss, run the callback, then log with the tag set by
     * bindRatingContent or bindReviewContent, for example rating_dialog.
     */
    private fun onPositiveClick(context: Context, dialogFragment: RatingReviewDialogFragment, binding: RatingAndReviewDialogBinding, view: View) {
        context.openAppInPlayStore()
        dialogFragment.dismiss()
        dialogFragment.onDismissCallback?.invoke()
        // Prefers the arguments value and falls back to the constructor field only when the bundle
        // or key is missing.
        val trigger = dialogFragment.arguments?.getString(ARG_TRIGGER_POINT) ?: dialogFragment.triggerPoint
        "tap_rating_review_dialog".logEventWithBundle(bundleOf("dialog_type" to binding.textActionNow.tag, "trigger_point" to trigger))
    }

    private fun onNotNowClick(dialogFragment: RatingReviewDialogFragment, view: View) {
        dialogFragment.dismiss()
        dialogFragment.onDismissCallback?.invoke()
    }

    private fun bindRatingContent(binding: RatingAndReviewDialogBinding) {
        binding.ratingImage.setImageResource(R.drawable.img_app_rating)
        binding.contentText.setText(R.string.rating_dialog)
        binding.textActionNow.setText(R.string.rate_now)
        // The tag tells onPositiveClick which prompt was shown when it logs the tap.
        binding.textActionNow.tag = "rating_dialog"
    }

    private fun bindReviewContent(binding: RatingAndReviewDialogBinding) {
        binding.ratingImage.setImageResource(R.drawable.img_app_review)
        binding.contentText.setText(R.string.review_dialog)
        binding.textActionNow.setText(R.string.review_now)
        binding.textActionNow.tag = "review_dialog"
    }

    /**
     * Returns this so it can be chained after newInstance and before show.
     */
    fun withOnDismiss(onDismiss: () -> Unit): RatingReviewDialogFragment {
        onDismissCallback = onDismiss
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RatingAndReviewDialogBinding.inflate(inflater, container, false)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs only while the binding exists; the context comes from the inflated root and is
        // captured by both click handlers below.
        binding?.let { binding ->
            val context = binding.root.context
            // 1 selects the rating prompt, any other value the review prompt
            if (context.getSecureStore().ratingDialogType() == 1) bindRatingContent(binding)
            else bindReviewContent(binding)
            // Counted once per showing (not again when the dialog is recreated).
            if (savedInstanceState == null) context.getSecureStore().recordRatingPromptShown()

            // Passes this fragment, so the handlers dismiss it and read its arguments and
            // callback.
            binding.textActionNow.setOnSingleTapListener { onPositiveClick(context, this, binding, it) }
            binding.textNotNow.setOnSingleTapListener { onNotNowClick(this, it) }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (ex: IllegalStateException) {
            // log and skip showing when the fragment manager rejects the transaction
            AppLogger.errorWithCause(TAG, ex)
        }
    }

    companion object {
        private val TAG = RatingReviewDialogFragment::class.java.canonicalName ?: ""
        private const val ARG_TRIGGER_POINT = "trigger_point"

        val id: String
            get() = TAG

        fun newInstance(triggerPoint: String): RatingReviewDialogFragment {
            return RatingReviewDialogFragment(triggerPoint)
        }
    }
}
