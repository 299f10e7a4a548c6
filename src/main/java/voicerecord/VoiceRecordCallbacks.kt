package voicerecord

import com.h2.diary.data.model.DiaryInfoModel

/**
 * What the voice-diary pages (recording and tips) ask of the activity that hosts them.
 */
interface VoiceRecordCallbacks {
    /** Leaves the current page: back to the page before it, or closes the screen. */
    fun run()

    /** Recording has started: the screen stays on. */
    fun keepScreenOn()

    /** Recording is over: the screen may turn off again. */
    fun allowScreenOff()

    /** Opens the plans, for a user who has used up voice logging. */
    fun openSubscription()

    /** Opens the diary entry made from the recording. */
    fun openDiaryDetail(diaryInfoModel: DiaryInfoModel)

    /** Shows the tips page. */
    fun showTipsFragment()
}
