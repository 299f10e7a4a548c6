package flow

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Registers "start an activity for a result" launchers on a fragment or an activity. Must be
 * called before the caller is created (as a property initialiser), as registerForActivityResult
 * demands. Callbacks get every result, except that where onCancel is given it takes the results
 * other than RESULT_OK.
 */
object ActivityResultHelper {

    @JvmStatic
    fun register(caller: ActivityResultCaller, callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent> =
        caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)

    @JvmStatic
    @JvmOverloads
    fun register(caller: ActivityResultCaller, callback: (Int, Intent?) -> Unit, onCancel: (() -> Unit)? = null): ActivityResultLauncher<Intent> =
        register(caller, ActivityResultCallback { result ->
            if (onCancel != null && result.resultCode != Activity.RESULT_OK) {
                onCancel()
            } else {
                callback(result.resultCode, result.data)
            }
        })

    @JvmStatic
    fun registerForResult(caller: ActivityResultCaller, callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent> =
        register(caller, callback)

    @JvmStatic
    @JvmOverloads
    fun registerForResult(caller: ActivityResultCaller, callback: (Int, Intent?) -> Unit, onCancel: (() -> Unit)? = null): ActivityResultLauncher<Intent> =
        register(caller, callback, onCancel)

    @JvmStatic
    fun registerFor(caller: ActivityResultCaller, callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent> =
        register(caller, callback)

    @JvmStatic
    fun registerForIntentResult(caller: ActivityResultCaller, callback: (Int, Intent?) -> Unit): ActivityResultLauncher<Intent> =
        register(caller, callback)

    @JvmStatic
    fun registerLauncher(caller: ActivityResultCaller, callback: (Int, Intent?) -> Unit): ActivityResultLauncher<Intent> =
        register(caller, callback)

    @JvmStatic
    fun registerResultLauncher(caller: ActivityResultCaller, onSuccess: (Int, Intent?) -> Unit): ActivityResultLauncher<Intent> =
        register(caller, onSuccess)
}

/** Registers a launcher on this caller whose callback gets every result's code and data. */
fun ActivityResultCaller.registerForResult(callback: (Int, Intent?) -> Unit): ActivityResultLauncher<Intent> =
    ActivityResultHelper.registerForResult(this, callback)
