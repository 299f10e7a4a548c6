/*
 * Renders the activation screen for a service plan in a scaffold with a cancel toolbar, and picks
 * the body layout from the plan's variant. Non-CGM plans get a banner, an instruction and a hint,
 * with the activate button pushed to the bottom. CGM plans get a scrolling banner, instruction and
 * checklist. The screen owns a remembered list of checked flags, which the rows change by index.
 * The activate button is enabled only when every flag is true, and it ignores repeat taps for one
 * second after a click.
 */
package app.subscription.purchase

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.evvezo.android.h2syncapp.R
import app.common.AppTheme
import app.theme.color.withAlpha10
import baselib.ui.component.H2Toolbar
import baselib.ui.component.NavIcon
import baselib.ui.component.VerticalSpacer
import ui.component.button.PrimaryButton
import app.billing.model.ServicePlanItem
import app.subscription.model.CheckListItem
import kotlinx.coroutines.delay

/**
 * Keeps no state of its own except the CGM checklist flags. Activation, back navigation and both
 * checklist links leave the screen only through the callbacks passed in.
 */
@Composable
internal fun MelteZoScreen(
    uiState: ServicePlanItem,
    modifier: Modifier = Modifier,
    onActivateClicked: () -> Unit,
    onBackClicked: () -> Unit,
    openCGMTutorial: () -> Unit,
    openLibreLinkApp: () -> Unit
) {
    Scaffold(
        topBar = {
            H2Toolbar(
                title = stringResource(R.string.activate_page_title),
                onNavClick = onBackClicked,
                navIcon = NavIcon.Cancel
            )
        },
        containerColor = AppTheme.color.background
    ) { innerPadding ->

        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(innerPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each plan variant builds its own content inside the shared centered column. The plan
            // name comes from uiState in both branches.
            when (uiState) {
                is ServicePlanItem.NonCgmServicePlan -> {
                    MelteZoBanner()
                    NonCGMInstructionText(uiState.servicePlanName)
                    InstructionHintText()

                    // The weighted spacer takes up the leftover height, so the button sits at the
                    // bottom of this non-scrolling column.
                    Spacer(modifier = Modifier.weight(1f))
                    VerticalSpacer()
                    // Non-CGM plans have nothing to confirm, so the button is enabled from the
                    // start.
                    ActivateButton(true, onActivateClicked)
                }

                is ServicePlanItem.CgmServicePlan -> {
                    val checkList = uiState.checkListItems

                    // Create a state to hold the checked status for each item
                    val checkedStates = remember {
                        // Holds one false flag per checklist item, at the same index as checkList.
                        // Because remember has no key, the list keeps its size and values across
                        // recompositions that bring a new uiState.
                        checkList.map { false }.toMutableStateList()
                    }

                    // Scrollable content above the activate button
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The banner is inside the scrolling column, so here it scrolls away with
                        // the checklist, unlike in the non-CGM layout.
                        MelteZoBanner()
                        CGMInstructionText(uiState.servicePlanName)

                        // Writing to the snapshot state list in onCheckedChange triggers
                        // recomposition, which recomputes isActivateEnabled below.
                        CGMChecklist(
                            checklistItems = checkList,
                            checkedStates = checkedStates,
                            onCheckedChange = { index, isChecked ->
                                checkedStates[index] = isChecked
                            },
                            onDownloadLinkCgmClick = openCGMTutorial,
                            onDownloadLinkLibreClick = openLibreLinkApp
                        )
                    }

                    VerticalSpacer()

                    // For example, flags [true, true, false] give false and disable the button. An
                    // empty checklist gives true, because all() on an empty list is true.
                    val isActivateEnabled = checkedStates.all { it }
                    ActivateButton(isActivateEnabled, onActivateClicked)
                }
            }

        }
    }
}

/**
 * Reads checkedStates with the same index as checklistItems, so checkedStates must be at least as
 * long as the item list or the lookup throws.
 */
@Composable
private fun CGMChecklist(
    checklistItems: List<CheckListItem>,
    checkedStates: List<Boolean>,
    onCheckedChange: (Int, Boolean) -> Unit,
    onDownloadLinkCgmClick: () -> Unit,
    onDownloadLinkLibreClick: () -> Unit
) {
    checklistItems.forEachIndexed { index, item ->
        val question = stringResource(item.questionRes)
        // linkRes becomes the separate line below the question, which calls the CGM callback.
        // highlightRes becomes the inline highlighted phrase, which calls the Libre callback.
        val linkCgmText = item.linkRes?.let { stringResource(it) }
        val linkLibreText = item.highlightRes?.let { stringResource(it) }
        val isChecked = checkedStates[index]

        ChecklistItem(
            question = question,
            linkText = linkLibreText,
            linkUrl = linkCgmText,
            isChecked = isChecked,
            onDownloadLinkLibreClick = onDownloadLinkLibreClick,
            onDownloadLinkCgmClick = onDownloadLinkCgmClick,
            onCheckedChange = { checked -> onCheckedChange(index, checked) }
        )

        // Add spacing only between items, not after the last one
        if (index < checklistItems.size - 1) {
            VerticalSpacer()
        }
    }
}

/**
 * The banner is decorative, so its null content description hides it from accessibility services.
 * FillWidth scales the height to keep the image's aspect ratio.
 */
@Composable
private fun MelteZoBanner() {
    Image(
        painter = painterResource(R.drawable.img_banner_partner_activation_plan),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.FillWidth
    )
}

/**
 * The plan name is formatted into the string resource. There is no bottom padding, so the hint
 * text sits directly beneath it.
 */
@Composable
private fun NonCGMInstructionText(sp3: String) {

    Text(
        text = stringResource(R.string.activate_page_instruction, sp3),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.spacing.screenEdge,
                top = AppTheme.spacing.sectionTop,
                end = AppTheme.spacing.screenEdge,
                bottom = 0.dp
            ),
        textAlign = TextAlign.Start,
        style = AppTheme.typography.subtitle
    )
}

/**
 * There is no top padding, so the hint joins the instruction above it. The bottom screenEdge
 * padding separates it from what follows.
 */
@Composable
private fun InstructionHintText() {
    Text(
        text = stringResource(R.string.activate_page_instruction_desc),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.spacing.screenEdge,
                top = 0.dp,
                end = AppTheme.spacing.screenEdge,
                bottom = AppTheme.spacing.screenEdge
            ),
        textAlign = TextAlign.Start,
        style = AppTheme.typography.body
    )
}

/**
 * Unlike the non-CGM instruction, this one has bottom padding because no hint text follows it.
 */
@Composable
private fun CGMInstructionText(sp2: String) {
    Text(
        text = stringResource(R.string.activate_page_instruction_cgm, sp2),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.spacing.screenEdge,
                top = AppTheme.spacing.sectionTop,
                end = AppTheme.spacing.screenEdge,
                bottom = AppTheme.spacing.screenEdge
            ),
        textAlign = TextAlign.Start,
        style = AppTheme.typography.subtitle
    )
}

/**
 * A single item for the CGM connection checklist.
 */
@Composable
private fun ChecklistItem(
    question: String,
    linkText: String? = null, // Part of the question that is highlighted and tappable
    linkUrl: String? = null, // Separate clickable text shown below the question
    isChecked: Boolean, // State for the checkbox, passed as a parameter
    onDownloadLinkCgmClick: () -> Unit,
    onDownloadLinkLibreClick: () -> Unit,
    onCheckedChange: (Boolean) -> Unit, // Callback for when the state changes
) {
    val highlightTag = "highlight"

    // The row's ripple uses this interaction source. It is remembered so that press state survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource, ripple(color = withAlpha10(AppTheme.color.primary))) {
                // Clicking anywhere on the row will toggle its value via the callback
                onCheckedChange(!isChecked)
            }
            .padding(
                start = AppTheme.spacing.checklistStart,
                top = AppTheme.spacing.itemVertical,
                end = AppTheme.spacing.screenEdge,
                bottom = AppTheme.spacing.itemVertical
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A tap on the checkbox itself passes the new value straight to the same callback that the
        // row click uses.
        Checkbox(
            checked = isChecked,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(
                checkedColor = AppTheme.color.primary
            )
        )

        Column(
            horizontalAlignment = Alignment.Start
        ) {
            // Conditionally build the annotated string based on whether the link is present
            if (linkText != null) {
                val linkText = linkText
                // Only the first occurrence of linkText is split out. For example, "Install Libre
                // app now" with "Libre app" gives before "Install " and after " now".
                val textBefore = question.substringBefore(linkText)
                val textAfter = question.substringAfter(linkText)

                val annotatedString = buildAnnotatedString {

                    append(textBefore)
                    // The annotation's tag is linkText itself, and the tap handler below looks
                    // annotations up by that same tag.
                    pushStringAnnotation(linkText, highlightTag)
                    pushStyle(
                        SpanStyle(
                            color = AppTheme.color.primary,
                            fontWeight = FontWeight.W500
                        )
                    )
                    append(linkText)
                    // The pops run in reverse order of the pushes, closing the style and then the
                    // annotation, so textAfter gets neither.
                    pop()
                    pop()
                    append(textAfter)
                }

                // Filled by onTextLayout. While it is still null, before the first layout, taps
                // are ignored.
                val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
                Text(
                    text = annotatedString,
                    // The pointerInput modifier detects taps
                    modifier = Modifier.pointerInput(isChecked) {
                        // pointerInput is keyed on isChecked, so the detector restarts when the
                        // flag changes. The toggle below then negates the current value instead of
                        // one captured when the detector started.
                        detectTapGestures { tapOffset ->
                            layoutResult.value?.let { layout ->
                                val offset = layout.getOffsetForPosition(tapOffset)
                                // The tap position is mapped to a character offset. A zero-width
                                // range at that offset returns any annotation covering that
                                // character, so a tap on the highlighted phrase opens the link and
                                // a tap anywhere else toggles the checkbox.
                                annotatedString.getStringAnnotations(
                                    tag = linkText,
                                    start = offset,
                                    end = offset
                                )
                                    .firstOrNull()?.let {
                                        // If the tag linkText is found and tapped, open the link
                                        onDownloadLinkLibreClick()
                                    } ?: run {
                                    // If no link is found at the tap location, toggle the checkbox
                                    onCheckedChange(!isChecked)
                                }
                            }
                        }
                    },
                    style = AppTheme.typography.body,
                    onTextLayout = { result -> layoutResult.value = result }
                )
            } else {
                // If there's no link text, just show the question as simple text
                Text(
                    text = question,
                    style = AppTheme.typography.body,
                )
            }
            // The value is shown as caption text and not opened as an address. Tapping it only
            // calls onDownloadLinkCgmClick.
            linkUrl?.let {
                // A separate interaction source keeps this text's press ripple apart from the
                // row's.
                val interactionSourceSecondary = remember { MutableInteractionSource() }

                Text(
                    text = it,
                    modifier = Modifier.clickable(
                        interactionSourceSecondary,
                        ripple(color = withAlpha10(AppTheme.color.primary))
                    ) {
                        onDownloadLinkCgmClick()
                    },
                    color = AppTheme.color.primary,
                    style = AppTheme.typography.caption,
                )
            }
        }
    }
}

/**
 * Wraps PrimaryButton with a one-second guard against repeat taps. isEnabled, which comes from the
 * caller, is independent of that guard.
 */
@Composable
private fun ActivateButton(isEnabled: Boolean, onActivateClicked: () -> Unit) {
    // This flag is true while the guard is active and is reset by the effect below.
    val isClickedState = remember { mutableStateOf(false) }

    // The effect restarts each time the flag changes. For example, a tap at 0 ms sets the flag,
    // taps until about 1000 ms are dropped, and then the flag clears. When the flag is false, the
    // effect does nothing.
    LaunchedEffect(isClickedState.value) {
        if (isClickedState.value) {
            delay(1000)
            isClickedState.value = false
        }
    }

    PrimaryButton(
        text = stringResource(R.string.activation_page_cta_btn),
        onClick = {
            if (!isClickedState.value) {
                // The flag is set before the callback runs, so a second tap arriving in the same
                // frame already sees the guard and is dropped.
                isClickedState.value = true
                onActivateClicked()
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.spacing.screenEdge,
                top = AppTheme.spacing.itemVertical,
                end = AppTheme.spacing.screenEdge,
                bottom = AppTheme.spacing.itemVertical
            ),
        enabled = isEnabled
    )
}
