/*
 * Computes BMI from weight and height in either of two units and sorts it against a lower and an
 * upper bound. createRange picks the bounds from the device's country config, and describe turns a
 * category into a bracketed localized label.
 */
package app.files3

import android.content.Context
import app.country2.TwRegionConfig
import app.country5.CountryRepository
import app.region.RegionConfigs
import com.evvezo.android.h2syncapp.R
import format.number.formatFloat

/**
 * The constructor is private, so createRange is the only way in.
 */
class BmiRange private constructor(val lowerBound: Double, val upperBound: Double) {

    enum class BmiCategory {
        HIGH, LOW, NORMAL
    }

    /**
     * Bounds are inclusive: with upper 24.0, BMI 24.0 is HIGH; 18.5 is LOW.
     */
    fun categorize(bmi: Double) = when {
        bmi >= upperBound -> BmiCategory.HIGH
        bmi <= lowerBound -> BmiCategory.LOW
        else -> BmiCategory.NORMAL
    }

    fun describe(context: Context, bmi: Double) = when (categorize(bmi)) {
        BmiCategory.HIGH -> " (${context.getString(R.string.bmi_high)})"
        BmiCategory.LOW -> " (${context.getString(R.string.bmi_low)})"
        else -> " (${context.getString(R.string.bmi_normal)})"
    }

    companion object {
        /**
         * Weight is kilograms unless "lb"; height is inches unless "cm". 70 kg, 175 cm gives 70 /
         * 1.75² ≈ 22.86.
         */
        fun calculateBmi(wUnit: String?, w: Double, hUnit: String?, h: Double): Double {
            val weight = if ("lb".equals(wUnit, true)) w * 0.45359237 else w
            val height = (if ("cm".equals(hUnit, true)) h else h * 2.54) / 100
            return weight / (height * height)
        }

        fun formatBmi(wUnit: String?, w: Double, hUnit: String?, h: Double): String {
            return calculateBmi(wUnit, w, hUnit, h).toFloat().formatFloat(1)
        }

        /**
         * Lower bound 18.5; upper is 24.0 for a TwRegionConfig country, else 25.0.
         */
        fun createRange(context: Context) = BmiRange(
            18.5,
            if (RegionConfigs.getDefaultCountryConfig(CountryRepository.getInstance(context).countryIso2) is TwRegionConfig) 24.0 else 25.0
        )
    }
}
