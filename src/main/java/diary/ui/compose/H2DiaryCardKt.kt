/*
 * Two independent composables for a diary UI, and neither calls the other. The first is a
 * full-width card container: it adds theme spacing at the start, end and bottom, gives the card
 * rounded corners, a border and elevation, and stacks the caller's content in a column. The second
 * is a header row with an icon, a title and an optional trailing cancel button.
 */
package diary.ui.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.AppTheme as H2Theme
import ui.typography.toFixedFontSizeStyle

/**
 * The caller's modifier comes first, and fillMaxWidth and padding are appended after it. Because
 * the padding sits in the modifier passed to Card, it acts as an outer margin around the bordered
 * card. There is no top padding, so stacked cards are separated only by each card's bottom
 * padding.
 */
@Composable
fun H2DiaryCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Card(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(
                    start = H2Theme.spacing.medium,
                    end = H2Theme.spacing.medium, bottom = H2Theme.spacing.medium
                ),
        shape = RoundedCornerShape(5.dp),
        colors = CardDefaults.cardColors(containerColor = H2Theme.color.cardContainer),
        elevation = CardDefaults.cardElevation(defaultElevation = H2Theme.spacing.cardElevation),
        border =
            BorderStroke(
                width = H2Theme.spacing.borderWidth,
                color = H2Theme.color.border
            )
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Content is placed top to bottom, aligned to the start edge, inside a full-width
            // column.
            content()
        }
    }
}

/**
 * Both onCancelClick and beforeCancelButton are optional, with a no-op click and no extra slot by
 * default.
 */
@Composable
fun H2DiaryCard(
    showCancelButton: Boolean,
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    onCancelClick: () -> Unit = {  },
    beforeCancelButton: (@Composable () -> Unit)? = null
) {

    Row(
        modifier = Modifier.fillMaxWidth().padding(H2Theme.spacing.medium, H2Theme.spacing.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(H2Theme.spacing.iconSizes.image)
        )

        Spacer(modifier = Modifier.size(H2Theme.spacing.spacerWidth))

        Text(
            text = stringResource(titleRes),
            modifier = Modifier.weight(1f),
            color =  H2Theme.color.text,
            style = H2Theme.typography.body.toFixedFontSizeStyle()
        )

        // When showCancelButton is false, the beforeCancelButton slot is hidden as well, and the
        // title extends to the row's end.
        if (showCancelButton) {
            beforeCancelButton?.invoke()
            IconButton(onClick = onCancelClick, modifier = Modifier.size(H2Theme.spacing.iconSizes.button)) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
    }
}
