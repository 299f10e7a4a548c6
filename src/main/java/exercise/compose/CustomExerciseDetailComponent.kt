/*
 * Renders the screen for creating or editing a custom exercise. It has a photo box, a name field
 * capped at 30 characters and an intensity row. The public composable logs a screen event each
 * time the screen resumes and reports a pause to analytics when it pauses or leaves composition.
 * It then hands off to a private scaffold view that owns the toolbar and the Done rule, and that
 * view hosts the photo-and-name body. None of these composables keep state: the exercise comes in
 * as a parameter and every edit goes out through a callback, so the caller must pass the updated
 * exercise back before a change shows on screen.
 */
package exercise.compose

import analytics2.AnalyticsManager
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.analytics2.logEventImmediately
import app.common.AppTheme as H2Theme
import app.diary.enums.ExerciseIntensity
import app.image.RemoteImage
import app.theme.color.alpha50
import app.theme.color.alpha60
import baselib.ui.component.H2Toolbar
import baselib.ui.component.NavIcon
import com.h2.exercise.model.data.Exercise
import com.evvezo.android.h2syncapp.R
import modifiers.clickableItem as customClickable

/**
 * Wraps onEditPhotoClicked in a lambda that captures the exercise from this composition. The inner
 * views can then call a no-argument callback, and the caller still receives the Exercise.Custom
 * that was shown.
 */
@Composable
fun CustomExerciseDetailComponent(
    exercise: Exercise.Custom,
    onCancelClicked: () -> Unit,
    onEditPhotoClicked: (Exercise.Custom) -> Unit,
    onNameChanged: (String) -> Unit,
    onIntensityClicked: () -> Unit,
    onDoneClicked: () -> Unit,
) {
    // The Unit key stops recomposition from restarting the effect. The body still runs on every
    // resume, so coming back to this screen logs the event again, and each resume is paired with
    // one onScreenPaused call when the screen pauses or is disposed.
    LifecycleResumeEffect(Unit) {
        logEventImmediately("Custom_Exercise_Details")
        onPauseOrDispose {
            AnalyticsManager.getInstance().onScreenPaused()
        }
    }
    ExerciseDetailView(
        exercise = exercise,
        onCancelClicked = onCancelClicked,
        onEditPhotoClicked = { onEditPhotoClicked(exercise) },
        onNameChanged = onNameChanged,
        onIntensityClicked = onIntensityClicked,
        onDoneClicked = onDoneClicked
    )
}

/**
 * Builds the toolbar and places the body under it. The body's padding comes from the scaffold's
 * content padding, so it never slides beneath the top bar.
 */
@Composable
private fun ExerciseDetailView(
    exercise: Exercise.Custom,
    onCancelClicked: () -> Unit,
    onEditPhotoClicked: () -> Unit,
    onNameChanged: (String) -> Unit,
    onIntensityClicked: () -> Unit,
    onDoneClicked: () -> Unit,
) {
    val colors = H2Theme.color
    val spacing = H2Theme.spacing
    val typography = H2Theme.typography

    Scaffold(
        topBar = {
            val title = stringResource(
                if (exercise.isInvalid()) R.string.exercise_custom_title_new else R.string.exercise_custom_title_edit
            )
            H2Toolbar(
                title = title,
                actions = {
                    val enabled = exercise.name.isNotBlank() && exercise.intensityType != ExerciseIntensity.NONE
                    val textColor = if (enabled) colors.primary else colors.textSecondary
                    Text(
                        modifier = Modifier.clickable { if (enabled) onDoneClicked() }
                            .padding(end = spacing.small),
                        text = stringResource(R.string.done),
                        color = textColor,
                        style = typography.labelLarge,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                },
                navIcon = NavIcon.Cancel,
                onNavClick = { onCancelClicked() }
            )
        },
        containerColor = colors.primary,
        content = { paddingValues ->
            ExercisePhotoAndNameView(
                modifier = Modifier.padding(paddingValues),
                exercise = exercise,
                onPhotoClicked = onEditPhotoClicked,
                onNameChanged = onNameChanged,
                onIntensityClicked = onIntensityClicked
            )
        }
    )
}

/**
 * Lays out, top to bottom, the header with the photo box, name field and dividers, then a separate
 * tappable intensity row.
 */
@Composable
private fun ExercisePhotoAndNameView(
    modifier: Modifier,
    exercise: Exercise.Custom,
    onPhotoClicked: () -> Unit,
    onNameChanged: (String) -> Unit,
    onIntensityClicked: () -> Unit,
) {
    val colors = H2Theme.color
    val spacing = H2Theme.spacing
    val typography = H2Theme.typography

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Column(
            modifier = Modifier.fillMaxWidth().background(colors.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Padding comes before size here, so the top and bottom space sits outside the 80dp
            // square. Background, border and click area cover only the square, which makes the
            // whole box 80dp plus those two spacings tall.
            Box(
                modifier = Modifier.padding(
                    top = spacing.large,
                    bottom = spacing.medium
                ).size(80.dp)
                    .background(colors.surface.alpha50)
                    .border(
                        width = spacing.borderWidth,
                        color = colors.textSecondary.alpha60
                    )
                    .clickable(onClick = onPhotoClicked),
                contentAlignment = Alignment.Center
            ) {
                // A null thumbnailUrl shows a text prompt in the box. Otherwise the remote image
                // fills and crops to the box, with the default exercise drawable shown both while
                // loading and on error.
                exercise.thumbnailUrl?.let {
                    RemoteImage(
                        imageUrl = it,
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                        placeholder = painterResource(R.drawable.default_exercise),
                        error = painterResource(R.drawable.default_exercise),
                        contentScale = ContentScale.Crop,
                    )
                } ?: run {
                    Text(
                        text = stringResource(R.string.cust_food_details_photo),
                        color = colors.textPrimary,
                        style = typography.bodySmall,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            // The same resolved string serves as the field's test tag and as its placeholder text.
            val exerciseName = stringResource(R.string.exercise_name)
            BasicTextField(
                modifier = Modifier.fillMaxWidth().padding(horizontal = spacing.small)
                    .testTag(exerciseName),
                value = exercise.name,
                onValueChange = {
                    // Names longer than 30 characters are ignored
                    if (it.length <= 30) {
                        // The field displays exercise.name, not its own copy, so a rejected edit
                        // leaves the text exactly as it was rather than cut short. For example,
                        // pasting 31 characters into an empty field leaves it empty.
                        onNameChanged(it)
                    }
                },
                singleLine = true,
                textStyle = typography.bodyLarge.copy(color = colors.onSurface, textAlign = TextAlign.Center),
                decorationBox = { innerTextField -> // Wrap the placeholder with Box
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The placeholder appears only when the name is empty. It is drawn in the
                        // same Box before innerTextField, so the editable field sits on top and
                        // stays focusable.
                        if (exercise.name.isEmpty()) {
                            Text(
                                text = exerciseName,
                                modifier = Modifier.fillMaxWidth(),
                                color = colors.textSecondary,
                                style = typography.bodyLarge,
                                textAlign = TextAlign.Center
                            )

                        }
                        innerTextField() // Always show the text field
                    }
                }
            )
            // This divider sits just under the name field and is inset by spacing.small on each
            // side.
            HorizontalDivider(
                modifier = Modifier.padding(
                    start = spacing.small,
                    end = spacing.small,
                    top = spacing.regular,
                ),
                thickness = spacing.borderWidth,
                color = colors.divider
            )

            // A full-width divider placed spacing.xLarge lower closes off the header section.
            HorizontalDivider(
                modifier = Modifier.padding(top = spacing.xLarge),
                thickness = spacing.borderWidth,
                color = colors.divider
            )
        }
        val intensityLabel = stringResource(R.string.exercise_intensity)
        // Order matters in this modifier chain. The top padding comes first, so the gap above the
        // row gets no background, border or click area. The padding after customClickable insets
        // the two texts while leaving the whole row tappable.
        Row(
            modifier = Modifier.fillMaxWidth().padding(
                top = spacing.xLarge
            ).background(colors.primary)
                .border(width = spacing.borderWidth, color = colors.divider)
                .testTag(intensityLabel)
                .customClickable(onIntensityClicked)
            .padding(horizontal = spacing.small, vertical = spacing.mediumSmall),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = intensityLabel, color = colors.onSurface, style = typography.bodyLarge)
            // Reads the label resource of whatever intensity is currently set. That includes NONE,
            // the value that also keeps Done disabled.
            Text(
                text = stringResource(exercise.intensityType.optionResId),
                color = colors.textPrimary,
                style = typography.bodyLarge
            )
        }
    }
}
