package app.data

import com.h2.models.user.User

/**
 * User data access
 */
interface UserRepository {

    /**
     * Update user
     */
    suspend fun syncUser(user: User): User?

    /**
     * Get user id
     */
    suspend fun requestNewToken(): String?
}
