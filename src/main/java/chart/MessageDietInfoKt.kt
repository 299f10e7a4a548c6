/*
 * Renders a chat message's diet entry as a column that holds an optional title, optional body text
 * and an optional row of image thumbnails. MessageDietInfo is the public entry point, and it adds
 * each part only when its field is non-empty. The gallery shows at most four thumbnails, and past
 * four the last slot becomes a dimmed image with a "+N" count. Every thumbnail hands its own Image
 * to the caller's click callback.
 */
package chart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import kotlin.math.min

import app.common.AppTheme as H2Theme
import app.image.RemoteImage
import app.theme.color.withAlpha40
import com.h2.chat.model.data.ChartData
import com.evvezo.android.h2syncapp.R
import format.number.formatInt
import modifiers.itemClickable
import ui.typography.toFixedFontSizeStyle

/**
 * Crops thumbUrl into a fixed thumbnail square with rounded corners. Placeholder and error share
 * one drawable, so a failed load looks the same as one still loading.
 */
@Composable
private fun DietImage(image: ChartData.DietInfo.Image, onClick: (ChartData.DietInfo.Image) -> Unit) {
    RemoteImage(
        imageUrl = image.thumbUrl,
        contentDescription = "food thumbnail photo",
        modifier = Modifier
            .size(H2Theme.spacing.imageSizes.thumbnail)
            .clip(RoundedCornerShape(H2Theme.spacing.medium))
            .itemClickable { onClick(image) },
        placeholder = painterResource(id = R.drawable.default_photo),
        error = painterResource(id = R.drawable.default_photo),
        contentScale = ContentScale.Crop
    )
}

/**
 * Stacks the image, a translucent overlay and the count in one Box. Later children draw on top, so
 * this order keeps the image dimmed under the label.
 */
@Composable
private fun DietMoreImage(
    image: ChartData.DietInfo.Image,
    moreCount: Int,
    onClick: (ChartData.DietInfo.Image) -> Unit
) {
    Box(
        modifier = Modifier.size(H2Theme.spacing.imageSizes.thumbnail),
        contentAlignment = Alignment.Center
    ) {
        DietImage(image, onClick)
        // The overlay uses the same corner radius as the image so the dimming stays inside its
        // rounded corners.
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = withAlpha40(H2Theme.color.surface),
                    shape = RoundedCornerShape(H2Theme.spacing.medium)
                )
        )
        // The count is the number of hidden images; with 7 images it reads "+3".
        Text(
            text = "+" + moreCount.formatInt(),
            color = H2Theme.color.primary,
            style = H2Theme.typography.labelLarge.toFixedFontSizeStyle(),
        )
    }
}

@Composable
private fun DietImageGallery(
    images: List<ChartData.DietInfo.Image>,
    onClick: (ChartData.DietInfo.Image) -> Unit
) {

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(H2Theme.spacing.medium)
    ) {
        // At most four thumbnails; the fourth shows how many more there are
        items(min(images.size, 4)) {
            // Index 3 is the fourth slot. With 6 images, slots 0 to 2 are plain and slot 3 shows
            // images[3] labelled "+2". With exactly 4 images, every slot is plain.
            if (it == 3 && images.size > 4) {
                DietMoreImage(
                    image = images[it],
                    moreCount = images.size - 4,
                    onClick = onClick
                )

            } else {
                DietImage(images[it], onClick)
            }
        }
    }
}

@Composable
private fun DietInfoTitle(text: String) {
    // The title is cut to two lines with an ellipsis, while body text has no line limit.
    Text(
        text = text,
        color = H2Theme.color.onSurface,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = H2Theme.typography.titleMedium
    )
}

@Composable
private fun DietInfoText(text: String) {
    Text(
        text = text,
        color = H2Theme.color.onSurface,
        style = H2Theme.typography.bodyMedium.toFixedFontSizeStyle()
    )
}

@Composable
fun MessageDietInfo(
    dietInfo: ChartData.DietInfo,
    onImageClick: (ChartData.DietInfo.Image) -> Unit = {},
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(H2Theme.spacing.medium),
        horizontalAlignment = Alignment.Start
    ) {
        // Skipped parts take no space, because the column spacing only falls between children that
        // are present.
        if (dietInfo.title.isNotEmpty()) {
            DietInfoTitle(dietInfo.title)
        }
        if (dietInfo.text.isNotEmpty()) {
            DietInfoText(dietInfo.text)
        }
        // Despite its name, imageUrls holds Image objects, and those are passed on to the click
        // callback.
        if (dietInfo.imageUrls.isNotEmpty()) {
            DietImageGallery(dietInfo.imageUrls, onImageClick)
        }
    }
}
