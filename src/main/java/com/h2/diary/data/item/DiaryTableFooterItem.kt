/*
 * Table footer of kind 2 with default UserSettings and a total limit defaulting to zero.
 */
package com.h2.diary.data.item

import app.settings2.UserSettings

class DiaryTableFooterItem(
        itemType: Int,
        val totalLimit : Int = 0
) : DiaryTableItem(2, itemType, UserSettings(), "")
