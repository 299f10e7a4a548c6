/*
 * Lays out diary photos as a grid of square thumbnails, two per row, each loaded from the photo's
 * thumbnail URL through RemoteImage. Rows stack in a Column spaced by rowGap. Each row splits its
 * width equally between a left cell and a right cell, and an empty Spacer fills the right cell
 * when the count is odd.
 */
package app.comparison.diaryitem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import app.common.AppTheme
import coil3.compose.AsyncImagePainter.State as ImageLoadState
import app.image.RemoteImage
import com.h2.models.diary.DiaryPhoto

@Composable
fun CGMDiaryPhotos(
    photos: List<DiaryPhoto>,
    onPhotoClick: ((String) -> Unit)? = null
) {
    // An empty list makes the loop below run zero times, so the column is empty.
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.rowGap),
        horizontalAlignment = Alignment.Start
    ) {
        // Two photos per row
        for (i in 0 until photos.size step 2) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The left cell always has a photo because i stays below the size. Weight 1f with
                // aspectRatio 1f makes it a square half of the row, and clip comes after padding,
                // so the rounded corners fall on the image rather than on the gap.
                RemoteImage(
                    imageUrl = photos.getOrNull(i)?.getSafeThumbnailUrl(),
                    contentDescription = null,
                    modifier = Modifier
                        .weight(1f)
                        .aspectRatio(1f)
                        .padding(end = AppTheme.spacing.itemGap)
                        .clip(RoundedCornerShape(AppTheme.radius.image)),
                    onState = { state ->
                        if (state is ImageLoadState.Success) {
                            photos.getOrNull(i)?.let { photo ->
                                onPhotoClick?.invoke(photo.getSafeThumbnailUrl())
                            }
                        }
                    },
                    contentScale = ContentScale.Crop
                )

                // The right cell shows the next photo. Its start padding plus the left cell's end
                // padding gives a gap of twice itemGap.
                val photo = photos.getOrNull(i + 1)
                if (photo != null) {
                    RemoteImage(
                        imageUrl = photo.getSafeThumbnailUrl(),
                        contentDescription = null,
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                            .padding(start = AppTheme.spacing.itemGap)
                            .clip(RoundedCornerShape(AppTheme.radius.image)),
                        onState = { state ->
                            if (state is ImageLoadState.Success) {
                                onPhotoClick?.invoke(photo.getSafeThumbnailUrl())
                            }
                        },
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // The Spacer copies the cell's weight, aspect ratio and padding, so a lone
                    // last photo keeps half width. With 5 photos, i runs 0, 2 and 4, and the third
                    // row holds photo 4 beside this Spacer.
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                            .padding(start = AppTheme.spacing.itemGap)
                    )
                }
            }
        }
    }
}
