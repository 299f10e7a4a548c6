package app.lab.data

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import app.resources.StringIds

/**
 * Enum class representing the reference range types for lab data.
 *
 * @property sourceRes The string resource ID of the source for the range.
 * @property textOnViewRes The string resource ID for displaying the range
 * description on the view.
 * @property textOnDropDownViewRes The string resource ID for displaying
 * the range description in the dropdown menu.
 */
enum class LabDataRangeType(
    @StringRes val sourceRes: Int,
    @StringRes val textOnViewRes: Int,
    @StringRes val textOnDropDownViewRes: Int
) {
    /**
     * Gson reads and writes this string rather than the constant name, so renaming NTUH is fine as
     * long as this value stays the same.
     */
    @SerializedName("NTUH")
    NTUH(
        sourceRes = StringIds.ntuh,
        textOnViewRes = StringIds.label_general_population,
        textOnDropDownViewRes = StringIds.menu_general_population
    ),

    /**
     * Saved range choices are matched against this string, so keep it stable.
     */
    @SerializedName("ADA")
    ADA(
        sourceRes = StringIds.ada,
        textOnViewRes = StringIds.label_people_with_diabetes,
        textOnDropDownViewRes = StringIds.menu_people_with_diabetes
    )
}
