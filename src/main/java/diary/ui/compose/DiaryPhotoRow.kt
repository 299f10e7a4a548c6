/*
 * Renders a diary entry's photo list as a horizontally scrolling row, turning each list item into
 * either a clickable thumbnail or an add-photo button. Thumbnails load a remote image cropped into
 * a rounded square and report the tapped photo back, while the add button picks its image from the
 * item's diary type and reports a plain click. Both use the theme's photo size, so the row lines
 * up evenly.
 */
package diary.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.common.AppTheme
import app.image.RemoteImage
import modifiers.clickableItem
import com.h2.diary.data.item.DiaryAddPhotoItem
import com.h2.diary.data.item.DiaryPhotoItem
import com.h2.diary.data.item.DiaryPhotoListItem
import com.h2.models.diary.DiaryPhoto
import com.evvezo.android.h2syncapp.R

@Composable
fun DiaryPhotoRow(
    photoItems: List<DiaryPhotoListItem>,
    modifier: Modifier = Modifier,
    onPhotoClick: (DiaryPhoto) -> Unit = {},
    onAddClick: () -> Unit = {},
) {
    // The scroll state is remembered here, so the scroll position survives recompositions while
    // the row stays in composition.
    Row(
        modifier = modifier.horizontalScroll(
            rememberScrollState()
        ),
        horizontalArrangement = Arrangement.spacedBy(
            AppTheme.spacing.photoSpacing
        ),
        verticalAlignment = Alignment.Top,
    ) {
        // Items keep their list order, and any item type other than the two handled below emits
        // nothing and takes no slot in the row.
        photoItems.forEach { item ->
            when (item) {
                is DiaryPhotoItem -> PhotoThumbnail(
                    photo = item.diaryPhoto,
                    onPhotoClick = onPhotoClick
                )

                is DiaryAddPhotoItem -> AddPhotoButton(
                    diaryItemType = item.diaryItemType,
                    onClick = onAddClick
                )

                else -> {}
            }
        }
    }
}

@Composable
private fun PhotoThumbnail(
    photo: DiaryPhoto,
    onPhotoClick: (DiaryPhoto) -> Unit = {},
) {
    val photoUrl = photo.getSafeThumbnailUrl()

    // The default photo drawable is both the loading placeholder and the error fallback, so
    // loading and failed thumbnails look the same.
    RemoteImage(
        imageUrl = photoUrl,
        contentDescription = null,
        modifier = Modifier
            .size(AppTheme.spacing.sizes.photoSize)
            .clip(RoundedCornerShape(AppTheme.spacing.photoCornerRadius))
            .clickableItem { onPhotoClick(photo) },
        error = painterResource(R.drawable.default_photo),
        placeholder = painterResource(R.drawable.default_photo),
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun AddPhotoButton(
    diaryItemType: Int,
    onClick: () -> Unit = {},
) {
    // Item type 6 shows the diet variant of the add-photo image
    val iconRes = if(6 == diaryItemType){
        R.drawable.button_add_diet_image
    }else{
        R.drawable.button_add_image
    }

    // The test tag embeds the type, e.g. type 6 gives "button_add_photo_6", so tests can tell the
    // diet button from the others.
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier
            .size(
                AppTheme.spacing.sizes.photoSize
            )
            .testTag("button_add_photo_${diaryItemType}")
            .clickableItem { onClick() }
    )
}
