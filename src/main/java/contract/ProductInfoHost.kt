package contract

import androidx.annotation.StringRes

/**
 * The titration settings host: the settings pages call it to open another page or to go back.
 */
interface ProductInfoHost {
    fun run()
    fun openAboutYourPlan()
    fun openFaq()
    fun openSoftwareDetails()
    fun showFaqAnswer(@StringRes titleResId: Int, @StringRes contentResId: Int)
}
