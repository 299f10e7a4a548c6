/*
 * Shows a small tip dialog with two optional texts: how-to-record and content. Each setter stores
 * a resource id in a field and returns the fragment, so callers can chain them before show. The
 * stored ids are bound in onViewCreated, and any text whose id was never set is hidden. The ids
 * live only in fields, not arguments, so a fragment recreated by the system starts with both null.
 * Tapping "got it" dismisses the dialog.
 */
package app.diary.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.analytics2.AppLogger
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.binding.GuideSuggestionDialogBinding

class InfoDialogFragment : DialogFragment() {

    companion object {
        internal val TAG = InfoDialogFragment::class.java.canonicalName

        fun newInstance() = InfoDialogFragment()
    }

    private var binding: GuideSuggestionDialogBinding? = null

    @StringRes
    private var howToRecordTextResId: Int? = null

    @StringRes
    private var contentResId: Int? = null

    private fun bindContent(binding: GuideSuggestionDialogBinding) {
        binding.textGotIt.setOnClickListener { dismiss() }
        // also returns its non-null receiver, so the ?: branch runs only when the id is null and
        // the view is hidden.
        howToRecordTextResId?.also { tipsTextResId ->
            binding.textHowToRecord.showWithTransition()
            binding.textHowToRecord.setText(tipsTextResId)
        } ?: run { binding.textHowToRecord.hideWithTransition() }
        contentResId?.also { contentResId ->
            binding.textEduContent.showWithTransition()
            binding.textEduContent.setText(contentResId)
        } ?: run { binding.textEduContent.hideWithTransition() }

    }

    /**
     * Must be called before the view is created, because the id is read only once, in
     * onViewCreated.
     */
    fun setContent(@StringRes contentResId: Int) = apply { this.contentResId = contentResId }

    fun setHowToRecordText(@StringRes howToRecordTextResId: Int) =
        apply { this.howToRecordTextResId = howToRecordTextResId }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The window settings come before inflation because requestWindowFeature has to run before
        // the dialog's content is set.
        dialog?.run {
            window?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(true)
        }
        binding = GuideSuggestionDialogBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run { bindContent(this) }
    }

    /**
     * If super.show throws IllegalStateException, for example after the manager saved its state,
     * the error is logged under TAG and the dialog is simply not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            AppLogger.errorWithCause(TAG, e)
        }
    }
}
