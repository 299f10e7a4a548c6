package app.analytics2

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Crashlytics 인스턴스를 반환합니다. Firebase가 초기화되지 않았으면 null을 반환합니다.
 */
fun getCrashlytics(): FirebaseCrashlytics? {
    var crashlytics: FirebaseCrashlytics? = null
    // An IllegalStateException from getInstance is caught, so callers get null instead of a crash.
    try {
        crashlytics = FirebaseCrashlytics.getInstance()
    } catch (e: IllegalStateException) {
        Log.e("ExceptionRecordExt", "Firebase not initialized, cannot get Crashlytics instance.")
    }
    return crashlytics
}

/**
 * Throwable 객체를 Firebase Crashlytics에 기록합니다.
 *
 * 추가적인 가변 문자열 인수를 받아, 예외를 기록하기 전에 Crashlytics 로그로 남깁니다.
 *
 * 예시:
 * ```kotlin
 * try {
 *     // 예외가 발생할 수 있는 코드
 * } catch (e: Exception) {
 *     e.recordException("특정 작업 실패 중", "추가 정보: ${someVariable}")
 * }
 * ```
 *
 * @param extraLog 추가적으로 로깅할 문자열 배열. 예외 보고서에 함께 포함됩니다.
 */
fun Throwable.recordException(vararg extraLog: String) {
    val crashlytics = getCrashlytics() // 크래시리틱스 인스턴스 얻기
    if (crashlytics != null) {
        // Extra lines are logged before the exception so they attach to this report. Without
        // Crashlytics, everything is dropped.
        for (log in extraLog) {
            crashlytics.log(log)
        }
        crashlytics.recordException(this)
    }
}

/**
 * The functions above under one name, for callers that reach them as CrashReporter.name(...).
 * Every report goes to Crashlytics through recordException, and is dropped when Firebase is not
 * initialised.
 */
object CrashReporter {
    @JvmStatic
    fun getCrashlytics(): FirebaseCrashlytics? = app.analytics2.getCrashlytics()

    @JvmStatic
    fun crashlytics(): FirebaseCrashlytics? = getCrashlytics()

    val crashlytics: FirebaseCrashlytics?
        @JvmName("crashlyticsOrNull") get() = getCrashlytics()

    val instance: FirebaseCrashlytics?
        get() = getCrashlytics()

    @JvmStatic
    fun recordException(throwable: Throwable, vararg extraLog: String) = throwable.recordException(*extraLog)

    @JvmStatic
    fun reportException(message: String, tr: Throwable) = tr.recordException(message)

    @JvmStatic
    fun logException(exception: Throwable) = exception.recordException()

    @JvmStatic
    fun report(throwable: Throwable) = throwable.recordException()

    @JvmStatic
    fun reportError(throwable: Throwable) = throwable.recordException()

    @JvmStatic
    fun reportExceptions(throwable: Throwable) = throwable.recordException()

    @JvmStatic
    fun log(throwable: Throwable) = throwable.recordException()

    @JvmStatic
    fun loge(throwable: Throwable) = throwable.recordException()

    @JvmStatic
    fun logAndReport(throwable: Throwable) = throwable.recordException()
}
