/*
 * Hosts the bolus calculator as a Compose navigation graph whose first screen depends on the view
 * model's setup stage. It passes the launch data to the calculator screen and reports back to the
 * caller through the activity result. Callers build the launching intent with createIntent and
 * read back any diary entry with parseDiaryResult, both keyed by the private extras in the
 * companion object. From the introduction the user goes to quick setup, and saving setup replaces
 * both with the calculator. From the calculator, settings can be opened, and from there the daily
 * routine screen.
 */
package com.h2.boluscalculator.view.activity

import app.analytics2.logEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.h2.activity.Health2SyncBaseActivity
import com.h2.boluscalculator.model.data.BolusCalculatorDiaryResult
import com.h2.boluscalculator.model.data.BolusCalculatorLaunchData
import com.h2.routine.activity.DailyRoutineActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import routine.RoutineEntryType
import app.bolus.compose.BolusCalculatorIntroductionScreen
import app.bolus.compose.BolusCalculatorSettingsScreen
import app.bolus.compose.BolusCalculatorQuickSetupScreen
import raldavia.BolusCalculatorScreen
import app.bolus.SetupStage
import app.common.AppTheme
import transition.enterSlideLeft
import transition.exitSlideRight
import viewmodel.BolusCalculatorViewModel

class BolusCalculatorActivity : Health2SyncBaseActivity() {

    /**
     * Koin provides this view model in the activity's ViewModelStore, so its navigation state
     * survives configuration changes.
     */
    private val viewModel: BolusCalculatorViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle, a missing key, a null value or a value of another type all fall back
        // to a default BolusCalculatorLaunchData, so launchData is never null.
        val launchData = intent.extras?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(EXTRA_LAUNCH_DATA, BolusCalculatorLaunchData::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(EXTRA_LAUNCH_DATA) as? BolusCalculatorLaunchData
            }
        } ?: BolusCalculatorLaunchData()

        enableEdgeToEdge()
        setContent {
            AppTheme {
                // Collecting with lifecycle awareness stops updates while the activity is below
                // STARTED, and each new stage recomposes this block.
                val navigationState by viewModel.navigationState.collectAsStateWithLifecycle()

                // The graph starts at the current stage, so nothing is shown until it is known.
                val startDestination = navigationState.currentScreen
                if (startDestination != SetupStage.Uninitialized) {
                    val navController = rememberNavController()
                    // The stage's name is used as the start route, so every stage other than
                    // Uninitialized must match one of the four route strings below.
                    NavHost(
                        navController = navController,
                        startDestination = startDestination.name,
                    ) {
                        composable("Introduction") {
                            BolusCalculatorIntroductionScreen(
                                onCloseClick = { finish() },
                                onContinueClick = {
                                    "tap_bolus_calculator_quick_setup_start".logEvent()
                                    navController.navigate("QuickSetup")
                                },
                            )
                        }

                        composable(
                            route = "QuickSetup",
                            enterTransition = { enterSlideLeft() },
                            exitTransition = { exitSlideRight() },
                        ) {
                            BolusCalculatorQuickSetupScreen(
                                onBackClick = { navController.popBackStack() },
                                onSavedClick = {
                                    navController.navigate("Calculator") {
                                        // Removing Introduction, and everything above it, means
                                        // Back from the calculator leaves the activity instead of
                                        // going back into setup.
                                        popUpTo("Introduction") { inclusive = true }
                                        // If a Calculator entry is already on top, it is reused
                                        // instead of a second copy being stacked.
                                        launchSingleTop = true
                                    }
                                },
                            )
                        }

                        composable("Calculator") {
                            // Both exits report RESULT_OK, but only the diary path attaches an
                            // extra, so parseDiaryResult returns null after a plain close.
                            BolusCalculatorScreen(
                                launchData = launchData,
                                onCloseClick = {
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                },
                                onChangeSettingsClick = { navController.navigate("Settings") },
                                onAddToDiaryResult = { result ->
                                    setResult(
                                        Activity.RESULT_OK,
                                        Intent().putExtra(EXTRA_DIARY_RESULT, result),
                                    )
                                    finish()
                                },
                            )
                        }

                        composable(
                            route = "Settings",
                            enterTransition = { enterSlideLeft() },
                            exitTransition = { exitSlideRight() },
                        ) {
                            BolusCalculatorSettingsScreen(
                                onClickBackButton = { navController.popBackStack() },
                                onOpenRoutineSettings = {
                                    startActivity(
                                        DailyRoutineActivity.IntentBuilder(this@BolusCalculatorActivity)
                                            .setEntryType(RoutineEntryType.SETTING)
                                            .build()
                                    )
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_LAUNCH_DATA = "extra_launch_data"

        private const val EXTRA_DIARY_RESULT = "extra_diary_result"

        /**
         * Passing null still writes the key with a null value, which onCreate turns into the
         * default launch data.
         */
        fun createIntent(context: Context, launchData: BolusCalculatorLaunchData? = null): Intent {
            return Intent(context, BolusCalculatorActivity::class.java).apply {
                putExtra(EXTRA_LAUNCH_DATA, launchData)
            }
        }

        /**
         * Returns null when the intent or its extras are absent, the key is missing, or the stored
         * value is not a BolusCalculatorDiaryResult. The same version split as in onCreate
         * applies.
         */
        fun parseDiaryResult(intent: Intent?): BolusCalculatorDiaryResult? {
            val bundle = intent?.extras ?: return null
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(EXTRA_DIARY_RESULT, BolusCalculatorDiaryResult::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(EXTRA_DIARY_RESULT) as? BolusCalculatorDiaryResult
            }
        }
    }
}
