/*
 * Keeps report settings in the "H2_Report" preferences, overriding getPreferences to hand back the
 * encrypted store opened by PrefsOpener. The email list and last report settings are stored as
 * Gson JSON strings, and an empty stored string yields an empty list or default
 * LastReportSettings.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import report2.LastReportSettings

class ReportPreferences(
   private val context: Context
) : BasePreferences(context, "H2_Report") {

   override fun getPreferences(): SharedPreferences {
      // Each call builds a new PrefsOpener with the same name given to BasePreferences.
      return PrefsOpener(this.context, "H2_Report").getEncryptedPreferences()
   }
   
   var emailList: List<String>
      get() {
         val json = getString("email_list_", "")
         return if (json.isEmpty())
            ArrayList()
         else
            gson.fromJson<List<String>>(json, EmailListType().type)!!
      }
      set(list) {
         val json = gson.toJson(list)!!
         setString("email_list_", json)
      }
   
   var lastReportSettings: LastReportSettings
      get() {
         val json = getString("last_report_settings", "")
         return if (json.isEmpty()) {
            // default settings
            LastReportSettings()
         } else {
            gson.fromJson(json, LastReportSettings::class.java)!!
         }
      }
      set(settings) {
         val json = gson.toJson(settings, LastReportSettings::class.java)
         setString("last_report_settings", json)
      }
   
   companion object {
      private val TAG = javaClass.simpleName
   }
   
   /**
    * The anonymous-subclass form keeps ArrayList<String?> available at runtime for Gson.
    */
   private class EmailListType : TypeToken<ArrayList<String?>?>() {
   }
}
