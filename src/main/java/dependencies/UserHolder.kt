/*
 * Exposes a nullable User, so callers must handle the null case.
 */
package dependencies

import com.h2.models.user.User

interface UserHolder {
    val user: User?
}
