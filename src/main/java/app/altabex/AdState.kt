/*
 * Models an ad card as empty, loading, or loaded with its card list.
 */
package app.altabex

/*
 * State of Ad Card
 */
sealed class AdState {
    data object EmptyAd : AdState() {
        override fun toString() = "EmptyAd"
    }
    data object AdLoading : AdState() {
        /**
         * Prints "Loading" rather than the object name.
         */
        override fun toString() = "Loading"
    }
    data class AdLoaded(val adCardList: List<JaldaDor.Card>) : AdState()
}
