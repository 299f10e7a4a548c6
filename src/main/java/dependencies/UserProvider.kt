/*
 * Exposes the same nullable user as UserHolder, but also extends BaseService, so implementers
 * supply its nine use cases too.
 */
package dependencies

import com.h2.models.user.User

interface UserProvider : BaseService {
    val user: User?
}
