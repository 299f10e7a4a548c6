package app.jaldador

/**
 * Receives the taps on a dashboard section's ad cards: a card's link, and the removal of the ad
 * block once it has faded out after its hide tap.
 */
interface JaldaDorClickListener {
    fun onAdClicked(linkUrl: String, isExternalBrowser: Boolean)
    fun onJaldaDorRemoved()
}
