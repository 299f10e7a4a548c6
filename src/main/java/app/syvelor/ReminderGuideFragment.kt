/*
 * One page of a reminder guide pager, built from a ReminderContent passed through the fragment
 * arguments. newInstance stores the content under a private key, and onViewCreated reads it back.
 * It then binds the title, the frame for the page's position, and either the end-page or the
 * non-end-page buttons. Button taps go to a ReminderEventListener that the host sets through
 * setListener; until one is set, taps do nothing.
 */
package app.syvelor

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.h2.models.obralix.ReminderContent
import com.evvezo.android.h2syncapp.R
import app.country5.CountryRepository
import app.binding.ObraLixReminderBinding
import app.food.FoodItemModel
import app.region.RegionConfigs
import recommend.adapter.ReminderPagerAdapter.ReminderEventListener
import ui.BaseFragment
import app.ui.ext.hideWithTransition
import app.ui.ext.makeInvisible
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition

class ReminderGuideFragment : BaseFragment() {

    companion object {

        fun newInstance(reminderContent: ReminderContent): ReminderGuideFragment {
            return ReminderGuideFragment().apply {
                arguments = bundleOf(ARGUMENTS_REMINDER_CONTENT to reminderContent)
            }
        }

        private const val ARGUMENTS_REMINDER_CONTENT = "arguments_reminder_content"
    }

    /**
     * Held only between onCreateView and onDestroyView, so the fragment keeps no view reference
     * after its view is gone.
     */
    private var binding: ObraLixReminderBinding? = null
    private var listener: ReminderEventListener? = null

    private var interactor: FoodItemModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = ObraLixReminderBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let {
            val dao = CountryRepository.getInstance(it).countryIso2
            interactor = RegionConfigs.getDefaultCountryConfig(dao)
        }

        // If the view was not created, or the argument is missing or is not a ReminderContent,
        // binding stops here and the page keeps its layout defaults.
        val binding = binding ?: return
        // API 33 and newer use the typed getSerializable overload; older versions fall back to the
        // untyped call with a safe cast.
        val reminderContent: ReminderContent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(
                ARGUMENTS_REMINDER_CONTENT, ReminderContent::class.java
            )
        } else {
            arguments?.getSerializable(ARGUMENTS_REMINDER_CONTENT) as? ReminderContent
        } ?: return

        bindContent(binding, reminderContent)
        if (reminderContent.isEndPage) {
            bindEndPage(binding)
        } else {
            bindNonEndPage(binding)
        }
    }

    override fun getScreenName(): String {
        return ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun bindContent(
        binding: ObraLixReminderBinding,
        reminderContent: ReminderContent
    ) {
        binding.textTitle.setText(reminderContent.titleResId)
        // Only positions 1 and 2 reveal a frame; any other position leaves both frames as laid
        // out.
        when (reminderContent.position) {
            1 -> binding.viewFrame1.showWithTransition()
            2 -> binding.viewFrame2.showWithTransition()
        }
    }

    private fun bindNonEndPage(binding: ObraLixReminderBinding) {
        binding.buttonClose.makeInvisible() // Hide close button
        binding.buttonGotIt.hideWithTransition() // Hide Got it button

        binding.buttonSwitchPage.setText(R.string.diary_guide_dialog_1_next)
        // On a non-end page the switch button shows the next label and calls the listener's
        // onSnooze.
        binding.buttonSwitchPage.setOnSingleTapListener(::onNextClicked)
    }

    private fun bindEndPage(binding: ObraLixReminderBinding) {
        binding.buttonClose.showWithTransition()
        binding.buttonClose.setOnClickListener(::onCloseClicked)

        binding.buttonSwitchPage.setText(R.string.diary_guide_dialog_2_previous)
        // On the end page the same button is relabelled and calls the listener's onConfirm, while
        // close and Got it both call onDismiss.
        binding.buttonSwitchPage.setOnSingleTapListener(::onPreviousClicked)

        binding.buttonGotIt.showWithTransition()
        binding.buttonGotIt.setOnClickListener(::onGotItClicked)
    }

    private fun onCloseClicked(@SuppressWarnings("UNUSED_PARAMETER") view: View) {
        listener?.onDismiss()
    }

    private fun onNextClicked(@SuppressWarnings("UNUSED_PARAMETER") view: View) {
        listener?.onSnooze()
    }

    private fun onPreviousClicked(@SuppressWarnings("UNUSED_PARAMETER") view: View) {
        listener?.onConfirm()
    }

    private fun onGotItClicked(@SuppressWarnings("UNUSED_PARAMETER") view: View) {
        listener?.onDismiss()
    }

    /**
     * Replaces any earlier listener; passing null makes every button tap a no-op.
     */
    fun setListener(listener: ReminderEventListener?) {
        this.listener = listener
    }
}
