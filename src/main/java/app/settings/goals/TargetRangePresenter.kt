/*
 * Shows and edits target ranges and goals for glucose, blood pressure, weight, body fat, diet,
 * steps and exercise, working on the cached settings in SettingsRepository rather than the locally
 * saved ones. bindSettings pushes every value to the view together with the repository's diff
 * flags, which mark what has changed. navigateTo sends one range with a type key. setRange
 * receives that key back, checks the pair, writes it into the cached settings and rebinds.
 * setBeginnerMode saves the cache, refreshView drops edits by reloading local settings, and onStop
 * clears both the cache and the diff flags.
 */
package app.settings.goals

import app.cgm.repository.BeginnerProgress
import app.math.DoubleToIntRounder
import app.nutrition.goals.SettingsPresenter
import app.nutrition.goals.SettingsView
import app.region.RegionConfigs
import app.settings2.TargetRange
import app.settings2.TargetRangeDiffFlags
import app.settings2.UserSettings
import app.settings3.SettingsRepository
import app.units2.toMgPerDl
import app.units2.toMmolPerLiter
import ui2.ListenerRegistry

class TargetRangePresenter(
    private val view: SettingsPresenter,
    private val beginnerEventController: ListenerRegistry,
    private val settingsRepository: SettingsRepository,
    private val beginnerRepository: BeginnerProgress
) : SettingsView {

    /**
     * Redraws the whole screen from the given settings. Diff flags are read fresh from the
     * repository on each call, and hasImage of the region config for the settings' country is
     * passed on to showSodium.
     */
    private fun bindSettings(userSettings: UserSettings) {
        val changedSettings = settingsRepository.getDiffFlags()
        val cnCountryConfig = RegionConfigs.instance.getCnCountryConfig(userSettings.country)

        // Glucose ranges are bound first, through bindRanges, which converts them for the user's
        // unit.
        bindRanges(userSettings.targetRange.glucose, userSettings.glucoseUnit, changedSettings)

        //Show Blood Pressure
        userSettings.targetRange.pressure.apply {
            view.showTimeRange(
                systolicFrom,
                systolicTo,
                changedSettings.isSystolicChanged
            )
            view.showRange(
                diastolicFrom,
                diastolicTo,
                changedSettings.isDiastolicChanged
            )
            view.showMinutesRange(
                pulseFrom,
                pulseTo,
                changedSettings.isPulseChanged
            )
        }
        //Show Weight
        userSettings.targetRange.weight.apply {
            // Weight values come through the getWeight...ForUser helpers and are passed with the
            // user's weightUnit, so the view gets the unit along with the numbers.
            userSettings.weightUnit.also {
                view.showGoalUnit(getWeightGoalForUser(userSettings), it, changedSettings.isWeightGoalChanged)
                view.showRangeWithUnit(
                    getWeightFromForUser(userSettings),
                    getWeightToForUser(userSettings),
                    it, 1,
                    changedSettings.isWeightChanged
                )
            }

            //Show Body Fat
            view.showGoalScaled(bodyFatGoal, 1, changedSettings.isBodyFatGoalChanged)
            view.showRangeScaled(
                bodyFatFrom,
                bodyFatTo,
                1,
                changedSettings.isBodyFatChanged
            )
        }
        //Show Diet
        userSettings.targetRange.diet.apply {
            view.showCalories(calories, changedSettings.isCaloriesChanged)
            view.showCarbs(
                carbsPercent,
                carbsCalories,
                changedSettings.isCarbsPercentChanged
            )
            view.showFiber(fiber, changedSettings.isFiberChanged)
            view.showProtein(
                proteinPercent,
                proteinCalories,
                changedSettings.isProteinPercentChanged
            )
            view.showFat(
                fatPercent,
                fatCalories,
                changedSettings.isFatPercentChanged
            )
            view.showSodium(
                sodium,
                changedSettings.isSodiumChanged,
                cnCountryConfig.hasImage
            )
        }

        //Show Steps & Exercise
        view.showSteps(userSettings.targetRange.dailySteps, changedSettings.isDailyStepsChanged)
        view.showMinutes(
            userSettings.targetRange.weeklyExerciseMinutes,
            changedSettings.isWeeklyExerciseMinutesChanged
        )
    }

    /**
     * Glucose values are converted with toMmolPerLiter using the user's unit, the opposite
     * direction of the toMgPerDl that setRange uses when storing them.
     */
    private fun bindRanges(
        glucose: TargetRange.GlucoseTarget,
        glucoseUnit: Int,
        changedSettings: TargetRangeDiffFlags
    ) {
        //Set Range To real values
        glucose.apply {
            // With unit 1 each of the three ranges is passed scale 1, and with any other unit
            // scale 0.
            val showDecimals = 1 == glucoseUnit
            view.showRangeWithScale(
                afterMealFrom.toMmolPerLiter(glucoseUnit),
                afterMealTo.toMmolPerLiter(glucoseUnit),
                glucoseUnit,
                if (showDecimals) 1 else 0,
                changedSettings.isAfterMealChanged
            )
            view.showRangeWithUnitScale(
                beforeMealFrom.toMmolPerLiter(glucoseUnit),
                beforeMealTo.toMmolPerLiter(glucoseUnit),
                glucoseUnit,
                if (showDecimals) 1 else 0,
                changedSettings.isBeforeMealChanged
            )
            view.showRangeUnit(
                bedtimeFrom.toMmolPerLiter(glucoseUnit),
                bedtimeTo.toMmolPerLiter(glucoseUnit),
                glucoseUnit,
                if (showDecimals) 1 else 0,
                changedSettings.isBedtimeChanged
            )
        }
    }

    /**
     * The edited settings are saved and step one is marked done every time. Listeners are notified only when
     * called from the beginner flow.
     */
    override fun setBeginnerMode(isFromBeginner: Boolean) {
        settingsRepository.saveCachedSettings()
        beginnerRepository.markStepOneDone()
        if (isFromBeginner) {
            beginnerEventController.notifyListeners()
        }
    }

    /**
     * Because && binds before ||, a pair passes when from is below to or when both are 0, which
     * clears the range. A pair such as 5 to 5 or 8 to 6 only calls hideGoals and leaves the cache
     * as it was.
     */
    override fun setRange(type: String, from: Float, to: Float) {
        //Check Ranges Not Equal
        if (from < to || 0f == from && 0f == to) {
            // The cached object is changed in place and then set back into the cache. A type key
            // that matches no branch still rewrites the cache and rebinds.
            settingsRepository.getCachedSettings().also {
                val glucoseUnit = it.glucoseUnit
                when (type) {
                    "target_bg_mmol_after_meal", "target_bg_mgdl_after_meal" -> {
                        it.targetRange.glucose.afterMealFrom = from.toMgPerDl(glucoseUnit)
                        it.targetRange.glucose.afterMealTo = to.toMgPerDl(glucoseUnit)
                    }
                    "target_bg_mmol_before_meal", "target_bg_mgdl_before_meal" -> {
                        it.targetRange.glucose.beforeMealFrom = from.toMgPerDl(glucoseUnit)
                        it.targetRange.glucose.beforeMealTo = to.toMgPerDl(glucoseUnit)
                    }
                    "target_bg_mmol_bed_time", "target_bg_mgdl_bed_time" -> {
                        it.targetRange.glucose.bedtimeFrom = from.toMgPerDl(glucoseUnit)
                        it.targetRange.glucose.bedtimeTo = to.toMgPerDl(glucoseUnit)
                    }
                    "target_bp_systolic" -> {
                        it.targetRange.pressure.systolicFrom = from
                        it.targetRange.pressure.systolicTo = to
                    }
                    "target_bp_diastolic" -> {
                        it.targetRange.pressure.diastolicFrom = from
                        it.targetRange.pressure.diastolicTo = to
                    }
                    "target_bp_pulse" -> {
                        // Pulse fields hold whole numbers, so both ends go through
                        // DoubleToIntRounder. The other pressure values keep their fractions.
                        it.targetRange.pressure.pulseFrom = DoubleToIntRounder.roundToInt(from)
                        it.targetRange.pressure.pulseTo = DoubleToIntRounder.roundToInt(to)
                    }
                    "target_bw_kg", "target_bw_lb" -> {
                        //Always Save in KG
                        if(it.weightUnit == 1) {
                            // The branch is chosen by weightUnit, not by the key. With unit 1,
                            // from 150 and to 180 are stored as about 68.04 and 81.65.
                            it.targetRange.weight.weightFrom = (from * 0.45359237).toFloat()
                            it.targetRange.weight.weightTo = (to * 0.45359237).toFloat()
                        }
                        else {
                            it.targetRange.weight.weightFrom = from
                            it.targetRange.weight.weightTo = to
                        }
                    }
                    "target_body_fat" -> {
                        it.targetRange.weight.bodyFatFrom = from
                        it.targetRange.weight.bodyFatTo = to
                    }
                }
                //Update View
                settingsRepository.setCachedUserSettings(userSettings = it)
                bindSettings(it)
            }
        } else {
            view.hideGoals()
        }
    }

    override fun refreshView() {
        // reset cached settings with latest local settings
        // this removes changes made to settings without saving
        val userSettings = settingsRepository.getLocalSettings()
        settingsRepository.setCachedUserSettings(userSettings)
        bindSettings(userSettings)
    }

    override fun onStart() {
        // Only targetRange is compared, so cached and local settings that differ in other fields
        // still count as unchanged here.
        if (settingsRepository.getCachedSettings().targetRange != settingsRepository.getLocalSettings().targetRange) {
            view.hideEmpty()
        } else {
            view.showEmpty()
        }
    }

    /**
     * Anything not saved through setBeginnerMode is lost here, together with the change markers
     * that bindSettings reads.
     */
    override fun onStop() {
        //Clear cached settings and diff flags
        settingsRepository.setCachedUserSettings(null)
        settingsRepository.saveDiffFlags(null)
    }

    override fun getUserSettings(): UserSettings = settingsRepository.getCachedSettings()

    /**
     * Binds from the cache, so edits kept there since the last save stay visible.
     */
    override fun start() {
        bindSettings(settingsRepository.getCachedSettings())
    }

    /**
     * Page codes 1 to 6, 8 and 10 each send one range with its key, and any other value, such as 7
     * or 9, does nothing. The keys sent are the ones setRange handles.
     */
    override fun navigateTo(pageItem: Int) {
        // The settings@ label lets the weight branch, inside targetRange.weight.apply, reach
        // weightUnit and pass the settings object to the weight helpers.
        settingsRepository.getCachedSettings().apply settings@{
            // Taken as a local while this is still the settings object, so the glucose branches
            // can use it inside targetRange.glucose.apply.
            val glucoseUnit = glucoseUnit
            when(pageItem) {
                1 -> {
                    targetRange.glucose.apply {
                        // Unit 1 picks the mmol key and any other unit the mg/dL key. The values
                        // are converted for display as in bindRanges.
                        view.showRangeType(
                            if (1 == glucoseUnit) {
                                "target_bg_mmol_before_meal"
                            } else {
                                "target_bg_mgdl_before_meal"
                            },
                            beforeMealFrom.toMmolPerLiter(glucoseUnit),
                            beforeMealTo.toMmolPerLiter(glucoseUnit)
                        )
                    }
                }
                2 -> {
                    targetRange.glucose.apply {
                        view.showRangeType(
                            if (1 == glucoseUnit) {
                                "target_bg_mmol_after_meal"
                            } else {
                                "target_bg_mgdl_after_meal"
                            },
                            afterMealFrom.toMmolPerLiter(glucoseUnit),
                            afterMealTo.toMmolPerLiter(glucoseUnit)
                        )
                    }
                }
                3 -> {
                    targetRange.glucose.apply {
                        view.showRangeType(
                            if (1 == glucoseUnit) {
                                "target_bg_mmol_bed_time"
                            } else {
                                "target_bg_mgdl_bed_time"
                            },
                            bedtimeFrom.toMmolPerLiter(glucoseUnit),
                            bedtimeTo.toMmolPerLiter(glucoseUnit)
                        )
                    }
                }
                4 -> {
                    targetRange.pressure.apply {
                        view.showRangeType(
                            "target_bp_systolic",
                            systolicFrom,
                            systolicTo
                        )
                    }
                }
                5 -> {
                    targetRange.pressure.apply {
                        view.showRangeType(
                            "target_bp_diastolic",
                            diastolicFrom,
                            diastolicTo
                        )
                    }
                }
                // Pulse is stored as an Int and widened to Float for the shared range call.
                6 -> {
                    targetRange.pressure.apply {
                        view.showRangeType(
                            "target_bp_pulse",
                            pulseFrom.toFloat(),
                            pulseTo.toFloat()
                        )
                    }
                }
                8 -> {
                    targetRange.weight.apply {
                        var from = getWeightFromForUser(this@settings)
                        var to = getWeightToForUser(this@settings)
                        // An empty range, with both ends at 0, opens at a single default value:
                        // 120 to 120 with unit 1, otherwise 60 to 60.
                        if(0f == from && 0f == to) {
                            //Set Default To
                            when(this@settings.weightUnit) {
                                1 -> from = 120f
                                else -> from = 60f
                            }
                            to = from
                        }
                        view.showRangeType(
                            when (this@settings.weightUnit) {
                                1 -> "target_bw_lb"
                                else -> "target_bw_kg"
                            },
                            from,
                            to
                        )
                    }
                }
                10 -> {
                    targetRange.weight.apply {
                        view.showRangeType(
                            "target_body_fat",
                            bodyFatFrom,
                            bodyFatTo
                        )
                    }
                }
            }
        }
    }

    /**
     * Replaces the cached settings wholesale and redraws from them.
     */
    override fun setUserSettings(userSettings: UserSettings) {
        settingsRepository.setCachedUserSettings(userSettings)
        bindSettings(userSettings)
    }
}
