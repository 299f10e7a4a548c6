/*
 * Waits for a verification SMS through the Play services SMS Retriever and hands the first
 * four-digit code in it to the listener. startListening starts the retriever and, once that
 * succeeds, registers a lazily created broadcast receiver with the callback. When a message
 * arrives, the callback unregisters the receiver and then extracts the code. On timeout it calls
 * startListening again, and start failures are only logged.
 */
package app.logout

import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.analytics2.AppLogger
import app.auth3.SmsVerifyCode
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.h2.login.receiver.SmsBroadcastReceiver
import java.util.regex.Pattern

class SmsCodeRetriever(private val context: Context, private val smsListener: SmsCodeListener) {

  private val smsReceiver = object : SmsBroadcastReceiver.SmsCallback {
    override fun onTimeout() {
      startListening()
    }

    // The elvis branch logs when the message is null or holds no four-digit run, because in both
    // cases the let chain yields null.
    override fun onSuccess(message: String?) {
      unregisterReceiver()
      message?.let { smsMsg ->
        extractCode(smsMsg)?.let {
          smsListener.onCodeReceived(it)
        }
      } ?: AppLogger.error(logTag, "Can not find code in sms. Message content = $message")
    }
  }

  /**
   * The receiver is created on first access, so registering and unregistering both use the same
   * instance.
   */
  private val receiverLazy = lazy { createReceiver() }
  private val receiver get() = receiverLazy.value

  fun startListening() {
    SmsRetriever.getClient(context)
      .startSmsRetriever()
      .addOnSuccessListener { registerReceiver() }
      .addOnFailureListener { logStartFailure(it) }
  }

  private fun createReceiver(): SmsBroadcastReceiver = SmsBroadcastReceiver()

  private fun registerReceiver() {
    // The callback is attached before registering so that a broadcast arriving right away already
    // finds it.
    receiver.setSmsCallback(smsReceiver)
    ContextCompat.registerReceiver(
      context,
      receiver,
      IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
      ContextCompat.RECEIVER_NOT_EXPORTED
    )
  }

  fun unregisterReceiver() {
    // Unregistering a receiver that was never registered throws on Android, so the call is wrapped
    // and the callback is still cleared.
    runCatching { context.unregisterReceiver(receiver) }
    receiver.clearSmsCallback(smsReceiver)
  }

  /**
   * For "Code 123456", find matches "1234", so the result is SmsVerifyCode('1','2','3','4'); the
   * match is always exactly four chars long.
   */
  private fun extractCode(input: String): SmsVerifyCode? = Pattern.compile(CODE_REGEX)
    .matcher(input)
    .takeIf { it.find() }
    ?.group(0)
    ?.let { code -> SmsVerifyCode(code[0], code[1], code[2], code[3]) }

  private fun logStartFailure(e: Exception) {
    // Failed to start retriever
    AppLogger.error(logTag, "Can not start Sms Retriever : ${e.message}")
  }

  interface SmsCodeListener {
    fun onCodeReceived(verifyCode: SmsVerifyCode)
  }

  companion object {
    // First run of four digits in the message
    private const val CODE_REGEX = "\\d{4}"
    private val logTag = SmsCodeRetriever::class.java.simpleName
  }
}
