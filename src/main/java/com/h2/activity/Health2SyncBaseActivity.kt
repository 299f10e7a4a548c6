/*
 * Base activity that layers three things over BaseActivity: a fragment stack with back handling,
 * an auto-sync bar wrapped around the content view, and dialogs for notification events. Each
 * setContentView rebuilds the decor tree and creates the sync bar. When needsSyncPrompt holds,
 * onStart registers for report events, starts the bar and runs the maintain-connect check. onStop
 * undoes exactly what onStart did. Back presses go first to the top BaseFragment, then pop the
 * stack, then finish. Notification callbacks act only when this activity is the tracked foreground
 * activity.
 */
package com.h2.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.sync.maintain.AutoSyncBar
import app.sync.maintain.MaintainConnectHandler
import com.dalverex.h2.H2Application
import com.h2.measurement.activity.CalriFenActivity
import com.h2.routine.activity.DailyRoutineActivity
import com.h2.splash.SplashActivity
import com.h2.sync.activity.SyncActivity
import com.h2.sync.data.model.AutoSyncResult
import com.h2.sync.data.model.IndicatorType
import com.h2.sync.data.repository.MountingIdChangedInfoLocalSource
import com.h2.sync.data.repository.SyncRepository
import com.h2.targetrange.TargetRangeActivity
import com.evvezo.android.h2syncapp.R
import app.dialog8.MessageDialogs
import app.dialogs.ConfirmDialogHelper
import h2.com.basemodule.activity.BaseActivity
import app.lifecycle.ForegroundTracker
import navigation.BaseFragment
import navigation.FragmentNavigator
import app.notification2.NotificationListenerHub
import org.koin.android.ext.android.inject
import app.permission.BluetoothPermissionHelper
import preferences.accountPreferences
import retry.TitrationRepository
import routine.RoutineEntryType
import app.screenshot.ScreenshotObserver
import app.sync.usecase.MaintainConnectListUseCase
import user.account.AccountManager

/**
 * Base activity that hosts fragment(s) and listens to notification events.
 */
@SuppressLint("Registered")
open class Health2SyncBaseActivity : BaseActivity(), NotificationListenerHub.NotificationListener {
    @IdRes
    private val defaultFragmentContainerId = R.id.fragment_container

    /**
     * The default screenshot observer is registered here. The back callback is tied to this
     * lifecycle, so it is removed when the activity is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerScreenshotListener()
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so the destroyed activity no longer holds the bar it
        // created.
        syncOverlay = null
        super.onDestroy()
    }

    // Sync
    protected val h2App: H2Application by lazy { application as H2Application }

    @CallSuper
    protected open fun registerScreenshotListener(onScreenshot: ((ScreenshotObserver) -> Unit)? = null) {
        if (onScreenshot == null) {
            ScreenshotObserver(this@Health2SyncBaseActivity).observeLifecycle(lifecycle)
        } else {
            ScreenshotObserver(
                activity = this@Health2SyncBaseActivity,
                onScreenshot = onScreenshot
            ).observeLifecycle(lifecycle)
        }
    }

    /**
     * Replaced on every setContentView. It is null before the first call, after releaseSync and
     * after onDestroy, so every use goes through a safe call.
     */
    private var syncOverlay: AutoSyncBar? = null

    private var syncPromptStarted = false

    /**
     * Built on the first onStart that passes needsSyncPrompt and the logged-out check, then
     * reused.
     */
    private val syncController: MaintainConnectHandler by lazy {
        MaintainConnectHandler(
            maintainConnectListUseCase = MaintainConnectListUseCase(
                syncRepository = SyncRepository.getInstance(this),
                mountingIdChangedInfoLocalSource = MountingIdChangedInfoLocalSource.instance
            ),
            permissionFacade = BluetoothPermissionHelper(this)
        )
    }

    override fun onStart() {
        super.onStart()
        // onStop undoes the registration based on whether it happened here, so register and
        // unregister pair up even if login or upgrade state changes between start and stop.
        if (needsSyncPrompt()) {
            syncPromptStarted = true
            h2App.reportManager.addListener(this)
            syncOverlay?.start()
            // On a passed check the results always go to the analytics component, but only a
            // non-empty list triggers onSyncCompleted. The no-data outcome releases the analytics
            // component instead.
            if (AccountManager.getInstance().isLoggedOut()) syncController.checkMaintainConnect(
                onCheckPassed = { results ->
                    if (results.isNotEmpty()) onSyncCompleted()
                    h2App.analyticsComponent.startMaintainConnect(this, results)
                },
                onDataNotAvailable = {
                    h2App.analyticsComponent.release()
                }
            )
        }
    }

    override fun onStop() {
        if (syncPromptStarted) {
            syncPromptStarted = false
            h2App.reportManager.removeListener(this)
            syncOverlay?.stop()
        }
        super.onStop()
    }

    /**
     * Stops and drops the bar so later onStart and onStop calls skip it, until setContentView
     * creates a new one.
     */
    protected fun releaseSync() {
        syncOverlay?.stop()
        syncOverlay = null
        h2App.analyticsComponent.release()
    }

    protected open fun onSyncCompleted() {}

    override fun setContentView(layoutResID: Int) {
        // Every content change rewraps the new content and creates a fresh sync bar.
        super.setContentView(layoutResID)
        setupSyncOverlay()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        setupSyncOverlay()
    }

    /**
     * Enabled from creation, so back presses reach this handler while it is registered.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val fragment = fragmentStack.currentFragment()
            if (fragment is BaseFragment && fragment.onBackPressed()) {
                // If fragment has overridden back press, use it first and consume this cal.
                return
            }

            finishIfEmpty()
        }
    }

    open fun finishIfEmpty() {
        // When popBackStack reports false the activity finishes; otherwise only the top fragment
        // is removed.
        if (!fragmentStack.popBackStack()) finish()
    }

    private fun isTopActivity(): Boolean {
        // Compared by identity with the activity the tracker reports, so other started activities
        // that are also listeners stay silent.
        return ForegroundTracker.get().currentActivity == this
    }

    /**
     * Called just before the plain message when the activity is already the screen the
     * notification points to.
     */
    protected open fun onDialogPrepare() { //defined for subclass to do more details
    }

    // FragmentStack
    protected open val fragmentContainerId: Int get() = defaultFragmentContainerId

    protected val fragmentStack: FragmentNavigator by lazy {
        // The container id is read once, on first access, so an overriding fragmentContainerId
        // must be valid by then. The empty callback forwards to onPostNavigation.
        FragmentNavigator(
            containerId = fragmentContainerId,
            fragmentManager = supportFragmentManager
        ).also { fragmentStack ->
            fragmentStack.setOnEmptyCallback { onPostNavigation() }
        }
    }

    protected open fun onPostNavigation() {}

    /**
     * Rebuilds the tree as decorView > wrapper > content frame > original first child. Each call
     * wraps whatever child is first at that moment, and the wrapper takes its place, beneath any
     * layer the window adds above it (edge-to-edge's system-bar protection). If the decor view is
     * not a ViewGroup, nothing changes and syncOverlay keeps its old value.
     */
    private fun setupSyncOverlay() {
        val decorView = window.decorView as? ViewGroup ?: return

        // Index 0 is both the slot emptied here and the slot the wrapper fills, so the other decor
        // children keep their order above it.
        val originView = decorView.getChildAt(0)
        decorView.removeView(originView)

        val guestManagerLayout = FrameLayout(this)
        val contentLayout = FrameLayout(this).also { contentViewGroup ->
            contentViewGroup.addView(originView)
        }.also(guestManagerLayout::addView)

        decorView.addView(guestManagerLayout, 0)

        // The bar receives both the outer wrapper and the inner content frame built above.
        syncOverlay = AutoSyncBar.create(
            activity = this,
            surveyDoseLoggedExecutor = componentDependency,
            rootViewGroup = guestManagerLayout, // injected into decorView
            contentFrameLayout = contentLayout, // the child content view
            listener = object : AutoSyncBar.Listener {
                override fun onIdle() {
                    h2App.eventTracker.onRefresh()
                }

                override fun onResult(result: AutoSyncResult) {
                    // Results without records are dropped; only summaries with records reach
                    // onAutoSyncResult.
                    if (result.isNotEmptyRecord()) {
                        onAutoSyncResult(IndicatorType.AutoSyncSummary(result))
                    }
                }

                override fun onOpenSettings() {
                    openSyncScreen()
                }

                override fun onSyncStart() {
                    h2App.eventTracker.onFilterChanged(false)
                }

                override fun onSyncStop() {
                    // onBarShown hides the status bars while the bar is on screen, and this
                    // restores them when syncing stops.
                    WindowCompat.getInsetsController(window, decorView)
                        .show(WindowInsetsCompat.Type.statusBars())
                }

                override fun onBarShown() {
                    WindowCompat.getInsetsController(window, decorView)
                        .hide(WindowInsetsCompat.Type.statusBars())
                }
            }
        )
    }

    private fun needsSyncPrompt(): Boolean {
        // All three must hold; SplashActivity and its subclasses are excluded by type.
        return AccountManager.getInstance().isLoggedOut()
                && !accountPreferences().isUpgradeDatabase
                && this !is SplashActivity
    }

    /**
     * Opens the Sync screen.
     */
    protected open fun openSyncScreen() {
        startActivity(SyncActivity.createIntent(this, 5009))
    }

    protected open fun onAutoSyncResult(summary: IndicatorType.AutoSyncSummary) {}

    // ==== Listening events ====
    override fun onDefaultNotification(@StringRes title: Int, message: String) {
        // Ignored unless this is the foreground activity.
        if (!isTopActivity()) return

        MessageDialogs(this).showMessage(title, message)
    }

    override fun onReminderSet(@StringRes title: Int, message: String) {
        if (!isTopActivity()) return

        // On the target screen itself only a dismissable message is shown, after onDialogPrepare.
        // Elsewhere a non-cancelable confirm appears, and its positive button opens that screen.
        // onTargetRangeSet and onDailyRoutineSet follow the same pattern.
        if (this is CalriFenActivity) {
            onDialogPrepare()
            MessageDialogs(this).showMessage(title, message)
        } else {
            MessageDialogs(this).showNonCancelableConfirm(title, message, onPositiveClicked = {
                CalriFenActivity.launch(this)
            })
        }
    }

    override fun onPrescriptionExpiration(
        message: String,
        imageUrl: String?
    ) {
        // Expiration and refill differ only in the screenName passed on as the dialog's event
        // name.
        if (isTopActivity()) showPhotoNotification(
            message = message,
            imageUrl = imageUrl,
            screenName = "Prescription_Expiration_Reminder"
        )
    }

    override fun onPrescriptionRefill(
        message: String,
        imageUrl: String?
    ) {
        if (isTopActivity()) showPhotoNotification(
            message = message,
            imageUrl = imageUrl,
            screenName = "Prescription_Refill_Reminder"
        )
    }

    override fun onTargetRangeSet(@StringRes title: Int, message: String) {
        if (!isTopActivity()) return

        if (this is TargetRangeActivity) {
            onDialogPrepare()
            MessageDialogs(this).showMessage(title, message)
        } else {
            MessageDialogs(this).showNonCancelableConfirm(title, message, onPositiveClicked = {
                TargetRangeActivity.startActivity(this, 1)
            })
        }
    }

    override fun onDailyRoutineSet(@StringRes title: Int, message: String) {
        if (!isTopActivity()) return

        if (this is DailyRoutineActivity) {
            onDialogPrepare()
            MessageDialogs(this).showMessage(title, message)
        } else {
            MessageDialogs(this).showNonCancelableConfirm(title, message, onPositiveClicked = {
                val intent = DailyRoutineActivity.IntentBuilder(this)
                    .setEntryType(RoutineEntryType.SETTING)
                    .build()
                startActivity(intent)
                // start in Slide in animation
                overridePendingTransition(R.anim.slide_in_right, R.anim.disappear)
            })
        }
    }

    // for sync
    private val componentDependency: TitrationRepository by inject()

    private fun showPhotoNotification(
        message: String,
        imageUrl: String?,
        screenName: String,
    ) {
        // The notification message is used as the dialog title, and a null imageUrl is passed
        // through unchanged.
        ConfirmDialogHelper.showConfirmDialog(
            supportFragmentManager = supportFragmentManager,
            title = message,
            imageUrl = imageUrl,
            eventName = screenName
        )
    }
}
