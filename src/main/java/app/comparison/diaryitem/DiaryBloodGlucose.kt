/*
 * Shows one blood glucose reading as a diary entry: a header with icon and label, then the value
 * and its unit label on one line. The number comes from a StateCalculator built from the reading's
 * settings, which is given the reading, its state and the settings' glucose unit, and the result
 * is formatted to one decimal place. The unit label is looked up from that same glucoseUnit, so
 * the number and its label follow one setting.
 */
package app.comparison.diaryitem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.sp
import app.common.AppTheme
import app.chart.StateCalculator
import app.files3.UnitLabels
import com.h2.dashboard.model.comparison.ComparisonGlucose
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter

@Composable
fun DiaryBloodGlucose(
    glucose: ComparisonGlucose
) {
    val bgEntry = glucose.glucose
    val bgState = glucose.state
    val settings = glucose.settings
    
    val context = LocalContext.current
    // Recomputed when the reading, its state or settings change. The reading is held in mg/dL, so the displayed unit
    // comes only from settings.glucoseUnit.
    val formattedBloodGlucose = remember(bgEntry, bgState, settings) { 
        val glucoseValue = bgEntry.milligramsPerDeciliter
        val glucoseToDisplay =
            StateCalculator(settings).evaluateWithType(
                glucoseValue.toFloat(),
                bgState,
                settings.glucoseUnit
            )
        
        // Only the value field of the evaluateWithType result is used; anything else that result
        // carries is dropped here.
        NumberFormatter.formatFloat(glucoseToDisplay.value, 1)
    }
    
    // Read through the context rather than remembered, so the label is resolved again on every
    // recomposition, while the number is recomputed only when its keys change.
    val unitLabel = context.getString(UnitLabels.getUnitLabelResId(settings.glucoseUnit))
    
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CGMDiaryItemHead(
            painter = painterResource(id = R.drawable.ic_cgm_comparison_diary_bg),
            text = stringResource(id = R.string.diary_blood_glucose)
        )
        
        // Value in medium weight, unit label rendered two sizes smaller
        Text(
            text = AnnotatedString.fromHtml("<font face='sans-serif-medium'>$formattedBloodGlucose</font> <small><small>$unitLabel</small></small>"),
            color = AppTheme.color.primaryText,
            fontSize = 20.sp
        )
    }
}
