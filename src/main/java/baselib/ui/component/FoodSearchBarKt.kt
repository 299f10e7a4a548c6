/*
 * Draws a food search bar: a region picker, a thin divider and a tappable search title sit side by
 * side in a rounded row on the primary-coloured strip. The caller owns all state except whether
 * the region menu is open. It passes the region data and the current keyword in and gets two
 * callbacks back: onClick when the title is tapped, and onRegionSelected when a menu entry is
 * picked. Neither callback changes what is shown. The flag and title only update when the caller
 * recomposes with new data or a new keyword.
 */
package baselib.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import app.common.AppTheme

import com.h2.food.model.data.RegionOptionData
import com.h2.food.model.enums.Region
import com.evvezo.android.h2syncapp.R

import modifiers.clickableArea
import modifiers.clickableItem

/**
 * The caller's modifier is applied to the outer Box, before the full-width, background and padding
 * steps, so the caller can size or offset the whole strip.
 */
@Composable
fun FoodSearchBar(
    data: RegionOptionData,
    keyword: String,
    onClick: () -> Unit = {},
    onRegionSelected: (Region) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.color.primary)
            .padding(horizontal = AppTheme.spacing.large, vertical = AppTheme.spacing.medium),
        contentAlignment = Alignment.TopStart,
    ) {
        // IntrinsicSize.Min fixes the row height to its tallest child. Without it, the divider's
        // fillMaxHeight has no bounded height to fill.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .background(
                    color = AppTheme.color.surface,
                    shape = RoundedCornerShape(AppTheme.spacing.cornerRadius),
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SpinnerRegion(
                data = data,
                modifier = Modifier.padding(AppTheme.spacing.small),
                onRegionSelected = onRegionSelected,
            )
            VerticalDivider(
                modifier = Modifier.fillMaxHeight().padding(vertical = AppTheme.spacing.dividerInset),
                thickness = AppTheme.spacing.dividerThickness,
                color = AppTheme.color.divider,
            )
            // weight(1f) gives the title all width left after the spinner and divider, so a long
            // keyword is cut by the title's ellipsis rather than pushing the spinner out.
            TextSearchTitle(
                modifier = Modifier
                    .weight(1f)
                    .padding(AppTheme.spacing.small)
                    .clickableItem { onClick() },
                keyword = keyword,
            )
        }
    }
}

@Composable
private fun SpinnerRegion(
    data: RegionOptionData,
    onRegionSelected: (Region) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the open or closed state of the menu lives here, and remember keeps it across
    // recompositions of this spinner.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Tapping the flag or the arrow opens the menu, because clickableArea wraps the whole
        // inner row.
        Row(
            modifier = Modifier.clickableArea { expanded = true },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                modifier = Modifier
                    .padding(horizontal = AppTheme.spacing.extraSmall)
                    .size(AppTheme.spacing.iconSize),
                painter = painterResource(data.currentRegion.iconResId),
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )
            // The arrow carries the accessibility label for the picker, which is why the flag
            // image has none.
            Icon(
                modifier = Modifier.size(AppTheme.spacing.medium),
                painter = painterResource(R.drawable.ic_green_arrow_down_no_margin),
                contentDescription = stringResource(id = R.string.select_country_region),
                tint = AppTheme.color.primary,
            )
        }

        // The menu is placed against the enclosing Box. Tapping outside it calls onDismissRequest,
        // which closes it without choosing anything.
        DropdownMenu(
            expanded = expanded,
            shape = RoundedCornerShape(AppTheme.spacing.extraSmall),
            containerColor = AppTheme.color.surface,
            onDismissRequest = { expanded = false },
        ) {
            // There is one item per entry in regionList, in list order, and an empty list opens an
            // empty menu. The click handler closes the menu before reporting the region, so the
            // menu is shut even if the callback triggers recomposition.
            data.regionList.forEach { region ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = stringResource(id = region.titleResId),
                            color = AppTheme.color.contentSecondary,
                            style = AppTheme.typography.body,
                        )
                    },
                    onClick = {
                        expanded = false
                        onRegionSelected(region)
                    },
                )
            }
        }
    }
}

@Composable
private fun TextSearchTitle(
    keyword: String,
    modifier: Modifier = Modifier,
) {
    // An empty keyword falls back to the generic title
    val k = keyword.takeIf { it.isNotEmpty() }
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null,
            tint = AppTheme.color.contentSecondary,
        )
        Spacer(modifier = Modifier.width(AppTheme.spacing.extraSmall))
        Text(
            text = k?.let {
                // For keyword "rice", k is "rice" and the formatted string is shown. For "", k is
                // null and the elvis falls through to the plain title.
                stringResource(R.string.food_title_search_bar_variable, it)
            } ?: stringResource(id = R.string.food_title_search_bar),
            color = AppTheme.color.contentPrimary,
            style = AppTheme.typography.title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
