/*
 * Hosts a Compose screen that shows the foods recognized in a photo, backed by a view model scoped
 * to the activity. After the view is created, it starts collecting one-shot effects and passes the
 * photo path from its arguments to the view model. The screen reports user actions through
 * handleEvent, which either updates the view model or hands navigation to the activity when it
 * implements DiaryFoodActions. Effects from the view model open an error dialog, hide progress, or
 * pass custom foods to the host. Because the view model outlives this fragment, onDestroy resets
 * it.
 */
package app.recognition.favorite

import app.diary2.DiaryFoodActions
import app.analytics2.logEvent
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.AnimationProvider
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import food.recognition.RankFood
import food.recognition.RecognitionEffect
import food.recognition.RecognitionUiEvent
import app.dialogs.ErrorDialogs
import app.files3.FileUtils
import flow.FlowObserver
import food.recognition.item.FoodItem
import java.io.File
import kotlinx.coroutines.launch
import listeners.DialogClickListener
import app.diary.mapping.toFood
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import food.serving.FoodServingBottomSheet
import app.compose.ComposeViewSetup
import app.common.AppTheme
import app.recognition.ui.RecognitionResultScreen
import app.ui.util.KeyboardUtils
import app.pellalix.RecognitionResultViewModel

class RecognitionResultFragment : BaseFragment() {

    companion object Factory {
        fun newInstance(photoPath: String): RecognitionResultFragment {
            return RecognitionResultFragment().apply {
                // The key written here must match the one onViewCreated reads, or the screen
                // starts with an empty path.
                arguments = bundleOf("ARGUMENT_PHOTO_PATH" to photoPath)
            }
        }
    }

    override fun getScreenName(): String? = "Food_AI_Result"
    /**
     * Null when the activity does not implement DiaryFoodActions, and then every host call below
     * is skipped by its safe call.
     */
    private var host: DiaryFoodActions? = null
    /**
     * activityViewModel ties the view model to the activity, so its state survives this fragment;
     * that is why onDestroy and the unavailable-result effect call reset.
     */
    private val viewModel: RecognitionResultViewModel by activityViewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = (context as? DiaryFoodActions)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Whenever a context exists, the provider's animation of type 1 is used and nextAnim is
        // ignored; the default applies only when detached.
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            ComposeViewSetup.setup(this)
            setContent {
                AppTheme.Theme {
                    // Collects only while the lifecycle is at least STARTED, and recomposes the
                    // screen on each new state.
                    val state by viewModel.getState().collectAsStateWithLifecycle()
                    RecognitionResultScreen(
                        uiState = state,
                        onEvent = ::handleEvent,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        // A missing argument becomes an empty path, which is passed on unchanged.
        viewModel.onStart(arguments?.getString("ARGUMENT_PHOTO_PATH") ?: "")
    }

    override fun onStart() {
        super.onStart()
        // The status bar is black while this screen is visible; onStop sets it back to primary
        // green before calling super.
        KeyboardUtils.setStatusBarColorAndStyle(activity, R.color.black, false)
    }

    override fun onStop() {
        KeyboardUtils.setStatusBarColorAndStyle(activity, R.color.primary_green, false)
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.reset()
    }

    private fun handleEvent(event: RecognitionUiEvent) {
        when (event) {
            is RecognitionUiEvent.OnPhotoLoadSuccess -> {
                // Skipped when detached; otherwise the decoded bitmap and a newly named storage
                // file go to recognition together.
                context?.let {
                    viewModel.recognizeFoodPhoto(event.bitmap, getPhotoFile(it))
                }
            }

            is RecognitionUiEvent.OnPhotoLoadError -> context?.let(::showDiscardDialog)

            is RecognitionUiEvent.OnBackClick -> host?.run()

            is RecognitionUiEvent.OnAddMoreFoodClick -> {
                host?.toRecognitionFavoriteFoodFragment()
                logEvent("tap_food_ai_add_more_food")
            }

            is RecognitionUiEvent.OnResultSelect -> viewModel.selectFood(event.foodIds, event.isSelected)

            is RecognitionUiEvent.OnServingClick -> showQuantityDialog(event.item.rankFood)

            is RecognitionUiEvent.OnReplaceFoodClick -> {
                host?.toRecognitionFavoriteFoodFragment(event.foodIds)
                logEvent("tap_food_ai_edit_replace_food")
            }

            is RecognitionUiEvent.OnEditFoodClick -> {
                openNutritionEditor(event.item)
                logEvent("tap_food_ai_edit_nutritional_info")
            }

            is RecognitionUiEvent.OnSatisfactionClick -> viewModel.setSelectedOption(event.optionType)

            is RecognitionUiEvent.OnDoneActionClick -> {
                viewModel.submitRecognitionResults()
                logEvent("tap_food_ai_save_result")
            }
        }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // effects are never handled while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                FlowObserver(this, this@RecognitionResultFragment).observe(viewModel.getEventFlow()) { effect ->
                    when (effect) {
                        is RecognitionEffect.ShowServerError -> context?.run {
                            showDiscardDialog(this, effect.isCancelable)
                        }

                        is RecognitionEffect.NavigateToUnavailableResult -> {
                            // Clears the shared state before progress is hidden, so a later visit
                            // starts fresh.
                            viewModel.reset()
                            host?.hideProgress()
                        }

                        is RecognitionEffect.FinishRecognitionWithResult -> {
                            host?.showCustomFoods(effect.customFoods)
                        }
                    }
                }
            }
        }
    }

    private fun showQuantityDialog(food: RankFood) {
        // The sheet is prefilled with the food's default name, unit, serving and nutrition, and
        // cannot remove the item; only the confirmed serving is sent to the view model, keyed by
        // foodIds.
        FoodServingBottomSheet.Builder()
            .withName(food.displayName)
            .withUnit(food.defaultUnit)
            .withServing(food.defaultServing)
            .withNutrition(food.nutrition)
            .disableRemoveOption()
            .withListener(object : FoodServingBottomSheet.Listener {
                override fun onConfirm(serving: Float, unit: String) {
                    viewModel.setServing(food.foodIds, serving)
                    logEvent("tap_food_ai_quantity_change_done")
                }
            }).show(childFragmentManager)
    }

    private fun openNutritionEditor(item: FoodItem) {
        host?.replaceFood(item.toFood(), item.foodIds)
    }

    /**
     * The photo-load error uses the default false, so any click calls the host's run(); for server
     * errors the effect decides, and a cancelable dialog only closes.
     */
    private fun showDiscardDialog(context: Context, isCancelable: Boolean = false) {
        ErrorDialogs.showServerErrorWithOptions(context, isCancelable, object : DialogClickListener() {
            override fun onClick(dialog: DialogInterface, which: Int) {
                if (!isCancelable) {
                    host?.run()
                }
            }
        })
    }

    private fun getPhotoFile(context: Context): File {
        // Builds a file in the "photo" storage area whose name comes from createFileName with the
        // given prefix and tag.
        return FileUtils.getStorageFile(
            context, "photo",
            FileUtils.createFileName("photo", "advanced_food_ai_recognition")
        )
    }

}
