package listeners

import android.content.DialogInterface

/**
 * Click listener for the buttons of an alert dialog; subclasses implement onClick(dialog, which).
 */
abstract class DialogClickListener : DialogInterface.OnClickListener
