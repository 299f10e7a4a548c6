/*
 * Records the agency a user arrived through on first launch and later sends it to the server with
 * AgencyRequest. reportAgency picks one attribution entry from the launch parameters and stores it
 * as JSON in account preferences. dispatchPending reads that JSON back, sends its single entry
 * and, on success, overwrites the stored value. reportAgency must therefore have stored something
 * before dispatchPending has anything to send.
 */
package app.tracking2

import android.content.Context
import app.files3.GsonFactory
import app.tracking3.AttributionKeys
import clinic.partner.AgencyRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import preferences.AccountPreferences
import preferences.accountPreferences

class SupportTracker {
    /**
     * Subclass that captures the generic map type, so Gson can deserialize the stored JSON into a
     * map of strings.
     */
    private class MapTypeToken : TypeToken<HashMap<String?, String?>?>()

    fun reportAgency(context: Context, parameterMap: Map<String, Any?>) {
        /**
         * Only a Boolean true under the first-launch key counts; a missing key or any other value
         * skips the whole method.
         */
        if (parameterMap[AttributionKeys.getFirstLaunchKey()] == true) {
            val sub1: String? = parameterMap[AttributionKeys.getSub1Key()] as String?
            val sub2: String? = parameterMap[AttributionKeys.getSub2Key()] as String?
            val sub3: String? = parameterMap[AttributionKeys.getSub3Key()] as String?

            val agencyData: MutableMap<String?, String?> = LinkedHashMap<String?, String?>()
            // Precedence is sub1, then sub2 with sub3, then sub2 alone. For example, sub1 null,
            // sub2 "A1" and sub3 "B2" give {"agency+agent": "A1B2"}. When none of the values are
            // non-empty, the map stays empty and nothing is stored.
            if (!sub1.isNullOrEmpty()) {
                agencyData.put("company", sub1)
            } else if (!sub2.isNullOrEmpty() && !sub3.isNullOrEmpty()) {
                agencyData.put("agency+agent", sub2 + sub3)
            } else if (!sub2.isNullOrEmpty()) {
                agencyData.put("agency", sub2)
            }

            if (!agencyData.isEmpty()) {
                val prefs: AccountPreferences = context.accountPreferences()
                val agencyJson: String = GsonFactory().buildGson().toJson(agencyData)
                prefs.setAgencyTypeAndCode(agencyJson)
            }
        }
    }

    fun dispatchPending(context: Context) {
        val prefs: AccountPreferences = context.accountPreferences()

        val savedJson: String? = prefs.getAgencyTypeAndCode()
        val gson: Gson = GsonFactory().buildGson()
        val agencyData: Map<String?, String?>? =
            gson.fromJson<MutableMap<String?, String?>>(savedJson, MapTypeToken().getType())
        if (agencyData != null && !agencyData.isEmpty()) {
            // The stored map holds at most one entry, so the first key and first value belong to
            // that entry.
            val key: String? = agencyData.keys.iterator().next()
            val value: String? = agencyData.values.iterator().next()

            AgencyRequest(key.orEmpty(), value.orEmpty())
                .success { resetTracker(context,it) }
                .start()
        }
    }

    private fun resetTracker(context: Context, it: String){
        context.accountPreferences().setAgencyTypeAndCode("")
    }
    companion object {
    }
}
