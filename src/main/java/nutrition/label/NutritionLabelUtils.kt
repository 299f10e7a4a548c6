/*
 * Builds colored Compose AnnotatedString nutrition labels and reads a recognized meal from an
 * Intent. Two label builders look up resource strings for preset level keys: "high", "medium" or
 * "low". The LLM builder formats measured amounts and derives its levels from the threshold
 * functions at the bottom. Every builder picks text colors through levelColor and joins items with
 * gray "・" separators. The label builders are @Composable because stringResource only works during
 * composition. On the Intent side, getFoodPhoto and getRecognizedFoods feed buildDiaryInfo, which
 * yields null when no photo is attached.
 */
package nutrition.label

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import app.diary.builder.DiaryEntryFactory
import app.settings2.UserSettings
import app.ui.util.ScreenMetrics
import com.google.gson.reflect.TypeToken
import com.h2.diary.data.model.DiaryInfoModel
import com.h2.food.model.data.Food
import com.h2.food.model.data.Nutrition
import com.h2.food.model.enums.FiberBadgeStatus
import com.h2.models.diary.DiaryPhoto
import com.evvezo.android.h2syncapp.R
import app.files3.GsonFactory
import format.number.NumberFormatter.formatFloat
import nutrition.NutrientConverter
import nutrition2.NutritionLevels

object NutritionLabelUtils {

    private val beneficialColor = Color(0xFFE06363)
    private val harmfulColor = Color(0xFF444444)
    private val bulletColor = Color(0xFF888888)

    /**
     * The red or dark gray choice rests entirely on NutritionLevels.resolveBeneficial, which
     * receives the level key and the isBeneficial flag.
     */
    private fun levelColor(level: String, isBeneficial: Boolean = false): Color {
        return if (NutritionLevels.resolveBeneficial(level, isBeneficial)) beneficialColor else harmfulColor
    }

    @Composable
    fun createNutritionalLabel(nutrition: Nutrition): AnnotatedString {
        val levels = listOf(
            LevelInfo(nutrition.giLevel, mapOf("high" to R.string.food_ai_nutrition_label_GI_high, "medium" to R.string.food_ai_nutrition_label_GI_medium, "low" to R.string.food_ai_nutrition_label_GI_low)),
            LevelInfo(nutrition.sodiumLevel, mapOf("high" to R.string.food_ai_nutrition_label_sodium_high, "medium" to R.string.food_ai_nutrition_label_sodium_medium, "low" to R.string.food_ai_nutrition_label_sodium_low)),
            LevelInfo(nutrition.fatLevel, mapOf("high" to R.string.food_ai_nutrition_label_fat_high, "medium" to R.string.food_ai_nutrition_label_fat_medium, "low" to R.string.food_ai_nutrition_label_fat_low))
        )

        // A level of "none" is dropped, and so is any key missing from the map, because the lookup
        // returns null. If all three are dropped, the result is an empty AnnotatedString.
        val items = levels.mapNotNull {
            if (it.level == "none") null
            else it.stringRes[it.level]?.let { resId ->
                stringResource(resId) to levelColor(it.level)
            }
        }

        return AnnotatedString.Builder().apply {
            items.forEachIndexed { index, (text, color) ->
                if (index > 0) {
                    withStyle(style = SpanStyle(color = bulletColor)) {
                        append("・")
                    }
                }
                withStyle(style = SpanStyle(color = color)) {
                    append(text)
                }
            }
        }.toAnnotatedString()
    }

    @Composable
    fun createLlmNutritionalLabel(multiplyNutrition: Nutrition, saltEquivalent: Boolean): AnnotatedString {

        val items = mutableListOf<LabelItem>()

        // Only the GI entry is optional here, because an unknown level yields null and nothing is
        // added. Fiber, sodium and fat are always appended, so the label has three or four items.
        val giText = when (multiplyNutrition.giLevel) {
            "high" -> stringResource(R.string.food_ai_nutrition_label_GI_high)
            "medium" -> stringResource(R.string.food_ai_nutrition_label_GI_medium)
            "low" -> stringResource(R.string.food_ai_nutrition_label_GI_low)
            else -> null
        }
        giText?.let {
            items.add(LabelItem(it, levelColor(multiplyNutrition.giLevel)))
        }

        // Fiber is the only numeric item colored with isBeneficial = true, and its level key comes
        // from fiberLevel using both fiber and calories.
        items.add(
            LabelItem(
                stringResource(R.string.food_fiber) + " " + formatFloat(multiplyNutrition.fiber, 1) + " " + stringResource(R.string.food_label_nutrition_facts_unit_g),
                levelColor(fiberLevel(multiplyNutrition.fiber, multiplyNutrition.calories), isBeneficial = true)
            )
        )

        // The flag switches between salt in grams, shown with 2 decimals and judged against 1.5,
        // and sodium in mg, shown with 1 decimal and judged against 600. For example, sodium 700
        // with the flag off shows "700.0 mg" and gets "high".
        val sodiumLabel = if (saltEquivalent) {
            // The displayed salt value and the value passed to saltLevel are the same converted
            // number, so the text and the color always agree.
            val saltEquivalentValue = NutrientConverter.roundSodiumPrecise(multiplyNutrition.sodium)
            stringResource(R.string.salt_equivalent) + " " + formatFloat(saltEquivalentValue, 2) + " " + stringResource(R.string.food_label_nutrition_facts_unit_g) to saltLevel(saltEquivalentValue)
        } else {
            stringResource(R.string.food_sodium) + " " + formatFloat(multiplyNutrition.sodium, 1) + " " + stringResource(R.string.food_label_nutrition_facts_unit_mg) to sodiumLevel(multiplyNutrition.sodium)
        }
        items.add(LabelItem(sodiumLabel.first, levelColor(sodiumLabel.second)))

        items.add(
            LabelItem(
                stringResource(R.string.food_title_nutrition_facts_fat) + " " + formatFloat(multiplyNutrition.fat, 1) + " " + stringResource(R.string.food_label_nutrition_facts_unit_g),
                levelColor(fatLevel(multiplyNutrition.fat))
            )
        )

        return AnnotatedString.Builder().apply {
            items.forEachIndexed { index, item ->
                if (index > 0) {
                    withStyle(style = SpanStyle(color = bulletColor)) {
                        append("・")
                    }
                }

                withStyle(style = SpanStyle(color = item.color)) {
                    append(item.text)
                }
            }
        }.toAnnotatedString()
    }

    @Composable
    fun createJapanNutritionalLabel(nutrition: Nutrition): AnnotatedString {
        // Protein and fiber are flagged beneficial and sugar is not. The same level key can
        // therefore map to a different color for sugar than for protein or fiber.
        val levels = listOf(
            BeneficialLevelInfo(nutrition.proteinLevel, mapOf("high" to R.string.food_ai_nutrition_label_protein_high, "medium" to R.string.food_ai_nutrition_label_protein_medium, "low" to R.string.food_ai_nutrition_label_protein_low), isBeneficial = true),
            BeneficialLevelInfo(nutrition.sugarLevel, mapOf("high" to R.string.food_ai_nutrition_label_sugar_high, "medium" to R.string.food_ai_nutrition_label_sugar_medium, "low" to R.string.food_ai_nutrition_label_sugar_low), isBeneficial = false),
            BeneficialLevelInfo(nutrition.fiberLevel, mapOf("high" to R.string.food_ai_nutrition_label_fiber_high, "medium" to R.string.food_ai_nutrition_label_fiber_medium, "low" to R.string.food_ai_nutrition_label_fiber_low), isBeneficial = true)
        )

        val items = levels.mapNotNull {
            if (it.level == "none") null
            else it.stringRes[it.level]?.let { resId ->
                stringResource(resId) to levelColor(it.level, isBeneficial = it.isBeneficial)
            }
        }

        return AnnotatedString.Builder().apply {
            items.forEachIndexed { index, (text, color) ->
                if (index > 0) {
                    withStyle(style = SpanStyle(color = bulletColor)) {
                        append("・")
                    }
                }
                withStyle(style = SpanStyle(color = color)) {
                    append(text)
                }
            }
        }.toAnnotatedString()
    }

    data class LevelInfo(val level: String, val stringRes: Map<String, Int>)
    data class BeneficialLevelInfo(val level: String, val stringRes: Map<String, Int>, val isBeneficial: Boolean) {
        override fun toString(): String =
            "LevelInfo(level=$level, stringRes=$stringRes, isBeneficial=$isBeneficial)"
    }
    data class LabelItem(val text: String, val color: Color)

    fun getRecognizedFoods(intent: Intent?): List<Food> {
        /**
         * A null intent or an absent extra becomes "", which takeIf turns into null and orEmpty
         * turns into an empty list. A JSON literal null also ends as an empty list. Malformed JSON
         * is not caught here, so Gson's exception reaches the caller.
         */
        val recognizedFoodJson = intent?.getStringExtra("EXTRA_RECOGNITION_FOOD_LIST").orEmpty()
        return recognizedFoodJson
            .takeIf { it.isNotEmpty() }
            ?.let {
                val gson = GsonFactory().buildGson()
                // The anonymous TypeToken subclass keeps the List<Food> element type at runtime,
                // so Gson builds Food objects rather than generic maps.
                val type = object : TypeToken<List<Food>>() {}.type
                gson.fromJson<List<Food>>(it, type)
            }.orEmpty()
    }

    fun getFoodPhoto(intent: Intent?): DiaryPhoto? {
        return if (intent == null) {
            null
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("EXTRA_FOOD_PHOTO", DiaryPhoto::class.java)
        } else {
            intent.getSerializableExtra("EXTRA_FOOD_PHOTO") as? DiaryPhoto
        }
    }

    fun formatLabeledValue(label: String, value: String, unit: String) = "$label $value $unit"

    fun toScaledPx(context: Context, value: Int): Float {
        // Scaling is relative to a 512-wide reference. A screen width of 1024 gives a scale of 2,
        // so a value of 10 returns 20f.
        val scale = ScreenMetrics.screenWidth(context) / 512f
        return value.toFloat() * scale
    }

    fun buildDiaryInfo(intent: Intent?, userSettings: UserSettings): DiaryInfoModel? {
        val diaryPhoto = getFoodPhoto(intent)

        // The diary model is built only when a photo exists. The recognized food list passed along
        // may still be empty.
        return diaryPhoto?.let { photo ->
            DiaryEntryFactory.buildFoodPhotoModel(
                photo,
                getRecognizedFoods(intent),
                userSettings
            )
        }
    }

    /**
     * Never returns "low". For example, 20.0 gives "high" and 19.9 gives "medium".
     */
    fun fatLevel(fatSubtotal: Float): String {
        return if (fatSubtotal >= 20.0f) "high" else "medium"
    }

    // Maps the fiber badge status to a level key; a missing badge counts as "high"
    fun fiberLevel(fiberSubtotal: Float, caloriesSubtotal: Float): String {
        return when (NutrientConverter.fiberBadgeStatus(fiberSubtotal, caloriesSubtotal)) {
            // LOW and BELOW both collapse to the single "low" key, so the label cannot tell them
            // apart.
            FiberBadgeStatus.LOW, FiberBadgeStatus.BELOW -> "low"
            FiberBadgeStatus.NONE -> "high"
        }
    }

    fun saltLevel(saltSubtotal: Float): String {
        // The comparison is inclusive, so exactly 1.5 counts as "high". Like fatLevel, it returns
        // only "high" or "medium".
        return if (saltSubtotal >= 1.5f) "high" else "medium"
    }

    fun sodiumLevel(sodiumSubtotal: Float): String {
        // Exactly 600 counts as "high" and 599.9 as "medium". This threshold applies only when the
        // salt-equivalent flag is off.
        return if (sodiumSubtotal >= 600.0f) "high" else "medium"
    }
}
