package zallenor.contract

/**
 * A titration screen's presenter; [start] fills its view.
 */
interface Presenter {
    fun start()
}
