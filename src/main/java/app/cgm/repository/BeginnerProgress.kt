/*
 * Reads and sets beginner-onboarding flags held in BeginnerPreferences, and combines two of them
 * with a diary check from DiaryLocalRepository to decide whether the beginner flow is complete.
 * Each property reads preferences on every access, so nothing is cached here.
 */
package app.cgm.repository

import com.h2.diary.data.repository.DiaryLocalRepository
import app.prefs.BeginnerPreferences

class BeginnerProgress(
    private val beginnerPreferences: BeginnerPreferences,
    private val diaryLocalRepository: DiaryLocalRepository
) {
    val isStepOneDone: Boolean
        get() = beginnerPreferences.getCardExpanded()

    val isStepTwoDone: Boolean
        get() = beginnerPreferences.getGoalSettingsCompleted()

    val isStepThreeDone: Boolean
        get() = beginnerPreferences.getEnteredChatroom()

    val isStepFourDone: Boolean
        get() = beginnerPreferences.getShowCard()

    /**
     * Step one and step four are not part of this check.
     */
    val isBeginnerComplete: Boolean
        get() = isStepTwoDone && isStepThreeDone && hasNonDeletedDiary()

    /**
     * Writes the goal-settings flag, the same flag isStepTwoDone reads.
     */
    fun markStepOneDone() {
        beginnerPreferences.setGoalSettingsCompleted(true)
    }

    fun markStepTwoDone() {
        beginnerPreferences.setEnteredChatroom(true)
    }

    fun hasNonDeletedDiary(): Boolean =
        diaryLocalRepository.hasNonDeletedDiarySync()
}
