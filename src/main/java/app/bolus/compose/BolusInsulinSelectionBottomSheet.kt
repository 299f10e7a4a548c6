/*
 * Shows a full-height modal bottom sheet where the user picks one insulin from category-grouped
 * sections and confirms it with a done button. The composable keeps a local draft selection seeded
 * from the passed-in insulin. Rows change only that draft, and onDone receives it only after the
 * sheet has finished hiding. The back key and the cancel icon also hide the sheet first and then
 * call onDismiss. The list builder emits one header item per section followed by one row per
 * insulin, keyed and compared by uid, and a sample function supplies two fixed sections.
 */
package app.bolus.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.AppTheme as H2Theme
import baselib.ui.component.H2Toolbar
import baselib.ui.component.NavIcon
import baselib.ui.component.VerticalSpacer
import bolus.BolusCalculatorUiState
import com.h2.medication.model.data.Medicine
import com.evvezo.android.h2syncapp.R
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BolusInsulinSelectionBottomSheet(
    bolusInsulinSections: List<BolusCalculatorUiState.ResultData.InsulinSection>,
    insulin: Medicine.Insulin?,
    onDismiss: () -> Unit,
    onDone: (Medicine.Insulin) -> Unit,
) {
    // Keyed on insulin, so a different insulin from the caller resets the draft, while ordinary
    // recompositions keep it. A null draft means nothing is chosen, which keeps the done button
    // disabled.
    var selectedInsulin by remember(insulin) { mutableStateOf(insulin) }
    // skipPartiallyExpanded opens the sheet straight to full height. confirmValueChange returns
    // false for Hidden, so any state change that consults it cannot close the sheet; closing goes
    // through the two helpers below.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden },
    )
    // Tied to this composition, so a pending hide-then-callback coroutine is cancelled if the
    // sheet leaves the composition.
    val scope = rememberCoroutineScope()

    // hide() suspends until the animation ends, so onDismiss runs only after the sheet is fully
    // off screen and the caller removes it without cutting the animation short.
    fun hideAndDismiss() {
        scope.launch {
            sheetState.hide()
            onDismiss()
        }
    }

    // selectedInsulin is read after hide() returns, so the draft current at that moment is
    // delivered. If it is null the sheet still hides but onDone is not called, although the
    // disabled button normally prevents that case.
    fun confirmSelection() {
        scope.launch {
            sheetState.hide()
            selectedInsulin?.let(onDone)
        }
    }

    // Intercepts system back so the sheet animates out and reports dismissal instead of the
    // default back handling.
    BackHandler {
        hideAndDismiss()
    }

    // onDismissRequest forwards onDismiss directly, without the hide step the helpers run.
    // dragHandle = null removes the handle and RectangleShape gives square corners.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = H2Theme.color.background,
        dragHandle = null,
    ) {
        // Fills the sheet's height, with the toolbar pinned on top and the done bar on the bottom.
        // Only the LazyColumn between them scrolls, inset by innerPadding.
        Scaffold(
            modifier = Modifier.fillMaxHeight(),
            topBar = {
                H2Toolbar(title = stringResource(R.string.select_insulin_page_title),
                    navIcon = NavIcon.Cancel,
                    onNavClick = { hideAndDismiss() })
            },
            bottomBar = {
                BolusCalculatorBottomBar(
                    text = stringResource(R.string.cta_done),
                    enabled = selectedInsulin != null,
                    onClick = { confirmSelection() },
                )
            },
            containerColor = H2Theme.color.background,
        ) { innerPadding ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(innerPadding),
            ) {
                // Passes the selection as a lambda, so each row reads the current draft when it
                // composes and when it is clicked, not a value captured earlier.
                buildInsulinList(
                    bolusInsulinSections, selectedInsulin = { selectedInsulin },
                    onInsulinClick = { selectedInsulin = it }
                )
            }
        }
    }
}

@Composable
private fun BolusInsulinSectionHeader(titleRes: Int) {
    // A left-aligned title row of at least 48dp height, followed by a spacer.
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .padding(horizontal = H2Theme.spacing.contentHorizontal),
            contentAlignment = Alignment.CenterStart,
        ) {
            Text(
                text = stringResource(id = titleRes),
                color = H2Theme.color.textSecondary,
                style = H2Theme.typography.sectionHeader,
            )
        }
        VerticalSpacer()
    }
}

@Composable
private fun BolusInsulinSelectionRow(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The whole row is clickable, and the radio button gets the same onClick, so tapping either
    // the label area or the button selects the insulin.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(H2Theme.color.surface)
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 44.dp)
                .padding(horizontal = H2Theme.spacing.contentHorizontal),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(
                selected = selected,
                onClick = onClick,
                modifier = Modifier.size(H2Theme.spacing.iconSize),
                colors = RadioButtonDefaults.colors(
                    selectedColor = H2Theme.color.primary,
                    unselectedColor = H2Theme.color.outline,
                ),
            )
            // weight(1f) lets the name take all width left after the radio button, so long names
            // wrap instead of pushing past the edge.
            Text(
                text = text,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = H2Theme.spacing.iconTextGap),
                color = H2Theme.color.textPrimary,
                style = H2Theme.typography.body,
            )
        }
        VerticalSpacer()
    }
}

/**
 * Builds the insulin list using LazyListScope
 */
private fun LazyListScope.buildInsulinList(
    sections: List<BolusCalculatorUiState.ResultData.InsulinSection>,
    selectedInsulin: () -> Medicine.Insulin?,
    onInsulinClick: (Medicine.Insulin) -> Unit,
) {
    // Header items are keyed by category name and rows by uid. Keys must be unique across the
    // whole list, so two sections with one category, or one uid in two places, would give
    // duplicate keys, which LazyColumn rejects.
    sections.forEach { section ->
        // Section header
        item(key = section.category.name) {
            // titleRestId is used as a string resource id for the header text.
            BolusInsulinSectionHeader(titleRes = section.category.titleRestId)
        }

        // Section insulins
        items(
            count = section.insulins.size,
            key = { index -> section.insulins[index].uid },  // Use uid as the item key
        ) { index ->
            val insulin = section.insulins[index]
            BolusInsulinSelectionRow(
                text = insulin.name,
                selected = selectedInsulin()?.uid == insulin.uid,  // Use uid for selection
                onClick = {
                    if (selectedInsulin()?.uid != insulin.uid) {
                        onInsulinClick(insulin)
                    }
                },
            )
        }
    }
}

/**
 * Builds two sections, rapid with uids 1 to 3 and short with uids 4 and 5. Each uid and category
 * appears once, so all list keys stay unique.
 */
fun sampleInsulinSections(): List<BolusCalculatorUiState.ResultData.InsulinSection> {
    val rapid =
        BolusCalculatorUiState.ResultData.InsulinSection(
            category = com.h2.medication.model.enums.InsulinCategory.RAPID,
            insulins =
                listOf(
                    Medicine.Insulin(
                        uid = 1L,
                        name = "Humalog U-200",
                        insulinCategory = com.h2.medication.model.enums.InsulinCategory.RAPID,
                    ),
                    Medicine.Insulin(
                        uid = 2L,
                        name = "NovoRapid",
                        insulinCategory = com.h2.medication.model.enums.InsulinCategory.RAPID,
                    ),
                    Medicine.Insulin(
                        uid = 3L,
                        name = "Apidra",
                        insulinCategory = com.h2.medication.model.enums.InsulinCategory.RAPID,
                    ),
                ),
        )
    val short =
        BolusCalculatorUiState.ResultData.InsulinSection(
            category = com.h2.medication.model.enums.InsulinCategory.SHORT,
            insulins =
                listOf(
                    Medicine.Insulin(
                        uid = 4L,
                        name = "Humulin R",
                        insulinCategory = com.h2.medication.model.enums.InsulinCategory.SHORT,
                    ),
                    Medicine.Insulin(
                        uid = 5L,
                        name = "Novolin R",
                        insulinCategory = com.h2.medication.model.enums.InsulinCategory.SHORT,
                    ),
                ),
        )
    return listOf(rapid, short)
}
