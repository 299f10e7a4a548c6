/*
 * Renders an exercise picker screen with Compose: a toolbar with a cancel icon and a
 * custom-exercise action, a lazy list of section headers and exercise rows, and a bottom bar that
 * summarizes the selection beside a save button. ExerciseListComponent reads everything from an
 * ExerciseListUiState and hands uiState.items to populateItems, which sends each item to
 * ExerciseSectionItem or ExerciseListItem and adds a divider after it. Nothing here keeps state:
 * every click goes out through the caller's callbacks, and the screen changes only when it is
 * recomposed with a new uiState. A row's selected look comes only from its exercise's duration
 * being above zero.
 */
package exercise.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.common.AppTheme as H2Theme
import app.image.RemoteImage
import baselib.ui.component.H2Toolbar
import baselib.ui.component.NavIcon
import com.h2.exercise.model.data.Exercise
import com.h2.exercise.model.data.ExerciseItem
import com.h2.exercise.model.data.ExerciseListUiState
import com.evvezo.android.h2syncapp.R
import sellatia.formatDuration
import sellatia.formatSelectedCount
import format.number.formatIntPlain
import modifiers.clickableItem as appClickable

/**
 * Stateless screen entry point; the caller owns selection and saving, and each callback is only
 * invoked, never acted on here, so a tap changes nothing until the caller updates uiState.
 */
@Composable
internal fun ExerciseListComponent(
    uiState: ExerciseListUiState,
    onCancelClicked: () -> Unit,
    onItemClicked: (Exercise) -> Unit,
    onCustomExerciseButtonClicked: () -> Unit,
    onSaveClicked: () -> Unit,
) {
    val theme = H2Theme
    Scaffold(
        topBar = {
            H2Toolbar(
                title = stringResource(R.string.exercise),
                actions = {
                    Text(
                        text = stringResource(R.string.custom),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = theme.typography.labelLarge,
                        color = theme.color.secondary,
                        modifier = Modifier
                            .appClickable { onCustomExerciseButtonClicked() }
                            .padding(end = theme.spacing.tiny),
                    )
                },
                navIcon = NavIcon.Cancel,
                onNavClick = { onCancelClicked() },
            )
        },
        bottomBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(theme.spacing.dividerThickness, theme.color.borderColor)
                    .navigationBarsPadding()
                    .heightIn(min = 68.dp)
                    .padding(horizontal = theme.spacing.tiny, vertical = theme.spacing.gutter),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Read inside the bottom bar because formatSelectedCount and the duration
                // formatter take a Context rather than a composable scope.
                val context = LocalContext.current
                // Weight 1f lets the summary column take all width the save button leaves, so the
                // button keeps its 100dp minimum and long summary text wraps instead of pushing it
                // off screen.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = theme.spacing.small),
                ) {
                    Text(
                        text = uiState.selectedItemCount.formatSelectedCount(context),
                        style = theme.typography.bodyMedium,
                        color = theme.color.onSurfaceVariant,
                    )
                    // A non-null calorie count is formatted into exercise_burned, e.g. 250 becomes
                    // formatIntPlain(250) inserted into that string; a null count switches to the
                    // separate exercise_burned_no_weight text.
                    val burnedText = uiState.calories?.let { calories ->
                        stringResource(R.string.exercise_burned, formatIntPlain(calories))
                    } ?: stringResource(R.string.exercise_burned_no_weight)

                    Text(
                        text = burnedText,
                        style = theme.typography.bodySmall,
                        color = theme.color.onSurfaceVariant,
                    )
                }
                // Save is always enabled and calls onSaveClicked directly, even when the selected
                // count is zero.
                TextButton(
                    onClick = onSaveClicked,
                    modifier = Modifier
                        .widthIn(min = 100.dp)
                        .background(
                            theme.color.surface,
                            RoundedCornerShape(theme.spacing.cornerRadius),
                        ),
                ) {
                    Text(
                        text = stringResource(R.string.save),
                        style = theme.typography.labelLarge,
                        color = theme.color.secondary,
                    )
                }
            }
        },
        containerColor = theme.color.secondary,
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .padding(padding)
                .testTag("Custom_Exercise_List"),
        ) {
            // Items are added in the order of uiState.items, so section headers appear wherever
            // the state places them.
            populateItems(uiState.items, onItemClicked)
        }
    }
}

@Composable
private fun ExerciseListItem(item: ExerciseItem.Content, onItemClick: () -> Unit) {
    val theme = H2Theme
    val context = LocalContext.current

    val exercise = item.exercise
    // An exercise without a duration has not been picked yet.
    val isUnselected = exercise.duration <= 0

    // Unselected rows share the scaffold's secondary container color, and selected rows switch to
    // surface.
    val bgColor = if (isUnselected) theme.color.secondary else theme.color.surface

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .background(bgColor)
            .wrapContentHeight()
            .appClickable { onItemClick() }
            .padding(
                horizontal = theme.spacing.gutter,
                vertical = theme.spacing.small,
            ),
    ) {
        // Default exercises draw a bundled drawable, while custom ones load a remote thumbnail.
        when (exercise) {
            is Exercise.Default -> {
                // The icon variant follows the same duration test as the background and text
                // colors, so all three change together.
                val iconRes = if (isUnselected)
                    exercise.getIconResId(context)
                else
                    exercise.getSelectedIconResId(context)

                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(theme.spacing.iconSize),
                    contentScale = ContentScale.Crop,
                )
            }

            is Exercise.Custom -> {
                val url = exercise.thumbnailUrl
                // The default_exercise drawable is used both while the thumbnail loads and if
                // loading fails, so a custom row always shows an icon.
                RemoteImage(
                    imageUrl = url,
                    contentDescription = null,
                    modifier = Modifier.size(theme.spacing.iconSize),
                    contentScale = ContentScale.Crop,
                    placeholder = painterResource(R.drawable.default_exercise),
                    error = painterResource(R.drawable.default_exercise),
                )
            }
        }

        val textStyle = theme.typography.bodyLarge

        // Weight 1f makes the name fill the leftover width, pushing the duration text to the row's
        // end.
        Text(
            text = exercise.name,
            style = textStyle,
            color = if (isUnselected) theme.color.onSurface else theme.color.secondary,
            modifier = Modifier
                .weight(1f)
                .padding(start = theme.spacing.gutter),
        )

        // The duration appears only for selected rows, e.g. a duration of 0 shows just icon and
        // name, while any positive duration is formatted and shown on the right.
        if (!isUnselected) {
            val formattedDuration = exercise.duration.formatDuration(context)
            Text(
                text = formattedDuration,
                style = textStyle,
                color = theme.color.secondary,
                modifier = Modifier.padding(start = theme.spacing.gutter),
            )
        }
    }
}

/**
 * Full-width header row whose title comes from a string resource id.
 */
@Composable
private fun ExerciseSectionItem(item: ExerciseItem.Section) {
    val theme = H2Theme
    Text(
        text = stringResource(item.resId),
        style = theme.typography.titleSmall,
        color = theme.color.onSurface,
        modifier =
            Modifier.fillMaxWidth()
                .background(theme.color.sectionBackground)
                .padding(
                    horizontal = theme.spacing.gutter,
                    vertical = theme.spacing.medium,
                ),
    )
}

private fun LazyListScope.populateItems(
    items: List<ExerciseItem>,
    onItemClicked: (Exercise) -> Unit,
) {
    // LazyColumn requires every key to be distinct, so exercise ids must not repeat and no section
    // resId may equal an exercise id; stable keys also let rows keep their identity when the list
    // changes.
    items(
        items = items,
        key = { item ->
            when (item) {
                is ExerciseItem.Content -> item.exercise.id
                is ExerciseItem.Section -> item.resId
            }
        },
    ) { item ->
        when (item) {
            is ExerciseItem.Section -> {
                ExerciseSectionItem(item)
            }
            is ExerciseItem.Content -> {
                // The row's lambda closes over item.exercise so the click reports the exercise it
                // was drawn from.
                ExerciseListItem(item) {
                    onItemClicked(item.exercise)
                }
            }
        }
        val theme = H2Theme
        // Drawn after every item, headers and the last row included.
        HorizontalDivider(
            color = theme.color.borderColor,
            thickness = theme.spacing.dividerThickness,
        )
    }
}
