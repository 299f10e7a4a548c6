package com.h2.titration.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.logEventImmediately
import app.binding.TitrationLogHistoryBinding
import app.common.WindowInsetsApplier
import app.customview.CustomProgressDialog
import app.toolbar.ToolbarBuilder
import app.ui.ext.showWithTransition
import app.ui.list.ItemAdapter
import calendar.items.CalendarItem
import calendar.items.DayOfWeekItem
import com.h2.models.titration.InsufficientCardData
import com.evvezo.android.h2syncapp.R
import contract.LogHistoryContract
import contract.LogHistoryView
import zallenor.LogHistoryPresenter
import org.koin.android.ext.android.inject
import retry.TitrationRepository

/**
 * Activity for managing and displaying the user's log history in the titration process.
 *
 * This activity handles the presenting, loading, and interaction of a titration calendar view.
 * It also shows cards for insufficient FBG and insulin data.
 */
@StabilityInferred(parameters = 0)
class TitrationLogHistoryActivity : BaseTitrationActivity(), LogHistoryView {
    // View Binding object for handling UI components in the activity
    private lateinit var activityBinding: TitrationLogHistoryBinding

    // Presenter responsible for handling the logic for log history display
    override var presenter: LogHistoryContract? = null

    // Dialog for showing a loading indicator when fetching data
    private var loadingDialog: CustomProgressDialog? = null

    // Lazy injection of the component responsible for managing titration-related data
    private val componentDependency: TitrationRepository by inject()

    /**
     * Initializes the presenter for managing the logic of the titration log history.
     */
    private fun attachPresenter() {
        // A new presenter is built on every onCreate and gets this activity as its view, so a
        // recreated activity never reuses the previous presenter.
        presenter = LogHistoryPresenter(componentDependency, this)
    }

    /**
     * Item adapter for binding calendar items to the recycler view.
     */
    private val adapter: ItemAdapter = ItemAdapter()

    /**
     * Sets up the RecyclerView with its layout manager and adapter.
     */
    private fun setupRecyclerView() {
        activityBinding.recyclerCalendar.layoutManager = LinearLayoutManager(activityBinding.recyclerCalendar.context)
        // The list's own size does not depend on its items, so content changes skip re-measuring
        // the RecyclerView.
        activityBinding.recyclerCalendar.setHasFixedSize(true)
        activityBinding.recyclerCalendar.adapter = adapter
    }

    /**
     * Configures the toolbar's title and navigation action.
     */
    private fun setupToolbar() {
        val toolbar = activityBinding.viewToolbar.toolbar
        ToolbarBuilder(toolbar)
            .setTitleRes(R.string.titration_calendar_title)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_cancel, this::onNavigationClick)
    }

    /**
     * Handles the navigation click action by performing a back press.
     *
     * @param v The view that triggered the navigation click.
     */
    private fun onNavigationClick(v: View) {
        onBackPressed()
    }

    /**
     * Binds the data to the day of the week labels and highlights the current day.
     *
     * @param dayOfWeekItem The data representing the day of the week.
     */
    private fun TextView.bindDayLabel(dayOfWeekItem: DayOfWeekItem) {
        text = dayOfWeekItem.text
        // The colour is only ever set, never reset, so a label that is rebound with isToday false
        // keeps the highlight.
        if (dayOfWeekItem.isToday) {
            setTextColor(ContextCompat.getColor(context, R.color.primary_green))
        }
    }

    /**
     * Shows insufficient data cards based on the provided data.
     *
     * @param pairData Pair of InsufficientCardData for FBG and insulin entries.
     */
    override fun showInsufficientData(pairData: Pair<InsufficientCardData?, InsufficientCardData?>) {
        // Either card may be null, and each non-null card is filled in independently.
        pairData.first?.let {
            activityBinding.cardViewInsufficientData.setInsufficientFBGView(it)
        }

        pairData.second?.let {
            activityBinding.cardViewInsufficientData.setInsufficientInsulinView(it)
        }

        // The card is revealed only when at least one of the two is present. When both are null,
        // nothing changes, and a card that is already visible is not hidden.
        if (pairData.first != null || pairData.second != null) {
            activityBinding.cardViewInsufficientData.showWithTransition()
        }
    }

    /**
     * Displays the day labels (e.g., Monday, Tuesday) on the calendar view.
     *
     * @param items A list of DayOfWeekItem representing the days of the week.
     */
    override fun showDayLabels(items: List<DayOfWeekItem>) {
        // Position 0 must be Sunday. Entries past index 6 are ignored, and a shorter list leaves
        // the remaining labels untouched.
        items.forEachIndexed { index, dayOfWeekItem ->
            when (index) {
                0 -> activityBinding.textSunday.bindDayLabel(dayOfWeekItem)
                1 -> activityBinding.textMonday.bindDayLabel(dayOfWeekItem)
                2 -> activityBinding.textTuesday.bindDayLabel(dayOfWeekItem)
                3 -> activityBinding.textWednesday.bindDayLabel(dayOfWeekItem)
                4 -> activityBinding.textThursday.bindDayLabel(dayOfWeekItem)
                5 -> activityBinding.textFriday.bindDayLabel(dayOfWeekItem)
                6 -> activityBinding.textSaturday.bindDayLabel(dayOfWeekItem)
            }
        }
    }

    /**
     * Displays a loading dialog with a message.
     */
    override fun showLoading() {
        // The existing dialog is reused, so repeated calls without hideLoading never stack a
        // second dialog.
        if (loadingDialog == null) {
            loadingDialog = CustomProgressDialog(this).apply {
                setMessage(getString(R.string.loading))
            }
        }
        loadingDialog?.show()
    }

    /**
     * Hides the loading dialog.
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
        // Dropping the reference makes the next showLoading build a fresh dialog instead of
        // re-showing a dismissed one.
        loadingDialog = null
    }

    /**
     * Animates the exit transition for the activity.
     */
    override fun finish() {
        super.finish()
        // The exit slides down, mirroring slide_in_bottom used in start().
        overridePendingTransition(-1, R.anim.slide_out_bottom)
    }

    /**
     * Checks whether the activity is still active (not finishing).
     *
     * @return true if the activity is active, false otherwise.
     */
    override fun isActive(): Boolean = !isFinishing

    /**
     * Companion object for launching the activity with a slide-in transition.
     */
    companion object {
        /**
         * Launches the titration log history activity with custom slide-in animation.
         *
         * @param activity The activity from which the titration log history is launched.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, TitrationLogHistoryActivity::class.java)
            activity.run {
                startActivity(intent)
                // Both calls run on the caller, so the transition applies to the caller's launch
                // of this screen.
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.disappear)
            }
        }
    }

    /**
     * Called when the activity is created, setting up UI components and attaching the presenter.
     *
     * @param savedInstanceState The saved instance state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // activityBinding is assigned before anything below reads it. Every lateinit access in
        // this class depends on onCreate having reached this line.
        activityBinding = TitrationLogHistoryBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(activityBinding.root)

        // Apply window insets to the app bar and the calendar list
        WindowInsetsApplier.applyTopInsetsWithContent(
            activityBinding.viewToolbar.appbarLayout,
            content = activityBinding.recyclerCalendar
        )

        attachPresenter()

        setupToolbar()
        setupRecyclerView()

        // Runs last so any view callback triggered by start() finds the presenter, toolbar and an
        // adapter already attached to the list.
        presenter?.start()
    }

    /**
     * Called when the activity is resumed, used for logging analytics events.
     */
    override fun onResume() {
        super.onResume()
        // Logged on every resume, including a return from another screen, not just the first open.
        logEventImmediately("Titration_Plan_Log_History")
    }

    /**
     * Called when the activity is destroyed, dismissing any loading dialog still showing.
     */
    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }

    /**
     * Displays the calendar entries and scrolls to the latest entry.
     *
     * @param items The list of calendar items (day entries) to be displayed.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun showEntries(items: List<CalendarItem>) {
        adapter.items = items
        // The whole list is replaced, so every row is rebound.
        adapter.notifyDataSetChanged()

        // Deferred with post so the scroll runs after the list has laid out the new items;
        // scrolling immediately could target rows that do not exist yet.
        activityBinding.recyclerCalendar.post {
            scrollToLatest(items)
        }
    }

    /**
     * Scrolls the RecyclerView to the latest calendar item.
     *
     * @param items The list of calendar items.
     */
    private fun scrollToLatest(items: List<CalendarItem>) {
        val layoutManager = activityBinding.recyclerCalendar.layoutManager
        // layoutManager is nullable and typed generally, so the scroll is skipped for anything
        // other than a LinearLayoutManager.
        if (layoutManager is LinearLayoutManager) {
            // Last index, for example 29 for 30 items. An empty list gives -1, which is
            // RecyclerView.NO_POSITION.
            layoutManager.scrollToPosition(items.size - 1)
        }
    }
}
