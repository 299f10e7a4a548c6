/*
 * A non-editable diary item with type 12 and order 4.
 */
package com.h2.diary.data.item

class DiaryDeleteItem : DiaryItem(12, false, 4)
