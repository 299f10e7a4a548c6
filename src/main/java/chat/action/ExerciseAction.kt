/*
 * Starts the custom exercise screen from the given context whenever this action runs; the message
 * is not used.
 */
package chat.action

import android.content.Context
import com.h2.chat.data.model.Message
import com.h2.exercise.view.activity.CustomExerciseActivity

class ExerciseAction : MessageAction {

    override fun handle(context: Context, message: Message?) {
        context?.apply {
            startActivity(CustomExerciseActivity.newIntent(this))
        }
    }
}
