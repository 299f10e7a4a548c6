/*
 * Maps meter type keys (bg, bp, bw, insulin) to icons, type names and filter labels, checks a
 * number against a fixed device ID list, and picks delete-dialog text. Keys are exact lowercase
 * strings; unknown keys give null from the icon and name lookups but fall back to the all label in
 * getDataTypeLabel. getTypeLabels and getTypesSummary both route through getDataTypeLabel, and
 * getResetDialogText delegates to getDeleteDialogText unless the brand flag is set.
 */
package app.sync.ui

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R
import h2.com.basemodule.sync.data.model.BluetoothProperty

/**
 * 血糖儀類型輔助工具
 *
 * 提供血糖儀相關的常量與工具方法
 */
object MeterTypeHelper {

    /**
     * Device ID 列表
     */
    private val DEVICE_IDS = arrayOf(
        44140101L,
        44140102L,
        44140103L,
        44140104L
    )

    /**
     * 檢查編號是否在 Device ID 列表中
     */
    fun isDeviceId(number: Long): Boolean {
        return number in DEVICE_IDS
    }

    /**
     * 獲取 DeviceId 比對列表
     */
    fun getDeviceIds(): Array<Long> {
        // Returns the array itself, not a copy, so a caller writing into it changes what
        // isDeviceId matches.
        return DEVICE_IDS
    }

    /**
     * 根據類型回傳 Drawable resource ID
     */
    @DrawableRes
    fun getMeterIcon(type: String): Int? {
        return when (type) {
            "bg" -> R.drawable.ic_bg_meter
            "bp" -> R.drawable.ic_bp_meter
            "bw" -> R.drawable.ic_weight_meter
            "insulin" -> R.drawable.ic_injection_meter
            else -> null
        }
    }

    /**
     * 根據類型回傳裝置類型名稱 resource ID
     */
    @StringRes
    fun getDeviceTypeName(type: String): Int? {
        return when (type) {
            "bg" -> R.string.glucometer_device_type
            "bp" -> R.string.bp_monitor_device_type
            "bw" -> R.string.weight_scale_device_type
            "insulin" -> R.string.insulin_pen_smart_cap
            else -> null
        }
    }

    /**
     * 取得類型清單標籤，第一項為'全部'，其後為各類型標籤
     */
    fun getTypeLabels(context: Context?, typeList: List<String>): List<String> {
        if (typeList.isEmpty() || context == null) return emptyList()

        val results = mutableListOf<String>()
        // The all label always comes first; for [bg, insulin] the result is [all, bg only, all],
        // since insulin has no label of its own.
        results.add(getDataTypeLabel(context, "ALL"))
        results.addAll(typeList.map { getDataTypeLabel(context, it) })
        return results
    }

    /**
     * 取得匹配到的血糖儀類型摘要標籤,如多種類型顯示'全部'
     */
    fun getTypesSummary(context: Context?, typeList: List<String>): String {
        if (typeList.isEmpty() || context == null) return ""

        // Any list of two or more gives the all label, even a duplicate such as [bg, bg].
        return if (typeList.size > 1) {
            getDataTypeLabel(context, "ALL")
        } else {
            getDataTypeLabel(context, typeList[0])
        }
    }

    private fun getDataTypeLabel(context: Context, type: String): String {
        return when (type) {
            "bg" -> context.getString(R.string.data_types_bg_only)
            "bp" -> context.getString(R.string.data_types_bp_only)
            "bw" -> context.getString(R.string.data_types_weight_only)
            else -> context.getString(R.string.data_types_all)
        }
    }

    fun isProfileComplete(userProfile: BluetoothProperty.UserProfile): Boolean {
        // 基本資料完整性檢查
        val hasBirthday = userProfile.birthday != null
        // An empty gender string counts as missing, the same as null.
        val hasGender =
            userProfile.gender != null && userProfile.gender!!.isNotEmpty()
        // A height of zero or below counts as missing.
        val hasHeight = userProfile.height > 0

        return hasBirthday && hasGender && hasHeight
    }

    /**
     * 取得刪除裝置對話框文字（Biocorp 品牌顯示重置裝置文字）
     */
    fun getResetDialogText(
        context: Context,
        rememberedType: String,
        isBiocorpBrand: Boolean,
    ): String {
        // The brand flag wins over rememberedType, whatever its value.
        if (isBiocorpBrand) {
            return context.getString(R.string.delete_meter_reset_device_dialog)
        } else {
            return getDeleteDialogText(context, rememberedType)
        }
    }

    /**
     * 刪除血糖儀時顯示的對話框文字
     */
    private fun getDeleteDialogText(context: Context, rememberedType: String): String {
        // Matching is exact; any other rememberedType gets the plain delete text.
        if (rememberedType == "phone_and_meter") {
            return context.getString(R.string.delete_meter_device_meter_dialog)
        } else if (rememberedType == "phone") {
            return context.getString(R.string.delete_meter_device_dialog)
        } else {
            return context.getString(R.string.delete_meter_dialog)
        }
    }
}
