/*
 * Wraps a table's requirement list in a set that only fromTable or getEmpty can create, with every
 * empty table mapped to one shared instance.
 */
package metadata.types

import proto.VersionRequirement
import proto.VersionRequirementTable

class VersionRequirementSet private constructor(private val requirements: List<VersionRequirement>) {
    companion object {
        private val EMPTY = VersionRequirementSet(emptyList())
        fun fromTable(table: VersionRequirementTable): VersionRequirementSet {
            return if (table.requirementCount == 0) getEmpty()
            else VersionRequirementSet(table.requirementList)
        }

        fun getEmpty(): VersionRequirementSet = EMPTY
    }
}
