/*
 * Presenter contract for the package purchase screen, tied through MvpPresenter to a PackageView
 * and a PurchaseResultView. It covers loading packages and features, the user's actions (purchase,
 * restore, terms, close, confirm, cancel), and pushing the remaining days, package status and
 * loading state back to the screen.
 */
package subscription.ui2

import mvp.MvpPresenter
import premium.model2.PackageItem
import java.util.Date

interface PackagePresenter : MvpPresenter<PackageView, PurchaseResultView> {
    fun loadPackages()

    fun showPackageItems(list: List<PackageItem>, selectedPackageItem: PackageItem)

    fun showFeatureList(list: List<String>)

    fun onTermsClicked()

    fun onPurchase()

    fun onCloseClicked()

    fun onLearnMore()

    fun onPackageDetail()

    fun showRemainingDays(restDays: Long)

    /**
     * endDate is nullable, so the status can be shown without an end date.
     */
    fun showPackageStatus(isActive: Boolean, endDate: Date?)

    fun onRestore()

    fun showLoading()

    fun onScreenEntered(previousScreenName: String)

    fun onRefresh()

    fun onCancel()

    fun onConfirm()

    fun hideLoading()
}
