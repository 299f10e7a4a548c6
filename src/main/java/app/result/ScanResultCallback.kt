/*
 * Adapts an activity result to a callback that fires only when the result code equals the custom
 * SUCCESS value.
 */
package app.result

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ScanResultCallback(
    private val onFinishResult: ((resultCode: Int) -> Unit)
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // Any other result code, including cancellation, is dropped without calling
        // onFinishResult.
        if (SUCCESS == result.resultCode) {
            onFinishResult.invoke(SUCCESS)
        }
    }

    companion object {
        const val SUCCESS = 55688
    }
}
