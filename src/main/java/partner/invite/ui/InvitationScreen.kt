/*
 * Screen-side callback contract through which the invitation presenters drive their host:
 * rendering invitation, result, empty and error states, toggling progress, navigation, refresh and
 * dialogs. The presenter interfaces in this package use it as their second MvpPresenter type
 * argument. Its generic obtainViewModel returns an instance of the requested ViewModel class, so
 * callers get a typed result without casting.
 */
package partner.invite.ui

import androidx.lifecycle.ViewModel
import app.billing.model.PaymentClinic
import app.navigation2.Callback2
import com.h2.partner.model.data.Invitation

interface InvitationScreen : Callback2 {

    /**
     * 顯示邀請
     */
    fun showInvitation(invitation: Invitation)

    /**
     * 顯示邀請與付費診所
     */
    fun showInvitationWithClinic(
        invitation: Invitation,
        paymentClinic: PaymentClinic,
    )

    /**
     * 顯示成功
     */
    fun showSuccess()

    /**
     * 顯示邀請已發送
     */
    fun showInvitationSent()
    /**
     * 顯示空狀態
     */
    fun showEmpty()

    /**
     * 返回上一頁
     */
    fun navigateBack()

    /**
     * 顯示錯誤訊息
     */
    fun showError()

    /**
     * 顯示載入中
     */
    fun showProgress()

    /**
     * 隱藏載入中
     */
    fun hideProgress()

    /**
     * 重整清單
     */
    fun refreshList()

    /**
     * 顯示對話框
     */
    fun showDialog()

    /**
     * 取得 ViewModel
     */
    fun <T : ViewModel> obtainViewModel(viewModelClass: Class<T>): T

    /**
     * 顯示詳細資料
     */
    fun showDetail()

    /**
     * 關閉
     */
    fun dismiss()

    /**
     * 頁面回到前景
     */
    fun onResume()
}
