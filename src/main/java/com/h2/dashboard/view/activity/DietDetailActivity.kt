/*
 * Hosts the diet screens for a friend id read from the launching intent, swapping fragments inside
 * one gray container. Creation shows the diary fragment first. DiaryInfoView callbacks open the
 * diary detail or target range screens, or swap in the legend fragment. Any return from those two
 * screens only notifies the shared view model that its diary cache or diet target changed.
 */
package com.h2.dashboard.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.binding.FragmentContainerGrayBinding
import app.dashboard.diettrends.DietDailyFragment
import app.dashboard.diettrends.DietDiaryFragment
import app.dashboard.diettrends.DietRecordLegendFragment
import app.dashboard.diettrends.DietTrendsFragment
import app.ui.ext.exitToRight
import app.dashboard2.DiaryInfoView
import com.h2.activity.Health2SyncBaseActivity
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.diary.data.model.DiaryInfoModel
import com.h2.targetrange.TargetRangeActivity
import dashboard.viewmodel.SharedDietViewModel
import flow.registerForResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DietDetailActivity : Health2SyncBaseActivity(), DiaryInfoView {
    private lateinit var activityBinding: FragmentContainerGrayBinding
    /**
     * Koin passes the friend id to the view model, or -1 when the extra is absent; the view model
     * is resolved lazily on first use.
     */
    private val viewModel: SharedDietViewModel by viewModel {
        parametersOf(intent.getLongExtra("extra_friend_id", -1L))
    }
    /**
     * Result code and data are ignored, so any return from the diary detail screen triggers the
     * notification.
     */
    private val diaryLauncher = registerForResult({ _, _ ->
        viewModel.notifyDiaryCacheChanged()
    })
    private val targetRangeLauncher = registerForResult({ _, _ ->
        viewModel.notifyDietTargetChanged()
    })

    companion object IntentFactory {
        // friendId defaults to -1, the same fallback the activity uses when reading the extra
        // back.
        fun buildIntent(context: Context, friendId: Long = -1L): Intent {
            return Intent(context, DietDetailActivity::class.java).apply {
                putExtra("extra_friend_id", friendId)
            }
        }
    }

    override fun showDiaryInfo(diaryInfoModel: DiaryInfoModel) {
        val intent = DiaryDetailActivity.createIntent(this, diaryInfoModel)
        diaryLauncher.launch(intent)
    }

    override fun setPageType(pageType: Int) {
        val intent = TargetRangeActivity.createIntent(this, pageType)
        targetRangeLauncher.launch(intent)
    }

    override fun getInfoFragment(): Fragment {
        // Returns the current fragment when it is already a DietDailyFragment, otherwise a new
        // one; unlike finishPage, this does not place it on the stack.
        return fragmentStack.currentFragment() as? DietDailyFragment
            ?: DietDailyFragment.newInstance(intent.getLongExtra("extra_friend_id", -1L))
    }

    override fun getEditFragment(): Fragment {
        return fragmentStack.currentFragment() as? DietTrendsFragment
            ?: DietTrendsFragment.newInstance(intent.getLongExtra("extra_friend_id", -1L))
    }

    override fun finishPage() {
        // Swaps in the legend fragment instead of closing the activity, reusing it when it is
        // already on top.
        val fragment = fragmentStack.currentFragment() as? DietRecordLegendFragment
            ?: DietRecordLegendFragment.create()
        fragmentStack.replace(fragment)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so it applies to this closing.
        exitToRight()
    }

    override fun run() {
        finishIfEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = FragmentContainerGrayBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)
        // The reuse check in showFriendFragment keeps an existing diary fragment instead of
        // stacking a second one.
        showFriendFragment()
    }

    fun showFriendFragment() {
        val fragment = fragmentStack.currentFragment() as? DietDiaryFragment
            ?: DietDiaryFragment.create(intent.getLongExtra("extra_friend_id", -1L))
        fragmentStack.replace(fragment)
    }
}
