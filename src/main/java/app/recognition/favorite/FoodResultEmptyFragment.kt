/*
 * Shows the screen for a food recognition with no result, and forwards its two button clicks and
 * the back press to the hosting activity through DiaryFoodActions. The view binding exists only
 * between onCreateView and onDestroyView. onViewCreated applies vertical insets, wires the clicks,
 * and shows or hides the reshoot button depending on whether the activity-scoped view model's
 * current intent is a PreviewPhoto from the take-photo flow. onStart sets the status bar to white
 * and onStop sets it back to primary green.
 */
package app.recognition.favorite

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import app.binding.FragmentUnavailableRecognitionResultBinding
import app.common.WindowInsetsApplier
import app.diary2.DiaryFoodActions
import app.pellalix.FoodRecognitionViewModel
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.ui.util.KeyboardUtils
import base.AnimationProvider
import base.BaseFragment
import com.h2.recognition.model.data.FoodRecognitionIntent
import com.evvezo.android.h2syncapp.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class FoodResultEmptyFragment : BaseFragment() {
    companion object {
        fun create() = FoodResultEmptyFragment()
    }

    /**
     * Cleared in onDestroyView so no view references outlive the view; onViewCreated returns early
     * if it is null.
     */
    private var binding: FragmentUnavailableRecognitionResultBinding? = null
    /**
     * Scoped to the activity through Koin, so this reads the same recognition state as the screens
     * before it.
     */
    private val viewModel: FoodRecognitionViewModel by activityViewModel()
    /**
     * Set only when the host context implements DiaryFoodActions; otherwise it stays null and
     * every click and back press does nothing.
     */
    private var listener: DiaryFoodActions? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? DiaryFoodActions
    }

    override fun getScreenName(): String = "Food_AI_Result_Empty"

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? =
        context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentUnavailableRecognitionResultBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        KeyboardUtils.setStatusBarColorAndStyle(activity, R.color.white, true)
    }

    override fun onStop() {
        // Restored before super.onStop so the next screen starts with the green status bar.
        KeyboardUtils.setStatusBarColorAndStyle(activity, R.color.primary_green, false)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val safeBinding = binding ?: return
        WindowInsetsApplier.applyVerticalInsets(safeBinding.contentLayout)
        bindClicks(safeBinding)

        (viewModel.state.value.intent as? FoodRecognitionIntent.PreviewPhoto)?.let {
            if (it.isFromTakePhotoFlow) {
                showWithTransition(safeBinding.buttonReshoot)
            } else {
                hideWithTransition(safeBinding.buttonReshoot)
            }
        }
    }

    /**
     * Back behaves like the back button: it refreshes the diary, then returns true.
     */
    override fun onBackPressed(): Boolean {
        listener?.refreshDiary()
        return true
    }

    private fun bindClicks(binding: FragmentUnavailableRecognitionResultBinding) {
        with(binding) {
            // The reshoot button calls openFavorites on the listener.
            buttonReshoot.setOnClickListener(::onFirstButtonClick)
            buttonBack.setOnClickListener(::onSecondButtonClick)
        }
    }

    private fun onFirstButtonClick(view: View) {
        listener?.openFavorites()
    }

    private fun onSecondButtonClick(view: View) {
        listener?.refreshDiary()
    }
}
