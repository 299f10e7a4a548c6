/*
 * Shows a diary note's text under a header, collapsed to four lines until tapped, with a "see
 * more" label while the text is cut off, then the note's photos if it has any. The expanded state
 * starts from the comparison flag in the composition local and flips on each tap of the text
 * column. The overflow state is written by the text layout callback, so the label appears only
 * after the text has been laid out and reports overflow.
 */
package app.comparison.diaryitem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.h2.dashboard.model.comparison.ComparisonNote
import com.evvezo.android.h2syncapp.R
import app.common.AppTheme as H2Theme
import app.comparison.view.LocalComparisonFlag
import androidx.compose.foundation.clickable

@Composable
fun DiaryNoteAndPhoto(note: ComparisonNote, onPhotoClick: ((String) -> Unit)? = null) {
    val comparisonFlag = LocalComparisonFlag.current

    // Set only from onTextLayout; once expanded, maxLines is unbounded, so the layout normally
    // reports no overflow and the label hides again.
    var hasVisualOverflow by remember {
        mutableStateOf(false)
    }

    var mutableExpand by remember {
        // remember has no key, so only the flag's initial value is used; later changes to
        // LocalComparisonFlag do not reset the expanded state.
        mutableStateOf(comparisonFlag)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CGMDiaryItemHead(
            painterResource(id = R.drawable.ic_cgm_comparison_diary_note),
            stringResource(id = R.string.diary_note),
        )

        Column(modifier =
            Modifier.clickable {
                mutableExpand = !mutableExpand
            }
        ) {
            Text(
                text = note.detail,
                style = H2Theme.typography.body,
                color = H2Theme.colors.tps070,
                onTextLayout = { hasVisualOverflow = it.hasVisualOverflow },
                maxLines = if (mutableExpand) Int.MAX_VALUE else 4,
            )

            if (hasVisualOverflow) {
                Text(
                    text = stringResource(id = R.string.diary_see_more),
                    style = H2Theme.typography.body,
                    color = H2Theme.colors.tps070,
                )
            }
        }

        if (note.photos.isNotEmpty()) {
            Spacer(modifier = Modifier.height(H2Theme.spacing.itemSpacing))
            CGMDiaryPhotos(note.photos, onPhotoClick)
        }
    }
}
