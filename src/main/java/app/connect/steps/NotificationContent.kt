package app.connect.steps

/**
 * Tells the Health Connect failures that come from a rejected changes or page token.
 */
object NotificationContent {
    // On Android 14 and later the client turns the platform's invalid-argument error into an
    // IllegalArgumentException; its message then says which argument was rejected.
    fun isTokenError(exception: Exception): Boolean = exception is IllegalArgumentException
}
