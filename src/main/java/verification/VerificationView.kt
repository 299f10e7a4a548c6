package verification

import com.h2.garvalio.model.data.GarvalioVerificationData

/**
 * 取得、輸入驗證碼共用
 */
interface VerificationView : BaseView {
    /**
     * 顯示驗證結果
     */
    fun showVerificationResult(isNewRegister: Boolean, garvalioVerificationData: GarvalioVerificationData?)

    /**
     * 顯示效期逾期
     */
    fun showTimeout()

    /**
     * 顯示已將驗證碼簡訊發送狀態頁面
     */
    fun showSendingState()

    /**
     * 顯示重新傳送驗證碼狀態頁面
     */
    fun showResendState()

    /**
     * 顯示重試狀態頁面
     */
    fun showRetry()

    /**
     * 顯示註冊成功狀態頁面
     */
    fun showVerifySuccess()

    /**
     * 顯示註冊失敗頁面
     */
    fun showVerifyFailed()

    /**
     * 開啟網頁
     */
    fun openWebPage(url: String, webTitle: String)

    /**
     * 顯示指定登入頁
     */
    fun showPage(pageCaseCode: Int)

    /**
     * 顯示載入動畫
     */
    fun showLoading()

    /**
     * 隱藏載入動畫
     */
    fun hideLoading()

    /**
     * 顯示驗證碼輸入區
     */
    fun showCodeInput()
}
