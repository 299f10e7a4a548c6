/*
 * Navigation contract for the QR-code step of adding a partner. QrCodePagerAdapter asks it for the
 * scanner and manual page fragments. It also opens partner types, invitation payment or detail,
 * and returns view models of a requested class.
 */
package app.partner.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.navigation2.Callback2
import app.billing.model.PaymentClinic
import com.h2.partner.model.data.Invitation

interface PartnerQrCodeNavigator : Callback2 {

    fun openPartnerType(type: String)

    /** Leaves the current step of the add-partner flow. */
    fun goBack()

    fun showInvitationPayment(invitation: Invitation, paymentClinic: PaymentClinic)

    fun showInvitationDetail(invitation: Invitation)

    fun getScannerFragment(): Fragment

    fun getManualFragment(): Fragment

    fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner?, viewModelClass: Class<T>): T
}
