/*
 * Wraps the callback-based FriendLabDataApi request in a suspending call that returns the category
 * data or throws.
 */
package app.lab

import app.api.exam.FriendLabDataApi
import app.labdata.repository.FriendDataSource
import app.lab.entity.LabFriendDataEntity
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class FriendApiImpl : FriendDataSource {

    override suspend fun getFriendCategoryData(
        friendId: Long,
        category: String
    ): LabFriendDataEntity = suspendCoroutine { coroutine ->
        FriendLabDataApi(friendId, category)
            .success {
                // A null payload still counts as failure, so the coroutine resumes with a plain
                // Exception instead of a null entity.
                it?.let { data ->
                    coroutine.resume(data)
                } ?: coroutine.resumeWithException(Exception())
            }
            .fail(FriendFailureHandler(coroutine))
            .start()
    }
}
