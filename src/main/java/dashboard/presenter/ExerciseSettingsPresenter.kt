/*
 * Shows the daily step and weekly active-minute targets from cached settings and checks, on the
 * main dispatcher, whether exercise data is connected. Only one check runs at a time.
 */
package dashboard.presenter

import app.dashboard.usecase.ExerciseConnectionStateChecker
import app.dashboard2.CgmPlaceholderView
import app.dashboard2.StepsView
import app.settings3.SettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ExerciseSettingsPresenter(
    private val settingRepository: SettingsRepository,
    private val exerciseConnectionStateChecker: ExerciseConnectionStateChecker,
    private val view: StepsView
) : CgmPlaceholderView {
    private var connectionJob: Job? = null

    /**
     * Persists the repository's cached settings and does not touch the view.
     */
    override fun showLoadingView() {
        settingRepository.saveCachedSettings()
    }

    override fun start() {
        val settings = settingRepository.getCachedSettings()
        val steps = settings.targetRange.dailySteps
        val activeMinutes = settings.targetRange.weeklyExerciseMinutes
        view.setStepCount(steps)
        view.setActiveMinutes(activeMinutes)
    }

    override fun hideLoadingView() {
        // While an earlier check is still running this call does nothing, so it never starts a
        // second job.
        connectionJob?.takeIf { it.isActive }?.let {
            return
        }

        connectionJob = CoroutineScope(Dispatchers.Main).launch {
            view.showStepsLoading()
            val isConnected = exerciseConnectionStateChecker.isExerciseConnected()
            // Only update the view if it is still active after the check
            if (!view.isActive()) return@launch

            view.setConnected(isConnected)
            view.hideStepsLoading()
        }
    }
}
