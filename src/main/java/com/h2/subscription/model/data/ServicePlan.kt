/*
 * Holds one subscription plan's pricing, text and renewal data as an immutable value that can
 * travel through an Android Parcel or Java serialization. Every field has a default, and the
 * secondary constructor maps a possibly null entity onto these fields.
 */
package com.h2.subscription.model.data

import android.os.Parcelable
import entities2.ServicePlanEntity
import mappers.CycleUnitConverter
import java.io.Serializable

/**
 * The Parcelize plugin writes the Parcelable code from the primary constructor's properties, so a
 * new field must go there to be carried.
 */
@kotlinx.parcelize.Parcelize
data class ServicePlan(
    val id: Long = -1,
    val name: String = "",
    val price: Int = 0,
    val specialPrice: Int = 0,
    val syllabus: String = "",
    val description: String = "",
    val keyPoints: List<String> = listOf(),
    val coordinates: List<String> = listOf(),
    val detailList: List<String> = listOf(),
    val isPriceHidden: Boolean = false,
    val cycle: Int = 0,
    val cycleUnit: String = "Month",
    val lang: String = "",
    val currencyCode: String = "",
    val isAllowRenew: Boolean = false
) : Parcelable, Serializable {

    /**
     * Each missing entity value falls back to the same default the primary constructor uses,
     * except cycleUnit, which comes from the converter. Several names differ: specialOffer fills
     * specialPrice, details fills detailList, hidePrice fills isPriceHidden and allowRenew fills
     * isAllowRenew.
     */
    constructor(entityPlan: ServicePlanEntity?) : this(
        id = entityPlan?.id ?: -1,
        name = entityPlan?.name ?: "",
        price = entityPlan?.price ?: 0,
        specialPrice = entityPlan?.specialOffer ?: 0,
        syllabus = entityPlan?.syllabus ?: "",
        description = entityPlan?.description ?: "",
        keyPoints = entityPlan?.keyPoints ?: listOf(),
        coordinates = entityPlan?.coordinates ?: listOf(),
        detailList = entityPlan?.details ?: listOf(),
        isPriceHidden = entityPlan?.hidePrice ?: false,
        cycle = entityPlan?.cycle ?: 0,
        // The converter also handles a missing entity or cycle unit
        cycleUnit = CycleUnitConverter.toCycleUnit(entityPlan?.cycleUnit),
        lang = entityPlan?.lang ?: "",
        currencyCode = entityPlan?.currencyCode ?: "",
        isAllowRenew = entityPlan?.allowRenew ?: false
    )
}
