/*
 * Holds one recommendation rule's numbers as Gson reads them from count, followers, min and max,
 * all nullable. getWeightRuleType treats min and max as BMI bounds.
 */
package com.h2.models.obralix.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RecommendEntity(
    @SerializedName("count")
    val count: Int? = null,            //每日推薦筆數
    @SerializedName("followers")
    val followers: Int? = null,        //依從性標準
    @SerializedName("min")
    val min: Float? = null,            //資料的最小值
    @SerializedName("max")
    val max: Float? = null             //資料的最大值
) : Serializable
