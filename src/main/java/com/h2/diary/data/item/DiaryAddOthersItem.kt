/*
 * A non-editable diary item with type 10 and order 2.
 */
package com.h2.diary.data.item

class DiaryAddOthersItem : DiaryItem(10, false, 2)
