package app.analytics2

/**
 * send and sendImmediately receive the builder itself and read its fields through its getters.
 */
interface AnalyticsTracker {
    /**
     * 이벤트를 전송합니다.
     */
    fun send(event: AnalyticsEventBuilder)

    /**
     * 이벤트를 즉시 전송합니다.
     */
    fun sendImmediately(event: AnalyticsEventBuilder)

    /**
     * 새로운 이벤트 빌더를 생성합니다.
     *
     * 사용 예:
     * analyticsTracker.createEvent()
     *     .withEventName("event_name")
     *     .withParams(bundle)
     *     .send()
     */
    fun createEvent(): AnalyticsEventBuilder
}
