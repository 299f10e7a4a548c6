package app.login.provider

import android.content.Intent

interface LoginHandler {
    /**
     * Handle the returned data from login activity.
     *
     * @param resultCode returned code from activity
     * @param data       returned data from activity
     */
    fun onActivityResult(resultCode: Int, data: Intent) {}

    /**
     * Execute login process, and get user info when complete.
     *
     * @param listener listener after user info got
     */
    fun login(listener: LoginListener? = null)

    /**
     * Execute logout process.
     */
    fun logout(){}
}
