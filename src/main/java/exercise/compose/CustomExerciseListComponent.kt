/*
 * Shows a screen that lists custom exercises under a cancel toolbar, with an add row first and
 * then one tappable row per exercise. The public entry point wires a lifecycle effect for screen
 * analytics, then hands every callback unchanged to the private view, which builds the Scaffold
 * and a single LazyColumn. Two LazyListScope extensions fill that column in order: the add row
 * with its divider, then the exercise rows. No state is kept here beyond one remembered
 * interaction source per row; every click is forwarded to the caller.
 */
package exercise.compose

import analytics2.AnalyticsManager
import app.analytics2.logEventImmediately
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import app.common.AppTheme
import app.theme.color.alpha10
import baselib.ui.component.H2Toolbar as AppToolbar
import baselib.ui.component.NavIcon
import app.image.RemoteImage
import com.h2.exercise.model.data.Exercise
import com.evvezo.android.h2syncapp.R
import modifiers.clickableItem

@Composable
fun CustomExerciseListComponent(
    items: List<Exercise.Custom>,
    onAddNewClicked: () -> Unit,
    onItemClicked: (Exercise.Custom) -> Unit,
    onItemLongClicked: (Exercise.Custom) -> Unit,
    onCancelClicked: () -> Unit
) {
    // The Unit key keeps recomposition from restarting the effect, so the resume callback runs
    // once per ON_RESUME of the host lifecycle, not on every recomposition.
    LifecycleResumeEffect(Unit) { onLifecycleResume(this) }

    CustomExerciseListView(
        items = items,
        onAddNewClicked = onAddNewClicked,
        onItemClicked = onItemClicked,
        onItemLongClicked = onItemLongClicked,
        onCancelClicked = onCancelClicked
    )
}

/**
 * Runs on each resume: it reports the screen label first, then registers the cleanup that Compose
 * runs on the next ON_PAUSE or when the composable leaves composition.
 */
private fun onLifecycleResume(scope: LifecycleResumePauseEffectScope): LifecyclePauseOrDisposeEffectResult {
    logEventImmediately("Custom_Exercise_List")

    return scope.onPauseOrDispose {
        // Pairs with the resume report, so each visible period of the screen is closed on the
        // analytics manager singleton.
        AnalyticsManager.getInstance().onScreenPaused()
    }
}

@Composable
private fun CustomExerciseListView(
    items: List<Exercise.Custom>,
    onAddNewClicked: () -> Unit,
    onItemClicked: (Exercise.Custom) -> Unit,
    onItemLongClicked: (Exercise.Custom) -> Unit,
    onCancelClicked: () -> Unit
) {
    // paddingValues carries the toolbar height, and applying it to the list stops the first rows
    // from sitting under the top bar.
    Scaffold(
        topBar = {
            AppToolbar(
                navIcon = NavIcon.Cancel,
                title = stringResource(R.string.exercise_custom_section),
                onNavClick = onCancelClicked
            )
        },
        containerColor = AppTheme.color.surface
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // The add row is emitted before the exercise items, so it always stays at the top,
            // even when the list is empty and it is the only content.
            addCustomExerciseView(
                onAddNewClicked = onAddNewClicked
            )
            addExerciseItems(
                items = items,
                onItemClicked = onItemClicked,
                onItemLongClicked = onItemLongClicked
            )
        }
    }
}

private fun LazyListScope.addCustomExerciseView(
    onAddNewClicked: () -> Unit
) {
    // The add row and its divider are two separate lazy items, so the divider is laid out as its
    // own list entry.
    item {
        // The background comes before clickableItem and the padding comes after it, so the whole
        // padded area responds to taps over an opaque surface.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(AppTheme.color.surface)
                .clickableItem {
                    onAddNewClicked()
                }
                .padding(
                    horizontal = AppTheme.spacing.listHorizontalPadding,
                    vertical = AppTheme.spacing.itemVerticalPadding
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.exercise_custom_list_add),
                color = AppTheme.color.themePrimary,
                style = AppTheme.typography.bodyMedium
            )
        }
    }
    item {
        HorizontalDivider(
            thickness = AppTheme.spacing.dividerThickness,
            color = AppTheme.color.divider
        )
    }
}

private fun LazyListScope.addExerciseItems(
    items: List<Exercise.Custom>,
    onItemClicked: (Exercise.Custom) -> Unit,
    onItemLongClicked: (Exercise.Custom) -> Unit
) {
    // Keying by id keeps each row's remembered interaction source attached to its exercise when
    // the list changes. Lazy lists reject duplicate keys, so ids in items must be unique.
    items(
        items = items,
        key = { it.id }
    ) { item ->
        val interactionSource = remember { MutableInteractionSource() }

        // combinedClickable is placed before padding, so the padding is part of the touch target.
        // Its ripple uses the primary color at the alpha10 level, and it sends a short press to
        // onItemClicked and a long press to onItemLongClicked with the same exercise.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.color.surface)
                .wrapContentHeight()
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication =
                        ripple(
                            color =
                                AppTheme.color.themePrimary
                                    .alpha10
                        ),
                    onLongClick = { onItemLongClicked(item) },
                    onClick = { onItemClicked(item) }
                )
                .padding(
                    horizontal = AppTheme.spacing.itemHorizontalPadding,
                    vertical = AppTheme.spacing.itemVerticalPadding
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Placeholder and error share the default drawable, so a thumbnail that is loading or
            // fails to load looks the same. Crop fills the square thumbnail without distortion,
            // and the null description treats the image as decorative next to the name.
            RemoteImage(
                imageUrl = item.thumbnailUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(
                        AppTheme.spacing.thumbnailSize
                    ),
                placeholder = painterResource(R.drawable.default_exercise),
                error = painterResource(R.drawable.default_exercise),
                contentScale = ContentScale.Crop
            )
            Text(
                modifier = Modifier
                    .padding(start = AppTheme.spacing.itemHorizontalPadding),
                text = item.name,
                color = AppTheme.color.themeOnSurface,
                style = AppTheme.typography.bodyMedium
            )
        }
        // This divider sits inside the item block after the Row, so every exercise, the last one
        // included, ends with a divider.
        HorizontalDivider(
            thickness = AppTheme.spacing.dividerThickness,
            color = AppTheme.color.divider
        )
    }
}
