/*
 * Selects which purchase success screen to show and carries the data that screen needs across
 * Android components. Each of the three variants writes its own fields straight into the Parcel,
 * and its CREATOR reads them back in the same order, so the writer and reader must change
 * together. The inAppPartnerId shortcut gives callers a partner id without checking the variant.
 */
package com.h2.subscription.model.data

import android.os.Parcel
import android.os.Parcelable

sealed class PurchaseSuccessScreenType : Parcelable {
	// Partner id of an in-app purchase, null for the other types
	val inAppPartnerId: Long? get() = (this as? InAppPurchase)?.partnerId

	data class InAppPurchase(
		val partnerId: Long
	) : PurchaseSuccessScreenType() {
		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeLong(partnerId)
		}

		override fun describeContents(): Int {
			return 0
		}

		companion object CREATOR : Parcelable.Creator<InAppPurchase> {
			override fun createFromParcel(parcel: Parcel): InAppPurchase {
				// Reads the single long written by writeToParcel, since an InAppPurchase parcel
				// holds nothing else.
				return InAppPurchase(parcel.readLong())
			}

			override fun newArray(size: Int): Array<InAppPurchase?> {
				return arrayOfNulls(size)
			}
		}
	}

	data class ProgramActivated(val servicePlanName: String) : PurchaseSuccessScreenType() {
		override fun writeToParcel(
			parcel: Parcel,
			flags: Int
		) {
			parcel.writeString(servicePlanName)
		}

		override fun describeContents(): Int {
			return 0
		}

		companion object CREATOR : Parcelable.Creator<ProgramActivated> {
			override fun createFromParcel(parcel: Parcel): ProgramActivated {
				return ProgramActivated(parcel.readString()!!)
			}

			override fun newArray(size: Int): Array<ProgramActivated?> {
				return arrayOfNulls(size)
			}
		}
	}

	data class DiscountCodePayment(
		val clinicName: String,
		val servicePlanName: String,
	) : PurchaseSuccessScreenType() {
		override fun writeToParcel(
			parcel: Parcel,
			flags: Int
		) {
			parcel.writeString(clinicName)
			parcel.writeString(servicePlanName)
		}

		override fun describeContents(): Int {
			return 0
		}

		companion object CREATOR : Parcelable.Creator<DiscountCodePayment> {
			override fun createFromParcel(parcel: Parcel): DiscountCodePayment {
				// The arguments are positional, so the first string read becomes clinicName and
				// the second becomes servicePlanName, matching the write order. The !! throws if
				// either string was written as null.
				return DiscountCodePayment(
					parcel.readString()!!,
					parcel.readString()!!
				)
			}

			override fun newArray(size: Int): Array<DiscountCodePayment?> {
				return arrayOfNulls(size)
			}
		}
	}
}
