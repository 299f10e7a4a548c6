/*
 * Renders a rounded card that sums up the user's weight goal: a tinted icon, a fixed subtitle, a
 * headline with the goal label and amount, and a one-line description of the weight and goal
 * values. The goal result in PreviewDietGoalState decides two things: the color of the current
 * weight value, and whether the headline shows an amount. The weight unit label is looked up once
 * from the context and appended after that amount.
 */
package app.guide.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.common.AppTheme
import app.files3.UnitLabels
import com.evvezo.android.h2syncapp.R
import diet.goal.DietGoalResult
import diet.goal.PreviewDietGoalState
import format.number.NumberFormatter.formatFloat

@Composable
fun YourWeightGoal(uiState: PreviewDietGoalState) {
    val theme = AppTheme
    val context = LocalContext.current
    val unit = UnitLabels.getWeightUnitLabel(context,uiState.weightUnit)
    // The when lists Loss, Gain and Maintain with no else branch, so a new DietGoalResult subtype
    // would stop this from compiling until it is given a color.
    val color = when (uiState.goalResult) {
        is DietGoalResult.Loss -> theme.color.loss

        is DietGoalResult.Gain -> theme.color.gain

        is DietGoalResult.Maintain -> theme.color.accent
    }
    // Maintain shows only its label, while Loss and Gain also append the formatted
    // weightDifference and the unit. For example, with a label of Lose, a formatted value of 3.0
    // and a unit of kg, the headline reads Lose 3.0 kg.
    val text = when (uiState.goalResult) {
        is DietGoalResult.Maintain -> {
            stringResource(id = uiState.goalResult.getLabelRes())
        }
        else -> {
            stringResource(id = uiState.goalResult.getLabelRes()) + " ${
                formatFloat(uiState.weightDifference, 1)
            } $unit"
        }
    }
    // The background is applied before the vertical padding, so the card color extends behind that
    // padding. Horizontal padding is zero, and the Spacers inside the row set the side gaps
    // instead.
    Row(
        modifier = Modifier
            .background(
                color = theme.color.cardBackground, shape = RoundedCornerShape(theme.spacing.screenPadding),
            )
            .padding(horizontal = 0.dp, vertical = theme.spacing.itemSpacing)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Image
        Spacer(modifier = Modifier.padding(start = theme.spacing.itemSpacing))
        // Because background comes before padding and size, the circle covers the 40 dp icon plus
        // iconPadding on each side. The tint recolors the drawable with the accent color whatever
        // the goal result is.
        Image(
            painter = painterResource(id = R.drawable.icon_diary_diet_colorful),
            contentDescription = null,
            modifier = Modifier
                .background(Color(0xFFAEE3D9), CircleShape)  // 设置背景色为圆形
                .align(Alignment.CenterVertically)
                .padding(theme.spacing.iconPadding)
                .size(40.dp),
            colorFilter = ColorFilter.tint(theme.color.accent) // Modifies the Image color
        )
        Spacer(modifier = Modifier.padding(start = theme.spacing.itemSpacing))

        // Column for the text
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // First Text
            Text(
                text = stringResource(id = R.string.diet_goal_result_desc_subtitle),
                color = theme.color.textSubtitle,
                style = theme.typography.subtitle
            )

            // Second Text
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 0.dp, vertical = theme.spacing.textSpacing),
                color = theme.color.textValue,
                fontWeight = FontWeight.Bold,
                style = theme.typography.headline
            )

            // AnnotatedString for the description
            val description = buildAnnotatedString {
                // Each span copies only the color and fontStyle from the typography styles. The
                // Text below has no style argument, so its size and weight come from the
                // surrounding default text style.
                withStyle(style = SpanStyle(color = theme.color.textLabel, fontStyle = theme.typography.label.fontStyle)) {
                    append(stringResource(id = R.string.weight))
                    append(" ")
                }
                // Only the current weight takes the goal-dependent color; the goal weight text
                // uses the plain value color.
                withStyle(style = SpanStyle(color = color, fontStyle = theme.typography.valueStyle.fontStyle)) {
                    append(uiState.weightText)
                    append(" ")
                }
                withStyle(style = SpanStyle(color = theme.color.textLabel, fontStyle = theme.typography.label.fontStyle)) {
                    append(stringResource(id = R.string.settings_goals))
                    append(" ")
                }
                withStyle(style = SpanStyle(color = theme.color.textValue, fontStyle = theme.typography.valueStyle.fontStyle)) {
                    append(uiState.weightGoalText)
                }

            }
            Text(
                text = description
            )
        }
    }
}
