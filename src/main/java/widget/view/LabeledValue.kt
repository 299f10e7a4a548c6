/*
 * Fills the value and unit text views of an XML layout, then embeds that layout in the Glance tree
 * as one element.
 */
package widget.view

import android.widget.RemoteViews
import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.appwidget.AndroidRemoteViews
import androidx.glance.layout.wrapContentHeight
import com.evvezo.android.h2syncapp.R

@Composable
fun drawTextAndUnit(text: String, unit: String) {
    val launcher = LocalContext.current
    // The package name tells the host which app's resources hold this layout.
    val children  = RemoteViews(launcher.packageName, R.layout.widget_text_and_unit)
    children.setTextViewText(R.id.text_value, text)
    children.setTextViewText(R.id.text_unit, unit)

    AndroidRemoteViews(children, modifier = GlanceModifier.wrapContentHeight())
}
