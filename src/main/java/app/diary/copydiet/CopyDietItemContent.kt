/*
 * Builds the per-index render lambda for a lazy list of copy-diet rows. Each index is looked up in
 * items and drawn as either a diary row followed by a spacer, or a date section header.
 */
package app.diary.copydiet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import baselib.ui.component.VerticalSpacer
import com.h2.diary.model.data.CopyDietItem
import com.h2.diary.model.data.DietDiary

fun CopyDietItemContent(
    items: List<CopyDietItem>,
    onDiarySelected: (diary: DietDiary) -> Unit
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    when (val item = items[index]) {
        is CopyDietItem.Content -> {
            // Tapping the row passes this item's diary to onDiarySelected.
            CopyDietContentItem(index, item.diary) { item.apply { onDiarySelected(diary) } }
            VerticalSpacer()
        }

        is CopyDietItem.DateSection -> CopyDietDateSection(item.date)
    }
}
