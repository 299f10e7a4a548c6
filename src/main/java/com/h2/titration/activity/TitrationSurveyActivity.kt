/*
 * Hosts the dose survey in one fragment container and chooses which survey fragment to show by
 * comparing the recorded and recommended doses read from the launch intent. Each fragment gets
 * this activity as its listener and a SurveyPresenter built from a fresh read of the same intent
 * extra. When a survey is confirmed, the activity opens the diary detail screen with an edit model
 * built for the confirmed record.
 */
package com.h2.titration.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import app.analytics2.logEventImmediately
import app.diary.builder.DiaryEntryFactory
import app.titration3.TitrationGalbeVikFragment
import app.titration3.TitrationSurveyFragment
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.models.titration.SurveyDoseInfo
import com.evvezo.android.h2syncapp.R
import contract.SurveyDialogListener
import contract.SurveyView
import zallenor.SurveyPresenter
import org.koin.android.ext.android.inject
import retry.TitrationRepository

@StabilityInferred(parameters = 0)
class TitrationSurveyActivity: BaseTitrationActivity(), SurveyDialogListener {
    /**
     * Koin-injected repository handed to every SurveyPresenter this activity creates.
     */
    private val componentDependency: TitrationRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_fragment_container_gray)

        val doseInfo = getDoseInfo()
        // A recorded dose below the recommended one shows TitrationSurveyFragment. An equal or
        // higher dose shows TitrationGalbeVikFragment.
        if (doseInfo.recordedDose < doseInfo.recommendedDose) {
            showDoseFragment()
        } else {
            showSurveyFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        logEventImmediately("Titration_Plan_Dose_Survey")
    }

    /**
     * Reuses the current fragment when it is already a TitrationGalbeVikFragment; in both cases a
     * new presenter is attached before it is shown.
     */
    private fun showSurveyFragment() {
        val fg = fragmentStack.currentFragment() as? TitrationGalbeVikFragment ?:
        TitrationGalbeVikFragment.newInstance()
        fg.pickerListener = this
        fg.setPresenter(createSurveyPresenter(fg))
        fragmentStack.show(fg)
    }

    private fun showDoseFragment() {
        val fg = fragmentStack.currentFragment() as? TitrationSurveyFragment ?:
        TitrationSurveyFragment.newInstance()
        fg.confirmListener = this
        fg.setPresenter(createSurveyPresenter(fg))
        fragmentStack.show(fg)
    }

    override fun run() {
        finishIfEmpty()
    }

    private fun createSurveyPresenter(view: SurveyView): SurveyPresenter {
        return SurveyPresenter(getDoseInfo(), componentDependency, view)
    }

    /**
     * Reads the extra stored by start under the same key; API 33 and later use the typed
     * getSerializableExtra overload, older versions cast the untyped result, and a missing or
     * mistyped extra gives a default SurveyDoseInfo().
     */
    private fun getDoseInfo(): SurveyDoseInfo {
        intent?.run {
            val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra("survey_dose_info", SurveyDoseInfo::class.java)
            } else {
                getSerializableExtra("survey_dose_info") as? SurveyDoseInfo
            }
            data?.run {
                return data
            }
        }
        return SurveyDoseInfo()
    }

    /**
     * Builds the diary edit model from the confirmed record and diary ids and opens
     * DiaryDetailActivity on top of this activity.
     */
    override fun onSurveyConfirmed(diaryRecordId: Long, diaryId: Long) {
        val dinf =
            DiaryEntryFactory.buildEditModel(true , diaryRecordId, diaryId)
        DiaryDetailActivity.start(this, dinf)
    }

    companion object Launcher {
        /**
         * Stores the dose info under the key that getDoseInfo reads back, and sets no transition
         * override after startActivity.
         */
        fun start(context: Context, info: SurveyDoseInfo) {
            val intent = Intent(context, TitrationSurveyActivity::class.java)
            intent.putExtra("survey_dose_info", info)
            context.startActivity(intent)
        }
    }
}
