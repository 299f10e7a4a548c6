package analytics

import androidx.annotation.RestrictTo
import app.call.DiaryTextFormatter
import app.call.FeatureGate
import app.graph.progress.SdkCore
import belvera.BelveRa
import events.AnalyticsEvent
import org.json.JSONObject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DeprecatedEventFilter {


    //region FILTER
    private var enabled = false
    private val rules: MutableList<EventDeprecationRule> = ArrayList()
    /**
     * Whole events to drop. Unlike rules, this set is never cleared, so names from an earlier load
     * remain after a reload.
     */
    private val deprecatedEvents: MutableSet<String> = HashSet()

    /**
     * Flow is : enable -> load rule -> prepare for filter
     */
    @JvmStatic
    fun enable() {
        if (BelveRa.isHandled(DeprecatedEventFilter::class.java)) return
        try {
            // Set before loading, so filtering stays on even when no rules load or loading fails.
            enabled = true
            // try to load deprecation rule
            loadRules()
        } catch (t: Throwable) {
            BelveRa.report(t, DeprecatedEventFilter::class.java)
        }
    }

    /**
     * Load deprecation rules
     */
    @Synchronized
    private fun loadRules() {
        if (BelveRa.isHandled(this)) return
        try {
            // With no settings or empty rule JSON, earlier rules are kept unchanged.
            val baseSync = DiaryTextFormatter.queryAppSettings(SdkCore.getApplicationId(), false) ?: return
            val eventRulesString = baseSync.eventRulesJson()
            if (eventRulesString == null || eventRulesString.length <= 0) return
            val rulesJson = JSONObject(eventRulesString)
            // Replaced only after every rule parsed, so malformed JSON leaves the previous rules in
            // place.
            val newRules: MutableList<EventDeprecationRule> = ArrayList()
            val ruleIterator = rulesJson.keys()
            while (ruleIterator.hasNext()) {
                val eventName = ruleIterator.next()
                val ruleJson = rulesJson.getJSONObject(eventName) ?: continue
                // If a event is deprecated, put it into list to filter out
                if (ruleJson.optBoolean("is_deprecated_event")) {
                    deprecatedEvents.add(eventName)
                    // A deprecated event gets no param rule; removeDeprecatedEvents drops it
                    // whole.
                    continue
                }
                // If need to remove some params
                val deprecatedParams = ruleJson.optJSONArray("deprecated_param")
                // Create this rule
                val rule = EventDeprecationRule(eventName, ArrayList())
                // Copy deprecated params's array to list
                if (deprecatedParams != null) {
                    rule.deprecateParams = FeatureGate.jsonArrayToStringList(deprecatedParams)
                }
                // Append this rule to current rules
                newRules.add(rule)
            }
            rules.clear()
            rules.addAll(newRules)
        } catch (ex: java.lang.Exception) {
        } catch (t: Throwable) {
            BelveRa.report(t, this)
        }
    }

    /**
     * Filter out params from `parameters` param
     * @param eventName
     * @param parameters
     */
    @JvmStatic
    fun removeDeprecatedParams(parameters: MutableMap<String, String>, eventName: String) {
        if (BelveRa.isHandled(DeprecatedEventFilter::class.java)) return
        try {
            if (!enabled) return
            // Keys are copied first so removing entries while looping cannot throw
            // ConcurrentModificationException. E.g. rule {"purchase": {"deprecated_param": ["a"]}}
            // turns {a=1, b=2} for "purchase" into {b=2}.
            val paramKeys = parameters.keys.toList()
            // Check and remove all events in list
            val curRules: List<EventDeprecationRule> = ArrayList(rules)
            for (rule in curRules) {
                // Check if event name is matched
                val matched = rule.eventName == eventName
                if (!matched) continue
                // Check if param is deprecated
                for (param in paramKeys) {
                    if (rule.deprecateParams.contains(param)) parameters.remove(param)
                }
            }
        } catch (t: Throwable) {
            BelveRa.report(t, DeprecatedEventFilter::class.java)
        }
    }

    /**
     * Filter an event out of raw event list if deprecated
     * @param rawEvents
     */
    @JvmStatic
    fun removeDeprecatedEvents(rawEvents: MutableList<AnalyticsEvent>) {
        if (BelveRa.isHandled(DeprecatedEventFilter::class.java)) return
        try {
            if (!enabled) return
            // Filter event out of list
            val iterator = rawEvents.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                // If the event name is deprecated, remove this event out of list
                if (deprecatedEvents.contains(event.name)) iterator.remove()
            }
        } catch (t: Throwable) {
            BelveRa.report(t, DeprecatedEventFilter::class.java)
        }
    }

    class EventDeprecationRule        /**
     * Create rule
     * @param eventName
     */(val eventName: String, var deprecateParams: List<String>)
    //endregion
}
