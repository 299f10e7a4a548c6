/*
 * Adapts three callback-style API requests to UserRepository's suspend functions. Each method
 * starts a request and suspends until its success or fail handler resumes the coroutine. Failures
 * become null or false, and the arguments passed to fail are ignored.
 */
package app.profile3

import com.h2.models.user.User
import app.me.api.ProfilePictureApi
import app.me.api.UpdateMeApi
import profile2.ProfilePictureUpload
import user.UserRepository
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ProfileRepository : UserRepository {
    override suspend fun updateUser(editUser: User, isFromOnBoarding: Boolean): User? {
        return suspendCoroutine { continuation ->
            UpdateMeApi(editUser, isFromOnBoarding)
                .success { continuation.resume(it) }
                .fail { _, _ -> continuation.resume(null) }
                .start()
        }
    }

    /**
     * Returns true when ProfilePictureApi succeeds and false when it fails; the success payload is
     * not inspected.
     */
    override suspend fun hasPendingChanges(): Boolean {
        return suspendCoroutine { continuation ->
            ProfilePictureApi()
                .success { continuation.resume(true) }
                .fail { _, _ -> continuation.resume(false) }
                .start()
        }
    }

    override suspend fun uploadPhoto(file: File): String? {
        return suspendCoroutine { continuation ->
            ProfilePictureUpload(file)
                .success { continuation.resume(it) }
                .fail { _, _ -> continuation.resume(null) }
                .start()
        }
    }
}
