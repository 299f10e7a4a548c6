package app.dialog

import android.content.Context
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

/**
 * The test build's server settings on the welcome screen: certificate pinning on or off, and the
 * development server URL. Each dialog reports the choice only when OK is tapped.
 */
class ServerSettingsDialog(private val context: Context) {

    fun showCertificatePinningDialog(onChanged: (Boolean) -> Unit) {
        val checkBox = CheckBox(context).apply { text = "Certificate Pinning" }
        AlertDialog.Builder(context)
            .setTitle("Certificate Pinning")
            .setView(checkBox)
            .setPositiveButton(android.R.string.ok) { _, _ -> onChanged(checkBox.isChecked) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun showServerUrlDialog(currentUrl: String, onChanged: (String) -> Unit) {
        val input = EditText(context).apply { setText(currentUrl) }
        AlertDialog.Builder(context)
            .setTitle("Server url setting")
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> onChanged(input.text.toString().trim()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
