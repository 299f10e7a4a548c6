/*
 * Despite its name, this extends MvpPresenter over PaymentView and PurchaseResultView. It lists
 * the calls that fill in a plan detail screen: date range, details, prices, names, refund state
 * and visibility switches.
 */
package subscription.ui2

import androidx.annotation.StringRes
import com.h2.subscription.model.data.ServicePlan
import mvp.MvpPresenter
import java.util.Date

interface PlanDetailView : MvpPresenter<PaymentView, PurchaseResultView> {
    fun showDateRange(startDate: Date, endDate: Date, isUTC: Boolean)

    fun showDetailList(detailList: List<String>)

    /**
     * titleRes must be an Android string resource id, as the StringRes annotation requires.
     */
    fun showPriceTitle(currencyCode: String, price: Float, @StringRes titleRes: Int)

    /**
     * Here the prices are integers, while showPriceTitle takes a Float price.
     */
    fun showPrices(
            code: String,
            currencyCode: String,
            discountPrice: Int,
            specialPrice: Int,
            finalPrice: Int,
            dueDate: Date,
            isPriceHidden: Boolean
    )

    fun showClinicPlan(clinicId: Long, planId: Long)

    fun showServicePlan(servicePlan: ServicePlan)

    fun showPlanName(name: String)

    fun showTitle(title: String)

    fun hideDetails()

    fun setButtonVisible(isVisible: Boolean)

    fun setSpecialOfferVisible(isVisible: Boolean)

    fun showRefundState(isRefunded: Boolean)

    fun setEnterable(canEnter: Boolean)
}
