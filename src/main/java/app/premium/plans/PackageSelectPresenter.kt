/*
 * Runs a plan selection screen: start() asks the repository for subscription plans and sends the
 * view a feature list. Loaded plan details become priced items whose discount is measured against
 * the first plan's rate. The presenter keeps the current item list and the selected item. User
 * actions change the selection through showPackageItem, and both checkout paths read it:
 * trackPackageView goes straight to purchaseSubscription, while trackPackageDetail first runs
 * launchBillingFlow. Because selectedPackageItem is lateinit, a checkout before any successful
 * load or selection throws UninitializedPropertyAccessException.
 */
package app.premium.plans

import subscription.ui2.PackagePresenter
import subscription.ui2.PackageView
import premium.model2.PackageDetails
import premium.model2.PackageItem
import app.datetime.DateUtils2
import subscription.SubscriptionRepository
import app.billing.PriceFormatter
import app.files3.NetworkMonitor
import java.util.Date

class PackageSelectPresenter(
    private val view: PackagePresenter,
    private val repository: SubscriptionRepository,
    private val firstPromotionType: String?
) : PackageView {
    /**
     * Replaced only after a non-empty load, so showPackageItem marks nothing before then.
     */
    private var packageItems: List<PackageItem> = emptyList()

    /**
     * Each of these getters calls repository.getPremium() on every read, so they reflect the
     * repository's current state rather than a snapshot.
     */
    private val isActiveSubscribe: kotlin.Boolean
        get() = repository.getPremium().isActive

    private val endDate: Date?
        get() = repository.getPremium().endDate

    private val hasJoined: Boolean
        get() = repository.getPremium().hasJoined


    override fun start() {
        loadPackages()
        showFeatureList()
    }

    /**
     * Set by selectInitialPackage or showPackageItem; startCheckout and trackPackageDetail read
     * it.
     */
    private lateinit var selectedPackageItem: PackageItem

    private fun startCheckout(previousScreenName: String) {
        // The success lambda captures previousScreenName so the view receives the same screen name
        // after the purchase completes.
        repository.purchaseSubscription(this.selectedPackageItem.productId, { this.onCheckoutSuccess(previousScreenName) }, ::onCheckoutError)
    }

    private fun onCheckoutError(errorCode: Int) {
        handleCheckoutError(errorCode)
    }

    private fun onCheckoutSuccess(previousScreenName: String) {
        view.hideLoading()
        view.onScreenEntered(previousScreenName)
    }

    private fun handleCheckoutError(errorCode: Int) {
        view.hideLoading()
        // Only code 1 goes to onTermsClicked, the same callback trackPackageView uses when
        // offline; every other code goes to onCloseClicked.
        if (errorCode == 1) {
            view.onTermsClicked()
        } else {
            view.onCloseClicked()
        }
    }

    private fun showFeatureList() {
        val arrayList = ArrayList<String>()
        // The promotion type is listed first; distinct() keeps that first position and drops any
        // later duplicate, e.g. "ondemand" gives ondemand, monthly_report, feature_list.
        if (firstPromotionType != null) {
            arrayList.add(firstPromotionType)
        }
        arrayList.add("monthly_report")
        arrayList.add("ondemand")
        arrayList.add("feature_list")
        val featureTypes = arrayList.distinct()
        view.showFeatureList(featureTypes)
    }

    private fun loadPackages() {
        repository.loadSubscriptionPlans(
            { details: List<PackageDetails> ->
                this.onPackagesLoaded(
                    details
                )
            }, { errorCode: Int -> this.handleLoadError(errorCode) }, true
        )
    }

    private fun onPackagesLoaded(details: List<PackageDetails>) {
        val packageDetails: List<PackageDetails> =
            details
        val packageItems = ArrayList<PackageItem>()
        if (!packageDetails.isEmpty()) {
            val packageDetails1 = packageDetails.first()
            // The first plan's price and duration set the reference rate for every item, so the
            // first item's discount is always 0.
            val units =
                PriceFormatter
                    .microsToUnits(packageDetails1.priceAmountMicros)
            val duration = packageDetails1.duration
            packageItems.clear()
            for (packageDetails2 in packageDetails) {
                val units2 =
                    PriceFormatter
                        .microsToUnits(packageDetails2.priceAmountMicros)
                val itemDuration: Int = packageDetails2.duration
                // price of this duration at the rate of the first package
                val originalPrice = itemDuration.toFloat() / duration * units
                packageItems.add(
                    PackageItem(
                        packageDetails2.productId, packageDetails2.duration,
                        packageDetails2.priceCurrencyCode, units2, originalPrice,
                        ((originalPrice - units2) / originalPrice).toFloat()
                    )
                )
            }
            // maxByOrNull returns the first item with the largest discount, so only one item is
            // flagged even on ties, and a null discount counts as 0.
            val findHighestDiscountPackageItem =
                findHighestDiscountPackageItem(packageItems)
            if (findHighestDiscountPackageItem != null) {
                findHighestDiscountPackageItem.isHighestDiscountPercent = true
            }
            // The selection must exist before showPackageItems, which reads selectedPackageItem;
            // the field list is replaced only afterwards.
            selectInitialPackage(packageItems)
            view.onPackageDetail()
            view.showPackageItems(packageItems, this.selectedPackageItem)
            this.packageItems = packageItems
        } else {
            // An empty plan list is handled like a load failure: the view is refreshed, then
            // cancelled.
            view.onRefresh()
            view.onCancel()
        }
    }

    private fun findHighestDiscountPackageItem(list: List<PackageItem>): PackageItem? {
        return list.maxByOrNull { it.discountPercent ?: 0F }
    }

    private fun handleLoadError(errorCode: Int) {
        view.onRefresh()
        // After onRefresh, code 1 goes to onRestore, code 4 to onConfirm, and any other code to
        // onCancel.
        if (errorCode != 1) {
            if (errorCode != 4) {
                view.onCancel()
            } else {
                view.onConfirm()
            }
        } else {
            view.onRestore()
        }
    }

    /**
     * Code 1 reloads packages, code 4 goes to onLearnMore, code 5 to onCloseClicked, code 6 only
     * hides loading, and any other code goes to onPurchase.
     */
    private fun handlePurchaseError(errorCode: Int) {
        view.hideLoading()
        if (errorCode != 1) {
            if (errorCode != 4) {
                if (errorCode != 5) {
                    // error code 6 shows no message
                    if (errorCode != 6) {
                        view.onPurchase()
                    }
                } else {
                    view.onCloseClicked()
                }
            } else {
                view.onLearnMore()
            }
        } else {
            view.loadPackages()
        }
    }

    override fun showPackageItem(packageItem: PackageItem) {
        for (packageItem2 in packageItems) {
            // Matching is by productId, but the field below stores the argument itself, not the
            // matching list element.
            packageItem2.isSelected = packageItem2.productId == packageItem.productId
        }
        this.selectedPackageItem = packageItem
        view.showPackageItems(packageItems, this.selectedPackageItem)
    }

    override fun hasSelection(): Boolean {
        // Reports whether the premium subscription is active; selectInitialPackage uses it to
        // choose the default plan.
        return this.isActiveSubscribe
    }

    override fun showFailure() {
        val premium = repository.getPremium()
        view.showPackageStatus(premium.isActive, premium.endDate)
    }

    override fun trackPackageView(previousScreenName: String) {
        // When offline, no loading is shown and no purchase starts.
        if (NetworkMonitor.instance.isDisconnected) {
            view.onTermsClicked()
            return
        }
        view.showLoading()
        startCheckout(previousScreenName)
    }

    override fun trackPackageDetail(previousScreenName: String) {
        // On success this runs the same checkout as trackPackageView, but without the network
        // check.
        repository.launchBillingFlow(
            this.selectedPackageItem.productId,
            object : SubscriptionRepository.PurchaseListener {
                override fun onFailure(errorCode: Int) {
                    handlePurchaseError(errorCode)
                }

                override fun onSuccess() {
                    view.showLoading()
                    startCheckout(previousScreenName)
                }
            })
    }

    override fun trackScreenBack(previousScreenName: String) {
        val endDate2 = this.endDate
        // A null end date counts as 0 days. For example, 200 days shows the remaining days, while
        // exactly 180 falls through to the billing flow.
        val daysUntil = if (endDate2 != null) DateUtils2().daysUntil(endDate2) else 0L
        if (daysUntil > 180) {
            view.showRemainingDays(daysUntil)
        } else {
            trackPackageDetail(previousScreenName)
        }
    }

    private fun selectInitialPackage(packageItems: List<PackageItem>) {
        // On a reload, if the previous product is missing from the new list, the old object stays
        // selected and no new item is marked.
        if (::selectedPackageItem.isInitialized) {
            selectItemByProductId(packageItems, this.selectedPackageItem)
            return
        }
        val hasJoined = this.hasJoined
        val packageItem: PackageItem
        // A user who is neither active nor joined gets the first plan; anyone else gets the last
        // one. The caller guarantees a non-empty list.
        if (!hasSelection() && !hasJoined) {
            packageItem = packageItems.first()
        } else {
            packageItem = packageItems.last()
        }
        packageItem.isSelected = true
        this.selectedPackageItem = packageItem
    }

    // keeps the previous selection if the reloaded list still contains its product
    private fun selectItemByProductId(
        list: List<PackageItem>,
        packageItem: PackageItem
    ) {
        // If several items share a productId, the first match wins.
        val next = list.firstOrNull { it.productId == packageItem.productId }
        if (next != null) {
            selectedPackageItem = next
            next.isSelected = true
        }
    }

    companion object
}
