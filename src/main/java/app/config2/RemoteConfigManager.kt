/*
 * Reads feature flags, a numeric limit, a version string and JSON-valued parameters from Firebase
 * Remote Config through the getBoolean, getInt and getString helpers of BaseRemoteConfig. Every
 * property re-reads its key on each access, so the only state kept here is the Gson instance. JSON
 * values are parsed with that Gson. When parsing throws, the error is written to AppLogger and the
 * crash reporter before falling back to null, a new default entity, an empty list or a built-in
 * list. No call order is needed between properties.
 */
package app.config2

import app.adconfig.JaldaDorRemoteConfigEntity
import az.FeatureAvailability
import az.FeatureAvailabilityRegions
import az.FeatureAvailabilityResponse
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.h2.food.model.entity.FoodSearchRegionEntity
import titration.sta.StaInfoEntity
import titration.sta.StaVersionEntity
import org.json.JSONArray
import app.syvelor.model.ObraLixRemoteConfigEntity
import app.dashboard.explore2.DashboardExploreBannerEntity
import app.dashboard.explore2.DashboardExploreFeatureEntity
import app.cgm.ConnectType
import app.analytics2.AppLogger
import app.analytics2.CrashReporter
import app.files3.GsonFactory

/**
 * Reads app parameters from Firebase Remote Config and parses the JSON-valued ones,
 * returning null or a default value when a value is missing or cannot be parsed.
 *
 * @param config the Firebase Remote Config instance.
 */
class RemoteConfigManager(
  config: FirebaseRemoteConfig
) : BaseRemoteConfig(config) {

  // Create a Gson instance
  private val gsonLazy: Lazy<Gson> = lazy { createGson() }

  /**
   * Built on the first read of a JSON-valued property and reused after that, so reading only flags
   * never creates a Gson.
   */
  private val gson: Gson
    get() = gsonLazy.value

  /**
   * Each flag getter calls getBoolean again on every read, and nothing is stored in this class, so
   * a caller sees whatever value BaseRemoteConfig returns at that moment.
   */
  val isLabResultsPromotedView: Boolean
    get() = getBoolean("is_lab_results_promoted_view")

  val isLlmFoodAiPromotedViewEnabled: Boolean
    get() = getBoolean("is_llm_food_ai_promoted_view")

  val isLabReportOcrPromotedViewJp: Boolean
    get() = getBoolean("is_lab_report_ocr_promoted_view_jp")

  val isLabReportOcrPromotedViewTw: Boolean
    get() = getBoolean("is_lab_report_ocr_promoted_view_tw")

  val isCopyDietDiaryPromotedView: Boolean
    get() = getBoolean("is_copy_diet_diary_promoted_view")

  val isShortcutPromotedView: Boolean
    get() = getBoolean("is_shortcut_promoted_view")

  val isDashboardExploreBanner: Boolean
    get() = getBoolean("is_dashboard_explore_banner")

  val isBolusCalculatorPromotedViewJp: Boolean
    get() = getBoolean("is_bolus_calculator_promoted_view_jp")

  /**
   * Reads the same diary_entry_guide key family that the obraLix property parses below.
   */
  val isObraLixPromotedView: Boolean
    get() = getBoolean("is_diary_entry_guide_promoted_view")

  val isLogWithVoiceEnabled: Boolean
    get() = getBoolean("enable_log_with_voice")

  val isDiaryWithVoicePromotedView: Boolean
    get() = getBoolean("is_diary_with_voice_promoted_view")

  val diarySearchResultsLimit: Int
    get() = getInt("diary_search_results_limit")

  val dashboardJaldaDor: JaldaDorRemoteConfigEntity?
    get() {
      val jsonStr = getString("dashboard_ad_section")
      // An empty string skips parsing and returns null straight away, while a non-empty string
      // that fails to parse is handled by the catch block.
      if (jsonStr.isNotEmpty()) {
        try {
          return gson.fromJson(jsonStr, JaldaDorRemoteConfigEntity::class.java)
        } catch (e: Exception) {
          AppLogger.error("H2RemoteConfig", "Parse ad section fail: ${e.message}")
          // The crash reporter accessor can return null, and then the failure is only written to
          // AppLogger.
          CrashReporter.getCrashlytics()?.let {
            it.log("Parse remote config failure")
            it.recordException(e)
          }
          return null
        }
      }

      return null
    }

  val appVersionControl: AppInfoEntity
    get() {
      val jsonStr = getString("app_version_control")
      if (jsonStr.isNotEmpty()) {
        try {
          val entity = gson.fromJson(jsonStr, AppVersionEntity::class.java)
          // A successful parse whose androidAppVersionInfo is null falls through to the default
          // AppInfoEntity, just as a parse failure does, so this property never returns null.
          entity.androidAppVersionInfo?.let { return it }
        } catch (e: Exception) {
          AppLogger.error("H2RemoteConfig", "Parse app version control fail: ${e.message}")
          CrashReporter.getCrashlytics()?.let {
            it.log("Parse remote config failure")
            it.recordException(e)
          }
        }
      }

      return AppInfoEntity()
    }

  val dashboardExploreBanner: DashboardExploreBannerEntity?
    get() {
      val jsonStr = getString("dashboard_explore_banner")
      if (jsonStr.isNotEmpty()) {
        try {
          return gson.fromJson(jsonStr, DashboardExploreBannerEntity::class.java)
        } catch (e: Exception) {
          // This property and dashboardExploreFeature report failures only to the crash reporter,
          // with no AppLogger line.
          CrashReporter.getCrashlytics()?.let {
            it.log("Parse remote config failure")
            it.recordException(e)
          }
          return null
        }
      }

      return null
    }

  val dashboardExploreFeature: DashboardExploreFeatureEntity?
    get() {
      val jsonStr = getString("dashboard_explore_feature")
      if (jsonStr.isNotEmpty()) {
        try {
          return gson.fromJson(jsonStr, DashboardExploreFeatureEntity::class.java)
        } catch (e: Exception) {
          CrashReporter.getCrashlytics()?.let {
            it.log("Parse remote config failure")
            it.recordException(e)
          }
          return null
        }
      }

      return null
    }

  val obraLix: ObraLixRemoteConfigEntity?
    get() {
      val jsonStr = getString("diary_entry_guide")
      if (jsonStr.isNotEmpty()) {
        try {
          return gson.fromJson(jsonStr, ObraLixRemoteConfigEntity::class.java)
        } catch (e: Exception) {
          AppLogger.error("H2RemoteConfig", "Parse diary entry guide fail: ${e.message}")
          CrashReporter.getCrashlytics()?.let {
            it.log("Parse remote config failure")
            it.recordException(e)
          }
          return null
        }
      }

      return null
    }

  val featureAvailabilityConfig: List<FeatureAvailability>?
    get() {
      val jsonStr = getString("feature_availability_config")
      if (jsonStr.isNotEmpty()) {
        try {
          // The features field of a successfully parsed response is returned as it is, so a parsed
          // value with null features yields null rather than the built-in defaults below.
          return gson.fromJson(jsonStr, FeatureAvailabilityResponse::class.java).features
        } catch (e: Exception) {
          // After an exception, control falls out of the if block to the hard-coded region list.
          AppLogger.error("H2RemoteConfig", "Parse feature availability fail: ${e.message}")
          CrashReporter.getCrashlytics()?.let {
            it.log("Parse remote config failure")
            it.recordException(e)
          }
        }
      }

      // Default regions used when the remote value is missing or invalid
      return listOf(
        FeatureAvailability(
          ConnectType.LibreView.key,
          FeatureAvailabilityRegions(listOf("JP", "TW", "SG", "HK", "KR", "AU", "SA", "AE", "QA"))
        ),
        FeatureAvailability(ConnectType.Dexcom.key, FeatureAvailabilityRegions(listOf("JP"))),
        FeatureAvailability(ConnectType.CareSens.key, FeatureAvailabilityRegions(listOf("KR"))),
        FeatureAvailability(ConnectType.Barozen.key, FeatureAvailabilityRegions(listOf("KR")))
      )
    }

  val foodDatabaseSearchRegion: List<FoodSearchRegionEntity>
    get() {
      val jsonStr = getString("food_database_search_region")
      if (jsonStr.isNotEmpty()) {
        try {
          // Each array element is converted back to a JSON string and parsed on its own, so one
          // malformed element throws and discards the whole list, which makes the property return
          // an empty list.
          val list = mutableListOf<FoodSearchRegionEntity>()
          val json = JSONArray(jsonStr)
          for (index in 0 until json.length()) {
            val obj = gson.fromJson(
              json[index].toString(),
              FoodSearchRegionEntity::class.java
            )
            list += obj
          }

          // Sorts in ascending displayOrder, so elements with orders 2, 1 come back as 1, 2. The
          // sort is stable, so elements with equal displayOrder keep their array order. The
          // comparator casts every element to FoodSearchRegionEntity.
          return list.sortedWith(DisplayOrderComparator())
        } catch (e: Exception) {
          AppLogger.error("H2RemoteConfig", "Parse food database search region fail: ${e.message}")
          CrashReporter.getCrashlytics()?.let {
            it.log("Parse remote config failure")
            it.recordException(e)
          }
        }
      }

      return emptyList()
    }

  val nhiSdkMinVersion: String
    get() {
      val jsonStr = getString("nhi_sdk_min_version")
      // isNotBlank, unlike the isNotEmpty checks elsewhere, sends a whitespace-only value to the
      // default as well. A non-blank value is returned untrimmed, so " 3.4.0" keeps its leading
      // space.
      val result: String = if (jsonStr.isNotBlank()) {
        jsonStr
      } else {
        "3.3.1"
      }

      return result
    }

  val staVersionControl: StaInfoEntity
    get() {
      val jsonStr = getString("sta_version_control")
      if (jsonStr.isNotEmpty()) {
        try {
          val entity = gson.fromJson(jsonStr, StaVersionEntity::class.java)
          // As with appVersionControl, a null androidVersionInfo falls through to the default
          // StaInfoEntity, so callers never receive null.
          entity.androidVersionInfo?.let { return it }
        } catch (e: Exception) {
          AppLogger.error("H2RemoteConfig", "[Self-Titration] Parse sta version control fail: ${e.message}")
          CrashReporter.getCrashlytics()?.let {
            it.log("Parse remote config failure")
            it.recordException(e)
          }
        }
      }

      return StaInfoEntity()
    }

  /**
   * A new GsonFactory is made on every call, but gsonLazy calls this only once.
   */
  private fun createGson(): Gson {
    val gsonFactory: GsonFactory = GsonFactory()
    return gsonFactory.buildGson()
  }

  companion object
}
