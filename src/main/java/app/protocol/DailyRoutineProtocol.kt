package app.protocol

import android.content.Context
import app.deeplink2.DeepLinkHandler
import com.h2.routine.activity.DailyRoutineActivity
import routine.RoutineEntryType

/**
 * Protocol handler for showing the page to set up daily routine.
 */
class DailyRoutineProtocol : DeepLinkHandler(
    "daily_routine",
    "empty") {

    override fun dispatch(context: Context, paths: List<String>) {
        // Path segments are ignored; the routine page always opens with the SETTING entry type.
        context.startActivity(DailyRoutineActivity.IntentBuilder(context)
            .setEntryType(RoutineEntryType.SETTING)
            .build())
    }
}
