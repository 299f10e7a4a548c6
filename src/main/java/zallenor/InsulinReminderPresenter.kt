/*
 * Shows and toggles the insulin injection reminder for the user's active titration plan. start
 * must run first: it loads the plan, stores it in activePlan and shows the reminder's current
 * state, or closes the view when there is no active plan. Until then, switchInjectionReminder does
 * nothing because activePlan is null. After each toggle, reminderEnabled holds the last saved
 * value, because the stored plan object itself is not updated.
 */
package zallenor

import app.analytics2.logEvent
import androidx.core.os.bundleOf
import contract.InsulinReminderView
import app.country5.CountryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retry.TitrationRepository
import zallenor.contract.Presenter
import app.diary.titration.TitrationPlan
import java.util.Locale

class InsulinReminderPresenter(
    private val repository: TitrationRepository,
    private val corRepository: CountryRepository,
    private val view: InsulinReminderView
) : Presenter {

    private var activePlan: TitrationPlan.ActivePlan? = null

    private var reminderEnabled: Boolean? = null

    init {
        view.setPresenter(this)
    }

    /**
     * A null ISO code becomes an empty string, so it can never match a country check.
     */
    private fun getCountryCode(): String =
        (corRepository.countryIso2 ?: "").uppercase(Locale.ENGLISH)

    fun switchInjectionReminder() {
        activePlan?.insulin?.medicine?.let { insulin ->
            val enabled = !(reminderEnabled ?: insulin.reminder.enabled)
            view.showLoading()
            // The repository update runs on the IO dispatcher, and all view and state changes go
            // back to Main.
            CoroutineScope(Dispatchers.IO).launch {
                val reminder = insulin.reminder.copy(enabled = enabled)
                repository.updateInsulin(insulin.copy(reminder = reminder))
                withContext(Dispatchers.Main) {
                    // The cached state changes only after updateInsulin has returned.
                    reminderEnabled = enabled
                    view.hideLoading()
                    view.setInjectionReminderEnabled(enabled)
                    logEvent(
                        "tap_injection_reminder_switch",
                        bundleOf("tap_intent" to if (enabled) "enable" else "disable")
                    )
                }
            }
        }
    }

    override fun start() {
        view.showLoading()
        repository.getPlanOrLoad { plan ->
            if (plan?.state == "active" && plan is TitrationPlan.ActivePlan) {
                activePlan = plan
                // Clearing the cache makes the freshly loaded plan's flag the starting point for
                // the next toggle.
                reminderEnabled = null
                view.setInjectionReminderEnabled(plan.insulin.medicine?.reminder?.enabled ?: false)
                // Some settings are only shown to users in Taiwan
                if (getCountryCode() == "TW") {
                    view.showTaiwanOnlySettings()
                }
                view.hideLoading()
            } else {
                view.hideLoading()
                // A null plan, or one that is not an active plan, closes the screen.
                view.close()
            }
        }
    }
}
