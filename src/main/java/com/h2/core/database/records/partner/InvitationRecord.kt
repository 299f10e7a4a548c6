/*
 * Maps one invitation row in a Room table, with the inviter's details stored as JSON text in a
 * single column. Room applies the nested converter, registered on the entity, to turn that column
 * into InviterData when reading and back when writing. All conversions share one lazily built
 * Gson.
 */
package com.h2.core.database.records.partner

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import com.google.gson.Gson
import app.files3.GsonFactory

/**
 * The index is not unique, so several rows may carry the same INVITATION_ID.
 */
@Entity(
    tableName = "INVITATION_RECORD",
    indices = [
        Index(name = "IDX_INVITATION_RECORD_INVITATION_ID", value = ["INVITATION_ID"], unique = false)
    ]
)
@TypeConverters(InvitationRecord.InviterConverter::class)
data class InvitationRecord(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Long? = null,
    @ColumnInfo(name = "INVITATION_ID") val invitationId: Long? = null,
    @ColumnInfo(name = "STATUS") val status: String? = null,
    @ColumnInfo(name = "INVITER") val inviter: InviterData? = null,
    @ColumnInfo(name = "INVITE_CODE") val inviteCode: String? = null,
) {
    data class InviterData(
        val partnerId: Long? = null,
        val firstName: String? = null,
        val lastName: String? = null,
        val nickname: String? = null,
        val pictureUrl: String? = null,
        val gender: String? = null,
        val identify: String? = null,
        val isAllowDelete: Boolean? = null,
        val unreadCount: Int? = null
    )

    // Stores the inviter as a JSON column
    class InviterConverter {
        @TypeConverter
        fun fromJson(databaseValue: String?): InviterData? {
            // A null or empty column gives a null inviter without calling the parser.
            return if (databaseValue?.isNotEmpty() == true) GSON.fromJson(databaseValue, InviterData::class.java) else null
        }

        /**
         * A null inviter is written as SQL NULL, which reads back as null.
         */
        @TypeConverter
        fun toJson(entityProperty: InviterData?) = if (entityProperty != null) GSON.toJson(entityProperty) else null

        companion object {
            /**
             * Gson is built on the first conversion and reused afterwards.
             */
            private val GSON: Gson by lazy { GsonFactory().buildGson() }
        }
    }
}
