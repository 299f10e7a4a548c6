package app.adconfig

import com.google.gson.annotations.SerializedName

/**
 * Remote configuration entity for ad sections including CGM, glucose, blood pressure, diet, etc.
 *
 * This entity represents the remote configuration structure for all ad sections,
 * mapping to the JSON structure of the config. Each section can be individually
 * configured with its own enabled state, reappearance settings, and display data.
 *
 * Expected JSON structure:
 * ```json
 * {
 *   "cgm": {
 *     "enabled": true,
 *     "reappearance_hours": 24,
 *     "initial_delay_visits": 1,
 *     "data": [
 *       {
 *         "card_title": { "default": "Card Title" },
 *         "description": { "default": "Card description" },
 *         "image_url": "https://example.com/image.jpg",
 *         "link_url": "https://example.com/link",
 *         "is_external_browser": true,
 *         "display_order": 1
 *       }
 *     ]
 *   }
 * }
 * ```
 */
data class JaldaDorRemoteConfigEntity(
  @SerializedName("cgm")
  val cgm: SectionEntity? = null,

  @SerializedName("bg")
  val glucose: SectionEntity? = null,

  @SerializedName("bp")
  val bloodPressure: SectionEntity? = null,

  @SerializedName("diet")
  val diet: SectionEntity? = null,

  @SerializedName("exercise")
  val exercise: SectionEntity? = null,

  @SerializedName("weight")
  val weight: SectionEntity? = null,

  @SerializedName("a1c")
  val a1c: SectionEntity? = null
) {

  /**
   * Individual ad section configuration containing control settings and card data.
   *
   * Each section (CGM, glucose, blood pressure, etc.) can be individually enabled/disabled
   * and configured with specific reappearance behavior. The section contains an array of
   * individual advertisement cards.
   */
  data class SectionEntity(
    @SerializedName("enabled")
    val enabled: Boolean? = null,

    @SerializedName("reappearance_hours")
    val reappearanceHours: Int? = null,

    @SerializedName("initial_delay_visits")
    val initialDelayVisits: Int? = null,

    @SerializedName("data")
    val dataEntities: List<CardEntity>? = null
  )

  /**
   * Individual advertisement card within a section.
   *
   * Represents the content of a single advertisement card: text fields, image URL,
   * link URL with browser configuration, and display ordering information.
   */
  data class CardEntity(
    @SerializedName("card_title")
    val cardTitle: DisplayTextEntity? = null,

    @SerializedName("description")
    val description: DisplayTextEntity? = null,

    @SerializedName("display_order")
    val displayOrder: Int? = null,

    @SerializedName("image_url")
    val imageUrl: String? = null,

    @SerializedName("link_url")
    val linkUrl: String? = null,

    @SerializedName("is_external_browser")
    val isExternalBrowser: Boolean? = null
  )

  /**
   * Text entity for card titles and descriptions.
   */
  data class DisplayTextEntity(
    @SerializedName("default")
    val default: String? = null
  )
}
