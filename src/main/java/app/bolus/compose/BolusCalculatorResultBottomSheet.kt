/*
 * Shows a bolus calculator result as a full-height modal bottom sheet. It has a sticky close
 * header, a card with the suggested dose, an optional status and warning, and an insulin selector,
 * followed by a dose breakdown and a disclaimer with a link. A diary button stays pinned below the
 * scrolling list. Every value shown comes from the passed ResultData; the sheet keeps only its
 * sheet state and a coroutine scope for the hide animation. Selector taps and diary taps go out
 * through callbacks, and the diary callback receives the currently selected insulin string.
 */
package app.bolus.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.analytics2.logEvent
import app.common.AppTheme
import app.files3.ActivityIntents
import baselib.ui.component.Position
import baselib.ui.component.H2TextWithIcon as TextWithIcon
import ui.component.button.ActionButton
import bolus.BolusCalculatorUiState
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter.formatFloat
import kotlinx.coroutines.launch

/**
 * Opened when the source link inside the disclaimer text is tapped in ResultDisclaimer.
 */
private const val DIABETES_MANUAL_URL =
  "https://diabetes.org/sites/default/files/2023-10/T1DSelfCareManual.pdf"

/**
 * Turns a status into display text. A StringRes variant resolves its resource directly, while
 * RoundedFrom passes its totalDose, formatted by formatFloat with one decimal place, into
 * bc_result_normal.
 */
@Composable
private fun statusText(statusText: BolusCalculatorUiState.ResultData.StatusText): String =
  when (statusText) {
    is BolusCalculatorUiState.ResultData.StatusText.StringRes ->
      stringResource(id = statusText.textRes)
    is BolusCalculatorUiState.ResultData.StatusText.RoundedFrom ->
      stringResource(
        R.string.bc_result_normal,
        formatFloat(value = statusText.totalDose, places = 1),
      )
  }

/**
 * Uses Float's default string form rather than formatFloat. For example, 2.5 with unit "u" gives
 * "2.5 u". A negative value such as -1.5 is negated and prefixed with the Unicode minus sign,
 * giving "− 1.5 u", so the sign is spaced apart from the number.
 */
private fun formatInsulinAmount(value: Float, insulinUnit: String): String =
  if (value >= 0f) {
    "$value $insulinUnit"
  } else {
    "\u2212 ${-value} $insulinUnit"
  }

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun BolusCalculatorResultBottomSheet(
  resultData: BolusCalculatorUiState.ResultData,
  selectedBolusInsulinDisplay: String,
  addToDiaryEnabled: Boolean,
  onDismiss: () -> Unit,
  onSelectorOpen: () -> Unit,
  onAddToDiaryClick: (String) -> Unit,
) {
  // Skipping the partially expanded state makes the sheet open straight to full height, which
  // matches the fillMaxHeight content below.
  val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)
  val scope = rememberCoroutineScope()
  // Hides the sheet first and only dismisses once the hide animation has finished.
  val hideAndDismiss: () -> Unit =
    remember(onDismiss, scope, state) {
      {
        // hide() suspends until the animation finishes, so it must run in a coroutine. Calling
        // onDismiss after it in the same coroutine keeps the sheet on screen until it has slid
        // away.
        scope.launch {
          state.hide()
          onDismiss()
        }
      }
    }
  // Intercepts system back so it takes the same animated close path as the header's close button.
  BackHandler(onBack = hideAndDismiss)

  ModalBottomSheet(
    onDismissRequest = onDismiss,
    modifier = Modifier.padding(top = AppTheme.spacing.large),
    sheetState = state,
    containerColor = AppTheme.color.background,
    dragHandle = null,
  ) {
    // The column fills the sheet height so the LazyColumn's weight can take all the space the
    // action button leaves.
    Column(
      modifier =
        Modifier
          .fillMaxHeight()
          .background(AppTheme.color.background)
      ) {
      // weight(1f) lets the list scroll within whatever height remains, which keeps the
      // ActionButton below it always visible.
      LazyColumn(
        modifier =
          Modifier
            .weight(1f)
            .fillMaxWidth()
            .padding(top = AppTheme.spacing.compact),
      ) {
        // A sticky header keeps the close button reachable while the dose card and breakdown
        // scroll; this API is why ExperimentalFoundationApi is opted in.
        stickyHeader {
          ResultSheetHeader(onDismiss = hideAndDismiss)
        }
        item {
          SuggestedDoseCard(
            resultData = resultData,
            selected = selectedBolusInsulinDisplay,
            onSelectorOpen = onSelectorOpen,
          )
        }
        item {
          BreakdownSection(resultData = resultData)
        }
        item {
          ResultDisclaimer()
        }
      }
      // Logs the analytics event before handing the selected insulin display string to the caller.
      ActionButton(
        text = stringResource(R.string.bc_log_diary_btn),
        enabled = addToDiaryEnabled,
        onClick = {
          logEvent("tap_bolus_calculator_log_diary")
          onAddToDiaryClick(selectedBolusInsulinDisplay)
        },
      )
    }
  }
}

/**
 * Splits the row width evenly between the label and a right-aligned value-plus-arrow group, each
 * weighted 1f.
 */
@Composable
private fun BolusInsulinSelectorRow(
  insulins: List<BolusCalculatorUiState.ResultData.InsulinSection>,
  selected: String,
  onClick: () -> Unit,
) {
  Row(
    modifier =
      Modifier
        .fillMaxWidth()
        .clickable {
          // Taps are swallowed when there are no bolus insulin sections, so the selector is never
          // opened with nothing to choose from.
          if (insulins.isNotEmpty()) {
            onClick()
          }
        }
        .padding(horizontal = AppTheme.spacing.medium, vertical = AppTheme.spacing.small),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(
      text = stringResource(R.string.bc_bolus_insulin),
      modifier = Modifier.weight(1f),
      color = AppTheme.color.textPrimary,
      style = AppTheme.typography.bodyMedium
    )
    Row(
      modifier = Modifier.weight(1f),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.End,
    ) {
      // A blank selection falls back to the generic select text. Middle ellipsis on a single line
      // shortens long insulin names, and the text's own weight keeps the arrow icon from being
      // pushed out.
      Text(
        text = selected.ifBlank { stringResource(R.string.select) },
        modifier = Modifier.weight(1f),
        color = AppTheme.color.primary,
        textAlign = TextAlign.End,
        overflow = TextOverflow.MiddleEllipsis,
        maxLines = 1,
       style = AppTheme.typography.labelLarge
      )
      Image(
        painter = painterResource(R.drawable.ic_green_arrow_down),
        contentDescription = null,
        modifier =
          Modifier
            .padding(start = AppTheme.spacing.xsmall)
            .size(
              width = AppTheme.spacing.medium,
              height = AppTheme.spacing.compact,
            ),
      )
    }
  }
}

/**
 * One label/value line of the breakdown. The label takes the remaining width, so values line up at
 * the end edge.
 */
@Composable
private fun BreakdownLine(
  label: String,
  value: String,
  valueColor: Color = AppTheme.color.textPrimary
) {
  Row(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(
          start = AppTheme.spacing.medium,
          top = 0.dp,
          end = AppTheme.spacing.medium,
          bottom = AppTheme.spacing.line,
        ),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(
      text = label,
      modifier = Modifier.weight(1f),
      color = AppTheme.color.textMuted,
      style = AppTheme.typography.bodySmall,
    )
    Text(text = value, color = valueColor, style = AppTheme.typography.bodySmall)
  }
}

/**
 * Meal, correction and insulin-on-board lines, then a stronger divider and the total, all using
 * the short insulin unit string.
 */
@Composable
private fun BreakdownSection(resultData: BolusCalculatorUiState.ResultData) {
  val units = stringResource(id = R.string.medication_insulin_units_short)
  // The first padding sits outside the surface background and leaves a transparent gap above the
  // section; the second pads inside the coloured area.
  Column(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(top = AppTheme.spacing.content)
        .background(AppTheme.color.surface)
        .padding(vertical = AppTheme.spacing.small),
  ) {
    Text(
      text = stringResource(R.string.bc_breakdown),
      modifier = Modifier.padding(horizontal = AppTheme.spacing.medium),
      color = AppTheme.color.textPrimary,
      style = AppTheme.typography.bodyMedium
    )
    HorizontalDivider(
      modifier = Modifier.padding(vertical = AppTheme.spacing.small),
      color = AppTheme.color.divider,
    )
    // The meal dose is printed as its raw value with no sign handling.
    BreakdownLine(label = stringResource(R.string.bc_meal_dose), value = "${resultData.mealDose} $units")
    BreakdownLine(
      label = stringResource(R.string.bc_correction_dose),
      value = formatInsulinAmount(value = resultData.correctionDose, insulinUnit = units),
    )
    // The on-board amount is always shown with a leading minus, whatever its sign, because it is
    // presented as a deduction.
    BreakdownLine(
      label = stringResource(R.string.bc_iob_deduction),
      value = "\u2212 ${resultData.insulinOnBoard} $units",
    )
    HorizontalDivider(
      modifier =
        Modifier.padding(
          start = AppTheme.spacing.medium,
          top = AppTheme.spacing.textGap,
          end = AppTheme.spacing.medium,
          bottom = AppTheme.spacing.small,
        ),
      color = AppTheme.color.dividerStrong,
    )
    // The total goes through formatInsulinAmount, so a negative total shows the spaced minus sign
    // like the correction line.
    BreakdownLine(
      label = stringResource(R.string.bc_total),
      value = formatInsulinAmount(value = resultData.totalDose, insulinUnit = units),
      valueColor = AppTheme.color.textPrimary,
    )
  }
}

/**
 * Builds the disclaimer so that only the embedded source name is a styled, clickable link and the
 * surrounding text keeps the secondary colour.
 */
@Composable
internal fun ResultDisclaimer() {
  val context = LocalContext.current
  val source = stringResource(R.string.bc_calculation_disclaimer_source)
  val text =
    stringResource(
      R.string.bc_calculation_disclaimer,
      source,
    )
  val style = AppTheme.typography.caption
  val textStyle = style.toSpanStyle().copy(color = AppTheme.color.textSecondary)
  val linkStyle = style.toSpanStyle().copy(color = AppTheme.color.primary)
  // The text is split at the first occurrence of the source inside the formatted string: the part
  // before it, the source itself, and the rest.
  val start = text.indexOf(source)
  val annotated = buildAnnotatedString {
    withStyle(textStyle) {
      append(text.substring(0, start))
    }
    // The clickable annotation opens the manual with the composition's context, captured above
    // through LocalContext.
    withLink(LinkAnnotation.Clickable("DISCLAIMER_SOURCE") {
      ActivityIntents.openUrl(
        context,
        DIABETES_MANUAL_URL,
      )
    }) {
      withStyle(linkStyle) {
        append(source)
      }
    }
    withStyle(textStyle) {
      append(text.substring(start + source.length))
    }
  }
  Text(
    text = annotated,
    modifier = Modifier
      .fillMaxWidth()
      .padding(AppTheme.spacing.content),
    textAlign = TextAlign.Center,
    style = style,
  )
}

/**
 * Header row holding only a start-aligned close button; it is used as the sticky header.
 */
@Composable
private fun ResultSheetHeader(onDismiss: () -> Unit) {
  Row(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(
          horizontal = AppTheme.spacing.content
        ),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start,
  ) {
    IconButton(onClick = onDismiss) {
      Image(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = null,
      )
    }
  }
}

/**
 * Layers three children in a Box. First comes a shadowed circle, then the card, then a badge
 * circle drawn over the card with the same position and size. The circle's shadow therefore shows
 * only beyond the card's top edge, and the needle icon sits straddling that edge.
 */
@Composable
private fun SuggestedDoseCard(
  resultData: BolusCalculatorUiState.ResultData,
  selected: String,
  onSelectorOpen: () -> Unit,
) {
  Box(
    modifier = Modifier.fillMaxWidth(),
    contentAlignment = Alignment.TopStart,
  ) {
    // Shifted up by half the badge size and made larger than the badge by the medium spacing, the
    // same values the badge Box below uses, so the two circles overlap exactly.
    Spacer(
      modifier =
        Modifier
          .align(Alignment.TopCenter)
          .offset(y = -(AppTheme.spacing.badge.size / 2))
          .size(AppTheme.spacing.badge.size + AppTheme.spacing.medium)
          .background(AppTheme.color.surface, CircleShape)
          .shadow(AppTheme.spacing.xsmall, CircleShape),
    )
    Column(
      modifier =
        Modifier
          .fillMaxWidth()
          .padding(
            start = AppTheme.spacing.content,
            top = AppTheme.spacing.medium,
            end = AppTheme.spacing.content,
          )
          .shadow(
            AppTheme.spacing.xsmall,
            RoundedCornerShape(AppTheme.radius.medium),
          )
          .background(AppTheme.color.surface, RoundedCornerShape(AppTheme.radius.medium)),
    ) {
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .padding(top = AppTheme.spacing.cardTop, bottom = AppTheme.spacing.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        Text(
          text = stringResource(R.string.bc_suggested_dose),
          color = AppTheme.color.textMuted,
          style = AppTheme.typography.titleSmall,
        )
        // The suggested dose is formatted to one decimal place, unlike the raw values in the
        // breakdown.
        Text(
          text =
            "${formatFloat(value = resultData.suggestedDose, places = 1)} " +
              stringResource(R.string.medication_insulin_units_short),
          modifier = Modifier.padding(top = AppTheme.spacing.textGap),
          color = AppTheme.color.textPrimary,
          style = AppTheme.typography.headlineMedium,
        )
        // The status line and the warning below are each drawn only when their value is non-null.
        resultData.statusText?.let { status ->
          Text(
            text = statusText(status),
            modifier = Modifier.padding(top = AppTheme.spacing.textGap),
            color = AppTheme.color.textSecondary,
            style = AppTheme.typography.labelMedium,
          )
        }
        resultData.warningTextRes?.let { warning ->
          TextWithIcon(
            text = stringResource(warning),
            style = AppTheme.typography.labelSmall,
            color = AppTheme.color.warning,
            iconPosition = Position.Start,
            modifier =
              Modifier
                .fillMaxWidth()
                .padding(
                  start = AppTheme.spacing.medium,
                  top = AppTheme.spacing.content,
                  end = AppTheme.spacing.medium,
                ),
            iconRes = R.drawable.icon_device_error,
          )
        }
      }
      HorizontalDivider(
        color = AppTheme.color.divider.copy(alpha = 0.7f),
      )
      // The available sections are passed only so the row can ignore taps when the list is empty.
      BolusInsulinSelectorRow(
        insulins = resultData.bolusInsulinSections,
        selected = selected,
        onClick = onSelectorOpen,
      )
    }
    // Drawn last so it paints over the card's top edge, with the icon centred in the circle.
    Box(
      modifier = Modifier
        .align(Alignment.TopCenter)
        .offset(y = -(AppTheme.spacing.badge.size / 2))
        .size(AppTheme.spacing.badge.size + AppTheme.spacing.medium)
        .background(AppTheme.color.surface, CircleShape),
      contentAlignment = Alignment.Center,
    ) {
      Image(
        painterResource(R.drawable.ic_circle_needle),
        contentDescription = null,
        modifier = Modifier.size(AppTheme.spacing.badge.size),
      )
    }
  }
}
