package com.h2.food.data.model

import java.io.Serializable

/*
 * Holds the view food models and the edit food model of a food being edited.
 * */
class EditFoodInfoData : Serializable {
    /**
     * All three start as null and are set independently, so readers must handle any of them being
     * unset.
     */
    var viewFoodModel: ViewFoodModel? = null
    var editFoodModel: EditFoodModel? = null
    var ingredientViewFoodModel: ViewFoodModel? = null
}
