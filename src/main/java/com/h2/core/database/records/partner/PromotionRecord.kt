/*
 * Room entity for promotions. Each row holds a name, icon, link and redirect URLs, a highlight
 * time stored as text, and an unread flag.
 */
package com.h2.core.database.records.partner

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id defaults to null so that Room generates the key on insert. IS_UNREAD is the only non-null
 * column, and it defaults to false.
 */
@Entity(tableName = "PROMOTION_RECORD")
data class PromotionRecord (
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long? = null,
    @ColumnInfo(name = "NAME")
    val name: String? = null,
    @ColumnInfo(name = "ICON_URL")
    val iconUrl: String? = null,
    @ColumnInfo(name = "LINK_URL")
    val linkUrl: String? = null,
    @ColumnInfo(name = "REDIRECT_URL")
    val redirectUrl: String? = null,
    @ColumnInfo(name = "HIGHLIGHT_TIME")
    val highlightTime: String? = null,
    @ColumnInfo(name = "IS_UNREAD")
    val isUnread: Boolean = false
)
