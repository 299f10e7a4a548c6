package h2.com.basemodule.sync.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import callback.AudioCallback
import h2.com.basemodule.sync.data.annotation.ErrorCode
import h2.com.basemodule.sync.data.annotation.NoticeCode
import h2.com.basemodule.sync.data.model.AudioDetectPattern

class AudioReceiver(private val callback: AudioCallback) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent gives a null action, which also fails this check and returns.
        if (intent?.action !=
            "com.Health2Sync.SDK.Meter.handleMsg"
        ) return
        // Sends each matching broadcast to AudioCallback: dispatch reads COMMAND from the extras
        // and picks a handler, and each handler reads PARAM and any message or pattern fields from
        // the same bundle before calling the callback. A COMMAND or PARAM that matches no branch
        // is ignored.
        dispatch(intent)
    }

    // 5: error, 6: notice, 7: audio auto detect
    private fun dispatch(intent: Intent?) {
        // An intent without extras stops here; an absent COMMAND reads as 0 and matches no branch.
        val bundle = intent?.extras ?: return
        when (bundle.getInt("COMMAND")) {
            5 -> handleError(bundle)
            6 -> handleNotice(bundle)
            7 -> handleAutoDetect(bundle)
        }
    }

    private fun handleError(bundle: Bundle) {
        val errorCode = ErrorCode.valueOf(bundle.getInt("PARAM"))
        // A missing message reaches the callback as an empty string, not null.
        val msg = bundle.getString("MSG_STRING") ?: ""
        callback.onError2(errorCode, msg)
    }

    private fun handleNotice(bundle: Bundle) {
        val noticeCode = NoticeCode.valueOf(bundle.getInt("PARAM"))
        val msg = bundle.getString("MSG_STRING") ?: ""
        callback.handleStatusCode(noticeCode, msg)
    }

    private fun handleAutoDetect(bundle: Bundle) {
        when (bundle.getInt("PARAM")) {
            208 -> {
                val getMsg = bundle.getInt("getMsg")
                val sendCmd = bundle.getInt("sendCmd")
                val startbit = bundle.getInt("startbit")
                // startbit is passed by position, while getMsg becomes getPattern and sendCmd
                // becomes sendPattern.
                val pattern = AudioDetectPattern(startbit, getPattern = getMsg, sendPattern = sendCmd)
                callback.onPatternDetected(pattern)
            }
            // Reports a fixed DETECT_FAIL error and its own message; no message is read from the
            // bundle.
            209 -> {
                val errorCode = ErrorCode.DETECT_FAIL
                callback.onError2(errorCode, "Auto detect failed.")
            }
        }
    }
}
