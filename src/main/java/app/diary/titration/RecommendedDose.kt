/*
 * Holds the outcome of a dose recommendation: an optional dose value, a status string, a reason
 * key with typed reason arguments, and an update time. The secondary constructor builds it from a
 * RecommendedDoseEntity and maps the entity's reason key to one of the nested ReasonArgs classes.
 * The status helpers read the status strings, and copyFrom overwrites an existing instance in
 * place. Equality and hashing cover the five data fields, and each ReasonArgs class is a small
 * immutable holder compared by value.
 */
package app.diary.titration

import app.datetime.parseInstantOffset
import app.galbevik.RecommendedDoseEntity
import com.h2.models.titration.annotation.RecommendDoseReasonType
import com.h2.models.titration.annotation.RecommendDoseStatusType
import java.util.Date

/**
 * Every field is mutable so that copyFrom can refresh an instance in place. With no arguments the
 * status is "failed" and everything else is null.
 */
class RecommendedDose(
    var value: Int? = null,
    @RecommendDoseStatusType.Type
    var status: String = "failed",
    @RecommendDoseReasonType.Type
    var reasonType: String? = null,
    var reasonArgs: ReasonArgs? = null,
    var updatedAt: Date? = null,
) {

    /**
     * A null entity yields a null value, reason and time. The status comes from
     * RecommendDoseStatusType.valueOf on the entity status, or on an empty string when it is
     * absent. reasonArgs starts as null and is filled in by the body below.
     */
    constructor(entity: RecommendedDoseEntity?) : this(
        value = entity?.recommendDose,
        status = RecommendDoseStatusType.valueOf(entity?.status.orEmpty()),
        reasonType = entity?.reason?.key,
        reasonArgs = null,
        updatedAt = entity?.updatedAt?.parseInstantOffset(),
    ) {
        // Reason arguments are built only when both the reason key and its args are present;
        // otherwise reasonArgs stays null. An unrecognised key also gives null, even though
        // reasonType still keeps the key. Absent numeric fields fall back to 0 or 0f, so a zero in
        // the result cannot be told apart from a missing value. For example, key "higher_average"
        // with average 7.5 and no observationPeriod gives HigherAverageArgs(observationPeriod = 0,
        // mean = 7.5f).
        entity?.reason?.key?.let { key ->
            entity?.reason?.args?.let { args ->
                reasonArgs = when (key) {
                    "higher_all_within_range" -> HigherAllWithinRangeArgs(
                        observationPeriod = args.observationPeriod ?: 0,
                        lowerBoundOfAboveRange = args.lowerBoundOfAboveRange ?: 0f
                    )

                    "higher_average" -> HigherAverageArgs(
                        observationPeriod = args.observationPeriod ?: 0,
                        mean = args.average ?: 0f
                    )

                    "higher_consecutive_days" -> HigherConsecutiveDaysArgs(
                        consecutiveDays = args.consecutiveDays ?: 0,
                        lowerBoundOfAboveRange = args.lowerBoundOfAboveRange ?: 0f
                    )

                    "higher_median" -> HigherMedianArgs(
                        observationPeriod = args.observationPeriod ?: 0,
                        median = args.median ?: 0f
                    )

                    "higher_total_days" -> HigherTotalDaysArgs(
                        observationPeriod = args.observationPeriod ?: 0,
                        aboveDays = args.aboveDays ?: 0,
                        lowerBoundOfAboveRange = args.lowerBoundOfAboveRange ?: 0f
                    )

                    "insufficient_data_of_dose" -> InsufficientInsulinLogsArgs(
                        observationPeriod = args.observationPeriod ?: 0,
                        minimumInsulinDays = args.minimumInsulinDays ?: 0
                    )

                    "insufficient_data_of_fbg" -> InsufficientFBGArgs(
                        observationPeriod = args.observationPeriod ?: 0,
                        minimumFBGDays = args.minimumFBGDays ?: 0
                    )

                    "lower_average" -> LowerAverageArgs(
                        observationPeriod = args.observationPeriod ?: 0,
                        mean = args.average ?: 0f
                    )

                    "lower_consecutive_days" -> LowerConsecutiveDaysArgs(
                        consecutiveDays = args.consecutiveDays ?: 0,
                        upperBoundOfBelowRange = args.upperBoundOfBelowRange ?: 0f
                    )

                    "lower_total_days" -> LowerTotalDaysArgs(
                        observationPeriod = args.observationPeriod ?: 0,
                        belowDays = args.belowDays ?: 0,
                        upperBoundOfBelowRange = args.upperBoundOfBelowRange ?: 0f
                    )

                    else -> null
                }
            }
        }
    }

    /**
     * True only for "pending" and "calculating"; any other string, including "failed", returns
     * false.
     */
    fun isInProgress() = status == "pending" || status == "calculating"

    /**
     * A success that carries neither a dose value nor a reason key; reasonArgs and updatedAt are
     * not checked.
     */
    fun isSuccessWithoutDetails() = status == "success" && value == null && reasonType == null

    /**
     * A null value counts as 0, and the Int is compared against 2.0f, so 3 gives true while 2, 0
     * or null give false.
     */
    fun isValueAboveTwo() = (value ?: 0) > 2.0f

    /**
     * Overwrites the five data fields from data but leaves marked unchanged. reasonArgs is shared
     * by reference, and every ReasonArgs class holds only vals. Because equals and hashCode read
     * these fields, updating an instance changes its hash, so one kept in a hash-based collection
     * must not be updated in place.
     */
    fun copyFrom(data: RecommendedDose) {
        value = data.value
        status = data.status
        reasonType = data.reasonType
        reasonArgs = data.reasonArgs
        updatedAt = data.updatedAt
    }

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, toString and
     * copyFrom; two doses that differ only in marked compare equal.
     */
    var marked = false

    /**
     * Value equality over value, status, reasonType, reasonArgs and updatedAt. reasonArgs
     * delegates to the nested class's own equals, and updatedAt compares Date timestamps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecommendedDose) return false

        if (value != other.value) return false
        if (status != other.status) return false
        if (reasonType != other.reasonType) return false
        if (reasonArgs != other.reasonArgs) return false
        if (updatedAt != other.updatedAt) return false

        return true
    }

    /**
     * Combines the same five fields as equals with the usual 31 multiplier and counts null as 0,
     * so equal doses hash alike.
     */
    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        result = 31 * result + status.hashCode()
        result = 31 * result + (reasonType?.hashCode() ?: 0)
        result = 31 * result + (reasonArgs?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists the five data fields; marked is omitted.
     */
    override fun toString(): String {
        return "RecommendedDose(value=$value, status=$status, reasonType=$reasonType, reasonArgs=$reasonArgs, updatedAt=$updatedAt)"
    }

    /**
     * Sealed, so the set of argument shapes is closed: the constructor's key mapping produces one
     * of the nested classes below, and a when over this type can be exhaustive.
     */
    sealed interface ReasonArgs

    /**
     * Built from key "higher_all_within_range"; both fields are compared by value.
     */
    class HigherAllWithinRangeArgs(val observationPeriod: Int, val lowerBoundOfAboveRange: Float) :
        ReasonArgs {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HigherAllWithinRangeArgs) return false

            if (observationPeriod != other.observationPeriod) return false
            // Floats are compared with compareTo rather than !=, so NaN equals NaN and 0.0f
            // differs from -0.0f. This matches Float.hashCode and keeps equals and hashCode
            // consistent.
            if (lowerBoundOfAboveRange.compareTo(other.lowerBoundOfAboveRange) != 0) return false

            return true
        }

        /**
         * Mixes the fields in declaration order with 31; Float.hashCode works from the float's bit
         * pattern.
         */
        override fun hashCode(): Int {
            var result = observationPeriod.hashCode()
            result = 31 * result + lowerBoundOfAboveRange.hashCode()
            return result
        }

        override fun toString(): String {
            return "HigherAllWithinRangeArgs(observationPeriod=$observationPeriod, lowerBoundOfAboveRange=$lowerBoundOfAboveRange)"
        }
    }

    /**
     * Built from key "higher_average", where the entity's average field becomes mean.
     */
    class HigherAverageArgs(val observationPeriod: Int, val mean: Float) : ReasonArgs {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HigherAverageArgs) return false

            if (observationPeriod != other.observationPeriod) return false
            if (mean.compareTo(other.mean) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            var result = observationPeriod.hashCode()
            result = 31 * result + mean.hashCode()
            return result
        }

        override fun toString(): String {
            return "HigherAverageArgs(observationPeriod=$observationPeriod, mean=$mean)"
        }
    }

    /**
     * Built from key "higher_consecutive_days"; it carries no observation period.
     */
    class HigherConsecutiveDaysArgs(
        val consecutiveDays: Int,
        val lowerBoundOfAboveRange: Float,
    ) : ReasonArgs {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HigherConsecutiveDaysArgs) return false

            if (consecutiveDays != other.consecutiveDays) return false
            if (lowerBoundOfAboveRange.compareTo(other.lowerBoundOfAboveRange) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            var result = consecutiveDays.hashCode()
            result = 31 * result + lowerBoundOfAboveRange.hashCode()
            return result
        }

        override fun toString(): String {
            return "HigherConsecutiveDaysArgs(consecutiveDays=$consecutiveDays, lowerBoundOfAboveRange=$lowerBoundOfAboveRange)"
        }
    }

    /**
     * Built from key "higher_median".
     */
    class HigherMedianArgs(val observationPeriod: Int, val median: Float) : ReasonArgs {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HigherMedianArgs) return false

            if (observationPeriod != other.observationPeriod) return false
            if (median.compareTo(other.median) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            var result = observationPeriod.hashCode()
            result = 31 * result + median.hashCode()
            return result
        }

        override fun toString(): String {
            return "HigherMedianArgs(observationPeriod=$observationPeriod, median=$median)"
        }
    }

    /**
     * Built from key "higher_total_days". It holds aboveDays alongside the observation period and
     * lowerBoundOfAboveRange.
     */
    class HigherTotalDaysArgs(
        val observationPeriod: Int,
        val aboveDays: Int,
        val lowerBoundOfAboveRange: Float,
    ) : ReasonArgs {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HigherTotalDaysArgs) return false

            if (observationPeriod != other.observationPeriod) return false
            if (aboveDays != other.aboveDays) return false
            if (lowerBoundOfAboveRange.compareTo(other.lowerBoundOfAboveRange) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            var result = observationPeriod.hashCode()
            result = 31 * result + aboveDays.hashCode()
            result = 31 * result + lowerBoundOfAboveRange.hashCode()
            return result
        }

        override fun toString(): String {
            return "HigherTotalDaysArgs(observationPeriod=$observationPeriod, aboveDays=$aboveDays, lowerBoundOfAboveRange=$lowerBoundOfAboveRange)"
        }
    }

    /**
     * Built from key "insufficient_data_of_dose". Both fields are Ints, so plain != suffices in
     * equals.
     */
    class InsufficientInsulinLogsArgs(val observationPeriod: Int, val minimumInsulinDays: Int) :
        ReasonArgs {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InsufficientInsulinLogsArgs) return false

            if (observationPeriod != other.observationPeriod) return false
            if (minimumInsulinDays != other.minimumInsulinDays) return false

            return true
        }

        override fun hashCode(): Int {
            var result = observationPeriod.hashCode()
            result = 31 * result + minimumInsulinDays.hashCode()
            return result
        }

        override fun toString(): String {
            return "InsufficientInsulinLogsArgs(observationPeriod=$observationPeriod, minimumInsulinDays=$minimumInsulinDays)"
        }
    }

    /**
     * Built from key "insufficient_data_of_fbg".
     */
    class InsufficientFBGArgs(val observationPeriod: Int, val minimumFBGDays: Int) : ReasonArgs {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InsufficientFBGArgs) return false

            if (observationPeriod != other.observationPeriod) return false
            if (minimumFBGDays != other.minimumFBGDays) return false

            return true
        }

        override fun hashCode(): Int {
            var result = observationPeriod.hashCode()
            result = 31 * result + minimumFBGDays.hashCode()
            return result
        }

        override fun toString(): String {
            return "InsufficientFBGArgs(observationPeriod=$observationPeriod, minimumFBGDays=$minimumFBGDays)"
        }
    }

    /**
     * Built from key "lower_average", again taking mean from the entity's average field.
     */
    class LowerAverageArgs(val observationPeriod: Int, val mean: Float) : ReasonArgs {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LowerAverageArgs) return false

            if (observationPeriod != other.observationPeriod) return false
            if (mean.compareTo(other.mean) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            var result = observationPeriod.hashCode()
            result = 31 * result + mean.hashCode()
            return result
        }

        override fun toString(): String {
            return "LowerAverageArgs(observationPeriod=$observationPeriod, mean=$mean)"
        }
    }

    /**
     * Built from key "lower_consecutive_days". It has the same shape as HigherConsecutiveDaysArgs
     * but holds upperBoundOfBelowRange.
     */
    class LowerConsecutiveDaysArgs(
        val consecutiveDays: Int,
        val upperBoundOfBelowRange: Float,
    ) : ReasonArgs {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LowerConsecutiveDaysArgs) return false

            if (consecutiveDays != other.consecutiveDays) return false
            if (upperBoundOfBelowRange.compareTo(other.upperBoundOfBelowRange) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            var result = consecutiveDays.hashCode()
            result = 31 * result + upperBoundOfBelowRange.hashCode()
            return result
        }

        override fun toString(): String {
            return "LowerConsecutiveDaysArgs(consecutiveDays=$consecutiveDays, upperBoundOfBelowRange=$upperBoundOfBelowRange)"
        }
    }

    /**
     * Built from key "lower_total_days"; belowDays and upperBoundOfBelowRange take the place of
     * the higher variant's aboveDays and lower bound.
     */
    class LowerTotalDaysArgs(
        val observationPeriod: Int,
        val belowDays: Int,
        val upperBoundOfBelowRange: Float,
    ) : ReasonArgs {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LowerTotalDaysArgs) return false

            if (observationPeriod != other.observationPeriod) return false
            if (belowDays != other.belowDays) return false
            if (upperBoundOfBelowRange.compareTo(other.upperBoundOfBelowRange) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            var result = observationPeriod.hashCode()
            result = 31 * result + belowDays.hashCode()
            result = 31 * result + upperBoundOfBelowRange.hashCode()
            return result
        }

        override fun toString(): String {
            return "LowerTotalDaysArgs(observationPeriod=$observationPeriod, belowDays=$belowDays, upperBoundOfBelowRange=$upperBoundOfBelowRange)"
        }
    }
}
