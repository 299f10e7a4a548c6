package overlay

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.dialogs.AppAlertDialogBuilder
import app.listeners.DialogClickListener
import com.evvezo.android.h2syncapp.R

/**
 * Diálogo informativo sobre la necesidad de permiso para mostrar overlay.
 */
class OverlayPermissionDialog(private val context: Context) {

  /**
   * Muestra el diálogo y ejecuta la acción proporcionada al confirmar.
   *
   * @param onPositiveClicked Acción a ejecutar cuando el usuario pulsa el botón de ajustes.
   * @return El diálogo mostrado.
   */
  fun showDialog(onPositiveClicked: () -> Unit): AlertDialog {
    // Not cancelable, so back or an outside tap cannot dismiss it; the settings button is the only
    // action, and the caller gets the dialog to close it.
    return AppAlertDialogBuilder(context)
      .setTitle(R.string.alert_screen_overlay_title)
      .setMessage(R.string.alert_screen_overlay_msg)
      .setPositiveButton(R.string.cta_settings, object : DialogClickListener() {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
          // Runs before the listener returns.
          onPositiveClicked()
        }
      })
      .setCancelable(false)
      .show()
  }
}
