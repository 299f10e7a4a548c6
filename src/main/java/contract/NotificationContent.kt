package contract

/** The status and error messages a meter session hears from the meter. */
interface NotificationContent {
    fun handleStatusCode(statusCode: Int, message: String)
    fun onError(statusCode: Int, statusText: String)
}
