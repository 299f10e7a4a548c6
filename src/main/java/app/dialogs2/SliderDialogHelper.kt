/*
 * Builds a SliderContentDialog from the given texts and listener, which may be null, and shows it
 * under the fixed tag "slider_content".
 */
package app.dialogs2

import androidx.fragment.app.FragmentManager
import app.dialogs2.SliderContentDialog.SliderContentListener

object SliderDialogHelper {
	fun showSliderContent(
		fm: FragmentManager,
		content: String,
		dismissText: String?,
		actionText: String?,
		listener: SliderContentListener?
	) {
		SliderContentDialog.newInstance(
			content = content,
			dismissText = dismissText,
			actionText = actionText
		).setListener(
			listener = listener
		).show(
			fm,
			"slider_content"
		)
	}
}
