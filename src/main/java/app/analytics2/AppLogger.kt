package app.analytics2

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * 앱의 주요 로깅 작업을 중앙에서 관리하는 객체입니다.
 *
 * 이 객체는 개별 로그 기록, 충돌 데이터 수집 설정, 사용자 ID 설정을 포함한
 * 다양한 로깅 작업을 처리합니다.
 *
 * 사용 예시:
 * ```kotlin
 * AppLogger.info("MainActivity", "애플리케이션이 시작되었습니다.")
 * AppLogger.errorWithCause("DataManager", Exception("데이터 가져오기 오류"))
 * ```
 */
object AppLogger {

    // Firebase Crashlytics 인스턴스
    private val crashlytics = FirebaseCrashlytics.getInstance()

    // Logcat 출력 여부를 결정합니다.
    private var enabled = false

    /**
     * 상세 디버깅 정보를 기록합니다.
     * Logcat에는 로깅이 활성화된 경우에만 출력되며, Crashlytics 로그에는 항상 남습니다.
     *
     * @param tag 메시지의 태그(출처).
     * @param message 로그 메시지.
     */
    @JvmStatic
    fun debug(tag: String, message: String) {
        log(Log.DEBUG, tag, message)
    }

    /**
     * 오류 정보를 기록합니다.
     * Logcat에는 로깅이 활성화된 경우에만 출력되며, Crashlytics 로그에는 항상 남습니다.
     *
     * @param tag 오류의 태그(출처).
     * @param message 오류 메시지.
     */
    @JvmStatic
    fun error(tag: String, message: String) {
        log(Log.ERROR, tag, message)
    }

    /**
     * 원인 예외와 함께 오류 정보를 기록합니다.
     * 예외 메시지를 Crashlytics 로그에 남깁니다.
     *
     * @param tag 오류의 태그(출처).
     * @param e 이 오류를 유발한 예외.
     */
    @JvmStatic
    fun errorWithCause(tag: String, e: Throwable) {
        // The message is empty, so the Crashlytics line uses the cause's message instead.
        log(Log.ERROR, tag, "", e)
    }

    /**
     * 예외의 스택 트레이스(StackTrace) 문자열을 추출합니다.
     *
     * @param throwable 예외 객체
     * @return 전달받은 예외에 대한 스택 트레이스 문자열. 예외가 null이면 빈 문자열을 반환합니다.
     */
    private fun stackTraceOf(throwable: Throwable?): String = throwable?.stackTraceToString() ?: ""

    /**
     * 일반적인 정보성 메시지를 기록합니다.
     *
     * @param tag 메시지의 태그(출처).
     * @param message 로그 메시지.
     */
    @JvmStatic
    fun info(tag: String, message: String) {
        log(Log.INFO, tag, message)
    }

    /**
     * 내부적으로 사용되는 로깅 메서드입니다.
     * 로깅 활성화 여부에 따라 Logcat으로 전달하고, DEBUG/ERROR 및 16 우선순위는 항상 Crashlytics로 보냅니다.
     *
     * @param priority 로그의 우선 순위(DEBUG, INFO, WARN, ERROR 또는 non-fatal 기록용 16).
     * @param tag 로그의 태그(출처).
     * @param message 로그 메시지.
     * @param cause 로그와 관련된 선택적 `Throwable`.
     */
    private fun log(priority: Int, tag: String, message: String, cause: Throwable? = null) {
        // Logcat output happens only when enabled. The Crashlytics handling below runs either way.
        if (enabled) {
            // Stack traces are added only for ERROR and 16. A null cause gives an empty string, so
            // no error section is appended.
            val error = if ((priority == Log.ERROR) || (priority == 16)) {
                stackTraceOf(cause)
            } else {
                ""
            }
            // The thread name prefixes the message, for example "[main]Started".
            val sb = StringBuffer().apply {
                append("[${Thread.currentThread().name}]")
                append(message)
                if (error.isNotEmpty()) {
                    append("\nError message: ")
                    append(error)
                }
            }.toString()
            Log.println(priority, tag, sb)
        }

        // Crashlytics는 설정과 관계없이 항상 기록
        when (priority) {
            // INFO and WARN never reach Crashlytics. Only DEBUG, ERROR and 16 do, and only DEBUG
            // and ERROR include the tag.
            Log.DEBUG -> crashlytics.log("$tag: $message")

            // If the cause has a message, it replaces the text. A cause with a null message
            // falls back to the cause's string form.
            Log.ERROR -> crashlytics.log("Error/$tag: ${cause?.message ?: cause?.toString() ?: message}")

            // 16은 non-fatal 예외로 기록
            16 -> crashlytics.recordException(Exception(message))
        }
    }

    /**
     * Crashlytics 충돌 데이터 수집 활성화 여부를 설정합니다.
     *
     * @param enabled 수집을 활성화하려면 `true`, 비활성화하려면 `false`.
     */
    @JvmStatic
    fun setCrashCollectionEnabled(enabled: Boolean) {
        crashlytics.setCrashlyticsCollectionEnabled(enabled)
    }

    /**
     * 버그 추적을 위해 Crashlytics 사용자 ID를 설정합니다.
     *
     * 예시:
     * ```kotlin
     * AppLogger.setUserId(id = 12345L)
     * ```
     *
     * @param id 설정할 사용자 ID. `null` 또는 -1이면 빈 값으로 지웁니다.
     */
    @JvmStatic
    fun setUserId(id: Long?) {
        // -1 is treated the same as null and clears the user id to an empty string.
        if (id != null && id != -1L) {
            crashlytics.setUserId(id.toString())
        } else {
            crashlytics.setUserId("")
        }
    }

    /**
     * 경고 정보를 기록합니다.
     *
     * @param tag 경고의 태그(출처).
     * @param message 경고 메시지.
     */
    @JvmStatic
    fun warn(tag: String, message: String) {
        log(Log.WARN, tag, message)
    }

    /**
     * 메시지를 Crashlytics에 non-fatal 예외로 기록합니다.
     */
    fun recordNonFatal(tag: String, message: String) {
        // 16 matches none of the Log priority constants used here, so it reaches only the
        // non-fatal branch. That branch wraps the message in a new Exception and drops the tag.
        log(16, tag, message)
    }
}
