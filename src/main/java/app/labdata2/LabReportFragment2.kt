/*
 * Shows a lab report screen whose note text comes in through the fragment's arguments, with a
 * toolbar whose back icon hands control to the hosting activity. The host is captured in onAttach,
 * the view binding exists from onCreateView until onDestroyView, and onViewCreated uses that
 * binding to apply insets, build the toolbar and fill the note.
 */
package app.labdata2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.os.bundleOf
import com.evvezo.android.h2syncapp.R
import app.binding.LabNoteFragmentBinding
import app.common.WindowInsetsApplier
import app.labtest.navigation.LabTestNavigator
import app.toolbar.ToolbarBuilder
import base.AnimationProvider
import app.base.BaseFragment

class LabReportFragment2 : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; cleared afterwards so the fragment
     * does not hold a destroyed view hierarchy.
     */
    private var binding: LabNoteFragmentBinding? = null
    private var listener: LabTestNavigator? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast gives null when the host does not implement LabTestNavigator, and then
        // tapping the back icon does nothing.
        this.listener = context as? LabTestNavigator
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val context = context
        if (context != null) {
            // Falls back to the default animation when there is no context or the provider returns
            // null.
            val animation = AnimationProvider.getInstance().createAnimation(context, 1, enter)
            if (animation != null) return animation
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflatedBinding = LabNoteFragmentBinding.inflate(inflater).also { this.binding = it }
        return inflatedBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early without setup if the binding is already gone.
        val currentBinding = this.binding ?: return

        WindowInsetsApplier.applyTopInsetsWithContent(
            currentBinding.toolbarBinding.appbarLayout,
            currentBinding.scrollView
        )

        setupToolbar(currentBinding)

        // When no "note" argument is present, the text field keeps its layout default.
        arguments?.getString("note")?.let { noteText ->
            currentBinding.noteText.setText(noteText)
        }
    }

    private fun setupToolbar(binding: LabNoteFragmentBinding) {
        ToolbarBuilder.create(binding.toolbarBinding.toolbar)
            .setTitleStyle(R.style.Toolbar_Title)
            .setTitleRes(R.string.title_lab_report)
            .setNavigationIcon(R.drawable.ic_arrow_back) { view ->
                listener?.run()
            }
    }

    /**
     * Returns an empty title; the visible title comes from the toolbar string resource instead.
     */
    override fun getTitle(): String {
        return ""
    }

    companion object {
        /**
         * Stores the note under the "note" key that onViewCreated reads, so the text is in the
         * arguments bundle when the fragment is recreated.
         */
        fun newInstance(note: String): LabReportFragment2 {
            return LabReportFragment2().apply {
                arguments = bundleOf("note" to note)
            }
        }
    }
}
