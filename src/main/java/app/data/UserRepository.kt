package app.data

import com.h2.models.user.User

/**
 * User data access
 */
interface UserRepository {

    /**
     * Update user
     */
    suspend fun updateUser(user: User): User?

    /**
     * Get user id
     */
    suspend fun getUserId(): String
}
