/*
 * Defines a closed set of page values that can be passed as Parcelables. Five variants are
 * singleton objects with no data. Each one writes a single placeholder int, and its creator reads
 * that int and returns the one instance. LabTestDetail carries a lab-test string, and
 * FriendLabTest writes a friend id and then a lab-test string, with creators that read in the
 * write order. The written bytes do not say which variant they hold. A reader must learn the
 * concrete class some other way, such as the class name that writeParcelable stores.
 */
package com.h2.labdata.view

import android.os.Parcel
import android.os.Parcelable

/**
 * The sealed parent has no CREATOR of its own. Each concrete variant must supply its own static
 * CREATOR, because the platform looks one up on the concrete class.
 */
sealed class LabTestPage() : Parcelable {
    /**
     * A plain object uses identity for equality. That identity survives unparcelling because the
     * creator returns this same instance.
     */
    object CreateReport : LabTestPage() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The value itself is never checked. Writing it only keeps the byte layout matched
            // with what createFromParcel reads.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CreateReport> =
            object : Parcelable.Creator<CreateReport> {
                override fun createFromParcel(parcel: Parcel): CreateReport {
                    // The placeholder must be consumed before returning. Otherwise the next read
                    // from this parcel would start one int too early.
                    parcel.readInt()
                    return CreateReport
                }

                override fun newArray(size: Int): Array<CreateReport?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Uses the same single-int layout as CreateReport.
     */
    object CreateReportTakePicture : LabTestPage() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CreateReportTakePicture> =
            object : Parcelable.Creator<CreateReportTakePicture> {
                override fun createFromParcel(parcel: Parcel): CreateReportTakePicture {
                    parcel.readInt()
                    return CreateReportTakePicture
                }

                override fun newArray(size: Int): Array<CreateReportTakePicture?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Uses the same single-int layout as CreateReport.
     */
    object CreateReportGallery : LabTestPage() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CreateReportGallery> =
            object : Parcelable.Creator<CreateReportGallery> {
                override fun createFromParcel(parcel: Parcel): CreateReportGallery {
                    parcel.readInt()
                    return CreateReportGallery
                }

                override fun newArray(size: Int): Array<CreateReportGallery?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Uses the same single-int layout as CreateReport.
     */
    object DateList : LabTestPage() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DateList> =
            object : Parcelable.Creator<DateList> {
                override fun createFromParcel(parcel: Parcel): DateList {
                    parcel.readInt()
                    return DateList
                }

                override fun newArray(size: Int): Array<DateList?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Uses the same single-int layout as CreateReport, and its creator also returns the shared
     * instance.
     */
    object LabTestList : LabTestPage() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LabTestList> =
            object : Parcelable.Creator<LabTestList> {
                override fun createFromParcel(parcel: Parcel): LabTestList {
                    parcel.readInt()
                    return LabTestList
                }

                override fun newArray(size: Int): Array<LabTestList?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * The lab-test string is written unchanged, so an empty string round-trips as an empty string.
     */
    data class LabTestDetail(val labTest: String) : LabTestPage() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(labTest)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LabTestDetail> =
                object : Parcelable.Creator<LabTestDetail> {
                    override fun createFromParcel(parcel: Parcel): LabTestDetail {
                        // The !! throws only if the slot held a null string. writeToParcel does
                        // not produce one, because labTest is non-null.
                        return LabTestDetail(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<LabTestDetail?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    data class FriendLabTest(
        val friendId: Long,
        val labTest: String,
    ) : LabTestPage() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The id goes before the string. Reading them as String then Long instead would shift
            // every following value.
            dest.writeLong(friendId)
            dest.writeString(labTest)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FriendLabTest> =
                object : Parcelable.Creator<FriendLabTest> {
                    override fun createFromParcel(parcel: Parcel): FriendLabTest {
                        // Named arguments are evaluated in the order they appear, so readLong runs
                        // before readString. This matches the write order in writeToParcel.
                        return FriendLabTest(
                            friendId = parcel.readLong(),
                            labTest = parcel.readString()!!,
                        )
                    }

                    // The array starts filled with nulls. Entries are set only as items are read.
                    override fun newArray(size: Int): Array<FriendLabTest?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
