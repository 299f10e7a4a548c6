/*
 * Runs the report flow as one Compose navigation graph inside an activity. The settings screen
 * opens first and can lead to a sample web page, a send screen, or a PDF preview. Each destination
 * builds its own view model, scoped to its back-stack entry. One-shot flows from those view models
 * are collected only while the activity is at least STARTED, and each emission becomes a
 * navigation step, a date-range dialog or an activity launch. The result from the subscription
 * screen goes back to the send view model as an event.
 */
package com.h2.report.view

import app.analytics2.logEvent
import app.analytics2.logEventImmediately
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import androidx.fragment.compose.AndroidFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.h2.activity.Health2SyncBaseActivity
import com.h2.subscription.view.activity.SubscriptionActivity
import com.h2.web.data.WebViewType
import com.evvezo.android.h2syncapp.R
import app.datepicker.DateRangePickerDialog
import links.WebPageHandler
import theme.AppTheme
import transition.enterSlideLeft
import transition.enterSlideUp
import transition.exitSlideDown
import transition.exitSlideRight
import app.report.state.ReportPageState
import app.report.state.ReportViewModel
import app.report.state.ReportViewModelFactory
import app.report.state.SendReportViewModel
import ui.webpage.WebViewFragment
import java.util.Date

/**
 * A Report Activity should be a navigation hub from event -> Composable trigger
 * it only need to handle Report frequently related pages e.g. ReportPage, SendReportPage
 * */
class ReportActivity : Health2SyncBaseActivity() {
    /**
     * Sets a slide-out-right exit animation for the closing activity, so every path that calls
     * finish(), including the report screens' Finish actions, leaves with the same animation.
     */
    override fun finish() {
        super.finish()
        // This must run right after super.finish() for the override to apply to this closing
        // transition.
        overridePendingTransition(-1, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is turned on before any content is set, so each destination has to handle
        // system-bar insets itself, as the web view destination does with statusBarsPadding.
        enableEdgeToEdge()
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        // A false value draws the status bar icons light, for contrast against a dark header.
        insetsController.isAppearanceLightStatusBars = false //set the content color to white tune with background
        setContentView(ComposeView(this).apply {
            setContent {
                AppTheme {
                    // A single controller is remembered at the root and captured by every
                    // destination, so navigate and navigateUp calls all act on the same back
                    // stack.
                    val controller = rememberNavController()
                    NavHost(
                        navController = controller,
                        startDestination = ReportGraph.Settings,
                    ) {
                        composable<ReportGraph.Settings> { backStackEntry ->
                            val owner = this@ReportActivity
                            // Passing backStackEntry as the owner keeps this view model alive as
                            // long as the Settings entry stays on the back stack, including while
                            // other destinations sit on top of it.
                            val factory = ReportViewModelFactory.create(owner)
                            val viewModel: ReportViewModel = viewModel(backStackEntry, factory = factory)
                            // Keyed on Unit, so initialization and the two analytics events run
                            // when the destination enters composition, not on every recomposition.
                            LaunchedEffect(Unit) {
                                viewModel.initialize()
                                "view_report_setting".logEvent()
                                "PDF_Excel_Setting".logEventImmediately()
                            }
                            val state: ReportPageState by viewModel.state.collectAsStateWithLifecycle()
                            val lifecycle = LocalLifecycleOwner.current.lifecycle
                            LaunchedEffect(Unit) {
                                // Collection pauses below STARTED and restarts on each return to
                                // STARTED, so no navigation or dialog is triggered while the
                                // activity is stopped.
                                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                                    // Each value emitted by the view model is used directly as a
                                    // route and pushed onto the shared back stack.
                                    viewModel.events.collect { nextPage ->
                                        controller.navigate(nextPage)
                                    }
                                }
                            }
                            LaunchedEffect(Unit) {
                                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                                    // Each email action opens a fresh date-range picker, seeded
                                    // with that action's start and end dates.
                                    viewModel.emailActions.collect {
                                        // Only the label differs: the 30-day text is used when the
                                        // action contains diet data, and the 90-day text
                                        // otherwise.
                                        val dialog = DateRangePickerDialog.create(
                                            if (it.containsDiet) R.string.custom_range_max_30_days else R.string.custom_range_max_90_days,
                                            it.startDate,
                                            it.endDate,
                                        )
                                        dialog.addListeners(object : DateRangePickerDialog.DateRangeListener {
                                            // The picker reports the range as Long values, which
                                            // are wrapped in Date using the millisecond
                                            // constructor before going back to the view model.
                                            override fun onRangeSelected(start: Long, end: Long) {
                                                viewModel.onEvent(
                                                    ReportEvent.OnCustomRangeSelected(Date(start), Date(end))
                                                )
                                            }

                                            // Cancelling leaves the view model unchanged, because
                                            // no event is sent.
                                            override fun onCancel() {}
                                        })
                                        // The dialog is shown through the activity's fragment
                                        // manager, not a Compose dialog.
                                        dialog.show(owner.supportFragmentManager, "date range picker")
                                    }
                                }
                            }
                            // let composable to handle the rest of action
                            ReportPage(state, viewModel::onEvent) { event ->
                                when (event) {
                                    is ReportSampleAction.ShowSample -> controller.navigate(ReportGraph.ViewTemplate)
                                    is ReportSampleAction.FinishActivity -> finish()
                                }
                            }
                        }
                        // Shows a sample report as a web page, sliding in from the right.
                        composable<ReportGraph.ViewTemplate>(
                            enterTransition = { enterSlideLeft() },
                            exitTransition = { exitSlideRight() },
                        ) {
                            val owner = this@ReportActivity
                            // The URL is computed once for each composition of this entry, not on
                            // every recomposition.
                            val url = remember { WebPageHandler.getUrl(owner) }
                            // The fragment is hosted inside Compose. Its background and status-bar
                            // padding make up for the edge-to-edge window.
                            AndroidFragment<WebViewFragment>(
                                modifier = Modifier
                                    .background(app.common.AppTheme.color.background)
                                    .statusBarsPadding(),
                                arguments = WebViewFragment.createArgs(WebViewType(0).apply {
                                    // The remembered URL is set on the type object, which is
                                    // passed to the fragment through its arguments.
                                    this.url = url
                                }),
                            )
                        }
                        composable<ReportGraph.Send>(
                            enterTransition = { enterSlideLeft() },
                            exitTransition = { exitSlideRight() },
                        ) { backStackEntry ->
                            val owner = this@ReportActivity
                            // The factory gets the Send route decoded from the back-stack entry,
                            // which carries the navigation arguments into the view model.
                            val viewModel = viewModel<SendReportViewModel>(
                                viewModelStoreOwner = backStackEntry,
                                factory = ReportViewModelFactory.create(
                                    owner,
                                    backStackEntry.toRoute<ReportGraph.Send>()
                                ),
                            )
                            val state by viewModel.state.collectAsStateWithLifecycle()
                            val lifecycle = LocalLifecycleOwner.current.lifecycle
                            // The context is captured during composition because the subscription
                            // intent is built later, inside a coroutine.
                            val context = LocalContext.current
                            // start activity result to subscription page
                            val launcher =
                                rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                                    // Only a RESULT_OK return marks the user as premium; any other
                                    // result code is ignored.
                                    if (it.resultCode == android.app.Activity.RESULT_OK) {
                                        viewModel.onEvent(ReportEvent2.BecomePremiumMember)
                                    }
                                }
                            // Each preview URL becomes a PreviewPdf route with that URL, pushed on
                            // top of the send screen.
                            LaunchedEffect(Unit) {
                                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                                    viewModel.previewUrls.collect { url ->
                                        controller.navigate(ReportGraph.PreviewPdf(url))
                                    }
                                }
                            }
                            LaunchedEffect(Unit) {
                                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                                    // Each emission on finishEvent launches the subscription
                                    // activity with the "pdf" source; it does not close this
                                    // activity.
                                    viewModel.finishEvent.collect {
                                        val intent = SubscriptionActivity.createIntent(context, "pdf")
                                        launcher.launch(intent)
                                    }
                                }
                            }
                            // The analytics event is logged before the initial state is loaded,
                            // once for each time the destination enters composition.
                            LaunchedEffect(Unit) {
                                "PDF_Excel_Send".logEventImmediately()
                                viewModel.loadInitialState()
                            }
                            // NavigateUp pops back to the previous destination, while Finish
                            // closes the whole activity.
                            SendReportPage(state, viewModel::onEvent) { event ->
                                when (event) {
                                    is ReportNavEvent.NavigateUp -> controller.navigateUp()
                                    is ReportNavEvent.Finish -> finish()
                                }
                            }
                        }
                        // The PDF preview slides up from the bottom, unlike the side-sliding
                        // screens.
                        composable<ReportGraph.PreviewPdf>(
                            enterTransition = { enterSlideUp() },
                            exitTransition = { exitSlideDown() },
                        ) {
                            // Building the preview is left to ReportComposables, which gets the
                            // destination scope and the back-stack entry.
                            ReportComposables.previewPdfDestination(this, it)
                        }
                    }
                }
            }
        })
    }

    companion object {
        /**
         * Starts the activity with a plain explicit intent, so the graph always opens at the
         * Settings destination.
         */
        fun launch(context: Context) =
            context.startActivity(Intent(context, ReportActivity::class.java))
    }
}
