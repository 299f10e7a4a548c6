/*
 * Maps the first segment of a `goals` link to a goal screen. `exercise` opens the ExerciseActivity
 * settings. Every other value, including none, opens TargetRangeActivity with an integer argument
 * chosen by the segment.
 */
package app.protocol

import android.content.Context
import app.deeplink2.DeepLinkHandler
import com.h2.dashboard.activity.ExerciseActivity
import com.h2.targetrange.TargetRangeActivity

/**
 * 開啟【目標】對應各目標的連結協定。
 *
 * 路徑：
 * goals/weight -> 體重目標
 * goals/blood_pressure -> 血壓目標
 * goals/glucose -> 血糖目標
 * goals/diet -> 飲食目標
 * goals/exercise -> 運動目標
 * goals 或其他 -> 目標列表
 */
class GoalsProtocol : DeepLinkHandler(
    HOST_TYPE_GOALS,
    "all"
) {

    companion object {
        private const val HOST_TYPE_GOALS = "goals"
    }

    override fun dispatch(context: Context, pathSegments: List<String>) {
        // firstOrNull gives null for a bare `goals` link, which falls to the else branch and
        // passes 1. An unknown segment like `goals/sleep` takes the same branch.
        val goalCategory = pathSegments.firstOrNull()
        when (goalCategory) {
            "blood_pressure" -> TargetRangeActivity.startActivity(
                context,
                2
            )
            "glucose" -> TargetRangeActivity.startActivity(
                context,
                3
            )
            "diet" -> TargetRangeActivity.startActivity(
                context,
                5
            )
            "weight" -> TargetRangeActivity.startActivity(
                context,
                4
            )
            "exercise" -> {
                // Exercise is the only category not routed through TargetRangeActivity.
                ExerciseActivity.startSettings(context)
            }
            else -> {
                // 沒有或無法辨識的目標類別時開啟目標列表
                TargetRangeActivity.startActivity(
                    context,
                    1
                )
            }
        }
    }
}
