/*
 * Holds a purchase token with its start and due dates, read from serialized fields, and gives
 * value equality over all three.
 */
package premium.model2

import com.google.gson.annotations.SerializedName
import java.util.Date

class PremiumResultEntity {
    @SerializedName("due_date")
    var dueDate: Date? = null
    @SerializedName("purchaseToken")
    var purchaseToken: String? = null
    @SerializedName("start_date")
    var startDate: Date? = null

    /**
     * Compares the same three fields that hashCode uses, so equal objects always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PremiumResultEntity) return false
        if (dueDate != other.dueDate) return false
        if (purchaseToken != other.purchaseToken) return false
        if (startDate != other.startDate) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the three fields with the usual multiplier of 31, counting a null field as 0.
        var result = dueDate?.hashCode() ?: 0
        result = 31 * result + (purchaseToken?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PremiumResultEntity(" +
                "dueDate=$dueDate, " +
                "purchaseToken=$purchaseToken, startDate=$startDate)"
    }
}
