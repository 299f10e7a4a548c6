/*
 * Draws a card with an image at the top, then an optional title, a body text and a right-aligned
 * pair of action buttons. The card is a shadowed, rounded column filled with
 * theme.colors.actionEmergency. It does not open a window or dialog by itself, so the caller
 * decides where it is hosted and when it goes away. The two buttons only forward their clicks to
 * the given callbacks.
 */
package baselib.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import app.common.AppTheme
import ui.component.button.ActionButton

@Composable
fun ImageDialog(
    painterResource: Painter,
    title: String? = null,
    content: String,
    positiveText: String,
    onPositiveClick: () -> Unit,
    negativeText: String,
    onNegativeClick: () -> Unit
) {
    val theme = AppTheme
    // The shadow modifier comes before background, so the elevation is drawn beneath the rounded
    // fill.
    Column(
        modifier = Modifier
            .shadow(theme.dimens.containerElevation)
            .background(
                color = theme.colors.actionEmergency,
                shape = RoundedCornerShape(theme.dimens.containerRadius)
            )
    ) {
        // With ContentScale.Fit the image keeps its aspect ratio across the full width. The null
        // contentDescription makes accessibility services skip it.
        Image(
            painter = painterResource,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = theme.dimens.containerSpacing),
            contentScale = ContentScale.Fit
        )
        // When title is null nothing is emitted, so the body text follows the image directly.
        title?.let {
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = theme.dimens.containerSpacing),
                style = theme.typography.title
            )
        }
        // This positional padding applies containerSpacing on the left and right and
        // contentSpacing on the top and bottom.
        Text(
            text = content,
            modifier = Modifier
                .fillMaxWidth()
                .padding(theme.dimens.containerSpacing, theme.dimens.contentSpacing),
            style = theme.typography.body
        )
        // Aligning to the end puts the buttons at the card's right edge, inset by
        // containerSpacing.
        Row(
            modifier = Modifier
                .align(Alignment.End)
                .padding(
                    end = theme.dimens.containerSpacing,
                    bottom = theme.dimens.actionSpacing
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The negative button comes first, so the positive button ends up rightmost.
            ActionButton(
                text = negativeText,
                onClick = { onNegativeClick() }
            )
            // The gap between the buttons uses actionSpacing, the same value as the row's bottom
            // padding.
            Spacer(modifier = Modifier.width(theme.dimens.actionSpacing))
            ActionButton(
                text = positiveText,
                onClick = { onPositiveClick() }
            )
        }
    }
}
