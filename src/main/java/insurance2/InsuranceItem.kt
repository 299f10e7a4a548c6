/*
 * Wraps a single InsuranceInfo so that it can be carried as a list item.
 */
package insurance2

import insurance.InsuranceInfo

data class InsuranceItem(val insurance: InsuranceInfo)
