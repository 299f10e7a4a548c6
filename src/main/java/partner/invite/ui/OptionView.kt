/*
 * Option view contract for selecting, clearing and presenting BaseOption choices in a dialog.
 */
package partner.invite.ui

import app.loader2.Starter
import diabetes.BaseOption

interface OptionView : Starter {

    fun selectOption(option: BaseOption)

    fun clearSelection()

    fun showOptionsDialog()
}
