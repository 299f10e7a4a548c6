/*
 * Enumerates card kinds, each with a numeric code, an ordering value for when data exists, another
 * for when it doesn't, and a card-size flag; fromCode maps codes back, falling to FOOTER.
 */
package app.cards

enum class CardType(private val code: Int,
                    private val withDataOrder: Int,
                    private val noDataOrder: Int,
                    private val relatedToCardSize: Boolean
) {
    /**
     * Arguments run code, order with data, order without data, size flag; each of the first three
     * is unique across constants.
     */
    SLIDER(1, 0, 0, false), PROGRAM_SUPPLEMENTS(16, 1, 1, false), SECTION_PLAN(9, 2, 2, false), SELF_TITRATION(
        10,
        3,
        3,
        false
    ),
    PROGRAM(15, 4, 4, false), SECTION_BEGINNER(12, 5, 5, false), BEGINNER_CARD(13, 6, 6, false), SECTION_DATA(
        11,
        11,
        11,
        false
    ), BLOOD_GLUCOSE(
        2,
        14,
        13,
        true
    ),
    BLOOD_PRESSURE(3, 15, 14, true), WEIGHT(4, 16, 15, true), A1C(5, 19, 19, true), CGM(
        6,
        12,
        12,
        false
    ),
    /**
     * DIET shifts most: ordered 13 with data it precedes BLOOD_GLUCOSE at 14, but at 16 without
     * data it follows WEIGHT at 15.
     */
    EXERCISE(7, 17, 17, true), STEPS(8, 18, 18, true), DIET(14, 13, 16, false), FOOTER(
        99,
        99,
        99,
        false
    );

    fun getNoDataOrder(): Int {
        return noDataOrder
    }

    fun getWithDataOrder(): Int {
        return withDataOrder
    }

    fun getCode(): Int {
        return code
    }

    fun isRelatedToCardSize(): Boolean {
        return relatedToCardSize
    }

    companion object {
        /**
         * FOOTER's own 99 and any unlisted code, such as 0 or 17, fall to else, so an unknown code
         * yields FOOTER instead of throwing.
         */
        fun fromCode(value: Int): CardType {
            return when (value) {
                SLIDER.getCode() -> SLIDER
                BLOOD_GLUCOSE.getCode() -> BLOOD_GLUCOSE
                BLOOD_PRESSURE.getCode() -> BLOOD_PRESSURE
                WEIGHT.getCode() -> WEIGHT
                A1C.getCode() -> A1C
                CGM.getCode() -> CGM
                EXERCISE.getCode() -> EXERCISE
                STEPS.getCode() -> STEPS
                PROGRAM.getCode() -> PROGRAM
                PROGRAM_SUPPLEMENTS.getCode() -> PROGRAM_SUPPLEMENTS
                SECTION_PLAN.getCode() -> SECTION_PLAN
                SELF_TITRATION.getCode() -> SELF_TITRATION
                SECTION_DATA.getCode() -> SECTION_DATA
                SECTION_BEGINNER.getCode() -> SECTION_BEGINNER
                BEGINNER_CARD.getCode() -> BEGINNER_CARD
                DIET.getCode() -> DIET
                else -> FOOTER
            }
        }
    }
}
