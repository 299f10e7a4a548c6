/*
 * Builds the profile header at the top of the "more" settings screen in Jetpack Compose: avatar,
 * name, a membership chip, an edit-profile link and, for non-premium users, an upgrade button.
 * Everything shown comes from one HeaderProfileItem, and its isPremium flag picks both the chip
 * variant and whether the upgrade button appears. Each tap runs the caller's callback first and
 * then logs an analytics event named by a string. Both chips are drawn by memberChip from a Triple
 * of border modifier, text style and optional icon tint, and the premium pieces share a
 * top-to-bottom gradient.
 */
package more.settings

import app.analytics2.logEvent
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.common.AppTheme as H2Theme
import app.profile.AvatarSize
import app.profile.ProfilePhoto
import com.evvezo.android.h2syncapp.R
import ui.typography.toFixedFontSizeStyle

@Composable
private fun Modifier.noEffectClick(
    onClick: () -> Unit,
): Modifier {
    return this.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = { onClick() },
    )
}

/**
 * Basic badge: an outline pill in the accent colour. RoundedCornerShape(50) means 50% corners,
 * which gives fully round ends. The text and the icon tint use the same accent colour.
 */
@Composable
private fun basicMemberChip(onClick: () -> Unit) {
    val h2Theme = H2Theme
    memberChip(
        text = stringResource(R.string.more_membership_basic_badge),
        icon = R.drawable.ic_partner,
        style = Triple(
            Modifier.border(
                width = h2Theme.spacing.borderWidth,
                shape = RoundedCornerShape(50),
                color = h2Theme.color.accent,
            ),
            h2Theme.typography.label.copy(color = h2Theme.color.accent),
            ColorFilter.tint(h2Theme.color.accent),
        ),
        onClick = onClick,
    )
}

/**
 * Public entry point. Both onMemberClicked paths (chip and upgrade button) reach the same
 * callback, so only the logged event name tells them apart.
 */
@Composable
fun profileHeader(
    item: HeaderProfileItem,
    onMemberClicked: () -> Unit,
    onEditProfileClicked: () -> Unit,
) {
    val h2Theme = H2Theme

    // The padding arguments are start, top, end, bottom: contentPadding on three sides and
    // bottomPadding below.
    Column(
        modifier = Modifier.padding(
            h2Theme.spacing.contentPadding,
            h2Theme.spacing.contentPadding,
            h2Theme.spacing.contentPadding,
            h2Theme.spacing.bottomPadding
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Profile Avatar
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ProfilePhoto(AvatarSize.MORE, item.photoUrl, item.genderType)

            Spacer(modifier = Modifier.height(h2Theme.spacing.itemSpacing))

            // weight(1f) gives the name column whatever width is left after the avatar and the
            // fixed 120dp edit link. A long name therefore wraps to two lines and then ends in an
            // ellipsis, instead of pushing the link off screen.
            Column(
                modifier = Modifier
                    .padding(start = h2Theme.spacing.itemSpacing)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Title
                Text(
                    text = item.name,
                    style = h2Theme.typography.title.copy(
                        fontWeight = FontWeight.Bold
                    ).toFixedFontSizeStyle(),
                    color = h2Theme.color.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )

                Spacer(modifier = Modifier.height(h2Theme.spacing.smallSpacing))

                // Premium users get the gradient crown chip, everyone else the accent outline
                // chip. In both cases the navigation callback runs before the event is logged.
                if (item.isPremium) {
                    premiumMemberChip(
                        onClick = {
                            onMemberClicked()
                            "tap_premium_badge".logEvent()
                        }
                    )
                } else {
                    basicMemberChip {
                        onMemberClicked()
                        "tap_basic_badge".logEvent()
                    }
                }
            }

            Spacer(modifier = Modifier.width(h2Theme.spacing.itemSpacing))

            // The whole 120dp row is the tap target, not just the label. The label's weight(1f)
            // with TextAlign.End pushes the text against the arrow icon at the right edge.
            Row(
                modifier = Modifier
                    .width(120.dp)
                    .noEffectClick {
                        onEditProfileClicked()
                        "tap_more_top_edit_profile".logEvent()
                    },
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.more_edit_profile_btn),
                    modifier = Modifier.weight(1f),
                    color = h2Theme.color.accent,
                    style = h2Theme.typography.label,
                    textAlign = TextAlign.End,
                )

                Image(
                    painter = painterResource(R.drawable.icon_next),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(h2Theme.color.accent),
                )
            }
        }

        // The upgrade button appears only for non-premium users, under an extra contentPadding
        // gap.
        if (!item.isPremium) {
            Spacer(modifier = Modifier.height(h2Theme.spacing.contentPadding))
            premiumUpgradeButton {
                onMemberClicked()
                "tap_more_premium_upgrade".logEvent()
            }
        }
    }
}

/**
 * Shared chip body. The border modifier from the Triple comes first in the chain, so the pill
 * outline encloses the padding. Because noEffectClick follows the padding, the tap area is the
 * content inside that padding.
 */
@Composable
private fun memberChip(
    text: String,
    @DrawableRes icon: Int,
    style: Triple<Modifier, TextStyle, ColorFilter?>,
    onClick: () -> Unit,
) {
    val (modifier, textStyle, tintColor) = style
    val h2Theme = H2Theme
    Row(
        modifier = modifier
            .background(h2Theme.color.transparent)
            .padding(horizontal = h2Theme.spacing.itemSpacing, vertical = h2Theme.spacing.verticalPadding)
            .noEffectClick { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null tintColor draws the icon in its own colours; the premium chip relies on this for
        // its crown.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(h2Theme.spacing.iconSize),
            colorFilter = tintColor,
        )
        // Limited to one line and ellipsized so the chip never grows taller than the icon row.
        Text(
            text = text,
            style = textStyle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Premium badge: a single vertical gradient supplies both the border brush and the text brush, and
 * the null tint leaves the crown icon untinted.
 */
@Composable
private fun premiumMemberChip(onClick: () -> Unit) {
    val h2Theme = H2Theme
    val gradient = Brush.verticalGradient(
        listOf(h2Theme.color.gradientStart, h2Theme.color.gradientEnd)
    )
    memberChip(
        text = stringResource(R.string.more_membership_premium_badge),
        icon = R.drawable.ic_crown,
        style = Triple(
            Modifier.border(
                width = h2Theme.spacing.borderWidth,
                shape = RoundedCornerShape(50),
                brush = gradient,
            ),
            h2Theme.typography.label.copy(brush = gradient),
            null,
        ),
        onClick = onClick,
    )
}

/**
 * Full-width upgrade button whose only content is the crown image. The gradient is painted by the
 * background modifier and clipped to a shape with cornerRadius corners. Both container colours are
 * transparent so that the gradient shows through.
 */
@Composable
private fun premiumUpgradeButton(onClick: () -> Unit) {
    val h2Theme = H2Theme
    val gradient = Brush.verticalGradient(
        listOf(h2Theme.color.gradientStart, h2Theme.color.gradientEnd)
    )
    Button(
        onClick = { onClick() },
        modifier = Modifier
            .fillMaxWidth()
            .background(
                gradient,
                RoundedCornerShape(h2Theme.spacing.cornerRadius),
            ),
        colors = ButtonDefaults.buttonColors(
            containerColor = h2Theme.color.transparent,
            disabledContainerColor = h2Theme.color.transparent,
        ),
        content = {
            Image(
                painter = painterResource(R.drawable.ic_crown),
                contentDescription = null,
            )
        }
    )
}
