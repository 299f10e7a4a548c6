/*
 * Keeps two composable lambdas for a scan candidate grid item in one object, so each read returns
 * the same instance. One draws a centered spinner inside a subcompose async image scope while the
 * image is loading; the other draws a padded trash-can icon.
 */
package drarevik

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.common.AppTheme

import com.evvezo.android.h2syncapp.R

import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope

internal object ScanCandidateGridItemSingletons {
    // Centered progress indicator shown while the candidate image is loading.
    val loadingIndicatorLambda: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = AppTheme.color.progressIndicatorColor,
        )
    }
    /**
     * With a null content description, accessibility services get no label from the icon itself;
     * its tint comes from the theme's delete color.
     */
    val trashIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_trash_can),
            contentDescription = null,
            modifier = Modifier.padding(2.dp),
            tint = AppTheme.color.deleteIconColor,
        )
    }
}
