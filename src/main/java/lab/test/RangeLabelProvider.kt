/*
 * Supplies a localized label for a range type, given an Android Context.
 */
package lab.test

import android.content.Context
import app.lab.data.LabDataRangeType

interface RangeLabelProvider {
    fun getRangeLabel(context: Context, rangeType: LabDataRangeType): String
}
