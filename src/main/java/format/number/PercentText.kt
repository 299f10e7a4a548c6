package format.number

import java.text.NumberFormat
import java.util.Locale

/** A whole percentage in the device locale's form: 40 gives "40%". */
fun formatPercent(percent: Int): String = NumberFormat.getPercentInstance(Locale.getDefault()).format(percent / 100.0)
