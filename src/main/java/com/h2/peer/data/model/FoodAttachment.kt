/*
 * Builds a serializable food attachment from a nullable entity by copying its date and turning
 * each period entity, with its images, into a Period model. Missing lists become empty lists
 * rather than null.
 */
package com.h2.peer.data.model

import com.h2.peer.data.emuns.StatusAnnotation
import com.h2.peer.data.entity.FoodAttachmentEntity
import com.h2.peer.data.entity.PeriodImageEntity
import java.io.Serializable

data class FoodAttachment(
    var date: String? = null,

    var periods: ArrayList<Period> = arrayListOf(),
) : Serializable {

    constructor(entity: FoodAttachmentEntity?) : this(
        date = entity?.date,
        periods = kotlin.run {
            // A null entity or a null periods list leaves this list empty, not null.
            val list = arrayListOf<Period>()
            val periodEntities = entity?.periods
            if (periodEntities != null) {
                for (periodEntity in periodEntities) {
                    val images = arrayListOf<PeriodImage>()
                    // A null image list gives a period with no images.
                    val imageEntities: List<PeriodImageEntity>? = periodEntity.images
                    if (imageEntities != null) {
                        for (imageEntry in imageEntities) {
                            images.add(PeriodImage(entity = imageEntry))
                        }
                    }
                    // Missing meal values default to 0.0 and a missing status to
                    // StatusAnnotation.NONE, so a period entity with only its period set still
                    // yields a complete Period.
                    list.add(
                        Period(
                            period = periodEntity.period,
                            images = images,
                            beforeMeal = periodEntity.beforeMeal ?: 0.0,
                            afterMeal = periodEntity.afterMeal ?: 0.0,
                            status = periodEntity.status ?: StatusAnnotation.NONE,
                        )
                    )
                }
            }
            list
        },
    )
}
