/*
 * Draws a circular profile photo, loaded asynchronously from a URL. A gender-based default image
 * shows while it loads and when loading fails. ProfileView stacks that photo above a themed text
 * label from a string resource, and routes any tap on the column to onClicked.
 */
package app.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.avatar.defaultPhotoRes
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import com.h2.models.user.enums.GenderType
import com.evvezo.android.h2syncapp.R
import app.common.AppTheme

@Composable
fun ProfilePhoto(photoScale: AvatarSize, photoUrl: String?, genderType: GenderType) {
    // The same drawable serves as placeholder and error image, so a null or failing URL still
    // shows the gender default.
    val photoRes = genderType.defaultPhotoRes();
    // The size is set before clipping, so the circle's diameter is photoScale.sizeDp.
    // ContentScale.Crop in the Image fills that circle without empty bands.
    val modifier = Modifier
        .size(photoScale.sizeDp)
        .clip(CircleShape);
    // The cache key includes the gender so the default photo follows it
    val request = ImageRequest.Builder(LocalContext.current)
        .data(photoUrl)
        .placeholder(photoRes)
        .error(photoRes)
        .memoryCacheKey(photoUrl + "-" + genderType.name)
        .build();
    Image(
        painter = rememberAsyncImagePainter(request),
        contentDescription = "setting item icon",
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

@Composable
fun ProfileView(
    photoScale: AvatarSize,
    photoUrl: String?,
    genderType: GenderType,
    onClicked: () -> Unit
) {
    // The click modifier sits on the whole column, so tapping either the photo or the label calls
    // onClicked.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.clickable { onClicked() }
    ) {
        ProfilePhoto(photoScale, photoUrl, genderType);
        val theme = AppTheme;
        val modifier = Modifier
            .padding(top = theme.spacing.medium);

        Text(
            text = stringResource(R.string.more_profile_edit_photo_btn),
            modifier = modifier,
            color = theme.color.primary,
            style = theme.typography.body
        )
    }
}
