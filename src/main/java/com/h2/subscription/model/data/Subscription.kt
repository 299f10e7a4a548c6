/*
 * Holds one subscription record, built from a SubscriptionEntity with a default for every missing
 * field, and passes it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel are written by hand and must write and read the same fields in the same
 * order with the same types. Enums travel by their names, booleans as 0 or 1, dates as
 * Serializable, and the optional service plan behind a presence flag. A field added to one side
 * must be added to the other at the matching position.
 */
package com.h2.subscription.model.data

import android.os.Parcel
import android.os.Parcelable
import plan.PlanCategory
import plan.SubscriptionStatus
import app.datetime.parseIsoSecondsOffset
import entities2.SubscriptionEntity
import java.util.Date

data class Subscription(
    val id: Long = -1L,
    val clinicName: String = "",
    val category: PlanCategory = PlanCategory.CLINIC,
    val canRefund: Boolean = false,
    val canRenew: Boolean = false,
    val refundReason: String = "",
    val status: SubscriptionStatus = SubscriptionStatus.INACTIVE,
    val servicePlan: ServicePlan? = null,
    val startDate: Date = Date(),
    val dueDate: Date = Date(),
    val paidDates: List<String> = emptyList(),
    val orderDates: List<String> = emptyList(),
    val nextBillingDate: Date? = null,
    val finalPrice: Int = 0,
    val title: String = "",
    val price: Double = 0.0,
    val os: String = "",
    val currencyCode: String = "",
    val detailList: List<String> = emptyList(),
) : Parcelable {

    /**
     * Category precedence is a non-empty entity category parsed by fromString, then the category
     * argument, then CLINIC. For example, an entity category of "" with a null argument gives
     * CLINIC. Missing start and due dates fall back to the current time, while a missing
     * nextBillingDate stays null.
     */
    constructor(entity: SubscriptionEntity, category: PlanCategory? = null) : this(
        id = entity.id ?: -1,
        clinicName = entity.clinicName.orEmpty(),
        category = entity.category?.ifEmpty { null }?.let { PlanCategory.fromString(it) }
            ?: category
            ?: PlanCategory.CLINIC,
        canRefund = entity.canRefund ?: false,
        canRenew = entity.canRenew ?: false,
        refundReason = entity.refundReason.orEmpty(),
        status = SubscriptionStatus.fromString(entity.status),
        servicePlan = entity.plan?.let { ServicePlan(it) },
        startDate = entity.startDate?.run { this.parseIsoSecondsOffset() } ?: Date(),
        dueDate = entity.dueDate?.run { this.parseIsoSecondsOffset() } ?: Date(),
        paidDates = entity.paidDates.orEmpty(),
        orderDates = entity.orderDates.orEmpty(),
        nextBillingDate = entity.nextBillingDate?.run { this.parseIsoSecondsOffset() },
        finalPrice = entity.finalPrice ?: 0,
        title = entity.title.orEmpty(),
        price = entity.price ?: 0.0,
        os = entity.os.orEmpty(),
        currencyCode = entity.currencyCode.orEmpty(),
        detailList = entity.details.orEmpty(),
    )

    val isActive: Boolean
        get() = SubscriptionStatus.ACTIVE == status

    val hasRefundReason: Boolean
        get() = refundReason.isNotEmpty()

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Subscription> = object : Parcelable.Creator<Subscription> {
            // Reads the values back in exactly the order writeToParcel writes them. The string
            // non-null assertions hold because writeToParcel only writes non-null properties.
            // valueOf throws if a parceled name matches no enum constant.
            override fun createFromParcel(parcel: Parcel) = Subscription(
                id = parcel.readLong(),
                clinicName = parcel.readString()!!,
                category = PlanCategory.valueOf(parcel.readString()!!),
                canRefund = parcel.readInt() != 0,
                canRenew = parcel.readInt() != 0,
                refundReason = parcel.readString()!!,
                status = SubscriptionStatus.valueOf(parcel.readString()!!),
                servicePlan = if (parcel.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<ServicePlan>().createFromParcel(parcel),
                startDate = parcel.readSerializable() as Date,
                dueDate = parcel.readSerializable() as Date,
                paidDates = parcel.createStringArrayList() as List<String>,
                orderDates = parcel.createStringArrayList() as List<String>,
                nextBillingDate = parcel.readSerializable() as Date?,
                finalPrice = parcel.readInt(),
                title = parcel.readString()!!,
                price = parcel.readDouble(),
                os = parcel.readString()!!,
                currencyCode = parcel.readString()!!,
                detailList = parcel.createStringArrayList() as List<String>,
            )

            override fun newArray(size: Int) = arrayOfNulls<Subscription>(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Each write here pairs with the read at the same position in createFromParcel. Reordering
     * either side shifts every later read onto the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(clinicName)
        dest.writeString(category.name)
        dest.writeInt(canRefund.toInt())
        dest.writeInt(canRenew.toInt())
        dest.writeString(refundReason)
        dest.writeString(status.name)
        // The 0 or 1 flag tells the reader whether ServicePlan data follows. Without it, the
        // reader could not tell a missing plan from a present one and would misread the fields
        // after it.
        if (servicePlan == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            servicePlan.writeToParcel(dest, flags)
        }
        dest.writeSerializable(startDate)
        dest.writeSerializable(dueDate)
        dest.writeStringList(paidDates)
        dest.writeStringList(orderDates)
        // This may write null, which the reader accepts by casting to Date? rather than Date.
        dest.writeSerializable(nextBillingDate)
        dest.writeInt(finalPrice)
        dest.writeString(title)
        dest.writeDouble(price)
        dest.writeString(os)
        dest.writeString(currencyCode)
        dest.writeStringList(detailList)
    }
}

/**
 * Encodes true as 1 and false as 0. The reader turns any nonzero value back into true.
 */
private fun Boolean.toInt() = if (this) 1 else 0
