/*
 * Shows the blood glucose settings screen: a toolbar whose back arrow closes the activity, plus
 * two rows that launch other screens. The measurement plan row opens CalriFenActivity with no
 * transition animation, and the goals row opens TargetRangeActivity. An analytics event is logged
 * on every resume.
 */
package com.h2.dashboard.activity

import app.analytics2.logEventImmediately
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.h2.activity.Health2SyncBaseActivity
import com.h2.measurement.activity.CalriFenActivity
import com.h2.targetrange.TargetRangeActivity
import com.evvezo.android.h2syncapp.R
import app.binding.ActivityGlucoseSettingsBinding
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder

@StabilityInferred(parameters = 0)
class GlucoseSettingsActivity : Health2SyncBaseActivity() {

    /**
     * Set in onCreate before any helper runs, so later access is safe only after that point.
     */
    private lateinit var activityBinding: ActivityGlucoseSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = ActivityGlucoseSettingsBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)
        // Applies the top inset to the app bar and adjusts the scroll view with it, so content
        // starts below the status bar.
        WindowInsetsApplier.applyTopInsetsWithContent(
            activityBinding.toolbarBinding.appbarLayout,
            activityBinding.scrollView,
        )

        setupToolbar()
        setupClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Sits in onResume, not onCreate, so each return to this screen logs again.
        logEventImmediately("BG_Settings")
    }

    private fun setupToolbar() {
        ToolbarBuilder(activityBinding.toolbarBinding.toolbar)
            .setTitleRes(R.string.settings_sec_header)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back) { onToolbarNavigationClick(this) }
    }

    private fun setupClickListeners() {
        activityBinding.layoutMeasurePlan.setOnClickListener { openCalriFen(this) }
        activityBinding.layoutGoals.setOnClickListener { openTargetRange(this) }
    }

    private fun onToolbarNavigationClick(activity: GlucoseSettingsActivity) {
        activity.finish()
    }

    private fun openCalriFen(activity: GlucoseSettingsActivity) {
        CalriFenActivity.launch(activity)
        // Called after launching so the switch to the measurement plan screen has no animation.
        activity.overridePendingTransition(0, 0)
    }

    private fun openTargetRange(activity: GlucoseSettingsActivity) {
        // Passes the fixed value 3 through to TargetRangeActivity.
        TargetRangeActivity.startActivity(activity, 3)
    }
}
