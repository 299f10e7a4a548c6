/*
 * Room entity for one row of the SLIDE_RECORD table. Each row holds a slide's display text, image
 * URLs, dismiss and action labels, an action link and an integer ORDER, plus flags for browser
 * choice, dismissal, action taken and sync state.
 */
package com.h2.core.database.records.slider

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id is a non-null Long with autoGenerate, so callers must pass a value. Room treats 0 as
 * unset and assigns a new key on insert, while any other value is written as given.
 */
@Entity(tableName = "SLIDE_RECORD")
data class SlideRecord(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long,

    @ColumnInfo(name = "TYPE")
    val type: String?,

    @ColumnInfo(name = "KEY")
    val key: String?,

    @ColumnInfo(name = "TITLE")
    val title: String?,

    @ColumnInfo(name = "CONTENT")
    val content: String?,

    @ColumnInfo(name = "BACKGROUND_IMAGE_URL")
    val backgroundImageUrl: String?,

    @ColumnInfo(name = "IMAGE_URL")
    val imageUrl: String?,

    @ColumnInfo(name = "DISMISS_TEXT")
    val dismissText: String?,

    @ColumnInfo(name = "ACTION_TEXT")
    val actionText: String?,

    @ColumnInfo(name = "ACTION_LINK")
    val actionLink: String?,

    @ColumnInfo(name = "ORDER")
    val order: Int,

    @ColumnInfo(name = "IS_EXTERNAL_BROWSER")
    val isExternalBrowser: Boolean,

    @ColumnInfo(name = "IS_DISMISSED")
    val isDismissed: Boolean,

    @ColumnInfo(name = "IS_ACTED")
    val isActed: Boolean,

    @ColumnInfo(name = "IS_SYNCED")
    val isSynced: Boolean
)
