package utils

/**
 * The signed-in user as the chat screen sees it: AccountManager answers -1 when no one is signed
 * in, and the chat remembers which user its one-time hints were last shown to.
 */
object UserUtils {

    private var chatUserId: Long = -1L

    fun hasNoUserId(userId: Long): Boolean = userId <= 0L

    fun setUserForChat(userId: Long) {
        chatUserId = userId
    }
}
