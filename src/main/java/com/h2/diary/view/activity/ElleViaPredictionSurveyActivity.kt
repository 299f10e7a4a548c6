/*
 * Runs a two-step survey in a full-screen Compose activity that slides in from the bottom and
 * slides back out when closed. The first screen collects an initial answer. A dissatisfied answer
 * moves to a reason screen whose state is held in the view model, while any other answer is
 * submitted at once through runUnlessSubscribed. When the view model's submitted flow turns true,
 * a scrim with a celebration toast covers the navigation and closes the activity once the toast
 * finishes.
 */
package com.h2.diary.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.analytics2.logEvent
import theme.AppTheme
import app.common.AppTheme as H2Theme
import com.h2.diary.view.compose.prediction.ElleViaPredictionFeedbackReasonScreen
import app.diary.prediction2.ElleViaPredictionSurveyScreen
import app.diary.search.ElleViaPredictionSurveyViewModel
import app.prefs.getSecureStore
import app.theme.color.withAlpha50
import app.ui.ext.enterFromBottom
import app.ui.ext.exitToBottom
import app.files3.runUnlessSubscribed
import org.koin.androidx.viewmodel.ext.android.viewModel
import baselib.ui.component.CelebrationToast
import com.h2.activity.Health2SyncBaseActivity
import com.h2.diary.model.enums.ElleViaPredictionInitialFeedback
import com.evvezo.android.h2syncapp.R

class ElleViaPredictionSurveyActivity : Health2SyncBaseActivity() {

    private val viewModel by viewModel<ElleViaPredictionSurveyViewModel>()

    /**
     * The back click and the toast's onFinished both close through finish(), so both get the
     * bottom exit animation that matches enterFromBottom in onCreate.
     */
    override fun finish() {
        super.finish()
        exitToBottom()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterFromBottom()
        setContent {
            AppTheme {
                val context = LocalContext.current
                val navController = rememberNavController()
                // Collected at the top of setContent rather than inside the reason destination, so
                // every change made by toggleReason or setOtherReasonText recomposes the reason
                // screen with the current state.
                val dislikeState by viewModel.feedbackState.collectAsState()
                val submitted by viewModel.submitted.collectAsState()
                Box(modifier = Modifier.fillMaxSize(),contentAlignment = Alignment.TopStart) {
                    NavHost(
                        navController,
                        startDestination = "survey"
                    ) {
                        composable(
                            "survey",
                        ) {
                            // Every answer is logged after its branch runs, including
                            // DISSATISFIED, which is logged before any reason is chosen;
                            // answer_type takes the enum's eventValue.
                            ElleViaPredictionSurveyScreen(
                                onBackClick = { finish() },
                                onFeedback = { initialFeedback ->
                                    if (initialFeedback == ElleViaPredictionInitialFeedback.DISSATISFIED) {
                                        // Nothing is submitted here; the dissatisfied feedback is
                                        // sent only from the reason screen's onNext, after reasons
                                        // have been chosen there.
                                        navController.navigate("dislike_reason")
                                    } else {
                                        context.runUnlessSubscribed(
                                            action = {
                                                viewModel.submitFeedback(initialFeedback)
                                            }
                                        )
                                    }
                                    logEvent(
                                        event = "tap_meal_glucose_impact_survey_answered",
                                        params = bundleOf(
                                            "answer_type" to initialFeedback.eventValue
                                        )
                                    )
                                }
                            )
                        }
                        // Reached only through the DISSATISFIED branch above, since "survey" is
                        // the start destination.
                        composable("dislike_reason") {
                            // onNext always submits DISSATISFIED, and the view model supplies the
                            // chosen reasons and any other text it holds.
                            ElleViaPredictionFeedbackReasonScreen(
                                uiState = dislikeState,
                                onReasonSelected = viewModel::toggleReason,
                                onOtherTextChange = viewModel::setOtherReasonText,
                                onNext = {
                                    context.runUnlessSubscribed(
                                        action = {
                                            viewModel.submitFeedback(ElleViaPredictionInitialFeedback.DISSATISFIED)
                                        }
                                    )
                                }
                            )
                        }
                    }
                    // The Box draws children in order, so this overlay sits above the NavHost and
                    // blocks both survey screens once submission succeeds.
                    if (submitted) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(H2Theme.instance.color.scrim.withAlpha50())
                                // Swallows taps so the screen underneath stays untouchable
                                .clickable(interactionSource = null, indication = null) { },
                            contentAlignment = Alignment.Center
                        ) {
                            CelebrationToast(
                                messageRes = R.string.meal_spike_prediction_feedback_complete,
                                onFinished = { finish() }
                            )
                        }
                    }
                }
            }
        }
        // Set on every onCreate, including recreation, and as soon as the survey opens rather than
        // when feedback is submitted, so closing without answering still counts as shown.
        getSecureStore().isElleViaPredictionSurveyShown = true
    }

    companion object{
        /**
         * Starts the activity with a plain Intent and no extras, because the survey reads
         * everything it needs from its view model.
         */
        fun start(context: android.content.Context) {
            context.startActivity(
                Intent(context, ElleViaPredictionSurveyActivity::class.java)
            )
        }
    }
}
