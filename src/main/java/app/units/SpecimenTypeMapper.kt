package app.units

/**
 * Maps specimen types to source ids and source ids back to categories.
 */
class SpecimenTypeMapper {
    companion object {
        /**
         * Type 1 maps to 0 and type 4 to 1, while types 2 and 3 keep their own value.
         */
        private val typeMap: Map<Int, Int> = mapOf(
            1 to 0,
            4 to 1,
            2 to 2,
            3 to 3
        )

        /**
         * Map a specimen type to its source id.
         *
         * @param type specimen type value
         * @return source id, or 0 for unknown types
         */
        fun mapToSourceId(type: Int): Int {
            // Unknown types also give 0, so they cannot be told apart from type 1.
            return typeMap[type] ?: 0
        }

        /**
         * Map a source id to its source category.
         *
         * @param sourceId source id value
         * @return 2, 3 or 4 for the same source id, otherwise 1
         */
        fun toSourceCategory(sourceId: Int): Int {
            // Source id 1, zero, negatives and any other unlisted id all return 1.
            return when (sourceId) {
                2 -> 2
                3 -> 3
                4 -> 4
                else -> 1
            }
        }
    }
}
