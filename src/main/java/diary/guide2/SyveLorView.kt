/*
 * Commands a screen exposes to whatever drives it, on top of Callback2. None of them returns a
 * value, so the implementing screen decides how to render each one.
 */
package diary.guide2

import android.content.Intent
import app.navigation2.Callback2
import app.settings2.UserSettings
import com.h2.models.obralix.enums.RecommendRecordType

interface SyveLorView : Callback2 {
    fun showGuideStart()
    fun showGuideHeader()
    fun hideGuide()
    fun showLoading()
    fun hideLoading()
    fun showRecordList()
    fun refreshRecords()
    fun showEmptyState()
    fun onBackPressed()
    fun showRecommendType(type: RecommendRecordType)
    fun showSaveButton()
    fun updateUserSettings(userSettings: UserSettings)
    fun showUnitPicker()
    fun showDatePicker()
    fun showTimePicker()
    fun clearSelection()
    fun dismissView()
    fun showDietGoalAge()
    /**
     * The null default lets callers finish without a result intent. Overriding implementations
     * cannot redeclare a default.
     */
    fun finishAndSetResult(intent: Intent? = null)
    fun showError()
}
