/*
 * Collects an event name, label and optional Bundle through chained setters that each return the
 * same instance, then hands itself to the tracker's send or sendImmediately. The tracker reads the
 * values back through the getters, so any field left unset arrives as an empty string, or null for
 * params.
 */
package app.analytics2

import android.os.Bundle

/**
 * 분석 이벤트 데이터를 구성하는 빌더 클래스입니다.
 */
class AnalyticsEventBuilder(private val analytics: AnalyticsTracker) {
    private var eventName: String = ""
    private var label: String = ""
    private var params: Bundle? = null

    /**
     * 이벤트를 전송합니다.
     */
    fun send() {
        analytics.send(this)
    }

    /**
     * 이벤트를 즉시 전송합니다.
     */
    fun sendImmediately() {
        analytics.sendImmediately(this)
    }

    // --- Builder Methods ---

    fun withParams(params: Bundle): AnalyticsEventBuilder {
        // The caller's Bundle is kept by reference and not copied, so changes made to it before
        // sending are visible to the tracker.
        this.params = params
        return this
    }

    fun withEventName(name: String): AnalyticsEventBuilder {
        this.eventName = name
        return this
    }

    fun withLabel(name: String): AnalyticsEventBuilder {
        this.label = name
        return this
    }

    fun getEventName(): String = eventName
    fun getLabel(): String = label
    fun getParams(): Bundle? = params
}
