package com.h2.core.database.records.partner

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import app.files3.GsonFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The index is not unique, so several rows may share one partner id, and queries filtering on
 * PARTNER_ID can use it.
 */
@Entity(
    tableName = "PARTNER_CLINIC_RECORD",
    indices = [
        Index(
            value = ["PARTNER_ID"],
            name = "IDX_PARTNER_CLINIC_RECORD_PARTNER_ID"
        )
    ]
)
@TypeConverters(
    value = [
        PartnerClinicRecord.ExtraLinkListConverter::class,
        PartnerClinicRecord.UploadPhotoButtonConverter::class,
        PartnerClinicRecord.SubscriptionConverter::class
    ]
)
data class PartnerClinicRecord(

    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    val id: Long? = null,

    @ColumnInfo(name = "PARTNER_ID")
    val partnerId: Long? = null,

    @ColumnInfo(name = "PICTURE_URL")
    val pictureUrl: String? = null,

    @ColumnInfo(name = "CATEGORY")
    val category: String? = null,

    @ColumnInfo(name = "NAME")
    val name: String? = null,

    @ColumnInfo(name = "EXTRA_LINK_LIST")
    val extraLinkList: List<ExtraLink>? = null,

    @ColumnInfo(name = "UPLOAD_PHOTO_BUTTON")
    val uploadPhotoButton: UploadPhotoButton? = null,

    @ColumnInfo(name = "IS_PAYMENT_REQUIRED")
    val isPaymentRequired: Boolean = false,

    @ColumnInfo(name = "IS_ALLOW_DELETE")
    val isAllowDelete: Boolean = false,

    @ColumnInfo(name = "IS_HIDE_INPUT_BAR")
    val isHideInputBar: Boolean = false,

    @ColumnInfo(name = "BELONGS")
    val belongs: String? = null,

    @ColumnInfo(name = "JOINED_AT")
    val joinedAt: String? = null,

    @ColumnInfo(name = "PENDING_SUBSCRIPTION")
    val pendingSubscription: Subscription? = null,

    @ColumnInfo(name = "ACTIVE_SUBSCRIPTION")
    val activeSubscription: Subscription? = null
) {
    data class ExtraLink(
        val name: String = "",
        val linkUrl: String = "",
        val iconUrl: String = "",
        val isExternalBrowser: Boolean = false
    )

    data class UploadPhotoButton(
        val cameraHint: String = "",
        val inputBarHint: String = ""
    )

    data class Subscription(
        val id: Long = 0,
        val name: String = ""
    )

    class ExtraLinkListConverter {

        companion object {

            /**
             * The lazy delegate in the companion builds one Gson per converter class on first use,
             * and every instance of that converter shares it.
             */
            private val gson: Gson by lazy { GsonFactory().buildGson() }
        }

        @TypeConverter
        fun convertToDatabaseValue(entityProperty: List<ExtraLink>?): String? {
            if (entityProperty == null) {
                return null
            }
            return gson.toJson(entityProperty)
        }

        @TypeConverter
        fun convertToEntityProperty(databaseValue: String?): List<ExtraLink>? {
            // An empty string is treated like a null column, so neither value reaches Gson.
            if (databaseValue.isNullOrEmpty()) return null
            return gson.fromJson(
                    databaseValue,
                    object : TypeToken<List<ExtraLink?>?>() {}.type
            )
        }
    }

    class UploadPhotoButtonConverter {

        companion object {

            private val gson: Gson by lazy { GsonFactory().buildGson() }
        }

        @TypeConverter
        fun convertToDatabaseValue(entityProperty: UploadPhotoButton?): String? {
            if (entityProperty == null) return null
            return gson.toJson(entityProperty)
        }

        @TypeConverter
        fun convertToEntityProperty(databaseValue: String?): UploadPhotoButton? {
            if (databaseValue.isNullOrEmpty()) return null
            // A single object needs no TypeToken, so its class literal gives Gson the target type.
            return gson.fromJson(databaseValue, UploadPhotoButton::class.java)
        }
    }

    class SubscriptionConverter {

        companion object {

            private val gson: Gson by lazy { GsonFactory().buildGson() }
        }

        @TypeConverter
        fun convertToDatabaseValue(entityProperty: Subscription?): String? {
            if (entityProperty == null) return null
            return gson.toJson(entityProperty)
        }

        @TypeConverter
        fun convertToEntityProperty(databaseValue: String?): Subscription? {
            if (databaseValue.isNullOrEmpty()) return null
            return gson.fromJson(databaseValue, Subscription::class.java)
        }
    }
}
