/*
 * Declares suspending operations that update the user, check for pending changes and upload a
 * photo.
 */
package user

import com.h2.models.user.User
import java.io.File

interface UserRepository {
    suspend fun updateUser(editUser: User, isFromOnBoarding: Boolean): User?

    suspend fun hasPendingChanges(): Boolean

    suspend fun uploadPhoto(file: File): String?
}
