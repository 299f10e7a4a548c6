/*
 * Glance layer that fills the widget with a login background and a centered, theme-colored log-in
 * button. Tapping the button starts LoginActivity in a fresh task.
 */
package widget.view

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.glance.Button
import androidx.glance.ButtonDefaults
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.Action
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import com.h2.login.view.activity.LoginActivity
import com.evvezo.android.h2syncapp.R
import widget.theme.ThemeValues

object LoginLayerView {

    @Composable
    fun Content() {

        val context = LocalContext.current
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(imageProvider = ImageProvider(R.drawable.widget_login_layer_bg)),
            contentAlignment = Alignment.Center
        ) {

            Button(
                text = context.getString(R.string.log_in),
                onClick = getLoginAction(context),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ThemeValues.color.primary,
                    contentColor = ThemeValues.color.onPrimary
                )
            )
        }
    }

    /**
     * Public accessor that returns the same action the button uses, so callers outside Content can
     * attach it too.
     */
    fun getLoginAction(context: Context): Action = createLoginAction(context)

    private fun createLoginAction(context: Context): Action {
        return actionStartActivity(Intent(context, LoginActivity::class.java).apply {
            // NEW_TASK is required because a widget starts the activity from outside any activity.
            // CLEAR_TASK also removes the existing activities in that task, so login opens on an
            // empty back stack.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }
}
