package belvera

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import app.graph.progress.SdkCore
import crashlog.CrashLog
import crashlog.CrashReport
import java.util.Collections
import java.util.WeakHashMap

/**
 * Records crashes caught in guarded code and remembers the objects they came from.
 */
object BelveRa {
  private var enabled = false
  /**
   * Weak keys let recorded objects be garbage collected; the set never keeps them alive.
   */
  private val handledObjects: MutableSet<Any> =
    Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

  @JvmStatic
  fun enable() {
    enabled = true
  }

  @JvmStatic
  fun report(e: Throwable?, thread: Any) {
    // Until enable() runs, nothing is recorded, logged or posted.
    if (!enabled) return

    handledObjects.add(thread)

    // The object is recorded even when SdkCore is off; only logging and sending depend on it.
    if (SdkCore.isEnabled()) {
      CrashLog.log(e)
      CrashReport.Builder.record(e, CrashReport.CrashType.CrashShield)
        .send()
    }

    postCrash(e)
  }

  @JvmStatic
  @VisibleForTesting
  fun isUnderTest(): Boolean {
    return false
  }

  @JvmStatic
  fun isHandled(thread: Any): Boolean {
    return handledObjects.contains(thread)
  }

  // Under test, rethrows the crash on the main thread
  @JvmStatic
  @VisibleForTesting
  fun postCrash(throwable: Throwable?) {
    if (isUnderTest()) {
      Handler(Looper.getMainLooper())
        .post(
          object : Runnable {
            override fun run() {
              // This runnable is recorded before rethrowing, so a repeated run returns here
              // instead of crashing again.
              if (isHandled(this)) return
              handledObjects.add(this)
              throw RuntimeException(throwable)
            }
          }
        )
    }
  }
}
