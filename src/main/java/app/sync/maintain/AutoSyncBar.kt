/*
 * Shows a temporary status strip above the activity's content while meters are searched for,
 * connected and synced, and turns sync results into dialogs, survey launches and listener
 * callbacks. start registers one listener with the auto sync controller and one callback with the
 * device controller, and stop tears both down and removes the strip. Each connection callback
 * picks a colour, text and icon through showStatus. showBar then inserts the strip at index 0 of
 * the root group, pushes the content frame down and restarts a three-second timer that calls
 * hideBar, so every new status resets the countdown.
 */
package app.sync.maintain

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.binding.SyncStatusBarBinding
import app.dialog2.SyncDialogs
import app.feature.SyncFeature
import app.sync.AutoSyncController
import app.ui.ext.getStatusBarHeight
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.dalverex.h2.H2Application
import com.h2.diary.data.model.DiaryBatch
import com.h2.models.titration.SurveyDoseInfo
import com.h2.sync.activity.SyncActivity
import com.h2.sync.data.model.AutoSyncEvent
import com.h2.sync.data.model.AutoSyncResult
import com.h2.titration.activity.TitrationSurveyActivity
import com.evvezo.android.h2syncapp.R
import java.util.concurrent.TimeUnit
import retry.SurveyPrompt

/**
 * Handle Status Bar for Auto Sync, display on immediate connections and data download
 */
class AutoSyncBar private constructor(
    private val activity: Activity,
    private val surveyDoseLoggedExecutor: SurveyPrompt,
    private val rootViewGroup: ViewGroup,
    private val contentFrameLayout: FrameLayout,
    private val listener: Listener
) {
    /**
     * The bar is inflated once with the root group supplying layout params but is not attached.
     * showBar attaches it and hideBar detaches it, so a null parent means the bar is not shown.
     */
    private val binding: SyncStatusBarBinding =
        SyncStatusBarBinding.inflate(LayoutInflater.from(activity), rootViewGroup, false)
    /**
     * Bound to the main looper so the delayed hide runs on the UI thread that owns the views.
     */
    private val handler = Handler(activity.mainLooper)
    /**
     * Kept as a single instance so removeCallbacks can cancel a pending hide before a new one is
     * posted.
     */
    private val hideRunnable = Runnable {
        hideBar()
    }

    /**
     * The bar stays detached until one of the connection callbacks calls showBar.
     */
    fun start() {
        observeAutoSync()
        observeDeviceConnection()
    }

    /**
     * Stops auto sync and unbinds the device controller from this activity. hideBar then removes
     * the bar, cancels any pending hide and reports onSyncStop.
     */
    fun stop() {
        getAutoSyncController().stopAutoSync()
        getDeviceController().unbind(activity)
        hideBar()
    }

    /**
     * Handle Auto Sync status
     */
    private fun observeAutoSync() {
        getAutoSyncController().addSyncListener(activity, object : AutoSyncController.AutoSyncListener {
            override fun onStarted() {
                // Every auto sync start opens the low battery dialog; no battery level is checked
                // here.
                showLowBatteryError()
            }

            override fun onResult(result: AutoSyncResult) {
                listener.onResult(result)
            }

            override fun onEvent(event: AutoSyncEvent) {
                val totalSyncedCount = event.totalSyncedCount
                if (totalSyncedCount > 0) {
                    listener.onSyncStart()
                }
                // Missing dosages take priority. With withoutDosageCount 2 and totalSyncedCount 5,
                // the listener hears onSyncStart, the no-dosage dialog shows for 2 and no survey
                // opens. With 0 and 5, the survey check runs instead.
                if (event.withoutDosageCount > 0) {
                    SyncDialogs(activity).showNoDosagesError(event.withoutDosageCount)
                } else if (totalSyncedCount > 0) {
                    showSurvey()
                }
            }

            override fun onBatchSaved(diaryBatch: DiaryBatch) {
                showDiaryBatchDialog(diaryBatch)
            }

            override fun onFinished() {
                listener.onIdle()
            }
        })
    }

    /**
     * Handle device connection status
     */
    private fun observeDeviceConnection() {
        getDeviceController().setCallback(activity, object : MeterConnectionManager.ConnectionCallback {
            override fun onStarted() {
                val text = activity.getString(R.string.mallya_status_searching_devices)
                showGreenStatus(text)
                showBar()
            }

            // The listener hears that sync has started before any connection. With in-app
            // connection off, the serial goes to SyncActivity instead of being connected here.
            override fun onDeviceFound(serialNumber: String) {
                listener.onSyncStart()
                if (SyncFeature.isInAppConnectionEnabled()) {
                    getDeviceController().connect(serialNumber)
                } else {
                    SyncActivity.startWithSerial(activity, serialNumber)
                }
            }

            override fun onConnected(deviceName: String) {
                val text = activity.getString(R.string.mallya_status_device_connected, deviceName)
                showGreenStatus(text, R.drawable.ic_check_syncing)
                showBar()
            }

            override fun onDeviceError(deviceName: String) {
                val text = activity.getString(R.string.mallya_status_device_disconnected, deviceName)
                showWarningStatus(text)
                showBar()
            }

            override fun onCancelled() {
                val text = activity.getString(R.string.mallya_status_start_connection)
                showGreenStatus(text)
                showBar()
            }

            override fun onCountChanged(count: Int) {
                // Zero or negative counts leave the bar and listener untouched. A count of 3 picks
                // the plural text for 3, shows it with the check icon and then runs the survey
                // check.
                if (count <= 0) {
                    return
                }
                listener.onSyncStart()
                val message: String = activity.resources.getQuantityString(
                    R.plurals.auto_sync_successful_new_records, count, count
                )
                showGreenStatus(message, R.drawable.ic_check_syncing)
                showBar()
                showSurvey()
            }

            override fun onFinished() {
                listener.onIdle()
            }
        })
    }

    /**
     * Update status bar color, message and icon; an icon id of 0 hides the icon
     */
    private fun showStatus(@ColorRes colorId: Int, message: String, @DrawableRes iconResId: Int) {
        val color = ContextCompat.getColor(binding.root.context, colorId)
        binding.statusLayout.setBackgroundColor(color)
        binding.textStatusMessage.text = message
        // An id of 0 hides the image without clearing it, so the previous drawable stays set but
        // is not visible.
        if (iconResId == 0) {
            binding.imageStatusIcon.hideWithTransition()
        } else {
            binding.imageStatusIcon.setImageResource(iconResId)
            binding.imageStatusIcon.showWithTransition()
        }
    }

    /**
     * Spacing between status bar and app content
     */
    private fun applyStatusBarSpacing(isShowBarSpace: Boolean) {
        // The cast requires the content frame to sit inside a FrameLayout. The same params object
        // is changed and then reassigned so the new margins take effect.
        val frameLayoutParams: ViewGroup.MarginLayoutParams =
            contentFrameLayout.layoutParams as FrameLayout.LayoutParams
        if (isShowBarSpace) {
            // On Android 15 and above, activity.getStatusBarHeight() is added to the margin and
            // used as the strip's top padding. For example, a 48 px dimension with a 24 px height
            // gives a 72 px margin and 24 px padding.
            val paddingTop =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) activity.getStatusBarHeight() else 0
            frameLayoutParams.setMargins(
                0,
                activity.resources.getDimensionPixelSize(R.dimen.status_bar_height) + paddingTop,
                0,
                0
            )
            // Only the top padding changes; left, right and bottom are read back so they are kept.
            val paddingLeft = binding.statusLayout.paddingLeft
            val paddingRight = binding.statusLayout.paddingRight
            val paddingBottom = binding.statusLayout.paddingBottom
            binding.statusLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        } else {
            // Zero margin and zero top padding let the content return to the top once the strip is
            // removed.
            frameLayoutParams.setMargins(0, 0, 0, 0)
            val paddingLeft = binding.statusLayout.paddingLeft
            val paddingRight = binding.statusLayout.paddingRight
            val paddingBottom = binding.statusLayout.paddingBottom
            binding.statusLayout.setPadding(paddingLeft, 0, paddingRight, paddingBottom)
        }
        contentFrameLayout.layoutParams = frameLayoutParams
    }

    /**
     * Show status message on green background
     */
    private fun showGreenStatus(message: String, @DrawableRes iconResId: Int = 0) {
        showStatus(R.color.primary_green, message, iconResId)
    }

    /**
     * Show warning status message
     */
    private fun showWarningStatus(message: String) {
        showStatus(R.color.warning_orange, message, 0)
    }

    /**
     * Show status bar and schedule hiding it
     */
    private fun showBar() {
        // The listener is told on every call, even when the bar is already attached.
        listener.onBarShown()
        // Spacing and insertion happen only while the bar is detached, so repeated statuses just
        // update text. Index 0 plus bringToFront keeps the strip drawn above the content.
        if (binding.root.parent == null) {
            applyStatusBarSpacing(true)
            binding.root.apply {
                rootViewGroup.addView(this, 0)
                bringToFront()
            }
        }
        // Cancelling before posting leaves one pending hide, so each new status keeps the bar up
        // for 3000 ms from now.
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, DISPLAY_DURATION_MILLIS)
    }

    /**
     * Hide status bar
     */
    private fun hideBar() {
        // Runs from the timer and from stop, so the listener can hear onSyncStop even when no bar
        // was shown.
        listener.onSyncStop()
        applyStatusBarSpacing(false)
        rootViewGroup.removeView(binding.root)
        handler.removeCallbacks(hideRunnable)
    }

    /**
     * Open titration survey if needed
     */
    private fun showSurvey() {
        // The first callback receives the dose info and starts the titration survey activity; the
        // second argument is passed as null.
        surveyDoseLoggedExecutor.openSurveyIfNeed({ info: SurveyDoseInfo ->
            TitrationSurveyActivity.start(activity, info)
        }, null)
    }

    /**
     * Show low battery alert
     */
    private fun showLowBatteryError() {
        SyncDialogs(activity).showLowBatteryError()
    }

    /**
     * Show Alert dialog to save Diary Batch
     */
    private fun showDiaryBatchDialog(batch: DiaryBatch) {
        val dialogs = SyncDialogs(activity)
        // The first action saves the batch through the auto sync controller, and the second asks
        // the listener to open settings.
        dialogs.showMountingError(
            { _, _ ->
                getAutoSyncController().saveDiaryBatch(batch)
            },
            { _, _ ->
                listener.onOpenSettings()
            }
        )
    }

    /**
     * The controller is looked up on the application on every call rather than being cached.
     */
    private fun getAutoSyncController(): AutoSyncController {
        return (activity.application as H2Application).coreComponent
    }

    private fun getDeviceController(): MeterConnectionManager {
        return (activity.application as H2Application).analyticsComponent
    }

    companion object {
        /**
         * Converting milliseconds to milliseconds leaves the value at 3000.
         */
        private val DISPLAY_DURATION_MILLIS =
            TimeUnit.MILLISECONDS.toMillis(3000)

        fun create(
            activity: Activity,
            surveyDoseLoggedExecutor: SurveyPrompt,
            rootViewGroup: ViewGroup?,
            contentFrameLayout: FrameLayout,
            listener: Listener
        ): AutoSyncBar {
            // Checking here lets the constructor take the root group as non-null.
            if (rootViewGroup == null) {
                throw IllegalStateException("Must have root layout to init AutoSyncBar.")
            }
            return AutoSyncBar(activity, surveyDoseLoggedExecutor, rootViewGroup, contentFrameLayout, listener)
        }
    }

    /**
     * onSyncStart can fire several times per sync, from onEvent, onDeviceFound and onCountChanged.
     * onSyncStop comes from every hideBar call.
     */
    interface Listener {
        fun onIdle()

        fun onResult(result: AutoSyncResult)

        fun onOpenSettings()

        fun onSyncStart()

        fun onSyncStop()

        fun onBarShown()
    }
}
