/*
 * Converts model periods into PeriodEntity objects for FoodAttachmentEntity. Each image is wrapped
 * through the PeriodImageEntity constructor that takes a model.
 */
package food.entity

import com.h2.models.peer.Period

internal object PeriodEntityMapper {
    /**
     * A null input gives an empty list, so callers never receive null; a list of two periods gives
     * two entities in the same order.
     */
    internal fun toPeriodEntities(periods: List<Period>?): List<PeriodEntity> {

        fun mapPeriodEntities(periods: List<Period>?): List<PeriodEntity>? {
            val period = periods ?: return null

            return period.map { peer ->
                PeriodEntity(
                    period = peer.period,
                    images = peer.images.map { PeriodImageEntity(it) },
                    beforeMeal = peer.beforeMeal,
                    afterMeal = peer.afterMeal,
                    status = peer.status
                )
            }
        }


        return mapPeriodEntities(
            periods = periods
        ) ?: listOf()
    }
}
