/*
 * Renders one row of a lazy list of lab items as a ResultSheetItem. Compose calls invoke with the
 * item scope, the row position, the composer and a set of change flags. The row reads the item at
 * that position, builds its localized name and formatted value, and remembers an
 * IndexedClickAction. That action keeps the same click handler across recompositions until its
 * inputs change.
 */
package app.ui2

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.labtest.LabItem

class LazyItemContent(
    private val items: List<Any?>,
    private val content: (Int, LabItem) -> Unit,
    private val index: Int
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        var p4 = p4
        val items = this.items
        // When p4 has no bit of mask 6 for p1, it records 4 if the composer sees p1 changed and 2
        // otherwise. The next check does the same for p2, recording 32 or 16.
        if ((p4 and 6) == 0) {
            p4 = p4 or if (p3.changed(p1)) 4 else 2
        }
        if ((p4 and 48) == 0) {
            p4 = p4 or if (p3.changed(p2)) 32 else 16
        }
        // Example: with both inputs unchanged and p4 starting at 0, p4 becomes 18. Since 18 and
        // 147 is 18, which is not 146, the first argument is true.
        if (p3.shouldExecute((p4 and 147) != 146, p4 and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321, p4, -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            val labItem = items[p2]
            p3.startReplaceGroup(-1084949196)
            val localContext = p3.consume<Context>(LocalContext)
            // Every element must be a LabItem, or this cast throws.
            val labTest = (labItem as LabItem).toLabTest()
            val localizedName = labTest.getLocalizedName(localContext)
            val numberText = convertValueForLabTest(labTest, labItem.value, labItem.unit)
                .formatNumberText()
            val resultValueText = labItem.unit
            val animateItem = p1.animateItem(Modifier)
            val isDuplicated = labItem.isDuplicated
            p3.startReplaceGroup(-1746271574)
            // Rebuilds the click action only when content, index or the item changed. Otherwise
            // the remembered instance is reused. The action passes the index field, not p2.
            var changed = p3.changed(this.content) or p3.changed(this.index) or p3.changed(labItem)
            var rememberedValue = p3.rememberedValue()
            if (changed || rememberedValue === Composer.Empty) {
                rememberedValue = IndexedClickAction(this.content, this.index, labItem)
                p3.updateRememberedValue(rememberedValue)
            }
            p3.endReplaceGroup()
            ResultSheetItem(
                localizedName,
                numberText,
                resultValueText,
                animateItem,
                isDuplicated,
                rememberedValue as () -> Unit,
                p3,
                0,
                0
            )
            // Closes the group opened before the context is read; both replace-group pairs must
            // stay balanced.
            p3.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
                return
            }
            return
        }
        // Reached only when the composer allows this row to be skipped.
        p3.skipToGroupEnd()
    }
}
