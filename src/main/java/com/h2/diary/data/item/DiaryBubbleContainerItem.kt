/*
 * Data-less diary row of kind 16, passing false in the editability position.
 */
package com.h2.diary.data.item

class DiaryBubbleContainerItem : DiaryItem(16, false, 0)
