package contract

/**
 * Presenter of the titration log history.
 */
interface LogHistoryContract {
    fun start()
}
