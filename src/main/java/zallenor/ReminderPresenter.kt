/*
 * Saves or updates the reminder setting for a pending plan as soon as `start` runs. Offline, it
 * shows the offline state and sends no request. Online, it brackets the repository call with
 * loading, and the outcome decides the next screen.
 */
package zallenor

import app.diary.titration.TitrationPlan
import app.files3.NetworkMonitor
import zallenor.contract.DetailPresenter
import zallenor.contract.ReminderView
import retry.TitrationRepository

class ReminderPresenter(
    private val plan: TitrationPlan.PendingPlan,
    private val isReminderTurnOn: Boolean,
    private val repository: TitrationRepository,
    private val view: ReminderView
) : DetailPresenter {

    init {
        view.setPresenter(presenter = this)
    }

    /**
     * Pressing done does nothing here; the flow ends only through the save callbacks.
     */
    override fun onDonePressed() {
        // Intentionally empty.
    }

    override fun start() {
        when {
            // Checked before any loading indicator appears, so nothing needs hiding on this path.
            NetworkMonitor.instance.isDisconnected -> {
                view.showOffline()
            }
            else -> {
                view.showLoading()
                // Both callbacks hide loading first. Success completes the view, and failure shows
                // the reminder-set state.
                repository.saveOrUpdateReminder(
                    plan = this.plan,
                    wanted = this.isReminderTurnOn,
                    completed = {
                        view.hideLoading()
                        view.onCompleted()
                    },
                    failed = {
                        view.hideLoading()
                        view.showReminderSet()
                    }
                )
            }
        }
    }
}
