/*
 * Describes one meal-period image by id, source, full url and thumbnail, built from a stored
 * entity or an API image. Null input falls back to 0, ImageSource.NA or "".
 */
package com.h2.peer.data.model

import com.h2.model.api.DietAttachment
import com.h2.peer.data.emuns.ImageSource
import com.h2.peer.data.entity.PeriodImageEntity
import java.io.Serializable

data class PeriodImage(
    var id: Int = 0,
    var source: ImageSource = ImageSource.NA,
    var url: String = "",
    var thumbnail: String = "",
) : Serializable {
    constructor(entity: PeriodImageEntity?) : this(
        entity?.id ?: 0,
        entity?.source ?: ImageSource.NA,
        entity?.url ?: "",
        entity?.thumbnail ?: "",
    )

    /**
     * The source goes through ImageSource.enumValueOf rather than a null fallback.
     */
    constructor(oldImage: DietAttachment.Image?): this(
        oldImage?.getId() ?: 0,
        ImageSource.enumValueOf(oldImage?.getSource()),
        oldImage?.getUrl() ?: "",
        oldImage?.getThumbnail() ?: ""
    ) {

    }
}
