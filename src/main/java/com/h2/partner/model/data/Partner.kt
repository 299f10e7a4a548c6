/*
 * Models chat partners as a sealed interface with two kinds, a Friend and a Clinic. Each kind can
 * be built from a nullable persistence entity, and missing fields fall back to defaults such as id
 * -1 and empty strings. Both kinds share id, display name, picture and deletion permission, plus
 * an unread count and latest message that callers can change after construction. Clinic adds flags
 * that are worked out on each read from its belongs value, join date and subscriptions. It also
 * nests link, photo-button and subscription value types, and Subscription can be written to and
 * read from a Parcel.
 */
package com.h2.partner.model.data

import android.os.Parcel
import android.os.Parcelable
import app.datetime.parseIsoSecondsOffset
import com.h2.chat.data.model.Message
import com.h2.models.user.User
import com.h2.models.user.enums.GenderType
import com.h2.models.user.utils.NameUtils
import com.h2.partner.model.annotation.ClinicCategory
import com.h2.partner.model.entity.PartnersEntity
import welterex.WelterexCollaborationController
import java.io.Serializable
import java.util.Date

/**
 * Because the interface is sealed, a `when` over Partner is exhaustive with just Friend and
 * Clinic. Serializable means every nested type a subclass holds must also be Serializable.
 */
sealed interface Partner : Serializable {
    val partnerId: Long
    val name: String
    val pictureUrl: String
    val isAllowDelete: Boolean
    /**
     * These two are `var` so an entry can be refreshed in place. As primary-constructor properties
     * they take part in equals and hashCode, so changing them changes equality.
     */
    var unreadCount: Int
    var latestMessage: Message?

    data class Friend(
        override val partnerId: Long = -1,
        override val pictureUrl: String = "",
        override val isAllowDelete: Boolean = true,
        override var unreadCount: Int = 0,
        override var latestMessage: Message? = null,
        val firstName: String = "",
        val lastName: String = "",
        val gender: GenderType = GenderType.NA,
        val identify: String = "",
        val nickname: String = "",
    ) : Partner {

        // This is computed on every access and declared outside the primary constructor, so it is
        // left out of equals, hashCode, copy and toString.
        override val name: String
            get() = NameUtils.getDisplayName(firstName, lastName)

        // A null entity yields partnerId -1 and empty names. isAllowDelete is not mapped from the
        // entity and keeps its default of true.
        constructor(entity: PartnersEntity.FriendEntity?) : this(
            partnerId = entity?.id ?: -1,
            pictureUrl = entity?.picture ?: "",
            unreadCount = 0,
            latestMessage = null,
            firstName = entity?.firstName ?: "",
            lastName = entity?.lastName ?: "",
            gender = GenderType.enumValueOf(entity?.gender),
            identify = entity?.identify ?: "",
            nickname = entity?.nickname ?: "",
        )

        // Returns true only when identify holds at least one character; nickname and the other
        // fields play no part.
        fun isPeerEnabled(): Boolean {
            return identify.isNotEmpty()
        }

        // Only the id and the two names carry over; picture, gender, identify and nickname are
        // dropped.
        fun toUser(): User {
            return User(
                id = partnerId,
                firstName = firstName,
                lastName = lastName,
            )
        }
    }

    data class Clinic(
        override val partnerId: Long = -1,
        override val name: String = "",
        override val pictureUrl: String = "",
        override val isAllowDelete: Boolean = false,
        override var unreadCount: Int = 0,
        override var latestMessage: Message? = null,
        @ClinicCategory.Type val category: String,
        val extraLinkList: List<ExtraLink> = listOf(),
        val uploadPhotoButton: UploadPhotoButton = UploadPhotoButton(),
        val isPaymentRequired: Boolean = false,
        val isHideInputBar: Boolean = false,
        val belongs: String? = null,
        val joinedAt: Date? = null,
        val pendingSubscription: Subscription? = null,
        val activeSubscription: Subscription? = null,
    ) : Partner {

        /**
         * This flag and the two below it ask the shared collaboration controller about belongs on
         * every read, passing a null belongs straight through.
         */
        val isWelterexCGMPolicyHolderPartner: Boolean
            get() = WelterexCollaborationController.instance.isPolicyholderBelong(belongs)

        val isWelterexPartner: Boolean
            get() = WelterexCollaborationController.instance.isWelterexBelong(belongs)

        val isHLPartner: Boolean
            get() = WelterexCollaborationController.instance.isCollaborationBelong(belongs)

        // partner id 1 is H2's own clinic
        val isH2Clinic: Boolean
            get() = partnerId == 1L

        val isJoined: Boolean
            get() = joinedAt != null

        /**
         * Example: joined with no active subscription but a pending one gives true. Joined with
         * both an active and a pending subscription gives false. Any case without a pending
         * subscription gives false.
         */
        val isShowPendingButton: Boolean
            get() = (joinedAt == null || activeSubscription == null) && pendingSubscription != null

        // 以下はおいしい健康用の値の為注意
        val isOishiKenko: Boolean
            get() = name.equals("おいしい健康", ignoreCase = true)

        /**
         * Unlike Friend, isAllowDelete comes from the entity and falls back to false. Missing
         * links become an empty list, and a missing photo button becomes one with empty hints. An
         * absent joinedAt or subscription stays null, so isJoined reads false.
         */
        constructor(entity: PartnersEntity.ClinicEntity?) : this(
            partnerId = entity?.id ?: -1,
            name = entity?.name ?: "",
            pictureUrl = entity?.picture ?: "",
            isAllowDelete = entity?.allowDelete ?: false,
            unreadCount = 0,
            latestMessage = null,
            category = ClinicCategory.valueOf(entity?.category),
            extraLinkList = entity?.extraLinks?.map { ExtraLink(it) } ?: emptyList(),
            uploadPhotoButton = UploadPhotoButton(entity?.uploadPhotoButton),
            isPaymentRequired = entity?.paymentRequired ?: false,
            isHideInputBar = entity?.hideInputBar ?: false,
            belongs = entity?.belongs,
            joinedAt = entity?.joinedAt?.let { it.parseIsoSecondsOffset() },
            pendingSubscription = entity?.pendingSubscription?.let { Subscription(it) },
            activeSubscription = entity?.activeSubscription?.let { Subscription(it) },
        )

        data class ExtraLink(
            val name: String = "",
            val linkUrl: String = "",
            val iconUrl: String = "",
            val isExternalBrowser: Boolean = false,
        ) : Serializable {
            constructor(entity: PartnersEntity.ClinicEntity.ExtraLinkEntity?) : this(
                name = entity?.name ?: "",
                linkUrl = entity?.linkUrl ?: "",
                iconUrl = entity?.iconUrl ?: "",
                isExternalBrowser = entity?.isExternalBrowser ?: false,
            )
        }

        data class UploadPhotoButton(
            val cameraHint: String = "",
            val inputBarHint: String = "",
        ) : Serializable {
            constructor(entity: PartnersEntity.ClinicEntity.UploadPhotoButtonEntity?) : this(
                cameraHint = entity?.cameraHint ?: "",
                inputBarHint = entity?.inputBarHint ?: "",
            )

            /**
             * Example: cameraHint "" with inputBarHint "x" gives true; only two empty hints give
             * false.
             */
            fun isNotEmpty(): Boolean {
                return cameraHint.isNotEmpty() || inputBarHint.isNotEmpty()
            }
        }

        data class Subscription(
            val id: Long,
            val name: String,
        ) : Parcelable, Serializable {
            /**
             * A null id maps to -1 and a null name to an empty string.
             */
            constructor(entity: PartnersEntity.ClinicEntity.SubscriptionEntity) : this(
                id = entity.id ?: -1,
                name = entity.name ?: ""
            )

            override fun describeContents(): Int {
                return 0
            }

            /**
             * The field order here is the parcel layout, so createFromParcel must read the long
             * before the string or the values shift.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeLong(id)
                dest.writeString(name)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Subscription> = object :
                    Parcelable.Creator<Subscription> {
                    override fun createFromParcel(`in`: Parcel): Subscription {
                        return Subscription(`in`.readLong(), `in`.readString()!!)
                    }

                    override fun newArray(size: Int): Array<Subscription?> {
                        // Returns a null-filled array of the requested size for typed parcel
                        // arrays.
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }
}
