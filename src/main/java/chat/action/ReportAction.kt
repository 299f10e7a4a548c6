/*
 * Launches the report screen only from an AppCompatActivity that is not finishing; any other
 * context does nothing, and the message is unused.
 */
package chat.action

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.h2.chat.data.model.Message
import com.h2.report.view.ReportActivity

class ReportAction : MessageAction {

    override fun handle(context: Context, message: Message?) {
        if (context is AppCompatActivity && !context.isFinishing) {
            ReportActivity.launch(context)
        }
    }
}
