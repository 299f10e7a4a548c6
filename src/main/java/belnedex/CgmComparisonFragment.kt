/*
 * Shows a side-by-side comparison of two CGM diary records, identified by the recorded-at
 * timestamps passed in the fragment arguments, as a Compose screen hosted in a fragment.
 * newInstance stores the two timestamps, the view model factory reads them back when the view
 * model is first accessed, and onViewCreated then asks the view model to load data. The
 * composition renders whatever uiState the view model publishes and sends user actions back
 * through handleEvent. One-off events, currently only a shared image, are collected while the view
 * is started and turned into a share intent.
 */
package belnedex

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.AnimationProvider
import app.base.BaseFragment
import app.comparison.view.CGMComparisonScreen
import app.comparison.view.CGMComparisonSnapshotScreen
import app.comparison.view.LocalComparisonFlag
import app.common.AppTheme
import app.files3.ActivityIntents
import app.navigation2.Callback2
import baselib.ui.component.AppAlertDialog
import baselib.ui.component.TaskCompletedToast
import com.h2.dashboard.model.comparison.CGMComparisonState
import com.h2.dashboard.model.comparison.DialogState
import com.h2.dashboard.model.comparison.Loading
import com.h2.dashboard.model.comparison.event.DismissDialog
import com.h2.dashboard.model.comparison.event.SharedImage
import com.evvezo.android.h2syncapp.R
import dashboard.viewmodel.CGMComparisonViewModel
import dashboard.viewmodel.DiaryComparisonViewModelFactory
import kotlinx.coroutines.launch
import ui.dialog.ProgressDialog

class CgmComparisonFragment : BaseFragment() {

    /**
     * The delegate builds the view model lazily on first access, so the arguments are read at that
     * moment; if the fragment has no arguments bundle the !! throws, while a bundle missing a key
     * yields 0.
     */
    private val viewModel: CGMComparisonViewModel by viewModels { createViewModelFactory() }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return DiaryComparisonViewModelFactory(
            baseDiaryRecordedAt = arguments?.getLong(ARG_BASE_DIARY_RECORDED_AT)!!,
            comparativeDiaryRecordedAt = arguments?.getLong(ARG_COMPARATIVE_DIARY_RECORDED_AT)!!,
            context = requireContext(),
        )
    }

    /**
     * Set from outside this class; it runs when the comparison screen fires its third callback,
     * and while it is null that action does nothing.
     */
    var sheetController: Callback2? = null

    override fun getScreenName(): String = "Cgm_Comparison_Result"

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // transit and nextAnim are ignored, so every enter and exit of this fragment uses the
        // provider's animation for the given enter flag.
        return AnimationProvider.getInstance().createAnimation(requireContext(), 1, enter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle rather than the
        // fragment's, so a view rebuilt from the back stack gets a fresh composition.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme.Theme {
                // With a Unit key this starts once per composition; repeatOnLifecycle collects
                // events only while the view is at least STARTED and cancels collection when it
                // stops, relaunching it on the next start.
                LaunchedEffect(Unit) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                            viewModel.events.collect { event ->
                                when (event) {
                                    is SharedImage ->
                                        ActivityIntents.shareImageUri(
                                            requireActivity(),
                                            Uri.parse(event.uri),
                                        )
                                }
                            }
                        }
                    }
                }
                // collectAsState recomposes on each new state, switching between the loading
                // dialog and the comparison content.
                val state = viewModel.uiState.collectAsState().value
                when (state) {
                    is CGMComparisonState -> {
                        // Descendants read the capture flag through LocalComparisonFlag, and the
                        // flag also selects the snapshot layout that is drawn while an image is
                        // being captured.
                        CompositionLocalProvider(LocalComparisonFlag provides state.isSnapShotCapturing) {
                            if (state.isSnapShotCapturing) {
                                CGMComparisonSnapshotScreen(state, viewModel::handleEvent)
                            } else {
                                CGMComparisonScreen(
                                    state,
                                    viewModel::handleEvent,
                                    {
                                        sheetController?.run()
                                    },
                                )
                            }
                        }
                        // The dialog is drawn on top of whichever screen variant is showing; both
                        // the alert's dismiss and the toast's finish send DismissDialog so the
                        // view model can clear dialogState.
                        when (state.dialogState) {
                            DialogState.DownloadFailed -> {
                                AppAlertDialog(
                                    onDismissRequest = { viewModel.handleEvent(DismissDialog) },
                                    confirm = stringResource(R.string.cta_confirm),
                                    title = stringResource(R.string.image_download_failed_title),
                                    text = stringResource(R.string.image_download_failed_msg),
                                )
                            }
                            DialogState.DownloadSuccess -> {
                                // The full-size Box centers the toast over the screen content.
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    TaskCompletedToast(
                                        messageRes = R.string.image_download_successful,
                                        onFinished = { viewModel.handleEvent(DismissDialog) },
                                    )
                                }
                            }
                            DialogState.None -> {
                                // No dialog to show
                            }
                        }
                    }
                    // An empty dismiss handler keeps the progress dialog up until uiState leaves
                    // Loading.
                    Loading -> ProgressDialog(onDismissRequest = {})
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so returning to this fragment with a new view triggers
        // another load.
        viewModel.loadInitialData()
    }

    companion object {
        private const val ARG_BASE_DIARY_RECORDED_AT = "args_base_diary_recorded_at"
        private const val ARG_COMPARATIVE_DIARY_RECORDED_AT = "args_comparative_diary_recorded_at"

        fun newInstance(baseDiaryRecordedAt: Long, comparativeDiaryRecordedAt: Long) =
            CgmComparisonFragment().apply {
                // The keys are private, so newInstance is the only place shown that fills the
                // arguments the factory needs.
                arguments = bundleOf(
                    ARG_BASE_DIARY_RECORDED_AT to baseDiaryRecordedAt,
                    ARG_COMPARATIVE_DIARY_RECORDED_AT to comparativeDiaryRecordedAt,
                )
            }
    }
}
