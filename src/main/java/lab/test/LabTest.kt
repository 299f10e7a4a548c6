/*
 * Base type for every lab test, giving each a name, a code, unit labels and Android resource
 * lookups for its name and range labels. findRange is the common way to get a range: it answers
 * only for QuantitativeLabTest subtypes and defers to whatever object their rangeSource names. The
 * companion holds static tables mapping category ids to name keys, icons and a boolean flag.
 */
package lab.test

import android.content.Context
import app.lab.data.LabDataRangeType
import app.resources3.DrawableIds
import app.resources2.StringResolver
import app.units.HeightUnits
import java.io.Serializable

sealed class LabTest(open val name: String) : Serializable, RangeLabelProvider {

    abstract val code: String

    abstract fun getUnitName(unit: LabDataUnit): String

    abstract val unitLabels: Map<Int, String>

    /**
     * Resolves the label from the string resource the range type carries; subclasses can override
     * this for test-specific labels.
     */
    override fun getRangeLabel(context: Context, rangeType: LabDataRangeType): String {
        return context.getString(rangeType.sourceRes)
    }

    /**
     * Builds a resource key from name, so "ferritin" becomes "lab_test_name_ferritin", and
     * resolves it through StringResolver.
     */
    fun getLocalizedName(context: Context): String {
        return StringResolver.resolveString(context, "lab_test_name_${name}")
    }

    /**
     * Returns null for tests that are not QuantitativeLabTest; preferRangeType only reaches
     * RangeAware sources, while SingleRangeSource.getRange ignores it and may itself return null.
     */
    fun findRange(unit: String, preferRangeType: LabDataRangeType): LabRange? {
        var range: LabRange? = null
        if (this is QuantitativeLabTest) {
            range = when (val source = this.rangeSource) {
                is RangeAware -> source.rangeFor(unit, preferRangeType)
                is SingleRangeSource -> source.getRange(unit)
            }
        }
        return range
    }

    /**
     * True only when name is "height" and HeightUnits maps currentUnit to index 1; every other
     * test returns false whatever the unit.
     */
    fun isMetricHeightUnit(currentUnit: String): Boolean {
        val isMetricHeight = when (name) {
            "height" -> HeightUnits.unitIndex(currentUnit) == 1
            else -> false
        }

        return isMetricHeight
    }

    /**
     * Built once when the class initializes; in categoryFlags only blood_glucose, blood_lipids,
     * kidney_function and liver_function map to true.
     */
    companion object {
        /**
         * Must stay declared before categoryFlags, which reads it through getValue during
         * companion initialization; removing an id here makes that initialization throw
         * NoSuchElementException.
         */
        val categoryNames: Map<String, String> = mapOf(
                "blood_glucose" to "lab_category_name_blood_glucose",
                "blood_lipids" to "lab_category_name_blood_lipids",
                "kidney_function" to "lab_category_name_kidney_function",
                "liver_function" to "lab_category_name_liver_function",
                "urinalysis" to "lab_category_name_urinalysis",
                "blood_count" to "lab_category_name_blood_count",
                "electrolytes" to "lab_category_name_electrolytes",
                "enzyme_markers" to "lab_category_name_enzyme_markers",
                "hormones" to "lab_category_name_hormones",
                "body_measurement" to "lab_category_name_body_measurement",
                "blood_pressure" to "lab_category_name_blood_pressure",
                "others" to "lab_category_name_others"
        )
        /**
         * Some categories share an icon: blood_glucose with blood_lipids, and urinalysis with
         * blood_count.
         */
        val categoryIcons: Map<String, Int> = mapOf(
                "blood_glucose" to DrawableIds.ic_labdata_blood,
                "blood_lipids" to DrawableIds.ic_labdata_blood,
                "kidney_function" to DrawableIds.ic_labdata_kideny,
                "liver_function" to DrawableIds.ic_labdata_liver,
                "urinalysis" to DrawableIds.ic_labdata_body_fluid,
                "blood_count" to DrawableIds.ic_labdata_body_fluid,
                "electrolytes" to DrawableIds.ic_labdata_electrolytes,
                "enzyme_markers" to DrawableIds.ic_labdata_enzyme,
                "hormones" to DrawableIds.ic_labdata_hormone,
                "body_measurement" to DrawableIds.ic_labdata_body_measurement,
                "blood_pressure" to DrawableIds.ic_labdata_blood_pressure,
                "others" to DrawableIds.ic_labdata_other
        )

        // Keyed by the category's name resource key, not by the category id.
        val categoryFlags: Map<String, Boolean> = mapOf(
                categoryNames.getValue("blood_glucose") to true,
                categoryNames.getValue("blood_lipids") to true,
                categoryNames.getValue("kidney_function") to true,
                categoryNames.getValue("liver_function") to true,
                categoryNames.getValue("urinalysis") to false,
                categoryNames.getValue("blood_count") to false,
                categoryNames.getValue("electrolytes") to false,
                categoryNames.getValue("enzyme_markers") to false,
                categoryNames.getValue("hormones") to false,
                categoryNames.getValue("body_measurement") to false,
                categoryNames.getValue("blood_pressure") to false,
                categoryNames.getValue("others") to false
        )
    }
}
