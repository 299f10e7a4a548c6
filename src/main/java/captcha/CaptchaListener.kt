/*
 * Callbacks through which a captcha run reports its token, a network failure or any other error.
 */
package captcha

interface CaptchaListener {
    fun onNetworkError()
    fun onError()
    fun onSuccess(token: String)
}
