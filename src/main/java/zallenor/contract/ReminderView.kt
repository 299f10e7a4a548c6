package zallenor.contract

/**
 * Starting the plan with the injection reminder as chosen.
 */
interface ReminderView {
    fun setPresenter(presenter: DetailPresenter?)
    fun showOffline()
    fun showLoading()
    fun hideLoading()
    fun showReminderSet()
    fun onCompleted()
}
