package food.progress

import food.recognition.ProgressState as ScanningStage
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * This class handles the logic for managing the visual progress of food scanning.
 * It provides a smooth, time-based progress animation that does not depend on the API's status.
 */
class FoodScanningProgressUseCase {
    companion object {
        /**
         * Must stay ordered by ascending start time, because findStage takes the last entry
         * already started and progressWithin takes the last entry whose update time has passed.
         */
        private val stages = listOf(
            ScanningStage.Uploading,
            ScanningStage.Detecting,
            ScanningStage.EstimatingVolume,
            ScanningStage.GeneratingNutrition,
            ScanningStage.AlmostDone
        )
    }

    data class ProgressState(
        val currentStage: ScanningStage,
        val currentProgress: Int,
        val isCompleted: Boolean = false,
        val showDoneMessage: Boolean = false
    )

    // Find the current stage based on elapsed seconds
    private fun findStage(elapsedSeconds: Int): ScanningStage =
        stages.lastOrNull { elapsedSeconds >= it.startTimeSeconds } ?: ScanningStage.Uploading

    // Find the current progress percentage based on elapsed seconds and current stage
    private fun progressWithin(elapsedSeconds: Int, currentStage: ScanningStage): Int {
        // Before this stage's own update time, show the target of the newest stage whose update
        // time has already passed, or 0 if none has. The bar holds its value instead of jumping
        // when a stage begins.
        if (elapsedSeconds < currentStage.progressUpdateTimeSeconds) {
            return stages.lastOrNull { it.progressUpdateTimeSeconds < elapsedSeconds }
                ?.targetProgressPercent ?: 0
        }

        return currentStage.targetProgressPercent
    }

    // Returns a flow that emits progress states every 500ms based on elapsed time.
    // This is a time-based simulation and does not depend on the status of the API call.
    fun startProgress(): Flow<ProgressState> = flow {
        // Time is counted in delay steps, not read from a clock, so time the collector spends
        // inside emit stretches the animation.
        var elapsedMs = 0L
        while (true) {
            // Integer division means each whole second is emitted twice; for example, 2000ms and
            // 2500ms both give 2.
            val elapsedSeconds = (elapsedMs / 1000).toInt()
            val currentStage = findStage(elapsedSeconds)
            val progress = progressWithin(elapsedSeconds, currentStage)

            emit(
                ProgressState(
                    currentStage = currentStage,
                    currentProgress = progress
                )
            )

            // Stop progress if it has reached the last stage
            if ((currentStage == ScanningStage.AlmostDone) && (elapsedSeconds >= currentStage.progressUpdateTimeSeconds)) {
                // The last state here carries AlmostDone's target; isCompleted and showDoneMessage
                // are only set by completeProgress.
                return@flow
            }

            delay(500L) // Updated every 500 milliseconds
            elapsedMs += 500L
        }
    }

    /**
     * Completes the progress.
     * It will emit a final sequence of states up to the 100% done state.
     */
    fun completeProgress(
        currentStage: ScanningStage,
        currentProgress: Int,
    ): Flow<ProgressState> = flow {
        // Emit "Done" state with the current progress
        emit(
            ProgressState(
                currentStage = currentStage,
                currentProgress = currentProgress,
                isCompleted = false,
                showDoneMessage = true
            )
        )
        // The 200ms and 300ms pauses add up to 500ms before isCompleted becomes true, and that
        // flag is set only in the final state.
        delay(200)

        // Emit "Done" state with 100%
        emit(
            ProgressState(
                currentStage = currentStage,
                currentProgress = 100,
                isCompleted = false,
                showDoneMessage = true
            )
        )
        delay(300)

        // Emit final completion state
        emit(
            ProgressState(
                currentStage = currentStage,
                currentProgress = 100,
                isCompleted = true,
                showDoneMessage = true
            )
        )
    }
}
