package zallenor.contract

/**
 * Presenter of one step of the titration plan introduction; [onDonePressed] moves past it.
 */
interface DetailPresenter : Presenter {
    fun onDonePressed()
}
