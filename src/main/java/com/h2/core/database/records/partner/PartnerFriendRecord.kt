/*
 * Room entity for a table of friend rows grouped by partner. Each row holds a friend's picture
 * URL, names, gender, identify value and nickname, plus a PARTNER_ID that links it to a partner.
 * All columns are nullable.
 */
package com.h2.core.database.records.partner

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The PARTNER_ID index is not unique, so one partner can have many friend rows, and lookups by
 * partner can use it.
 */
@Entity(
    tableName = "PARTNER_FRIEND_RECORD",
    indices = [Index(name = "IDX_PARTNER_FRIEND_RECORD_PARTNER_ID", value = ["PARTNER_ID"])]
)
/**
 * The id defaults to null so that Room generates the key on insert.
 */
data class PartnerFriendRecord (
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long? = null,
    @ColumnInfo(name = "PARTNER_ID")
    val partnerId: Long? = null,
    @ColumnInfo(name = "PICTURE_URL")
    val pictureUrl: String? = null,
    @ColumnInfo(name = "FIRST_NAME")
    val firstName: String? = null,
    @ColumnInfo(name = "LAST_NAME")
    val lastName: String? = null,
    @ColumnInfo(name = "GENDER")
    val gender: String? = null,
    @ColumnInfo(name = "IDENTIFY")
    val identify: String? = null,
    @ColumnInfo(name = "NICKNAME")
    val nickname: String? = null

)
