package com.h2.diary.data.item

/**
 * Footer item
 */
class CGMFooterItem: DiaryListItem(3, "")
