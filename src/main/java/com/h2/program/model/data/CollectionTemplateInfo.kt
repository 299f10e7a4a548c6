/*
 * Serializable holder for a collection's title, template type, list or grid layout and grid column
 * count.
 */
package com.h2.program.model.data

import java.io.Serializable

data class CollectionTemplateInfo(
    val title: String = "",
    val templateType: TemplateType = TemplateType.TextOnly,
    val layoutType: LayoutType = LayoutType.List,
    val gridColumns: Int = 1
) : Serializable
