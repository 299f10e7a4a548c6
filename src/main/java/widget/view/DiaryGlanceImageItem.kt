/*
 * Loads an image from a URL with Coil and shows it in a Glance widget as a cropped square with
 * rounded corners. The painter's state is collected as Compose State and read through the
 * currentState extension, which unwraps its value. Only the Success state yields a bitmap. Every
 * other state, such as loading or error, draws the bundled default photo instead. Both branches
 * use the same side length, taken from the widget's current height, so the placeholder and the
 * loaded image occupy identical space.
 */
package widget.view

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.Box
import androidx.glance.layout.ContentScale
import androidx.glance.layout.size
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.toBitmap
import com.evvezo.android.h2syncapp.R

/**
 * 图片项
 */
object DiaryGlanceImageItem {
    @SuppressLint("RestrictedApi")
    @Composable
    fun Content(url: String) {
        val context = LocalContext.current
        // Coil is asked for a 110-pixel target size, so the decoded bitmap stays small before it
        // is copied into the widget.
        val painter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(context)
                .data(url)
                .size(110)
                .build()
        ).state.collectAsState()
        // The side is a quarter of the widget height minus 8 dp. For example, a 200 dp tall widget
        // gives 42 dp.
        val size = (LocalSize.current.height / 4 - 8.dp)
        Box() {
            when (val painterValue = painter.currentState) {
                is AsyncImagePainter.State.Success -> {
                    val scaledBitmap = painterValue.result.image.toBitmap()
                    Image(
                        provider = ImageProvider(scaledBitmap),
                        contentDescription = null,
                        modifier = GlanceModifier.size(size).cornerRadius(2.dp),
                        contentScale = ContentScale.Crop
                    )
                }
                else -> { // 使用默认图标
                    Image(
                        provider = ImageProvider(R.drawable.default_photo),
                        contentDescription = null,
                        modifier = GlanceModifier.size(size).cornerRadius(2.dp),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }

    private fun <T> State<T>.unwrapValue(): T = value

    val State<AsyncImagePainter.State>.currentState: AsyncImagePainter.State get() = unwrapValue()
}
