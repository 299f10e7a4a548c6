/*
 * Lists past diet diaries in a Compose screen and sends the chosen one through confirmation
 * dialogs into the activity-scoped shared diary view model. The fragment-scoped copy view model
 * supplies the list state and is started with the meal type of the diary being edited. Tapping an
 * item asks the shared model to copy it. The shared model then emits on its copy flow, and the
 * fragment answers with a dialog whose choice calls back into that model. A reset emission or the
 * back action hands control to the attached host through run.
 */
package app.diary.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics2.logEvent
import base.AnimationProvider
import app.base.BaseFragment
import app.common.AppTheme
import app.dialogs.ErrorDialogs
import app.diary.copydiet.CopyDietScreen
import app.diary.search.CopyDietViewModel
import app.diary.search.SharedDiaryDetailViewModel
import app.files3.NetworkMonitor
import app.navigation2.Callback2
import com.h2.diary.model.data.DietDiary
import diary.dialog.PhotoLimitDialogs
import flow.FlowObserver
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class CopyDietFragment : BaseFragment() {

    companion object {

        fun newInstance(): CopyDietFragment {
            return CopyDietFragment()
        }
    }

    /**
     * Set in onAttach only when the activity implements Callback2; otherwise it stays null and
     * close or reset requests do nothing.
     */
    private var host: Callback2? = null

    /**
     * Activity-scoped, so copy events and edit info are shared with the activity's other
     * fragments, while mealViewModel lives only as long as this fragment.
     */
    private val dietViewModel by activityViewModel<SharedDiaryDetailViewModel>()
    private val mealViewModel by viewModel<CopyDietViewModel>()

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view falls below STARTED and restarts on return, so no
            // dialog opens while the screen is in the background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                FlowObserver(this, this@CopyDietFragment).apply {
                    collect(dietViewModel.copyDiaryFlow) {
                        showCopyDialog(it)
                    }
                    collect(dietViewModel.mealReportResetFlow) {
                        host?.run()
                    }
                }
            }
        }
    }

    private fun showCopyDialog(diary: DietDiary) {
        // Skips the dialog when the fragment is no longer attached.
        val context = context ?: return
        val builders = PhotoLimitDialogs(context)
        // A diary that already has foods makes the user choose between replacing and skipping
        // photos; otherwise a plain confirmation copies with photo replacement.
        if (diary.hasAnyFoods) {
            builders.showPhotoLimitDialog(
                onReplacePhotos = { confirmCopy(diary) },
                onSkipPhotos = { skipCopy(diary) }
            )
        } else {
            builders.showConfirmDialog { copyWithoutDialog(diary) }
        }
    }

    private fun confirmCopy(diary: DietDiary) {
        dietViewModel.copyDietDiaryReplacePhotos(diary)
    }

    private fun skipCopy(diary: DietDiary) {
        dietViewModel.copyDietDiarySkipPhotos(diary)
    }

    private fun copyWithoutDialog(diary: DietDiary) {
        dietViewModel.copyDietDiaryReplacePhotos(diary)
    }

    private fun onDietSelected(view: ComposeView, dietDiary: DietDiary) {
        // Copying is blocked only when the diary has photos and the network is down, so diaries
        // without photos still copy offline.
        val needsInternet = dietDiary.getHasAnyPhotos() && NetworkMonitor.instance.isDisconnected
        if (needsInternet) {
            ErrorDialogs.showNeedInternet(view.context)
        } else {
            dietViewModel.copyDietDiary(dietDiary)
            logEvent("tap_copy_recent_meals")
        }
    }

    private fun onClose() {
        host?.run()
    }

    override fun getScreenName(): String {
        return "Copy_Recent_Meals"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.host = context as? Callback2
    }


    /////////////////////////////////////////////////////////////////////////////////////////////
    // UI
    /////////////////////////////////////////////////////////////////////////////////////////////


    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Uses the default fragment animation when there is no context.
        return context?.let { AnimationProvider.getInstance().createAnimation(it, 3, enter) }
            ?: super.onCreateAnimation(
                transit,
                enter,
                nextAnim
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                AppTheme.Theme {
                    // Recomposes the screen each time the copy view model publishes new UI state.
                    val state by mealViewModel.uiState.collectAsStateWithLifecycle()
                    CopyDietScreen(
                        uiState = state,
                        onItemClick = { onDietSelected(this, it) },
                        onBackClicked = { onClose() }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        // Runs after the observers are registered; the safe-call chain passes null when no diary
        // is being edited.
        mealViewModel.start(dietViewModel.editDiaryInfo?.editDiary?.mealType)
    }
}
