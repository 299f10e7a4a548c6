/*
 * Renders a vertical timeline of diary groups from a CGM comparison state. Each group gets a
 * centered time label over a full-width divider, followed by its diary items. The first group's
 * label shows its own recorded time. Every later group shows the hours and minutes elapsed since
 * that first group. The label pass for index 0 must run before the others, because it sets the
 * reference time they subtract from.
 */
package app.comparison.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.common.AppTheme as H2Theme
import app.comparison.diaryitem.DiaryBloodGlucose
import app.comparison.diaryitem.DiaryDiet
import app.comparison.diaryitem.DiaryNoteAndPhoto
import app.comparison.diaryitem.renderDiaryExercise
import app.comparison.diaryitem.renderDiaryMedication
import com.h2.dashboard.model.comparison.CGMComparisonDiaryState
import com.h2.dashboard.model.comparison.ComparisonDiet
import com.h2.dashboard.model.comparison.ComparisonExercise
import com.h2.dashboard.model.comparison.ComparisonGlucose
import com.h2.dashboard.model.comparison.ComparisonMedication
import com.h2.dashboard.model.comparison.ComparisonNote
import com.evvezo.android.h2syncapp.R
import format.number.formatIntPlain
import java.util.Date
import kotlin.time.Duration.Companion.milliseconds
import ui.typography.toFixedFontSizeStyle

/**
 * onClick is forwarded only to diet and note items, which pass it a String; the other item kinds
 * are rendered without it, and a null value is handed on as is.
 */
@Composable
fun Diaries(
    uiState: CGMComparisonDiaryState,
    onClick: ((String) -> Unit)? = null,
) {
    // Recorded time of the first entry; later entries show the time elapsed since it
    var date = remember { Date() }
    Column(
        modifier = Modifier.padding(horizontal = H2Theme.getSpacing().pageHorizontal),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Groups are drawn in list order; an empty list renders only the padded, empty column.
        uiState.data.forEachIndexed { index, diaryData ->
            val lineColor = H2Theme.getColor().divider
            // The divider is drawn behind the row's content, so the label's own background hides
            // the line where the label sits and the line shows on both sides of it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .drawBehind {
                        // Horizontal line through the vertical center
                        drawLine(
                            color = lineColor,
                            start = Offset(0f, size.height / 2),
                            end = Offset(size.width, size.height / 2),
                        )
                    },
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center,
            ) {
                // The reference time is reassigned here during composition rather than stored as
                // state, so every later group in the same pass measures from the first group's
                // recordedAt.
                val timeText = diaryData.let {
                    if (index == 0) {
                        date = it.recordedAt
                        it.displayRecordedAt(context = LocalContext.current)
                    } else {
                        // Hours are whole hours and minutes are the leftover whole minutes. For
                        // example, a 95-minute gap gives hours 1 and minutes 35, and a 120-minute
                        // gap gives hours 2 and minutes 0.
                        val hours = (it.recordedAt.time - date.time).milliseconds.inWholeHours.toInt()
                        val minutes = ((it.recordedAt.time - date.time).milliseconds.inWholeMinutes % 60).toInt()
                        val hourString = hours.formatIntPlain()
                        val minString = minutes.formatIntPlain()
                        // Both parts are shown only when both are non-zero; an exact number of
                        // hours drops the minutes.
                        if (hours > 0 && minutes > 0) {
                            stringResource(
                                R.string.cgm_compare_hours_minutes_later,
                                hourString,
                                minString,
                            )
                        } else if (hours > 0) {
                            stringResource(
                                R.string.cgm_compare_hours_later,
                                hourString,
                            )
                        } else {
                            // Reached when the gap is under one hour, including a zero gap, which
                            // shows "0" minutes.
                            stringResource(R.string.cgm_compare_time_after, minString)
                        }
                    }
                }
                Text(
                    modifier = Modifier
                        .background(H2Theme.getColor().labelBackground)
                        .padding(
                            horizontal = H2Theme.getSpacing().labelInset,
                            vertical = H2Theme.getSpacing().labelInset,
                        ),
                    text = timeText,
                    style = H2Theme.getTypography().label.toFixedFontSizeStyle(),
                    color = H2Theme.getColor().labelText,
                )
            }
            // Each item is rendered by the composable that matches its runtime type.
            diaryData.data.forEach {
                when (it) {
                    is ComparisonDiet -> DiaryDiet(it, onClick)
                    is ComparisonExercise -> renderDiaryExercise(it)
                    is ComparisonGlucose -> DiaryBloodGlucose(it)
                    is ComparisonMedication -> renderDiaryMedication(it)
                    is ComparisonNote -> DiaryNoteAndPhoto(it, onClick)
                }
            }
        }
    }
}
