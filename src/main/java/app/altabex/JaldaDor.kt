package app.altabex

import app.adconfig.JaldaDorRemoteConfigEntity
import app.jaldador.JaldaDorType
import app.lifecycle.ServerConfig

/**
 * Instances of this class act as wrappers of the diary Ad Entity objects.
 * An instance of this class manages data of all sections.
 */
data class JaldaDor(
    val cgm: Section? = null,
    val glucose: Section? = null,
    val bloodPressure: Section? = null,
    val diet: Section? = null,
    val exercise: Section? = null,
    val weight: Section? = null,
    val a1c: Section? = null
) {
    /**
     * Each section the remote entity omits stays null here, so getSection returns null for that
     * type.
     */
    constructor(entity: JaldaDorRemoteConfigEntity) : this(
        cgm = entity.cgm?.let { Section(it) },
        glucose = entity.glucose?.let { Section(it) },
        bloodPressure = entity.bloodPressure?.let { Section(it) },
        diet = entity.diet?.let { Section(it) },
        exercise = entity.exercise?.let { Section(it) },
        weight = entity.weight?.let { Section(it) },
        a1c = entity.a1c?.let { Section(it) }
    )

    /**
     * The when is exhaustive over JaldaDorType, so a new enum value will not compile until it is
     * mapped here.
     */
    fun getSection(sectionType: JaldaDorType): Section? {
        return when (sectionType) {
            JaldaDorType.CGM -> cgm
            JaldaDorType.GLUCOSE -> glucose
            JaldaDorType.BLOOD_PRESSURE -> bloodPressure
            JaldaDorType.DIET -> diet
            JaldaDorType.EXERCISE -> exercise
            JaldaDorType.WEIGHT -> weight
            JaldaDorType.A1C -> a1c
        }
    }

    /**
     * This is a DTO(Data Transfer Object) used for saving Card data.
     */
    data class Card(
        val title: DisplayText,
        val description: DisplayText,
        val displayOrder: Int,
        val imageUrl: String,
        val linkUrl: String,
        val isExternalBrowser: Boolean
    ) {
        /**
         * Missing fields get fallbacks: displayOrder 0, no image URL, no external browser. A null
         * or empty link becomes the default server URL, so linkUrl is never empty.
         */
        constructor(entity: JaldaDorRemoteConfigEntity.CardEntity) : this(
            title = DisplayText(entity.cardTitle),
            description = DisplayText(entity.description),
            displayOrder = entity.displayOrder ?: 0,
            imageUrl = entity.imageUrl ?: "",
            linkUrl = (entity.linkUrl ?: "").ifEmpty { ServerConfig.instance.defaultServerUrl },
            isExternalBrowser = entity.isExternalBrowser ?: false
        )
    }

    /**
     * Text to display, holding its default value.
     */
    data class DisplayText(
        val default: String = ""
    ) {
        /**
         * A null entity and a null default both give an empty string.
         */
        constructor(entity: JaldaDorRemoteConfigEntity.DisplayTextEntity?) : this(
            entity?.default ?: ""
        )
    }

    /**
     * This is a DTO(Data Transfer Object) used for saving Section data.
     * The Section object has the following data:
     * 1. Display Flag
     * 2. Display Interval Hour
     * 3. Card list
     * 4. Visits before the first display
     */
    data class Section(
        val isEnabled: Boolean,
        val reappearanceHours: Int,
        val cardList: List<Card>,
        val initialDelayVisits: Int
    ) {
        /**
         * A section with no enabled flag stays hidden. Missing values fall back to 72 reappearance
         * hours, no cards and 0 initial delay visits.
         */
        constructor(entity: JaldaDorRemoteConfigEntity.SectionEntity) : this(
            isEnabled = entity.enabled ?: false,
            reappearanceHours = entity.reappearanceHours ?: 72, // Default value is 72 Hours
            cardList = entity.dataEntities?.map { Card(it) } ?: listOf(),
            initialDelayVisits = entity.initialDelayVisits ?: 0
        )

        companion object {
            const val CARD_SLOTS = 8
        }
    }
}
