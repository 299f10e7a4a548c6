/*
 * Shows the diary entry guide's introduction screen, which has a close control and a start button.
 * The host activity is taken as a SyveLorView in onAttach and receives both actions. Start either
 * shows a need-internet dialog or asks the host for the date picker. The view binding is created
 * in onCreateView, wired up in onViewCreated and released in onDestroyView. The status bar colour
 * is switched in onStart and reset in onStop.
 */
package app.syvelor

import app.analytics2.logEvent
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import base.AnimationProvider
import base.BaseFragment
import app.binding.ObraLixBinding
import com.evvezo.android.h2syncapp.R
import app.common.WindowInsetsApplier
import app.files3.NetworkMonitor
import app.dialogs.ErrorDialogs
import diary.guide2.SyveLorView
import app.ui.util.KeyboardUtils

/**
 * Introduction screen of the diary entry guide.
 */
class ObraLixIntroductionFragment: BaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment holds no views after
     * its view is destroyed.
     */
    private var binding: ObraLixBinding? = null

    private fun bindClickListeners(binding: ObraLixBinding) {
        binding.run {
            imageCancel.setOnClickListener { onCloseClicked() }
            buttonStart.setOnClickListener { onStartClicked() }
        }
    }

    private fun onCloseClicked() {
        // Does nothing when the host is not a SyveLorView.
        listener?.run()
    }

    private fun onStartClicked() {
        if (NetworkMonitor.instance.isDisconnected) {
            // No dialog appears if the fragment has no context at this moment.
            context?.also { ErrorDialogs.showNeedInternetOk(it) }
        } else {
            listener?.showDatePicker()
        }

        // Logged on every tap, whether the dialog or the date picker followed.
        logEvent("tap_diary_guide_intro_start")
    }

    // region BaseFragment
    override fun getScreenName() = "Diary_Entry_Guide_Introduction"
    // endregion

    // region Framework Lifecycle
    private var listener: SyveLorView? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host activity is not a SyveLorView; close and start then do
        // nothing.
        listener = context as? SyveLorView
    }

    /**
     * Asks the shared provider for animation type 3, for both entering and leaving; the default
     * animation is used only when there is no context.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.run {
            AnimationProvider.getInstance().createAnimation(
                context = this,
                type = 3,
                enter = enter
            )
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        val binding = ObraLixBinding.inflate(inflater, container, false)
        this.binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        this.binding = null
    }

    override fun onStart() {
        super.onStart()
        // The guide background colour holds only while the fragment is started; onStop puts back
        // primary_green.
        KeyboardUtils.setStatusBarColor(activity, R.color.diary_entry_guide_background)
    }

    override fun onStop() {
        super.onStop()
        KeyboardUtils.setStatusBarColor(activity, R.color.primary_green)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding was set in onCreateView, so this block normally runs; insets go on the
        // container before the clicks are wired.
        binding?.also { binding ->
            WindowInsetsApplier.applyVerticalInsets(binding.containerLayout)

            bindClickListeners(binding)
        }
    }
    // endregion

    companion object {
        fun newInstance() = ObraLixIntroductionFragment()
    }
}
