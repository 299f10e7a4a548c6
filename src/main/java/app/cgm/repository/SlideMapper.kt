/*
 * Converts between dashboard Slide models and database SlideRecord rows in both directions. Going
 * to a record resets local interaction state and marks it synced. Going back to a slide fills
 * missing key and content with empty strings and falls back to a default type.
 */
package app.cgm.repository

import app.content.ContentKind
import com.h2.core.database.records.slider.SlideRecord
import com.h2.dashboard.model.slider.Slide

object SlideMapper {

  fun toRecord(slide: Slide): SlideRecord = buildRecord(slide)
  fun toSlide(record: SlideRecord): Slide = buildSlide(record)

  /**
   * Every new record starts not acted, not dismissed and synced; SliderRepository copies it to set
   * its unsynced act or dismiss state.
   */
  private fun buildRecord(slide: Slide) = SlideRecord(
    id = slide.id,
    type = ContentKind.resolveKind(slide.type),
    key = slide.key,
    title = slide.title,
    content = slide.content,
    backgroundImageUrl = slide.backgroundImageUrl,
    imageUrl = slide.imageUrl,
    dismissText = slide.dismissText,
    actionText = slide.actionText,
    actionLink = slide.actionLink,
    order = slide.order,
    isExternalBrowser = slide.isExternalBrowser,
    isActed = false,
    isDismissed = false,
    isSynced = true
  )


  private fun buildSlide(record: SlideRecord) = Slide(
    id = record.id,
    key = record.key ?: "",
    type = ContentKind.resolveKindOrDefault(record.type),
    title = record.title,
    content = record.content ?: "",
    order = record.order,
    imageUrl = record.imageUrl,
    backgroundImageUrl = record.backgroundImageUrl,
    dismissText = record.dismissText,
    actionText = record.actionText,
    actionLink = record.actionLink,
    isExternalBrowser = record.isExternalBrowser,
  )
}
