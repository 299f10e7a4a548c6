/*
 * Wires a Koin module with two bindings: a nutrition calculator built on each request from the
 * region config for the current country code, and one medicine alert handler made with the Android
 * context.
 */
package app.di2

import android.content.Context
import app.country5.CountryRepository
import nutrition.NutritionCalculator
import app.profile2.MedicineRepository
import app.region.RegionConfigs
import medication3.MedicineAlertHandler
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

private val module = module { declareModules() }

fun getModule() = module

private fun Module.declareModules() {
	// A factory builds a new calculator per injection, so it reads the country code anew each
	// time.
	factory { createRepository(get()) }
	// The single instance lives as long as Koin does; androidContext() needs Koin started with an
	// Android context.
	single { createTracker(androidContext(), get()) }
}

private fun createRepository(countryRepository: CountryRepository): NutritionCalculator {
	val config = RegionConfigs.instance.getDefaultCountryConfig(countryRepository.countryIso2)
	return NutritionCalculator(config.foodGroups, config.defaultMacro)
}

private fun createTracker(context: Context, medicineRepository: MedicineRepository) =
	MedicineAlertHandler(context, medicineRepository = medicineRepository)
