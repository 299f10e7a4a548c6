package verification

import app.navigation2.Callback2

/**
 * 登入註冊畫面共用
 */
interface BaseView : Callback2 {
    /**
     * 顯示載入動畫
     */
    fun showProgress()

    /**
     * 隱藏載入動畫
     */
    fun hideProgress()
}
