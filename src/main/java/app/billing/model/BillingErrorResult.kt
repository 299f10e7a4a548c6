/*
 * Purchase outcome that carries a billing error code; two results are equal exactly when their
 * codes match.
 */
package app.billing.model

class BillingErrorResult(val code: Int) : PurchaseResult {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillingErrorResult) return false
        return code == other.code
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }

    override fun toString(): String {
        return "BillingError(code=$code)"
    }
}
