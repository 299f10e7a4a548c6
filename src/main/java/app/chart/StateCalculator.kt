/*
 * Maps single readings to a StateValue that pairs the reported number with a GlucoseLevel; the
 * readings covered are A1C, abdominal circumference, body fat, blood pressure, pulse, glucose and
 * its change, and weight. Most methods read a target section from the optional userSettings, which
 * comes from the constructor or a later setUserSettings call. When that section is null, they fall
 * back to fixed literal thresholds or to Normal. Range checks against user bounds are delegated to
 * MealPeriodUtils.getRangeStatus. evaluateBloodPressure merges the results of evaluateSystolic and
 * evaluateDiastolic.
 */
package app.chart

import com.h2.dashboard.model.StateValue
import com.h2.diary.data.annotation.DiaryStateType
import com.h2.models.user.enums.GenderType
import app.lab.data.LabDataRangeType
import app.units.A1cUnits
import app.units2.toMmolPerLiter
import app.files3.WeightUnitConverter
import app.settings2.UserSettings
import glucose.GlucoseLevel
import diary.convert.MealPeriodUtils
import lab.test.Hba1cTest
import java.util.Date

/**
 * Utility for calculating glucose, weight, and blood pressure states.
 */
class StateCalculator(private var userSettings: UserSettings? = null) {

	/**
	 * Evaluates the state for a given A1C value and range type.
	 */
	fun evaluateRange(
		value: Float,
		unit: String,
		rangeType: LabDataRangeType
	): StateValue {
		// The ADA branch has only two outcomes, Normal below the cut-off and High at or above it,
		// so it never returns Low; for example, 7.0 with a unit whose index is not 1 gives High
		// and 6.9 gives Normal.
		val state = if (rangeType == LabDataRangeType.ADA) {
			if (A1cUnits.unitIndex(unit) == 1) {
				if (value < 53) GlucoseLevel.Normal else GlucoseLevel.High
			} else {
				if (value < 7.0) GlucoseLevel.Normal else GlucoseLevel.High
			}
		} else {
			// Other range types add a Low band, and both comparisons are strict, so the bounds
			// themselves (42 and 20, or 6.0 and 4.0) count as Normal; for example, 3.9 with a
			// non-index-1 unit gives Low.
			if (A1cUnits.unitIndex(unit) == 1) {
				when {
					value > 42 -> GlucoseLevel.High
					value < 20 -> GlucoseLevel.Low
					else -> GlucoseLevel.Normal
				}
			} else {
				when {
					value > 6.0 -> GlucoseLevel.High
					value < 4.0 -> GlucoseLevel.Low
					else -> GlucoseLevel.Normal
				}
			}
		}
		return StateValue(value, state)
	}

	/**
	 * Returns High or Normal, never Low: the user's abdominalCircumferenceGoal is used when weight
	 * targets exist, otherwise fixed cut-offs of 85 for MALE and 90 for every gender, so a male at
	 * 86 is High while a female at 86 is Normal.
	 */
	fun evaluateByGender(
		value: Float,
		gender: GenderType
	): StateValue {
		val bodyTarget = userSettings?.targetRange?.weight

		return if (bodyTarget != null) {
			// The goal is inclusive, so a value equal to abdominalCircumferenceGoal is already
			// High.
			val state = if (value >= bodyTarget.abdominalCircumferenceGoal) GlucoseLevel.High else GlucoseLevel.Normal
			StateValue(value, state)
		} else {
			val state = if ((GenderType.MALE == gender && value >= 85)
				|| (GenderType.FEMALE == gender && value >= 90)
				|| value >= 90
			) {
				GlucoseLevel.High
			} else {
				GlucoseLevel.Normal
			}

			StateValue(
				value, state
			)
		}
	}

	/**
	 * Body fat is checked against bodyFatFrom and bodyFatTo; without weight targets the result is
	 * Normal with the value unchanged.
	 */
	fun evaluateFromThresholds(value: Float): StateValue {
		val bodyTarget = userSettings?.targetRange?.weight ?: return StateValue(value, GlucoseLevel.Normal)
		return StateValue(
			value, MealPeriodUtils.getRangeStatus(
				value, bodyTarget.bodyFatFrom, bodyTarget.bodyFatTo
			)
		)
	}

	/**
	 * Evaluates the state for diastolic pressure.
	 */
	fun evaluateDiastolic(value: Float): StateValue {
		// Without pressure targets no check is possible, so Normal is returned;
		// evaluateBloodPressure relies on this too.
		val pressure = userSettings?.targetRange?.pressure ?: return StateValue(value, GlucoseLevel.Normal)
		return StateValue(
			value, MealPeriodUtils.getRangeStatus(
				value, pressure.diastolicFrom, pressure.diastolicTo
			)
		)
	}

	/**
	 * Evaluates the change between two readings; the returned value is converted to the given unit.
	 */
	fun evaluateChange(
		beforeValue: Float,
		afterValue: Float,
		unit: Int
	): StateValue {
		// A positive diff means the later reading is larger. The state is decided on the raw diff
		// in input units, while the returned value is the converted diff; for example, before 100
		// and after 170 give diff 70, which is above 60 and so High, and any drop gives Low.
		val diff = afterValue - beforeValue
		val diffMmol = diff.toMmolPerLiter(unit)

		val state = if (0f <= diff && diff <= 60f) {
			GlucoseLevel.Normal
		} else if (diff > 60f) {
			GlucoseLevel.High
		} else {
			GlucoseLevel.Low
		}

		return StateValue(diffMmol, state)
	}

	/**
	 * Evaluates the change between two readings with a unit-specific threshold.
	 */
	fun evaluateChangeWithUnit(beforeValue: Float, afterValue: Float, unit: Int): StateValue {
		val diff = afterValue - beforeValue

		// Unit 1 uses 3.3 and every other unit uses 60; unlike evaluateChange, the returned value
		// is the unconverted diff, so a diff of 3.0 with unit 1 returns 3.0 as Normal.
		val threshold = if (unit == 1) 3.3f else 60f

		val state = if (0f <= diff && diff <= threshold) {
			GlucoseLevel.Normal
		} else if (diff > threshold) {
			GlucoseLevel.High
		} else {
			GlucoseLevel.Low
		}

		return StateValue(diff, state)
	}

	/**
	 * Evaluates blood glucose state based on meal type defined in the value's context.
	 */
	fun evaluateWithType(
		value: Float,
		@DiaryStateType.Type type: String,
		unit: Int,
		recordedAt: Date? = null,
	): StateValue {
		val routine = userSettings?.routine
		val mmolValue = value.toMmolPerLiter(unit)

		// Other or exercise entries are reassigned to the meal period group of their recording
		// time, but only when both recordedAt and the routine are present; otherwise the given
		// type is used as is.
		val actualType = if (MealPeriodUtils.isOtherOrExercise(type) && recordedAt != null && routine != null) {
			MealPeriodUtils.getMealPeriodGroup(routine, recordedAt)
		} else {
			type
		}

		// The value and both bounds go through toMmolPerLiter with the same unit, so the
		// comparison stays on one scale; the early return skips the fixed thresholds below.
		userSettings?.targetRange?.glucose?.getRangeForType(actualType)?.let { range ->
			val from = range.first.toMmolPerLiter(unit)
			val to = range.second.toMmolPerLiter(unit)

			return StateValue(
				mmolValue, MealPeriodUtils.getRangeStatus(
					mmolValue, from, to
				)
			)
		}

		// The fallback compares the unconverted value with strict bounds of 80 and 154, while the
		// returned value is the converted one; for example, 160 gives High and exactly 80 gives
		// Normal.
		val state = if (value < 80) GlucoseLevel.Low
		else if (value > 154) GlucoseLevel.High
		else GlucoseLevel.Normal

		return StateValue(value = mmolValue, state = state)
	}

	/**
	 * High on either side wins over Low, and Low applies only when neither side is High; systolic
	 * High with diastolic Low gives High, and missing pressure targets make both sides, and the
	 * result, Normal.
	 */
	fun evaluateBloodPressure(
		systolic: Float, diastolic: Float
	): GlucoseLevel {
		val systolicState = evaluateSystolic(systolic)
		val diastolicState = evaluateDiastolic(diastolic)

		return when {
			GlucoseLevel.High == systolicState.state
				|| GlucoseLevel.High == diastolicState.state -> GlucoseLevel.High
			GlucoseLevel.Low == systolicState.state
				|| GlucoseLevel.Low == diastolicState.state -> GlucoseLevel.Low

			else -> GlucoseLevel.Normal
		}
	}

	/**
	 * Pulse is checked against pulseFrom and pulseTo, which are widened to Float like the value.
	 */
	fun evaluateIntValue(value: Int): StateValue {
		val pressure = userSettings?.targetRange?.pressure ?: return StateValue(value.toFloat(), GlucoseLevel.Normal)
		val fValue = value.toFloat()

		return StateValue(
			value = fValue,
			state = MealPeriodUtils.getRangeStatus(
				fValue, pressure.pulseFrom.toFloat(), pressure.pulseTo.toFloat()
			),
		)
	}

	/**
	 * Evaluates the state for systolic pressure.
	 */
	fun evaluateSystolic(value: Float): StateValue {
		val pressure = userSettings?.targetRange?.pressure ?: return StateValue(value, GlucoseLevel.Normal)
		return StateValue(
			value, MealPeriodUtils.getRangeStatus(
				value, pressure.systolicFrom, pressure.systolicTo
			)
		)
	}

	fun evaluateWithSettingsRange(value: Float): StateValue {
		val range = userSettings?.targetRange?.weight
		// Missing weight targets, or both bounds equal to 0, count as "no range", so the result is
		// Normal; the value is still converted when weightUnit is 1.
		if (range == null || (range.weightFrom == 0f && range.weightTo == 0f)) {
			return if (userSettings?.weightUnit == 1) {
				StateValue(value = WeightUnitConverter.convert(value, 1), state = GlucoseLevel.Normal)
			} else {
				StateValue(value = value, state = GlucoseLevel.Normal)
			}
		}

		// The value and both bounds are converted the same way before the range check, so they are
		// compared on one scale, and the converted value is the one returned.
		return if (userSettings?.weightUnit == 1) {
			StateValue(
				value = WeightUnitConverter.convert(value, 1), state = MealPeriodUtils.getRangeStatus(
					WeightUnitConverter.convert(
						value, 1
					), WeightUnitConverter.convert(
						range.weightFrom, 1
					), WeightUnitConverter.convert(
						range.weightTo, 1
					)
				)
			)
		} else {
			StateValue(
				value, MealPeriodUtils.getRangeStatus(
					value, range.weightFrom, range.weightTo
				)
			)
		}
	}

	/**
	 * Later evaluations use the new settings; results returned earlier are not recomputed.
	 */
	fun setUserSettings(settings: UserSettings) {
		this.userSettings = settings
	}

	private val store = Hba1cTest()

	companion object
}
