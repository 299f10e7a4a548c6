/*
 * Draws a loading skeleton for a meal table. The column stacks four rows (breakfast, lunch,
 * dinner, other), each followed by a themed divider. Every row hands the shared mealRow layout a
 * shimmering placeholder box for each content slot. The code holds no state, and only the row
 * order shown decides the layout.
 */
package app.meal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.AppTheme
import ui.modifier.shimmerEffect
import com.evvezo.android.h2syncapp.R

/**
 * The last row also gets a divider, so the skeleton ends with a line below "other".
 */
@Composable
fun TableItem() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.getColor().background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each row's label comes from a string resource, so only the cells are placeholders and
        // the meal names show in the current locale.
        TableRow(stringResource(R.string.breakfast))
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = AppTheme.getSpacing().dividerThickness,
            color = AppTheme.getColor().divider
        )
        TableRow(stringResource(R.string.lunch))
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = AppTheme.getSpacing().dividerThickness,
            color = AppTheme.getColor().divider
        )
        TableRow(stringResource(R.string.dinner))
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = AppTheme.getSpacing().dividerThickness,
            color = AppTheme.getColor().divider
        )
        TableRow(stringResource(R.string.period_other))
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = AppTheme.getSpacing().dividerThickness,
            color = AppTheme.getColor().divider
        )
    }
}

// Placeholder cell drawn while the table data is loading.
@Composable
private fun LoadingItem() {
    // Padding comes before shimmerEffect in the chain, so the shimmer acts on the space inside the
    // themed padding and not on the whole slot.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = AppTheme.getSpacing().horizontalPadding,
                vertical = AppTheme.getSpacing().verticalPadding
            )
            .shimmerEffect()
    )
}

/**
 * The same LoadingItem fills all four slots of mealRow, and onClick is passed as null, so the row
 * carries no click handler.
 */
@Composable
fun TableRow(meal: String) {
    mealRow(
        meal,
        beforeMeal = { LoadingItem() },
        afterMeal = { LoadingItem() },
        spike = { LoadingItem() },
        iconItem = { LoadingItem() },
        onClick = null
    )
}
