package contract

import zallenor.InsulinReminderPresenter

/**
 * Titration settings: the injection reminder switch of the active plan.
 */
interface InsulinReminderView {
    fun setPresenter(presenter: InsulinReminderPresenter)
    fun showLoading()
    fun hideLoading()
    fun setInjectionReminderEnabled(enabled: Boolean)
    fun showTaiwanOnlySettings()
    fun close()
}
