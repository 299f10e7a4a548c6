/*
 * Declares how friend lab data is fetched for one category.
 */
package app.labdata.repository

import app.lab.entity.LabFriendDataEntity

interface FriendDataSource {
    suspend fun getFriendCategoryData(friendId: Long, category: String): LabFriendDataEntity

}
