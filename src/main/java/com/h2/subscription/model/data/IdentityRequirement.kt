/*
 * Describes two kinds of subscription identity requirement that can travel in a Parcel. Both
 * variants first write the three shared strings in the order rule, label, message, then their own
 * payload, and each CREATOR reads the fields back in exactly that order. Payment stores its
 * invitation and payment clinic through Java serialization. Clinic instead hands the same parcel
 * to the subscription's own Parcelable code at the same position.
 */
package com.h2.subscription.model.data

import android.os.Parcel
import android.os.Parcelable
import app.billing.model.PaymentClinic
import com.h2.partner.model.data.Invitation
import com.h2.partner.model.data.Partner

/**
 * An interface representing the identity requirements for a subscription.
 *
 * This interface extends [Parcelable], so implementations can be passed between Android components.
 */
sealed interface IdentityRequirement : Parcelable {

	/**
	 * The message associated with the identity requirement.
	 */
	val message: String

	/**
	 * The rule used for identification.
	 */
	val identifyRule: String

	/**
	 * The label of the identification rule.
	 */
	val identifyLabel: String

	data class Payment(
		override val identifyRule: String,
		override val identifyLabel: String,
		override val message: String,
		val invitation: Invitation,
		val paymentClinic: PaymentClinic
	) : IdentityRequirement {
		override fun describeContents(): Int = 0
		/**
		 * If any write here is reordered without the same change in createFromParcel, every later
		 * field reads the wrong bytes.
		 */
		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeString(identifyRule)
			dest.writeString(identifyLabel)
			dest.writeString(message)
			dest.writeSerializable(invitation)
			dest.writeSerializable(paymentClinic)
		}

		/**
		 * A companion named CREATOR compiles to the static CREATOR field that Android looks up to
		 * rebuild the class.
		 */
		companion object CREATOR : Parcelable.Creator<Payment> {
			override fun createFromParcel(parcel: Parcel): Payment {
				return Payment(
					identifyRule = parcel.readString()!!,
					identifyLabel = parcel.readString()!!,
					message = parcel.readString()!!,
					invitation = parcel.readSerializable() as Invitation,
					paymentClinic = parcel.readSerializable() as PaymentClinic
				)
			}

			override fun newArray(size: Int): Array<Payment?> = arrayOfNulls(size)
		}
	}

	data class Clinic(
		override val identifyRule: String,
		override val identifyLabel: String,
		override val message: String,
		val subscription: Partner.Clinic.Subscription
	) : IdentityRequirement {
		override fun describeContents(): Int = 0
		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeString(identifyRule)
			dest.writeString(identifyLabel)
			dest.writeString(message)
			// The subscription is written inline with no type or null marker before it, so
			// Clinic.createFromParcel must call its CREATOR right after reading the message
			// string.
			subscription.writeToParcel(dest, flags)
		}

		companion object CREATOR : Parcelable.Creator<Clinic> {
			override fun createFromParcel(parcel: Parcel): Clinic {
				return Clinic(
					identifyRule = parcel.readString()!!,
					identifyLabel = parcel.readString()!!,
					message = parcel.readString()!!,
					subscription = Partner.Clinic.Subscription.CREATOR.createFromParcel(parcel)
				)
			}

			override fun newArray(size: Int): Array<Clinic?> = arrayOfNulls(size)
		}
	}
}
