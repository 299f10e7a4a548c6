/*
 * Runs a photo-to-OCR flow for lab reports inside a fragment whose whole UI is a Compose NavHost
 * with scan, preview, review, result and tips destinations. Camera and gallery results come back
 * through two launchers to PhotoController, which calls photoPickerListener, and that listener
 * feeds the photos into the scan view model as OcrAction intents. The three view models have
 * separate roles: the scan view model holds the candidate photos, reviewViewModel carries
 * navigation payloads and results between destinations, and the property named ocrViewModel is
 * handed to the result screen. The host must implement ClearableOwner, arguments must hold a
 * LabEditOCRInput, and navController exists only after the ComposeView has composed, so back
 * handling relies on that.
 */
package app.labdata2

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.activity.compose.LocalActivity
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.h2.labdata.model.data.LabEditOCRInput
import com.h2.models.diary.DiaryPhoto
import flow.ActivityResultHelper
import app.analytics2.logEvent
import app.common.AppTheme
import app.labtest.navigation.LabTestNavigator
import app.labtest.CandidateAction
import app.labtest.PreviewRoute
import app.labtest.ResultRoute
import app.labtest.ReviewRoute
import app.labtest.ScanEvent
import app.labtest.ScanRoute
import app.labtest.TipsRoute
import app.ui2.LabReportEditOcrResultScreen
import app.ui2.LabReportEditOcrScanScreen
import app.ui2.LabReportEditOcrTipsScreen
import app.ui2.PhotoReviewScreen
import app.ui2.TakePhotoPreviewScreen
import app.common2.ClearableOwner
import labdata.viewmodel.LabReportEditOcrScanViewModel
import labdata.viewmodel.LabReportEditOcrViewModel
import labdata.viewmodel.LabReportEditViewModel
import labdata.viewmodel.OcrAction
import labdata.viewmodel.OcrScanViewModelFactory
import photo.controller.PhotoController
import base.AnimationProvider
import uibase.BaseFragment

class LabReportEditOcrFragment : BaseFragment() {
    /**
     * Scoped to the host's ClearableOwner rather than to this fragment, so it can outlive the
     * fragment; first access before onAttach fails because viewModelStoreProvider is lateinit.
     */
    private val ocrViewModel: LabReportEditViewModel by viewModels(
        ownerProducer = { provideViewModelStoreOwner() },
        factoryProducer = { provideViewModelFactory() }
    )

    /**
     * Fragment-scoped; the factory reads isDemoMode from the arguments, so the fragment must be
     * built through newInstance before this is first touched.
     */
    private val labEditViewModel: LabReportEditOcrScanViewModel by viewModels(
        factoryProducer = { provideLabEditFactory() }
    )

    /**
     * Default factory and fragment scope; it is the channel through which destinations hand each
     * other a ScanEvent or a CandidateAction.
     */
    private val reviewViewModel: LabReportEditOcrViewModel by viewModels()

    private fun provideViewModelStoreOwner(): ViewModelStoreOwner {
        return viewModelStoreProvider.viewModelStoreOwner
    }

    private fun provideViewModelFactory(): ViewModelProvider.Factory {
        return OcrScanViewModelFactory(requireContext())
    }

    private fun provideLabEditFactory(): ViewModelProvider.Factory {
        return OcrScanViewModelFactory(
            context = requireContext(),
            isDemoMode = getInput().isDemoMode
        )
    }

    /**
     * Null when the host does not implement LabTestNavigator, in which case dismissHost does
     * nothing.
     */
    private var hostCallback: LabTestNavigator? = null
    private lateinit var viewModelStoreProvider: ClearableOwner
    /**
     * Set in onViewCreated; every photo call uses a safe call, so before that the camera and
     * gallery actions do nothing.
     */
    private var photoLauncher: PhotoController? = null
    /**
     * Assigned inside setContent, so it is only usable after the first composition.
     */
    private lateinit var navController: NavHostController

    /**
     * Both launchers are field initializers, so they exist from construction onward, and each one
     * routes its ActivityResult to its own handler.
     */
    private val takePhotoLauncher = ActivityResultHelper.register(this, ::handleCameraResult)
    private val selectPhotoLauncher = ActivityResultHelper.register(this, ::handleGalleryResult)
    private val photoPickerListener = object : PhotoController.PhotoResultListener {
        override fun onCaptureCompleted(
            currentPhotoPath: String,
            diaryPhotos: List<DiaryPhoto>
        ) {
            // With photos already added, show the preview screen; otherwise add the photos directly.
            if (labEditViewModel.getUiState().value.scanCandidates.isNotEmpty()) {
                labEditViewModel.handleIntent(OcrAction.CaptureAction.TakePhotoResult(diaryPhotos))
                // The preview destination's ConfirmScreen then lets the user keep the shot or go
                // back and retake it.
                navController.navigate(PreviewRoute.route)
            } else {
                labEditViewModel.handleIntent(OcrAction.PhotoAction.AddPhotos(diaryPhotos))
            }
        }

        // Gallery picks skip the preview and are always added directly, whatever the current
        // candidate count.
        override fun onPhotosPicked(diaryPhotos: List<DiaryPhoto>) {
            labEditViewModel.handleIntent(OcrAction.PhotoAction.AddPhotos(diaryPhotos))
        }
    }

    companion object {
        private const val ARGUMENT_INPUT = "argument_input"

        /**
         * The input travels as a Parcelable under ARGUMENT_INPUT and is read back by getInput on
         * every use.
         */
        fun newInstance(input: LabEditOCRInput): LabReportEditOcrFragment {
            return LabReportEditOcrFragment().apply {
                arguments = bundleOf(ARGUMENT_INPUT to input)
            }
        }
    }

    override fun getScreenName(): String {
        return ""
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostCallback = context as? LabTestNavigator
        // Without ClearableOwner on the host, attaching throws at once instead of failing later
        // when ocrViewModel is first used.
        viewModelStoreProvider = (context as? ClearableOwner)
            ?: throw IllegalStateException(
                "The Activity hosting LabReportEditFragment must implement LabReportEditViewModelStoreProvider interface."
            )
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Whenever a context is available, the provider's animation of type 1 is used; only
        // without one does the default apply.
        return context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            navController = rememberNavController()
            // The double bang throws if the composition has no activity.
            val window = LocalActivity.current!!.window
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            // Keyed on the controller that rememberNavController keeps across recompositions, so
            // the listener is added once per controller rather than on each recomposition.
            LaunchedEffect(navController) {
                navController.addOnDestinationChangedListener { _, destination, _ ->
                    updateStatusBarStyle(insetsController, destination)
                }
            }
            OcrScreenContent()
        }
    }

    override fun onDestroyView() {
        // Undoes the dark icons set in onViewCreated, for both status and navigation bars, before
        // the view is torn down.
        setStatusBarIcons(isDarkIcons = false)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Input goes into the scan view model first, then the picker is created, so later photo
        // callbacks find both in place.
        submitInput()
        initPhotoPicker()
        setStatusBarIcons(isDarkIcons = true)
    }

    /**
     * Order matters: preview and result are special-cased before the generic pop. Leaving preview
     * pops it and reopens the camera for a retake, result defers to reviewViewModel, any other
     * non-root destination pops, and at the root handleBack resets and relaunches the source.
     */
    override fun onBackPressed(): Boolean {
        return when {
            navController.currentDestination?.route == PreviewRoute.route -> {
                navController.popBackStack()
                takePhoto()
                true
            }

            navController.currentDestination?.route == ResultRoute.route -> {
                reviewViewModel.backPressed()
                true
            }
            // There's an active destination to navigate back.
            navController.previousBackStackEntry != null -> {
                // Returns popBackStack's own result instead of a fixed true.
                navController.popBackStack()
            }

            else -> {
                handleBack()
                true
            }
        }
    }

    private fun dismissHost() {
        hostCallback?.dismissDialog()
    }

    private fun initPhotoPicker() {
        context?.let { photoLauncher = PhotoController(it) }
    }

    /**
     * Throws if the arguments lack the input, and reads it with the typed overload where the API
     * level allows it.
     */
    private fun getInput(): LabEditOCRInput {
        return requireArguments().run {
            // The typed getParcelable overload needs API 33.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(ARGUMENT_INPUT, LabEditOCRInput::class.java)
            } else {
                getParcelable<Parcelable>(ARGUMENT_INPUT) as? LabEditOCRInput
            }
        } ?: throw IllegalStateException("Missing input in arguments")
    }

    private fun submitInput() {
        labEditViewModel.setInput(getInput())
    }

    private fun selectPhoto() {
        // The total is capped at 4 candidates, so with 1 already present the picker is asked for
        // at most 3, and with 4 present the value passed is 0.
        photoLauncher?.pickPhotosFromFragment(
            fragment = this,
            resultLauncher = selectPhotoLauncher,
            photoType = "normal",
            // Check to get the remaining count.
            maxPhotos = 4 - labEditViewModel.getUiState().value.scanCandidates.size
        )
    }

    /**
     * Clears the scan state, then either closes the host in demo mode or reopens the camera or
     * gallery that the input names as its source.
     */
    private fun handleBack() {
        labEditViewModel.resetState()
        if (getInput().isDemoMode) {
            dismissHost()
        } else {
            when (getInput().from) {
                LabEditOCRInput.From.Camera -> takePhoto()
                LabEditOCRInput.From.Gallery -> selectPhoto()
            }
        }
    }

    private fun updateStatusBarStyle(
        controller: WindowInsetsControllerCompat,
        destination: NavDestination
    ) {
        // Dark status bar icons everywhere except the review, result and tips screens.
        when (destination.route) {
            // false yields light icons over these three screens; every other route gets dark
            // icons.
            ReviewRoute.route, ResultRoute.route, TipsRoute.route -> {
                controller.isAppearanceLightStatusBars = false
            }

            else -> {
                controller.isAppearanceLightStatusBars = true
            }
        }
    }

    private fun setStatusBarIcons(isDarkIcons: Boolean) {
        // Does nothing once the fragment has no activity; unlike updateStatusBarStyle it also sets
        // the navigation bar icons.
        activity?.window?.let { window ->
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            // If it is true, icons will be shown in dark; otherwise, in light.
            controller.isAppearanceLightStatusBars = isDarkIcons
            controller.isAppearanceLightNavigationBars = isDarkIcons
        }
    }

    /**
     * A cancel with no candidates closes the whole flow; anything else goes to PhotoController,
     * which calls photoPickerListener.
     */
    private fun handleGalleryResult(it: ActivityResult) {
        if (isCancelled(it)) {
            dismissHost()
        } else {
            photoLauncher?.onSelectPhotoResult(it, photoPickerListener)
        }
    }

    /**
     * Counts as cancelled only while no candidate exists yet: e.g. with 2 candidates, backing out
     * of the camera is not a cancel and the result still goes to onCaptureResult; with 0
     * candidates, even RESULT_OK with null data counts as cancelled.
     */
    private fun isCancelled(it: ActivityResult): Boolean {
        return labEditViewModel.getUiState().value.scanCandidates.isEmpty() &&
                (it.resultCode != Activity.RESULT_OK || it.data == null)
    }

    private fun takePhoto() {
        photoLauncher?.takePhotoFromFragment(
            fragment = this,
            resultLauncher = takePhotoLauncher,
            photoType = "lab_ocr"
        )
    }

    private fun handleCameraResult(it: ActivityResult) {
        if (isCancelled(it)) {
            // The pending capture file is deleted before the host is dismissed.
            photoLauncher?.deleteCurrentPhoto()
            dismissHost()
        } else {
            photoLauncher?.onCaptureResult(it, photoPickerListener)
        }
    }

    @Composable
    private fun OcrScreenContent() = AppTheme { NavHostContent() }

    @Composable
    private fun NavHostContent() {
        // Scan is the root, so it is the destination where onBackPressed falls through to
        // handleBack.
        NavHost(
            navController = navController,
            startDestination = ScanRoute.route,
            builder = { buildGraph() }
        )
    }

    /**
     * Scan uses the default transitions; the other four each slide in with SlideDirection.Left and
     * out with SlideDirection.Right over 300 ms, via identical helper pairs.
     */
    private fun NavGraphBuilder.buildGraph() {
        composable(
            route = ScanRoute.route
        ) { OcrScanScreenContent() }
        composable(
            route = ResultRoute.route,
            enterTransition = { enterSlideIn() },
            exitTransition = { exitSlideOut() }
        ) { ResultDetailScreen() }
        composable(
            route = PreviewRoute.route,
            enterTransition = { enterSlideInAlt() },
            exitTransition = { exitSlideOutAlt() }
        ) { ConfirmScreen() }
        composable(
            route = ReviewRoute.route,
            enterTransition = { enterSlideInThird() },
            exitTransition = { exitSlideOutThird() }
        ) { CandidateReviewScreen() }
        composable(
            route = TipsRoute.route,
            enterTransition = { enterSlideInFourth() },
            exitTransition = { exitSlideOutFourth() }
        ) { BackButtonScreen() }
    }

    /**
     * tween(300) runs the slide over 300 milliseconds.
     */
    private fun AnimatedContentTransitionScope<NavBackStackEntry>.enterSlideIn(): EnterTransition {
        return slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Left,
            animationSpec = tween(300)
        )
    }

    private fun AnimatedContentTransitionScope<NavBackStackEntry>.exitSlideOut(): ExitTransition {
        return slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Right,
            animationSpec = tween(300)
        )
    }

    private fun AnimatedContentTransitionScope<NavBackStackEntry>.enterSlideInAlt(): EnterTransition {
        return slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Left,
            animationSpec = tween(300)
        )
    }

    private fun AnimatedContentTransitionScope<NavBackStackEntry>.exitSlideOutAlt(): ExitTransition {
        return slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Right,
            animationSpec = tween(300)
        )
    }

    private fun AnimatedContentTransitionScope<NavBackStackEntry>.enterSlideInThird(): EnterTransition {
        return slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Left,
            animationSpec = tween(300)
        )
    }

    private fun AnimatedContentTransitionScope<NavBackStackEntry>.exitSlideOutThird(): ExitTransition {
        return slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Right,
            animationSpec = tween(300)
        )
    }

    private fun AnimatedContentTransitionScope<NavBackStackEntry>.enterSlideInFourth(): EnterTransition {
        return slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Left,
            animationSpec = tween(300)
        )
    }

    private fun AnimatedContentTransitionScope<NavBackStackEntry>.exitSlideOutFourth(): ExitTransition {
        return slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Right,
            animationSpec = tween(300)
        )
    }

    @Composable
    private fun OcrScanScreenContent() {
        // Picks up results that the review screen posts back through reviewViewModel.
        val event by reviewViewModel.getOcrNavResult().collectAsState()

        // Keyed on the event, so each new removal runs once; clearing it afterwards stops the same
        // removal from being applied again when this screen recomposes.
        LaunchedEffect(event) {
            // Apply a candidate edited on the review screen, then clear the event.
            (event as? CandidateAction.RemoveCandidate)?.let {
                labEditViewModel.handleIntent(
                    OcrAction.PhotoAction.RemoveCandidate(it.candidate)
                )
                reviewViewModel.clearOcrResult()
            }
        }
        LaunchedEffect(Unit) {
            logEvent("Lab_Report_OCR_Scan_Photo")
        }

        // The lambdas are positional, so their order must match LabReportEditOcrScanScreen's
        // parameters: back, close, preview a candidate, show results, tips, camera, gallery.
        LabReportEditOcrScanScreen(
            getInput().from,
            labEditViewModel,
            { handleBack() },
            { dismissHost() },
            { candidate ->
                reviewViewModel.setOcrNavData(ScanEvent.PhotoPreview(candidate))
                navController.navigate(ReviewRoute.route)
            },
            { results ->
                reviewViewModel.setOcrNavData(ScanEvent.ScanResult(results))
                navController.navigate(ResultRoute.route)
            },
            { navController.navigate(TipsRoute.route) },
            ::takePhoto,
            ::selectPhoto
        )
    }

    @Composable
    private fun ResultDetailScreen() {
        val selection by reviewViewModel.getOcrNavData().collectAsState()
        // If the nav data is not a ScanResult, for instance after it was cleared, the screen
        // navigates up and returns without drawing anything.
        val showResults = selection as? ScanEvent.ScanResult ?: run {
            LaunchedEffect(Unit) {
                navController.navigateUp()
            }
            return
        }
        LaunchedEffect(Unit) {
            logEvent("Lab_Report_OCR_View_Results")
        }

        // isUpdate is given the demo-mode flag from the input.
        LabReportEditOcrResultScreen(
            ocrViewModel = reviewViewModel,
            editViewModel = ocrViewModel,
            results = showResults.results,
            isUpdate = getInput().isDemoMode,
            onBack = { dismissHost() }
        )
    }

    @Composable
    private fun CandidateReviewScreen() {
        reviewViewModel.getOcrNavData().collectAsState().value.let { state ->
            if (state is ScanEvent.PhotoPreview) {
                // Confirming a delete posts RemoveCandidate and pops back; OcrScanScreenContent
                // then applies it to the scan view model and clears it.
                PhotoReviewScreen(
                    candidate = state.candidate,
                    onConfirmDelete = { candidate ->
                        reviewViewModel.setOcrNavResult(CandidateAction.RemoveCandidate(candidate))
                        navController.navigateUp()
                    },
                    onRotate = { rotation: Float ->
                        labEditViewModel.handleIntent(
                            OcrAction.PhotoAction.RotateCandidate(
                                state.candidate,
                                rotation
                            )
                        )
                    },
                    onBack = { navController.navigateUp() }
                )
            } else {
                // Need to navigate up initial state.
                LaunchedEffect(Unit) {
                    navController.navigateUp()
                }
            }
        }
    }

    @Composable
    private fun BackButtonScreen() {
        LabReportEditOcrTipsScreen(
            onBack = { navController.navigateUp() }
        )
    }

    @Composable
    private fun ConfirmScreen() {
        // Back goes through onBackPressed, which on this route pops and retakes; keeping the photo
        // goes on to the scan route.
        TakePhotoPreviewScreen(
            labEditViewModel,
            { onBackPressed() },
            {
                navController.navigate(ScanRoute.route) {
                    // Removing the preview entry, and launchSingleTop, keep a back press from
                    // returning to the preview and avoid a second scan entry on top of the one
                    // below.
                    popUpTo(PreviewRoute.route) { inclusive = true }
                    launchSingleTop = true
                }
            }
        )
    }
}
