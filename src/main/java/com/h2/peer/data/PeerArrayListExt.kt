/*
 * Extension functions that convert nullable ArrayLists between peer entity and model types one
 * element at a time, keeping the order. Each returns a new list and leaves the source unchanged. A
 * null receiver gives an empty list, except in getFoodAttachmentEntityList, which returns null.
 */
package com.h2.peer.data

import com.h2.models.peer.FoodAttachment
import com.h2.models.user.User
import com.h2.peer.data.entity.CommentEntity
import com.h2.peer.data.entity.MeasurementFrequencyEntity
import com.h2.peer.data.entity.PeerBellEntity
import com.h2.peer.data.entity.PeerRecommendInfoEntity
import com.h2.peer.data.entity.ProfileEntity
import com.h2.peer.data.entity.SportFrequencyEntity
import com.h2.peer.data.model.Comment
import com.h2.peer.data.model.MeasurementFrequency
import com.h2.peer.data.model.PeerBell
import com.h2.peer.data.model.PeerRecommendInfo
import com.h2.peer.data.model.SportFrequency
import food.entity.FoodAttachmentEntity

/**
 * Each CommentEntity is wrapped by the Comment constructor; a null or empty input gives an empty
 * list.
 */
fun ArrayList<CommentEntity>?.getCommentList(): ArrayList<Comment> {
    return ArrayList<Comment>().apply { this@getCommentList?.forEach { add(Comment(it)) } }
}

/**
 * This is the only converter here that returns null when its receiver is null, so callers can tell
 * a missing list from an empty one.
 */
fun ArrayList<FoodAttachment>?.getFoodAttachmentEntityList(): ArrayList<FoodAttachmentEntity>? {
    // This early return lets the loop below run without a safe call.
    if (this == null) {
        return null
    }
    return ArrayList<FoodAttachmentEntity>()
        .apply {
            this@getFoodAttachmentEntityList.forEach {
                add(FoodAttachmentEntity(it))
            }
        }
}

/**
 * This goes the other way from getFoodAttachmentEntityList, but a null receiver gives an empty
 * list here, not null.
 */
fun ArrayList<FoodAttachmentEntity>?.getFoodAttachmentList(): ArrayList<FoodAttachment> {
    return ArrayList<FoodAttachment>()
        .apply { this@getFoodAttachmentList?.forEach { add(it.toFoodAttachment()) } }
}

fun ArrayList<MeasurementFrequencyEntity>?.getMeasurementFrequencyList(): ArrayList<MeasurementFrequency> {
    return ArrayList<MeasurementFrequency>().apply { this@getMeasurementFrequencyList?.forEach { add(MeasurementFrequency(it)) } }
}

fun ArrayList<PeerBellEntity>?.getPeerBellList(): ArrayList<PeerBell> {
    return ArrayList<PeerBell>().apply { this@getPeerBellList?.forEach { add(PeerBell(it)) } }
}

fun ArrayList<PeerRecommendInfoEntity>?.getPeerRecommendInfoList(): ArrayList<PeerRecommendInfo> {
    return ArrayList<PeerRecommendInfo>().apply { this@getPeerRecommendInfoList?.forEach { add(PeerRecommendInfo(it)) } }
}

/**
 * This differs from getUserList only in passing true to toUser.
 */
fun ArrayList<ProfileEntity>?.getSimpleUserList(): ArrayList<User> {
    return ArrayList<User>().apply { this@getSimpleUserList?.forEach { add(it.toUser(true)) } }
}

fun ArrayList<SportFrequencyEntity>?.getSportFrequencyList(): ArrayList<SportFrequency> {
    return ArrayList<SportFrequency>().apply { this@getSportFrequencyList?.forEach { add(SportFrequency(it)) } }
}

/**
 * This is the same as getSimpleUserList, except that toUser is called with false.
 */
fun ArrayList<ProfileEntity>?.getUserList(): ArrayList<User> {
    return ArrayList<User>().apply { this@getUserList?.forEach { add(it.toUser(false)) } }
}
