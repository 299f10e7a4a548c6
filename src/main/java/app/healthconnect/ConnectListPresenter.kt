package app.healthconnect

/**
 * Loads the connect-apps list into its view; started on every resume and pull-to-refresh.
 */
interface ConnectListPresenter {
    fun start()
}
