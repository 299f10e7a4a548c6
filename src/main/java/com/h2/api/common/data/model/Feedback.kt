package com.h2.api.common.data.model

import app.datetime.formatSpaceSecondsLocal
import com.h2.api.common.data.emuns.FeedbackType
import com.h2.api.common.data.entity.FeedbackEntity
import com.h2.api.common.data.entity.GarvalioVerificationEntity
import com.h2.api.common.data.entity.OldValueTermOfServiceEntity
import com.h2.api.common.data.entity.ValueAbuseCommentEntity
import com.h2.api.common.data.entity.ValueAbuseProfileEntity
import com.h2.api.common.data.entity.ValueFoodPhotoEntity
import com.h2.api.common.data.entity.ValueQuitReasonEntity
import com.h2.api.common.data.entity.ValueTermOfServiceEntity
import java.util.Date

/**
 * Builds the body of each kind of feedback sent to the server's feedback endpoint: its type and
 * the values that type carries.
 */
class Feedback {

    fun createDeviceRooted(): FeedbackEntity<String> = FeedbackEntity(FeedbackType.ROOTED_DEVICE)

    fun createFoodPhoto(source: String?, id: Int?): FeedbackEntity<ValueFoodPhotoEntity> =
        FeedbackEntity(FeedbackType.TYPE_PEER_FOOD_PHOTO, ValueFoodPhotoEntity(source, id))

    fun createQuitReason(reason: String?, feedback: String?): FeedbackEntity<ValueQuitReasonEntity> =
        FeedbackEntity(FeedbackType.TYPE_PEER_QUIT_REASON, ValueQuitReasonEntity(reason, feedback))

    fun createAbuseComment(id: Int?): FeedbackEntity<ValueAbuseCommentEntity> =
        FeedbackEntity(FeedbackType.TYPE_PEER_ABUSE_COMMENT, ValueAbuseCommentEntity(id))

    fun createAbuseProfile(identify: String?): FeedbackEntity<ValueAbuseProfileEntity> =
        FeedbackEntity(FeedbackType.TYPE_PEER_ABUSE_PROFILE, ValueAbuseProfileEntity(identify))

    /** The result of an identity check, dated now (local time). */
    fun createGarvalioVerification(isIdentityMatched: Boolean): FeedbackEntity<GarvalioVerificationEntity> =
        FeedbackEntity(
            FeedbackType.TYPE_GARVALIO_VERIFICATION_RESULT,
            GarvalioVerificationEntity(Date().formatSpaceSecondsLocal(), isIdentityMatched)
        )

    /** Agreement to the terms of service for a country, with the consent categories agreed to, dated now. */
    fun createTermOfService(country: String?, agreedConsent: Set<String>?): ValueTermOfServiceEntity =
        ValueTermOfServiceEntity(
            FeedbackType.AGREEMENT_TERM_OF_SERVICE,
            country,
            agreedConsent,
            OldValueTermOfServiceEntity(Date().formatSpaceSecondsLocal(), true)
        )
}
