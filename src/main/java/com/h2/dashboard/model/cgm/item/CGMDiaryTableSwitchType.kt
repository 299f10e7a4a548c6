/*
 * Lists the two display choices, diary list or table, that CGMSwitch holds.
 */
package com.h2.dashboard.model.cgm.item

enum class CGMDiaryTableSwitchType {
    DIARY_LIST,
    TABLE,
}
