/*
 * Models entries of a program collection as one interface with two immutable variants.
 * CollectionItem carries only the shared fields, while ActionItem adds a link URL and a flag for
 * opening it in an external browser, which defaults to false.
 */
package com.h2.program.model.item

/**
 * Callers can read the five shared properties from either variant without checking which one they
 * hold.
 */
interface ProgramCollectionItem {
    val itemType: Int
    val collectionId: Long
    val displayName: String
    val imageUrl: String?
    val nodeIndex: Int

    /**
     * collection's sub item
     *
     * @property nodeIndex node's index
     */
    data class CollectionItem(
        override val itemType: Int,
        override val collectionId: Long,
        override val displayName: String,
        override val imageUrl: String?,
        override val nodeIndex: Int
    ) : ProgramCollectionItem

    /**
     * collection's link item
     */
    data class ActionItem(
        override val itemType: Int,
        override val collectionId: Long,
        override val displayName: String,
        override val imageUrl: String?,
        override val nodeIndex: Int,
        val linkUrl: String,
        val isExternalBrowser: Boolean = false
    ) : ProgramCollectionItem
}
