/*
 * Hosts the voice-logging screen and answers the callbacks its fragments raise: keeping the screen
 * awake, opening the subscription promotion or a diary entry, and switching to the tips fragment.
 * onCreate inflates the gray container layout and shows the recording fragment.
 */
package com.h2.voice.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import com.h2.activity.Health2SyncBaseActivity
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.diary.data.model.DiaryInfoModel
import com.h2.subscription.view.activity.SubscriptionActivity
import com.evvezo.android.h2syncapp.R
import app.binding.FragmentContainerGrayBinding
import app.selderia.LogWithVoiceFragment
import app.selderia.LogWithSeldeRiaFragment
import voicerecord.VoiceRecordCallbacks

class VoiceRecordActivity : Health2SyncBaseActivity(), VoiceRecordCallbacks {

    private lateinit var activityBinding: FragmentContainerGrayBinding

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, VoiceRecordActivity::class.java))
        }
    }

    /**
     * The callback's run entry delegates to finishIfEmpty.
     */
    override fun run() = finishIfEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = FragmentContainerGrayBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)
        showRecordFragment()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the slide-down exit animation replaces the default
        // transition.
        overridePendingTransition(-1, R.anim.slide_down)
    }

    fun showRecordFragment() {
        // Reuses the current fragment if it is already the recording one, so no second instance is
        // created.
        fragmentStack.show(fragmentStack.currentFragment() as? LogWithVoiceFragment ?: LogWithVoiceFragment.newInstance())
    }

    override fun keepScreenOn() {
        window.addFlags(FLAG_KEEP_SCREEN_ON)
    }

    override fun allowScreenOff() {
        window.clearFlags(FLAG_KEEP_SCREEN_ON)
    }

    override fun openSubscription() {
        SubscriptionActivity.startPremiumPromotion(this, "voice_diary")
    }

    override fun openDiaryDetail(diaryInfoModel: DiaryInfoModel) {
        // Finishing is requested first and the detail screen is then started from the same
        // context, so the voice screen is replaced rather than left underneath.
        finish()
        DiaryDetailActivity.start(this, diaryInfoModel)
    }

    override fun showTipsFragment() {
        fragmentStack.show(fragmentStack.currentFragment() as? LogWithSeldeRiaFragment ?: LogWithSeldeRiaFragment.create())
    }
}
