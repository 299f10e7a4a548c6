/*
 * Renders a collapsible card: a clickable header row with the title and an arrow, a divider, and,
 * while expanded, the caller's content followed by a second divider. Expansion is local remembered
 * state seeded from the expanded parameter, and animateContentSize on the outer column animates
 * the height change as the content appears or disappears.
 */
package app.bolus.compose

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import app.common.AppTheme as H2Theme
import com.evvezo.android.h2syncapp.R

@Composable
fun ExpandableInfoCard(
    modifier: Modifier = Modifier,
    title: String,
    expanded: Boolean = false,
    content: @Composable () -> Unit
) {
    // remember has no key, so expanded only sets the starting value; later changes to expanded
    // from the caller are ignored and the card keeps its own toggled state.
    var isExpanded by remember { mutableStateOf(expanded) }
    var animatedArrow by remember { mutableStateOf(false) }
    // The target is 180 degrees when open and 0 when closed. Because animatedArrow starts false,
    // snap() applies at first composition, so a card created with expanded = true shows the arrow
    // already turned instead of spinning from 0.
    val arrowRotation by animateFloatAsState(targetValue = if (isExpanded) 180f else 0f,
        animationSpec = if (animatedArrow) spring() else snap()
    )

    Column(
        modifier = modifier
            .background(H2Theme.getColor().surface)
            .fillMaxWidth()
            .animateContentSize()
    ) {
        // Clicking the header toggles expansion; the arrow only animates after the first click
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Set before flipping isExpanded so that the recomposition which sees the new
                    // target already uses spring().
                    animatedArrow = true
                    isExpanded = !isExpanded
                }
                .padding(horizontal = H2Theme.getSpacing().horizontal, vertical = H2Theme.getSpacing().vertical),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight gives the title the width left after the icon, so a long title wraps
            // instead of pushing the arrow out of the row.
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                color = H2Theme.getColor().onBackground,
                style = H2Theme.getTypography().body
            )
            Icon(
                painter = painterResource(R.drawable.ic_arrow_down_gray),
                contentDescription = null,
                modifier = Modifier
                    .size(H2Theme.getSpacing().iconSize)
                    .rotate(arrowRotation),
                tint = H2Theme.getColor().outline
            )
        }

        HorizontalDivider(color = H2Theme.getColor().outline)

        // Content is composed only while expanded, so collapsing removes it from composition and
        // any state remembered inside it is lost.
        if (isExpanded) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = H2Theme.getSpacing().horizontal, vertical = H2Theme.getSpacing().vertical)
            ) {
                content()
            }
            HorizontalDivider(color = H2Theme.getColor().outline)
        }
    }
}
