/*
 * Opens the medicine screen only when the context is an Activity that is not finishing; other
 * contexts and the message are ignored.
 */
package chat.action

import android.app.Activity
import android.content.Context
import com.h2.chat.data.model.Message
import com.h2.medication.view.activity.MedicineActivity

class MedicineAction : MessageAction {

    override fun handle(context: Context, message: Message?) {
        if (context is Activity && !context.isFinishing) {
            MedicineActivity.start(context)
        }
    }
}
