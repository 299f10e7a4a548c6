/*
 * Renders a CGM settings screen as one scrolling column built from a single CGMSettingsUiState.
 * The column holds an optional target glucose range row, a list of data source rows with an
 * exercise-app row, and an FAQ section ending in a support link. Data flows one way: the public
 * screen reads flags from the state and hands plain values and callbacks to private section
 * composables, which pass them on to row composables, and clicks travel back up through those
 * callbacks. The only local state is the FAQ brand choice held in connectionSupportSection.
 */
package app.dashboard.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import app.cgm.ConnectType
import com.h2.dashboard.model.cgm.CGMSettingsUiState
import com.h2.dashboard.model.cgm.DataSourceUiItem
import com.evvezo.android.h2syncapp.R
import baselib.ui.component.H2Toolbar as AppToolbar
import baselib.ui.component.VerticalSpacer
import ui.dialog.ProgressDialog
import format.number.NumberFormatter
import glucose.settings.CgmSettings
import modifiers.itemClickable
import theme.AppTheme
import app.files3.UnitLabels

/**
 * Every callback defaults to an empty lambda, so a caller that omits one gets rows whose clicks do
 * nothing.
 */
@Composable
fun cgmSettingsScreen(
    uiState: CGMSettingsUiState,
    onBack: () -> Unit = {},
    onCgmSettingsClick: (CgmSettings) -> Unit = {},
    onSourceClick: (ConnectType) -> Unit = {},
    onExerciseClick: () -> Unit = {},
    onSupportClick: () -> Unit = {},
) {
    val scrollState = rememberScrollState()
    // The progress dialog is drawn over the content rather than replacing it, because the Scaffold
    // below is composed whatever isLoading is.
    if (uiState.isLoading) {
        ProgressDialog(message = stringResource(R.string.loading))
    }

    Scaffold(
        topBar = {
            AppToolbar(title = stringResource(R.string.settings_sec_header), onNavClick = onBack)
        },
        containerColor = AppTheme.color.background,
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.color.background)
                .padding(padding)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The range section needs both a live connection and non-null settings. The null check
            // is what lets uiState.cgmSettings be passed as a non-null CgmSettings below.
            // isItemsEnabled is read only when the row is tapped, so a disabled state leaves the
            // row clickable but the tap does nothing.
            if (uiState.isCGMConnected && uiState.cgmSettings != null) {
                Spacer(modifier = Modifier.height(AppTheme.spacing.section))
                targetGlucoseRangeSection(
                    cgmSettings = uiState.cgmSettings,
                    onClick = {
                        if (uiState.isItemsEnabled) onCgmSettingsClick(uiState.cgmSettings)
                    },
                )
            }
            Spacer(modifier = Modifier.height(AppTheme.spacing.section))
            dataSourceSection(
                items = uiState.dataSourceItems,
                isExerciseConnected = uiState.isExerciseConnected,
                isCGMConnected = uiState.isCGMConnected,
                isItemsEnabled = uiState.isItemsEnabled,
                onSourceClick = onSourceClick,
                onExerciseClick = onExerciseClick,
            )
            // The support section and its spacer appear only if at least one connected CGM source
            // exists. The first source becomes the initial FAQ brand, and an empty list shows
            // neither.
            uiState.connectedCGMSources.firstOrNull()?.let { initialSource ->
                Spacer(modifier = Modifier.height(AppTheme.spacing.section))
                connectionSupportSection(
                    sources = uiState.connectedCGMSources,
                    initialSource = initialSource,
                    showBrandSelector = uiState.showFAQBrandSelector,
                    onSupportClick = onSupportClick,
                )
            }
        }
    }
}

/**
 * Groups a heading with the single target range row and a trailing spacer.
 */
@Composable
private fun targetGlucoseRangeSection(
    cgmSettings: CgmSettings,
    onClick: () -> Unit,
) {
    sectionTitle(title = stringResource(R.string.target_blood_glucose_range))
    targetRangeItem(
        cgmSettings = cgmSettings,
        onClick = onClick,
    )
    VerticalSpacer()
}

@Composable
private fun targetRangeItem(
    cgmSettings: CgmSettings,
    onClick: (() -> Unit)?,
) {
    // Both bounds are formatted with one decimal place and shown in the middle text as "low -
    // high".
    val lowGlucose = NumberFormatter.formatFloat(value = cgmSettings.targetRange.low, places = 1)
    val highGlucose = NumberFormatter.formatFloat(value = cgmSettings.targetRange.high, places = 1)
    // A null onClick leaves a plain Modifier, so the row takes no clicks. The only caller here
    // always passes a handler.
    val clickableModifier = if (onClick != null) Modifier.itemClickable { onClick() } else Modifier
    // Clickability is applied before padding, so the touch area covers the whole row including its
    // padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.color.surface)
            .then(clickableModifier)
            .padding(horizontal = AppTheme.spacing.horizontal, vertical = AppTheme.spacing.vertical),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.gap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted label takes all spare width, pushing the range and unit text to the end of
        // the row.
        Text(
            text = stringResource(R.string.target_range),
            modifier = Modifier.weight(1f),
            color = AppTheme.color.text,
            style = AppTheme.typography.body,
        )
        Text(
            text = "$lowGlucose - $highGlucose",
            color = AppTheme.color.accent,
            style = AppTheme.typography.caption,
        )
        // The unit label string is chosen from the settings' unit through UnitLabels.
        Text(
            text = stringResource(UnitLabels.getUnitLabelResId(cgmSettings.unit)),
            color = AppTheme.color.text,
            style = AppTheme.typography.body,
        )
    }
}

/**
 * Lists one row per data source item and, only when a CGM is connected, an extra exercise-app row.
 */
@Composable
private fun dataSourceSection(
    items: List<DataSourceUiItem>,
    isExerciseConnected: Boolean,
    isCGMConnected: Boolean,
    isItemsEnabled: Boolean,
    onSourceClick: ((ConnectType) -> Unit)?,
    onExerciseClick: (() -> Unit)?,
) {
    sectionTitle(title = stringResource(R.string.connected_accounts))
    // Each row's handler captures that item's own source. When items are disabled or no callback
    // is given, the handler is null and the row takes no clicks.
    items.forEach { item ->
        dataSourceItem(
            title = item.source.titleRes,
            connected = item.isConnected,
            onClick = if (isItemsEnabled && onSourceClick != null) {
                { onSourceClick(item.source) }
            } else {
                null
            },
        )
        VerticalSpacer()
    }
    if (isCGMConnected) {
        dataSourceItem(
            title = R.string.connect_exercise_app,
            connected = isExerciseConnected,
            onClick = if (isItemsEnabled) onExerciseClick else null,
        )
        VerticalSpacer()
    }
}

/**
 * One settings row: a title filling the free width, an optional "connected" caption, and a
 * trailing arrow icon.
 */
@Composable
private fun dataSourceItem(
    @StringRes title: Int,
    connected: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    val clickableModifier = if (onClick != null) Modifier.itemClickable { onClick() } else Modifier
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.color.surface)
            .then(clickableModifier)
            .padding(horizontal = AppTheme.spacing.horizontal, vertical = AppTheme.spacing.vertical),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.gap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(title),
            modifier = Modifier.weight(1f),
            color = AppTheme.color.text,
            style = AppTheme.typography.body,
        )
        // A row that is not connected shows only its title and arrow.
        if (connected) {
            Text(
                text = stringResource(R.string.connect_apps_devices_connected),
                color = AppTheme.color.accent,
                style = AppTheme.typography.caption,
            )
        }
        // A null contentDescription marks the arrow as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(R.drawable.icon_next),
            contentDescription = null,
            modifier = Modifier.size(AppTheme.spacing.icon.size),
        )
    }
}

@Composable
private fun connectionSupportSection(
    sources: List<ConnectType>,
    initialSource: ConnectType,
    showBrandSelector: Boolean,
    onSupportClick: () -> Unit,
) {
    // The choice is reset to initialSource whenever initialSource changes. Otherwise the picked
    // brand survives recomposition.
    var selectedSource by remember(initialSource) { mutableStateOf(initialSource) }
    // The title row reports a newly picked brand through onSourceSelected, which writes it into
    // selectedSource and recomposes the FAQ list below.
    connectionSupportSectionTitle(
        selectedSource = selectedSource,
        sources = sources,
        showBrandSelector = showBrandSelector,
        onSourceSelected = { selectedSource = it },
    )
    // The FAQ list is keyed by the selected source so it is rebuilt when the source changes
    key(selectedSource) {
        // Each FAQ entry of the selected source is followed by a spacer. An empty list leaves only
        // the heading and the support link.
        selectedSource.expandedFaqs.forEach { item ->
            QuestionContent(faqItem = item)
            VerticalSpacer()
        }
    }
    // The support link always follows the FAQ list, whichever brand is selected.
    supportContact(onClick = onSupportClick)
    Spacer(modifier = Modifier.height(AppTheme.spacing.large))
}

/**
 * Shows the FAQ heading with an optional brand selector at the end. If showBrandSelector is false,
 * nothing calls onSourceSelected, so the selection stays at initialSource.
 */
@Composable
private fun connectionSupportSectionTitle(
    selectedSource: ConnectType,
    sources: List<ConnectType>,
    showBrandSelector: Boolean,
    onSourceSelected: (ConnectType) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.color.background)
            .padding(horizontal = AppTheme.spacing.horizontal, vertical = AppTheme.spacing.top),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.cgm_setting_section_connection_faq),
            modifier = Modifier
                .weight(1f)
                .padding(vertical = AppTheme.spacing.gap),
            color = AppTheme.color.title,
            style = AppTheme.typography.title,
        )
        // The selector gets the full list of connected sources and the current choice, and hands
        // picks back to the caller.
        if (showBrandSelector) {
            BrandSelector(
                selectedSource = selectedSource,
                connectedSources = sources,
                onSourceSelected = onSourceSelected,
            )
        }
    }
}

@Composable
private fun supportContact(onClick: () -> Unit) {
    // The support mail string serves only as link text. What a tap does is left entirely to
    // onClick.
    val supportMail = stringResource(R.string.service_mail)
    val supportPrompt = stringResource(R.string.label_contact_support_prompt)
    // Builds one string from two spans: the prompt in the secondary text color, followed by the
    // mail text styled as a bold accent link.
    val nStyled = buildAnnotatedString {
        withStyle(SpanStyle(color = AppTheme.color.secondaryText)) {
            append(supportPrompt)
        }
        // A Clickable link annotation opens nothing by itself. Tapping it only runs the listener,
        // which forwards to onClick.
        withLink(
            LinkAnnotation.Clickable(
                tag = "contact_support",
                styles = TextLinkStyles(
                    SpanStyle(
                        color = AppTheme.color.accent,
                        fontWeight = FontWeight.Bold,
                    )
                ),
                linkInteractionListener = LinkInteractionListener { onClick() }
            )
        ) {
            append(supportMail)
        }
    }
    // The whole annotated string sits in one full-width Text, so the prompt and link wrap together
    // as a single paragraph.
    Text(
        text = nStyled,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.horizontal, vertical = AppTheme.spacing.section),
        style = AppTheme.typography.label,
    )
}

/**
 * The shared heading style for the target range and connected accounts sections. It is full width
 * on the screen background and uses the same padding as the rows.
 */
@Composable
private fun sectionTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.color.background)
            .padding(horizontal = AppTheme.spacing.horizontal, vertical = AppTheme.spacing.vertical),
        color = AppTheme.color.title,
        style = AppTheme.typography.title,
    )
}
