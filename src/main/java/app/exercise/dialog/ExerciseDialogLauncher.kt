/*
 * Shows the premium toast dialog on the given fragment manager, tagged with the dialog class's
 * canonical name.
 */
package app.exercise.dialog

import androidx.fragment.app.FragmentManager
import diary.dialog.PremiumToastDialog

object ExerciseDialogLauncher {

    fun showDialog(fragmentManager: FragmentManager){
        PremiumToastDialog.create().show(fragmentManager, PremiumToastDialog::class.java.canonicalName)
    }
}
