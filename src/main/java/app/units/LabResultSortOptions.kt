/*
 * Maps sort-type strings onto two sort keys, "category" at 0 and "date" at 1, and picks the
 * matching title string resource.
 */
package app.units

import androidx.annotation.StringRes
import app.resources.StringIds

class LabResultSortOptions {
  companion object {

    fun sortKeys(): ArrayList<String> = arrayListOf("category", "date")

    fun sortIndexOf(sortType: String): Int {
      // Any prefix of "category", ignoring case, selects it, for example "Cat" gives 0, while
      // "date" or "x" gives 1.
      val resolved = when {
        "category".startsWith(sortType, ignoreCase = true) -> "category"
        else -> "date"
      }
      return sortKeys().indexOf(resolved)
    }

    /**
     * Unlike sortIndexOf, only the exact "category" selects the by-test title; null and every
     * other value give the by-date title.
     */
    @StringRes
    fun titleRes(sortType: String?): Int = when (sortType) {
      "category" -> StringIds.lab_results_by_test
      else -> StringIds.lab_results_by_date
    }
  }
}
