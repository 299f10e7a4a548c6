package com.h2.food.model.creator

import androidx.annotation.StringRes
import app.files3.LanguageHelper
import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.model.Diary
import com.h2.food.model.data.BaseFood
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.data.Food
import com.h2.food.model.data.DalvoTorRequest
import com.h2.food.model.data.Nutrition
import com.h2.food.model.enums.DalvoTorType
import com.h2.models.user.User
import com.h2.models.user.enums.DiabetesType
import com.h2.models.user.enums.DiseaseType
import com.h2.models.user.enums.GenderType
import com.evvezo.android.h2syncapp.R
import format.number.formatFloat
import locale.languages.LanguageDisplayNames
import nutrition.DalvoTorClassifier
import nutrition.NutrientConverter
import nutrition.NutritionCalculator
import java.util.Date

/**
 * A class designed to create a DalvoTorRequest object by using a builder pattern.
 * This class uses various components to construct the request, including
 * a [ResourceProvider] for string resources and a [NutritionCalculator] for nutritional calculations.
 * @property resourceProvider Provides access to application resources, such as localized strings.
 * @property foodCalculateUtils Calculates the nutrition of food items based on serving size and other factors.
 * @property isSaltEquivalentSupported Indicates whether salt equivalent calculations are supported.
 */
class DalvoTorRequestCreator(
    private val resourceProvider: ResourceProvider,
    private val foodCalculateUtils: NutritionCalculator,
    private val isSaltEquivalentSupported: Boolean
) {

    private fun toFoodEntry(defaultFood: DefaultFood): DalvoTorRequest.FoodEntry =
        if (defaultFood.defaultServing > 0f) {
            val unit = resourceProvider.getString(R.string.food_category_serving)
            val nutrition = foodCalculateUtils.defaultFoodNutrition(defaultFood)
            DalvoTorRequest.FoodEntry(
                foodName = defaultFood.name,
                quantity = defaultFood.defaultServing,
                unit = unit,
                nutritionPerUnit = toNutritionPerUnitString(nutrition)
            )
        } else {
            DalvoTorRequest.FoodEntry(foodName = defaultFood.name)
        }

    /**
     * Custom foods use their own defaultUnit, not the generic serving string.
     */
    private fun toFoodEntry(food: Food): DalvoTorRequest.FoodEntry =
        if (food.defaultServing > 0f) {
            val nutrition = foodCalculateUtils.foodNutrition(food)
            DalvoTorRequest.FoodEntry(
                foodName = food.name,
                quantity = food.defaultServing,
                unit = food.defaultUnit,
                nutritionPerUnit = toNutritionPerUnitString(nutrition)
            )
        } else {
            DalvoTorRequest.FoodEntry(foodName = food.name)
        }

    private fun create(
        iso2Country: String,
        userProfile: User?,
        bmi: Double?,
        diary: Diary?,
        photoBase64List: List<String>,
    ): DalvoTorRequest {
        // The type decides what is filled: FOOD_LIST fills totals and foods, FOOD_PHOTOS fills
        // photos. Any other type with a diary gives empty lists and null totals.
        val type = DalvoTorClassifier.dalvoTorType(diary)

        return DalvoTorRequest(
            country = iso2Country,
            language = LanguageHelper.getLocalizedText(LanguageDisplayNames),
            age = userProfile?.age,
            gender = userProfile?.let { getGender(it) },
            bmi = bmi?.toFloat(),
            diseaseList = userProfile?.let { getDiseaseList(it) },
            diabetesType = userProfile?.let { getDiabetesType(it) },
            mealDateTime = diary?.recordedAt ?: Date(),
            mealType = diary?.let { getMealType(it) },
            mealNutritionTotals = diary?.let { getMealNutritionTotals(it, type) },
            foodEntryList = diary?.let { getFoodEntryList(it, type) },
            mealPhotoList = diary?.let { getMealPhotoList(it, type, photoBase64List) }
        )
    }

    private fun formatNutrition(
        @StringRes titleResId: Int,
        @StringRes unitResId: Int,
        value: Float,
        decimalPlaces: Int = DEFAULT_DECIMAL_PLACES
    ): String? {
        // The negated check returns null for zero, negative and NaN values alike, because NaN > 0f
        // is false.
        if (!(value > 0f)) return null

        // Produces "<title>: <value><unit>", with no space between the value and its unit.
        return "${resourceProvider.getString(titleResId)}: ${value.formatFloat(decimalPlaces)}${
            resourceProvider.getString(
                unitResId
            )
        }"
    }

    private fun formatSodium(sodium: Float): String? =
        if (sodium > 0f) {
            // Salt equivalent is shown in grams to five decimal places. Otherwise raw sodium is
            // shown in milligrams to one decimal place.
            if (isSaltEquivalentSupported) {
                formatNutrition(
                    titleResId = R.string.salt_equivalent,
                    unitResId = R.string.food_label_nutrition_facts_unit_g,
                    value = NutrientConverter.roundSodiumPrecise(sodium),
                    decimalPlaces = SALT_DECIMAL_PLACES
                )
            } else {
                formatNutrition(
                    titleResId = R.string.food_title_nutrition_facts_sodium,
                    unitResId = R.string.food_label_nutrition_facts_unit_mg,
                    value = sodium
                )
            }
        } else {
            null
        }

    private fun getDiabetesType(user: User): String? =
        when (user.diabetesType) {
            // Only TYPE1 and TYPE2 produce text; every other diabetes type is omitted as null.
            DiabetesType.TYPE1, DiabetesType.TYPE2 -> resourceProvider.getString(
                user.diabetesType.stringResId
            )

            else -> null
        }

    private fun getDiseaseList(user: User): MutableList<String> {
        val diseaseList: MutableList<String> = mutableListOf()
        for (disease in user.disease) {
            // NA entries are skipped, so a user with only NA gets an empty list, not null.
            if (disease == DiseaseType.NA) {
                continue
            }
            diseaseList.add(resourceProvider.getString(disease.stringResId))
        }
        return diseaseList
    }

    private fun getFoodEntryList(diary: Diary, type: DalvoTorType): List<DalvoTorRequest.FoodEntry> {
        if (DalvoTorType.FOOD_LIST != type) {
            return emptyList()
        }
        // Default foods come before custom foods, and each keeps its list order.
        return (diary.defaultFoodList + diary.customFoodList).map { food ->
            when (food) {
                is DefaultFood -> toFoodEntry(food)
                is Food -> toFoodEntry(food)
            }
        }
    }

    private fun getGender(user: User): String? =
        if (GenderType.NA == user.gender) {
            null
        } else {
            resourceProvider.getString(user.gender.stringResId)
        }

    private fun getMealNutritionTotals(diary: Diary, type: DalvoTorType): String? {
        if (DalvoTorType.FOOD_LIST != type) {
            return null
        }
        var totalServingSize = 0f
        val nutrition = Nutrition()
        // Only calories, carbohydrate, protein and fat are summed here; foods with a non-positive
        // serving add nothing.
        for (food in (diary.defaultFoodList + diary.customFoodList)) {
            if (food.defaultServing > 0f) {
                val foodNutrition = foodCalculateUtils.baseFoodNutrition(
                    food,
                    food.defaultServing
                )
                nutrition.calories += foodNutrition.calories
                nutrition.carbohydrate += foodNutrition.carbohydrate
                nutrition.protein += foodNutrition.protein
                nutrition.fat += foodNutrition.fat
                totalServingSize += food.defaultServing
            }
        }
        // totalServingSize only signals whether any food had a positive serving; if none did, the
        // totals are null rather than a formatted string.
        return if (totalServingSize > 0f) {
            toNutritionPerUnitString(nutrition)
        } else {
            null
        }
    }

    private fun getMealPhotoList(
        diary: Diary,
        type: DalvoTorType,
        photoBase64List: List<String>,
    ): List<DalvoTorRequest.MealPhoto> {
        if (DalvoTorType.FOOD_PHOTOS != type) {
            return emptyList()
        }

        // Server photos come first as URLs, followed by the caller's Base64 photos in their given
        // order.
        return buildList {
            addAll(getRemotePhotos(diary))
            addAll(photoBase64List.map { DalvoTorRequest.MealPhoto(it) })
        }
    }

    private fun getMealType(diary: Diary): String? {
        // A missing meal type, or one DiaryMealType cannot map to a string resource, gives null.
        val mealType = diary.mealType ?: return null
        return DiaryMealType.toStringResId(mealType)?.let { resourceProvider.getString(it) }
    }

    /**
     * Only photos flagged isPhotoFromServer are sent, each by its photoUrl.
     */
    private fun getRemotePhotos(diary: Diary) =
        diary.foodPhotoList
            .filter { it.isPhotoFromServer() }
            .map { DalvoTorRequest.MealPhoto(it.photoUrl) }

    /**
     * Fields with a value appear in this order, joined by ", ": calories, carbohydrate, fiber,
     * protein, fat, sodium.
     */
    private fun toNutritionPerUnitString(nutrition: Nutrition): String =
        listOfNotNull(
            formatNutrition(
                titleResId = R.string.food_title_nutrition_facts_calories,
                unitResId = R.string.food_label_nutrition_facts_unit_kcal,
                value = nutrition.calories,
                decimalPlaces = CALORIES_DECIMAL_PLACES
            ),
            formatNutrition(
                R.string.food_title_nutrition_facts_carbs,
                R.string.food_label_nutrition_facts_unit_g,
                nutrition.carbohydrate
            ),
            formatNutrition(
                R.string.food_title_nutrition_facts_fiber,
                R.string.food_label_nutrition_facts_unit_g,
                nutrition.fiber
            ),
            formatNutrition(
                R.string.food_title_nutrition_facts_protein,
                R.string.food_label_nutrition_facts_unit_g,
                nutrition.protein
            ),
            formatNutrition(
                R.string.food_title_nutrition_facts_fat,
                R.string.food_label_nutrition_facts_unit_g,
                nutrition.fat
            ),
            formatSodium(nutrition.sodium)
        ).joinToString(", ")

    /**
     * Creates a new builder for constructing a [DalvoTorRequest] by taking the country code as input.
     *
     * @param iso2Country The ISO2 country code that would be used in the [DalvoTorRequest].
     * @return A [Builder] instance for fluent [DalvoTorRequest] construction.
     */
    fun newBuilder(iso2Country: String) = Builder(iso2Country)

    /**
     * A builder for constructing a DalvoTorRequest instance.
     * @property iso2Country The country code that will be used to form a part of the [DalvoTorRequest].
     */
    class Builder internal constructor(
        private val iso2Country: String
    ) {
        // Everything except the country is optional. Unset values stay null, and the photo list
        // stays empty.
        private var bmi: Double? = null
        private var diary: Diary? = null
        private var userProfile: User? = null
        private var photoBase64List: List<String> = emptyList()

        /**
         * Builds and returns a [DalvoTorRequest] using the provided [DalvoTorRequestCreator].
         *
         * @param creator The [DalvoTorRequestCreator] used to build the [DalvoTorRequest].
         * @return A constructed [DalvoTorRequest] instance.
         */
        fun build(creator: DalvoTorRequestCreator) = creator.create(
            iso2Country = iso2Country,
            userProfile = userProfile,
            bmi = bmi,
            diary = diary,
            photoBase64List = photoBase64List
        )

        /**
         * Sets the body mass index (BMI) of the user, which is an optional parameter.
         *
         * @param bmi The body mass index of the user used in the [DalvoTorRequest]
         * @return The builder instance for fluent [DalvoTorRequest] construction.
         */
        fun setBmi(bmi: Double) = apply { this.bmi = bmi }

        /**
         * Sets the diary of the user, which is an optional parameter.
         *
         * @param diary The diary of the user used in the [DalvoTorRequest].
         * @return The builder instance for fluent [DalvoTorRequest] construction.
         */
        fun setDiary(diary: Diary) = apply { this.diary = diary }

        /**
         * Sets the list of Base64 encoded photos for the [DalvoTorRequest].
         *
         * @param photoBase64List A list of Base64 encoded photos.
         * @return The builder instance for fluent [DalvoTorRequest] construction.
         */
        fun setPhotoBase64List(photoBase64List: List<String>) = apply { this.photoBase64List = photoBase64List }

        /**
         * Sets the user profile of the user, which is an optional parameter.
         *
         * @param userProfile The user profile used in the [DalvoTorRequest].
         * @return The builder instance for fluent [DalvoTorRequest] construction.
         */
        fun setUserProfile(userProfile: User) = apply { this.userProfile = userProfile }
    }

    /**
     * Calories are formatted as whole numbers, and the other nutrients default to one decimal
     * place.
     */
    companion object {
        private const val DEFAULT_DECIMAL_PLACES = 1

        private const val CALORIES_DECIMAL_PLACES = 0

        private const val SALT_DECIMAL_PLACES = 5
    }
}
