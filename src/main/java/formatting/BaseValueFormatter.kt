package formatting

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Base value formatter that hides the value in the chart if the entry data is `false`
 */
abstract class BaseValueFormatter : ValueFormatter() {
  override fun getPointLabel(entry: Entry): String {
    // Only the Boolean false hides the label; null or other data keeps the default.
    return if (entry.data == false) {
      ""
    } else {
      super.getPointLabel(entry)
    }
  }
}
