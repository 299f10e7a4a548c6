/*
 * Shows a settings screen where the user picks and orders diary shortcuts, with a live preview of
 * the chosen ones above the option list. The public composable reads state from the view model,
 * asks it to load data for the given id, and hands that state plus callbacks to a private
 * stateless overload. Toggles and drag moves go back to the view model, which emits new state and
 * recomposes the preview and the list. The Done action asks the view model to save and then
 * notifies the caller. The preview draws four fixed slots in either list or grid form, filling
 * them from the front of the selected list.
 */
package widget.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.common.AppTheme
import app.common.DragDropState
import app.common.DraggableItemFactory
import app.common.dragDropModifier
import app.common.rememberDragDropState
import app.diary.type.LayoutMode
import app.diary.type.DiaryShortcutType
import app.shortcut.ui.WidgetContentUiState
import app.theme.color.withAlpha15
import app.theme.color.withAlpha20
import app.theme.color.withAlpha38
import app.theme.color.withAlpha50
import baselib.ui.component.H2Toolbar as AppToolbar
import baselib.ui.component.VerticalSpacer
import com.evvezo.android.h2syncapp.R
import widget.viewmodel.WidgetSettingViewModel
import widget.viewmodel.WidgetSettingViewModelFactory

/**
 * Builds its view model through the factory with the current context unless one is passed in.
 * State is collected with lifecycle awareness, so collection pauses while the screen is stopped.
 */
@Composable
fun WidgetContentSettingScreen(
    viewModel: WidgetSettingViewModel = viewModel(
        factory = WidgetSettingViewModelFactory(LocalContext.current)
    ),
    widgetId: Int,
    widgetDisplayStyle: LayoutMode,
    onCanceledInvoke: () -> Unit,
    onSavedInvoke: () -> Unit,
) {
    // STATE
    val state by viewModel.state.collectAsStateWithLifecycle()

    // EFFECT LAUNCHERS
    LaunchedEffect(widgetId) {
        // Keyed on widgetId, so loading runs on first composition and again only when the id
        // changes, not on every recomposition.
        viewModel.loadData(widgetId)
    }

    // CONTENT
    WidgetContentSettingScreen(
        uiState = state,
        displayStyle = widgetDisplayStyle,
        onCanceled = onCanceledInvoke,
        onToggle = viewModel::toggleItem,
        onMove = viewModel::moveItem,
        onDone = {
            viewModel.onDoneClick(widgetId)
            onSavedInvoke.invoke()
        }
    )
}

/**
 * Stateless overload. Its onDone already bundles the view model save with the caller's callback,
 * in that order.
 */
@Composable
private fun WidgetContentSettingScreen(
    uiState: WidgetContentUiState,
    displayStyle: LayoutMode,
    onCanceled: () -> Unit,
    onToggle: (DiaryShortcutType) -> Unit,
    onMove: (Int, Int) -> Unit,
    onDone: () -> Unit,
) {
    // The Done text stays clickable even when nothing is selected. The click is ignored and the
    // text is drawn at half alpha, so an empty selection cannot be saved from here.
    Scaffold(
        topBar = {
            AppToolbar(
                title = stringResource(R.string.widget_configure_diary_shortcuts_title),
                onNavClick = onCanceled,
                actions = {
                    val enable = uiState.selectedShortcuts.isNotEmpty()
                    Text(
                        text = stringResource(R.string.cta_done),
                        modifier = Modifier
                            .padding(end = AppTheme.spacing.medium)
                            .clickable { if (enable) onDone.invoke() },
                        color = if (enable) {
                            AppTheme.color.primary
                        } else {
                            AppTheme.color.primary.withAlpha50()
                        },
                        style = AppTheme.typography.body
                    )
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // VIEW DISPLAY
            ShortcutDisplaySection(displayStyle, uiState.selectedShortcuts)
            // OPTIONS LIST
            ShortcutOptionsList(uiState.selectedShortcuts, uiState.unSelectedShortcuts, onToggle, onMove)
        }
    }
}

@Composable
private fun ShortcutDisplaySection(
    displayStyle: LayoutMode,
    list: List<DiaryShortcutType>
) {
    // Both previews take the whole selected list but show only its first four entries.
    when (displayStyle) {
        LayoutMode.LIST -> ShortcutDisplayByList(list)
        LayoutMode.GRID -> ShortcutDisplayByGrid(list)
    }
}

@Composable
private fun ShortcutDisplayByGrid(
    list: List<DiaryShortcutType>
) {
    // Two 56dp grid columns fill the 112dp box exactly, giving a 2×2 layout. The border colour at
    // 15% alpha is painted over the solid primary fill to tint it.
    Box(
        modifier = Modifier
            .padding(vertical = AppTheme.spacing.medium)
            .size(112.dp)
            .background(
                color = AppTheme.color.primary,
                shape = RoundedCornerShape(AppTheme.spacing.cornerRadius)
            )
            .background(
                color = AppTheme.color.border.withAlpha15(),
                shape = RoundedCornerShape(AppTheme.spacing.cornerRadius)
            ),
        contentAlignment = Alignment.Center
    ) {
        // The spacers below are composed after the grid and centred in the box, so they draw on
        // top of it as a cross.
        LazyVerticalGrid(columns = GridCells.Fixed(2)) {
            addGridItems(list)
        }
        // Horizontal bar of the cross: xLarge tall and spanning the full width.
        Spacer(
            Modifier
                .height(AppTheme.spacing.xLarge)
                .fillMaxWidth()
                .background(color = AppTheme.color.divider.withAlpha38())
        )
        // Vertical bar of the cross: xLarge wide and spanning the full height.
        Spacer(
            Modifier
                .width(AppTheme.spacing.xLarge)
                .fillMaxHeight()
                .background(color = AppTheme.color.divider.withAlpha38())
        )
    }
}

/**
 * Always emits four cells, so the preview keeps the same shape whatever the list size.
 */
private fun LazyGridScope.addGridItems(
    list: List<DiaryShortcutType>
) {
    // getOrNull returns null past the end. For a list of two, cells 2 and 3 get null and stay
    // blank. Items from index 4 onwards are never shown.
    items(count = 4) { index ->
        val item = list.getOrNull(index)
        Box(
            modifier = Modifier.size(56.dp),
            contentAlignment = Alignment.Center
        ) {
            // A null item or a null iconRes leaves the 56dp cell empty but still sized, so the
            // other icons do not shift.
            item?.iconRes?.let {
                Image(
                    modifier = Modifier.size(AppTheme.spacing.iconSize),
                    painter = painterResource(it),
                    contentDescription = "icon"
                )
            }
        }
    }
}

@Composable
private fun ShortcutDisplayByList(
    list: List<DiaryShortcutType>
) {
    // Modifier order matters here. The first padding is an outer margin, the shadow and background
    // are drawn inside it, and the last padding insets the slots from the rounded edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.spacing.medium,
                top = AppTheme.spacing.medium,
                end = AppTheme.spacing.medium
            )
            .height(56.dp)
            .shadow(
                elevation = AppTheme.spacing.xLarge,
                shape = RoundedCornerShape(AppTheme.spacing.cornerRadius)
            )
            .background(
                color = AppTheme.color.primary,
                shape = RoundedCornerShape(AppTheme.spacing.cornerRadius)
            )
            .padding(
                start = AppTheme.spacing.medium,
                end = AppTheme.spacing.medium
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Four 36dp slots spread edge to edge by SpaceBetween, mirroring the four grid cells.
        repeat(4) {
            val item = list.getOrNull(it)
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape),
                contentAlignment = Alignment.TopStart
            ) {
                // The colour is read here because the drawBehind lambda below is not composable
                // and cannot read the theme itself.
                val dashColor = AppTheme.color.dashed
                // Dash pattern of 8px drawn, then 8px gap, starting at phase 0.
                val pathEffectDashed = PathEffect.dashPathEffect(
                    floatArrayOf(8f, 8f),
                    0f
                )
                // The elvis branch runs only when the item or its iconResWithBg is null. In that
                // case a placeholder is drawn instead: a faint disabled fill inside a dashed ring.
                // The CircleShape clip rounds the fill.
                item?.iconResWithBg?.let {
                    Image(
                        painter = painterResource(it),
                        contentDescription = "icon"
                    )
                } ?: Spacer(
                    Modifier
                        .fillMaxSize()
                        .background(color = AppTheme.color.disabled.withAlpha20())
                        .drawBehind {
                            // With default arguments the circle fills the slot. Its 3px stroke is
                            // centred on the edge, so the clip cuts off its outer half.
                            drawCircle(
                                color = dashColor,
                                style = Stroke(
                                    width = 3f,
                                    pathEffect = pathEffectDashed
                                )
                            )
                        }
                )
            }
        }
    }
}

/**
 * One LazyListState is shared by the column and the drag state, so drag handling can relate
 * gestures to the visible items. Only the selected count is given as itemCount.
 */
@Composable
private fun ShortcutOptionsList(
    selectedItems: List<DiaryShortcutType>,
    unselectedItems: List<DiaryShortcutType>,
    onToggle: (DiaryShortcutType) -> Unit,
    onMove: (Int, Int) -> Unit,
) {
    // Create a state for the list to track scrolling if needed
    val listState = rememberLazyListState()
    // Initialize the Drag state
    val dragDropState = rememberDragDropState(
        lazyListState = listState,
        onMove = onMove,
        itemCount = selectedItems.size
    )

    // The drag gesture modifier sits on the whole column rather than on each row.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .dragDropModifier(dragDropState),
        state = listState
    ) {
        addShortcutItems(selectedItems, dragDropState, unselectedItems, onToggle)
    }
}

/**
 * Emits in order: a header and the selected rows (both skipped when none are selected), then an
 * "Options" header and the unselected rows.
 */
private fun LazyListScope.addShortcutItems(
    selectedItems: List<DiaryShortcutType>,
    dragDropState: DragDropState,
    unselectedItems: List<DiaryShortcutType>,
    onToggle: (DiaryShortcutType) -> Unit
) {
    // SELECTED ITEMS
    if (selectedItems.isNotEmpty()) {
        item {
            // Literal text, unlike the item titles, which come from string resources.
            SubTitle("Tap to select your favorite diary shortcuts for your scheduler, and then drag to reorder. A maximum of 4 options can be chosen.")
        }
        // Selected rows get no explicit key and use a contentType built from the selected list.
        // Unselected rows are keyed instead.
        items(
            count = selectedItems.size,
            contentType = DraggableItemFactory(selectedItems)
        ) { index ->
            val item = selectedItems[index]
            // index is the position within selectedItems, not the lazy list position, which
            // includes the header before it.
            val isDragging = dragDropState.draggingItemIndex == index
            Item(
                modifier = Modifier.then(if (isDragging) {
                    // The row being dragged gets zIndex 1 so it draws over its neighbours. It is
                    // shifted by dragOffset in the graphics layer, which moves it visually without
                    // re-running layout.
                    Modifier
                        .zIndex(1f)
                        .graphicsLayer {
                            translationY = dragDropState.dragOffset
                        }
                } else {
                    // All other rows keep an empty modifier, so only one row is lifted at a time.
                    Modifier
                }),
                checked = true,
                text = stringResource(item.titleRes),
                onClick = { onToggle(item) }
            )
        }
    }

    // UNSELECTED ITEMS
    item { SubTitle("Options") }
    // Keys use name. The lazy list rejects duplicate keys, so two entries with the same name would
    // fail here.
    items(
        count = unselectedItems.size,
        key = { index -> unselectedItems[index].name }
    ) { index ->
        val item = unselectedItems[index]
        // No modifier is passed, so unselected rows are never lifted or shifted.
        Item(
            checked = false,
            text = stringResource(item.titleRes),
            onClick = { onToggle(item) }
        )
    }
}

/**
 * Each row is 44dp tall. Its inner Row takes weight 1, meaning whatever height the trailing
 * VerticalSpacer leaves.
 */
@Composable
private fun Item(
    modifier: Modifier = Modifier,
    checked: Boolean,
    text: String,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(AppTheme.color.primary)
            .clickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = AppTheme.spacing.medium),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The checkbox drawable is chosen by checked alone. Tapping anywhere on the row calls
            // onToggle, which moves the item between the two sections.
            Image(
                painter = painterResource(id = if (checked) R.drawable.icon_checkbox_checked else R.drawable.icon_checkbox_unchecked),
                contentDescription = "check box"
            )
            // Weight 1 lets the title take the free width, pushing the drag handle to the trailing
            // edge.
            Text(
                modifier = Modifier
                    .padding(start = AppTheme.spacing.small)
                    .weight(1f),
                text = text,
                color = AppTheme.color.textSecondary,
                style = AppTheme.typography.body
            )
            // The menu icon appears only on checked rows, matching the rows that can be dragged.
            if (checked) {
                Icon(
                    imageVector = Icons.Default.Menu,
                    contentDescription = "drag to reorder"
                )
            }
        }
        // Separates this row from the next one, inside the 44dp height.
        VerticalSpacer()
    }
}

/**
 * Internal, so other screens in the module can reuse the same header style.
 */
@Composable
internal fun SubTitle(text: String) {
    // Bottom padding is larger than top padding, spacing the header from the rows below it more
    // than from the content above.
    Box(
        modifier = Modifier
            .padding(
                start = AppTheme.spacing.medium,
                top = AppTheme.spacing.xSmall,
                end = AppTheme.spacing.medium,
                bottom = AppTheme.spacing.large
            )
            .wrapContentHeight(),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = text,
            color = AppTheme.color.textPrimary,
            style = AppTheme.typography.subtitle
        )
    }
}
