/*
 * Builds the report settings screen, where the user picks a report type, the data types (PDF only)
 * and a time period, then confirms. The screen keeps no state of its own: every value it shows
 * comes from ReportPageState, and every tap goes to the caller as a ReportEvent or
 * ReportSampleAction. Selections therefore only appear once the caller sends back an updated
 * state. ReportPage stacks three parts: ReportTypeSection, then either ReportDataSection or an
 * Excel note, then ReportDurationItem. Both chip lists use ReportSelectionItem, and the confirm
 * button sends its event before it logs analytics through sendReportConfirmEvent.
 */
package com.h2.report.view

import app.analytics2.logEvent
import app.analytics2.logEventWithBundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.os.bundleOf
import com.h2.report.model.ReportDataType
import com.h2.report.model.ReportDuration
import com.h2.report.model.ReportType
import com.evvezo.android.h2syncapp.R
import androidx.compose.material3.HorizontalDivider
import baselib.ui.component.H2Toolbar
import baselib.ui.component.ButtonBottomBar
import app.datetime.formatDate
import report2.joinFirebaseEventValues
import app.report.state.ReportPageState
import theme.AppTheme
import java.util.Date

/**
 * Screen entry point. Both callbacks default to no-ops, so a preview or test can show the page
 * with only a state. Taps then do nothing visible, because nothing changes the state.
 */
@Composable
fun ReportPage(
    state: ReportPageState,
    onEvent: (ReportEvent) -> Unit = { },
    onSampleAction: (ReportSampleAction) -> Unit = { }
) {
    // The toolbar's back action asks the caller to finish the screen. The bottom button is always
    // enabled, so Confirm is sent even when no data type is selected. It reads type, data types
    // and duration from the state given to this composition.
    Scaffold(
        topBar = {
            H2Toolbar(
                title = stringResource(R.string.pdf_excel_setting_title),
                onNavClick = {
                    onSampleAction(ReportSampleAction.FinishActivity)
                }
            )
        },

        bottomBar = {
            ButtonBottomBar(
                text = stringResource(R.string.cta_confirm),
                enabled = true,
                onClick = {
                    onEvent(ReportEvent.Confirm)
                    sendReportConfirmEvent(
                        state.selectedReportType,
                        state.selectedDataTypes,
                        state.selectedDuration
                    )
                }
            )
        },

        containerColor = AppTheme.colors.background
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
        ) {

            // The type cards take onEvent for PDF or Excel selection and onSampleAction for the
            // sample link. The parameters are named because the function declares them in the
            // other order.
            ReportTypeSection(
                state.selectedReportType,
                onEvent = onEvent,
                onSampleAction = onSampleAction
            )

            // Spacers here get their height only from top padding, since they have no content of
            // their own.
            Spacer(
                modifier = Modifier.padding(top = AppTheme.spacing.extraLarge)
            )

            // Data type chips are shown only for PDF. For Excel a fixed caption stands in their
            // place, and selectedDataTypes is passed to no other part for display.
            if (state.selectedReportType == ReportType.PDF) {
                ReportDataSection(
                    selectedDataType = state.selectedDataTypes,
                    isCgmSupported = state.isCgmSupported,
                    onSelectionChanged = { onEvent(ReportEvent.OnReportDataTypeSelected(it)) }
                )
            } else {
                // The caption is styled as a card so it lines up with the PDF data section: outer
                // horizontal padding, rounded surface background, then inner padding.
                Text(
                    text = stringResource(R.string.pdf_excel_setting_data_type_excel),
                    style = AppTheme.typography.caption,
                    color = AppTheme.colors.textSecondary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppTheme.spacing.small)
                        .background(AppTheme.colors.surface, RoundedCornerShape(AppTheme.radius.medium))
                        .padding(AppTheme.spacing.medium)
                )
            }

            Spacer(
                modifier = Modifier.padding(top = AppTheme.spacing.medium)
            )

            // The diet note needs both conditions. For example, PDF with {DIET, WEIGHT} shows it.
            // Excel with DIET still in the set does not, because the second check fails.
            ReportDurationItem(
                durations = state.availableDurations,
                selectedDuration = state.selectedDuration,
                startDate = state.startDate,
                endDate = state.endDate,
                showDietNote = state.selectedDataTypes.contains(ReportDataType.DIET)
                        && state.selectedReportType == ReportType.PDF,
                onItemSelected = { duration ->
                    onEvent(ReportEvent.OnReportDurationSelected(duration))
                }
            )

            Spacer(
                modifier = Modifier.padding(top = AppTheme.spacing.large)
            )
        }
    }
}

/**
 * Card listing the PDF data types. FlowRow is an experimental layout API, which is why the opt-in
 * is needed.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ReportDataSection(
    selectedDataType: Set<ReportDataType>,
    isCgmSupported: Boolean,
    onSelectionChanged: (ReportDataType) -> Unit
) {

    Column(
        modifier = Modifier
            .padding(horizontal = AppTheme.spacing.small)
            .fillMaxWidth()
            .background(AppTheme.colors.surface, RoundedCornerShape(AppTheme.radius.medium))
            .padding(AppTheme.spacing.large)
    ) {

        Text(
            text = stringResource(R.string.pdf_excel_setting_data_type),
            style = AppTheme.typography.title,
            color = AppTheme.colors.textPrimary
        )

        // The count is the size of the whole set, CGM included. For example, {GLUCOSE, CGM} gives
        // 2 even though CGM sits outside the chip row.
        Text(
            text = stringResource(
                R.string.pdf_excel_setting_selected_item,
                selectedDataType.size
            ),
            style = AppTheme.typography.caption,
            color = AppTheme.colors.textSecondary
        )

        Spacer(modifier = Modifier.padding(top = AppTheme.spacing.medium))

        // The five chips wrap onto new lines when the width runs out, with the same gap both ways.
        // Each click passes only the tapped type, so the caller decides whether this toggles it or
        // does something else.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)
        ) {
            ReportSelectionItem(
                text = stringResource(R.string.pdf_excel_setting_data_type_bg),
                isSelected = selectedDataType.contains(ReportDataType.GLUCOSE),
                onClick = { onSelectionChanged(ReportDataType.GLUCOSE) }
            )

            ReportSelectionItem(
                text = stringResource(R.string.pdf_excel_setting_data_type_bp),
                isSelected = selectedDataType.contains(ReportDataType.PRESSURE),
                onClick = { onSelectionChanged(ReportDataType.PRESSURE) }
            )

            ReportSelectionItem(
                text = stringResource(R.string.pdf_excel_setting_data_type_bw),
                isSelected = selectedDataType.contains(ReportDataType.WEIGHT),
                onClick = { onSelectionChanged(ReportDataType.WEIGHT) }
            )

            ReportSelectionItem(
                text = stringResource(R.string.pdf_excel_setting_data_type_diet),
                isSelected = selectedDataType.contains(ReportDataType.DIET),
                onClick = { onSelectionChanged(ReportDataType.DIET) }
            )

            ReportSelectionItem(
                text = stringResource(R.string.pdf_excel_setting_data_type_exercise),
                isSelected = selectedDataType.contains(ReportDataType.EXERCISE),
                onClick = { onSelectionChanged(ReportDataType.EXERCISE) }
            )
        }

        // The CGM chip appears only when the state says CGM is supported. It sits below a divider,
        // outside the FlowRow.
        if (isCgmSupported) {
            HorizontalDivider(
                Modifier.padding(vertical = AppTheme.spacing.medium)
            )

            ReportSelectionItem(
                text = stringResource(R.string.pdf_excel_setting_data_type_cgm),
                isSelected = selectedDataType.contains(ReportDataType.CGM),
                onClick = {
                    onSelectionChanged(ReportDataType.CGM)
                }
            )

            // The CGM note follows the selection and disappears as soon as CGM leaves the set.
            if (selectedDataType.contains(ReportDataType.CGM)) {
                Text(
                    text = stringResource(R.string.pdf_excel_setting_data_type_cgm_note),
                    style = AppTheme.typography.body,
                    color = AppTheme.colors.textSecondary,
                    modifier = Modifier.padding(top = AppTheme.spacing.small)
                )
            }
        }
    }
}

/**
 * Shared chip used for both data types and durations. A selected chip gets the selected background
 * and a primary-colored border; an unselected one gets the page background and the plain border
 * color.
 */
@Composable
private fun ReportSelectionItem(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    val backgroundColor = if (isSelected) {
        AppTheme.colors.selectedBackground
    } else {
        AppTheme.colors.background
    }

    val foregroundColor = if (isSelected) {
        AppTheme.colors.primary
    } else {
        AppTheme.colors.border
    }

    // Modifier order matters. defaultMinSize sets the minimum size of the whole chip. Background
    // and border come before padding, so they span the padded area. wrapContentHeight centers the
    // text vertically when the minimum height is taller than the text.
    Text(
        text = text,
        style = AppTheme.typography.body,
        color = AppTheme.colors.textPrimary,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .defaultMinSize(AppTheme.spacing.size.chipMinWidth, AppTheme.spacing.size.chipMinHeight)
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(AppTheme.radius.medium)
            )
            .border(
                width = AppTheme.spacing.borderWidth,
                color = foregroundColor,
                shape = RoundedCornerShape(AppTheme.radius.medium)
            )
            .padding(
                horizontal = AppTheme.spacing.medium,
                vertical = AppTheme.spacing.small
            )
            .wrapContentHeight(Alignment.CenterVertically)
            .clickable {
                onClick.invoke()
            }
    )
}

/**
 * Two cards side by side, each with weight 1f so they split the row's width equally. Only the PDF
 * side also carries the sample link.
 */
@Composable
private fun ReportTypeSection(
    reportType: ReportType,
    onSampleAction: (ReportSampleAction) -> Unit = { },
    onEvent: (ReportEvent) -> Unit = { }
) {
    // The shadow is applied before the background so the elevation draws around the
    // surface-colored row.
    Row(modifier = Modifier
        .shadow(
            elevation = AppTheme.spacing.elevation
        )
        .background(
            color = AppTheme.colors.surface
        )
        .padding(AppTheme.spacing.large)
    ) {
        // Each card works out its own selected flag by comparing reportType with its own type.
        val isPdfSelected = reportType == ReportType.PDF

        Column(
            modifier = Modifier.weight(1f)
        ) {
            // Clicking the PDF card only reports the choice; the check badge moves once the caller
            // supplies a new reportType.
            ReportTypeItem(
                R.drawable.image_pdf_report,
                stringResource(R.string.pdf),
                stringResource(R.string.pdf_excel_setting_visual_summary),
                isPdfSelected,
                onClick = {
                    onEvent.invoke(ReportEvent.OnReportTypeSelected(ReportType.PDF))
                }
            )

            // The sample link sits under the PDF card because it sends ShowSample, not a type
            // selection.
            SampleItem(
                onClick = {
                    onSampleAction.invoke(ReportSampleAction.ShowSample)
                }
            )
        }

        Spacer(
            modifier = Modifier.padding(start = AppTheme.spacing.medium)
        )

        // A Box wraps the Excel card so it can take the row weight, matching the PDF Column.
        Box(modifier = Modifier.weight(1f)) {
            ReportTypeItem(
                R.drawable.image_excel_report,
                stringResource(R.string.excel),
                stringResource(R.string.pdf_excel_setting_raw_data),
                reportType == ReportType.EXCEL,
                onClick = {
                    onEvent.invoke(ReportEvent.OnReportTypeSelected(ReportType.EXCEL))
                }
            )
        }
    }
}

/**
 * Clickable link row. On click it calls the callback first, then logs the tap_report_template
 * analytics event.
 */
@Composable
private fun SampleItem(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(bottom = AppTheme.spacing.small)
            .clickable {
                onClick.invoke()
                "tap_report_template".logEvent()
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f, fill = false) lets the text shrink instead of taking all the space, so the
        // arrow icon stays visible when the label is long.
        Text(
            text = stringResource(R.string.pdf_setting_view_sample),
            style = AppTheme.typography.body,
            color = AppTheme.colors.primary,
            textDecoration = TextDecoration.Underline,
            modifier = Modifier.weight(1f, fill = false)
        )

        Icon(
            painter = painterResource(R.drawable.ic_text_arrow_right_primary),
            contentDescription = stringResource(R.string.pdf_setting_view_sample),
            tint = AppTheme.colors.primary
        )
    }
}

/**
 * Type card: a framed image with a check badge when selected, then a title and a summary. The
 * whole Column is clickable, so a tap on the text counts too.
 */
@Composable
private fun ReportTypeItem(
    iconId: Int,
    title: String,
    summary: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // These use the same color rule as ReportSelectionItem, so type cards and chips look alike
    // when selected.
    val backgroundColor: Color = if (isSelected) {
        AppTheme.colors.selectedBackground
    } else {
        AppTheme.colors.background
    }

    val foregroundColor: Color = if (isSelected) {
        AppTheme.colors.primary
    } else {
        AppTheme.colors.border
    }

    Column(
        modifier = Modifier
            .clickable {
                onClick.invoke()
            }
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(AppTheme.radius.medium)
                )
                .border(
                    width = AppTheme.spacing.borderWidth,
                    color = foregroundColor,
                    shape = RoundedCornerShape(AppTheme.radius.medium)
                )
        ) {
            // The image height comes from the theme, and the vertical padding is applied inside
            // that height, which shrinks the drawn picture. The title doubles as its content
            // description.
            Image(
                painter = painterResource(iconId),
                contentDescription = title,
                modifier = Modifier
                    .height(AppTheme.spacing.size.reportImageHeight)
                    .align(Alignment.Center)
                    .padding(
                        vertical = AppTheme.spacing.large
                    )
            )

            // The badge is drawn only when selected. It is pinned to the top-end corner over the
            // image and has no content description.
            if (isSelected) {
                Image(
                    painter = painterResource(R.drawable.icon_check_with_green_circle),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(AppTheme.spacing.small)
                )
            }
        }

        Spacer(
            modifier = Modifier.padding(top = AppTheme.spacing.medium)
        )

        Text(
            text = title,
            style = AppTheme.typography.subtitle,
            color = AppTheme.colors.textPrimary
        )

        Text(
            text = summary,
            style = AppTheme.typography.body,
            color = AppTheme.colors.textSecondary
        )
    }

}

/**
 * Period card: it shows the date range from the state, one chip per available duration, and an
 * optional diet note.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ReportDurationItem(
    durations: List<ReportDuration>,
    selectedDuration: ReportDuration,
    startDate: Date?,
    endDate: Date?,
    showDietNote: Boolean,
    onItemSelected: (ReportDuration) -> Unit,
) {

    Column(
        modifier = Modifier
            .padding(horizontal = AppTheme.spacing.small)
            .fillMaxWidth()
            .background(AppTheme.colors.surface, RoundedCornerShape(AppTheme.radius.medium))
            .padding(AppTheme.spacing.large)
    ) {

        Text(
            text = stringResource(R.string.pdf_excel_setting_period),
            style = AppTheme.typography.title,
            color = AppTheme.colors.textPrimary
        )

        // Both dates may be null. A null date is shown as a blank.
        Text(
            text = "${startDate?.formatDate() ?: ""} - ${endDate?.formatDate() ?: ""}",
            style = AppTheme.typography.caption,
            color = AppTheme.colors.textSecondary
        )

        Spacer(modifier = Modifier.padding(top = AppTheme.spacing.medium))

        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)
        ) {
            // Chips follow the order of the durations list. A chip is highlighted when it equals
            // selectedDuration, so if that value is missing from the list, no chip is highlighted.
            // Each duration's title is used as a string resource id.
            durations.forEach { duration ->

                val isSelected = selectedDuration == duration

                ReportSelectionItem(
                    text = stringResource(duration.title),
                    isSelected = isSelected,
                    onClick = { onItemSelected(duration) },
                )
            }
        }

        // The caller works out showDietNote; this part only shows or hides the note.
        if (showDietNote) {
            Text(
                text = stringResource(R.string.pdf_excel_setting_diet_note),
                style = AppTheme.typography.body,
                color = AppTheme.colors.textSecondary,
                modifier = Modifier.padding(top = AppTheme.spacing.small)
            )
        }
    }
}

/**
 * Logs the confirm tap under one event name, tap_report_setting_confirm, with the settings as a
 * bundle of parameters.
 */
private fun sendReportConfirmEvent(
    reportType: ReportType,
    selectedDataType: Set<ReportDataType>,
    selectedDuration: ReportDuration
) {
    // The branches differ only in their bundle. PDF sends three keys: report_type, pdf_data_type
    // (the joined values of the selected types) and period. Excel sends only report_type and
    // period, since this screen offers no data type choice for Excel.
    when (reportType) {
        ReportType.PDF -> {
            "tap_report_setting_confirm".logEventWithBundle(
                bundleOf(
                    "report_type" to reportType.firebaseEventValue,
                    "pdf_data_type" to selectedDataType.joinFirebaseEventValues(),
                    "period" to selectedDuration.firebaseEventValue
                )
            )
        }

        ReportType.EXCEL -> {
            "tap_report_setting_confirm".logEventWithBundle(
                bundleOf(
                    "report_type" to reportType.firebaseEventValue,
                    "period" to selectedDuration.firebaseEventValue
                )
            )
        }
    }
}
