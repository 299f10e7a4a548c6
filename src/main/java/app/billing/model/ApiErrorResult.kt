/*
 * Purchase outcome that carries an API error code, with equality, hash and text form all based on
 * that code alone.
 */
package app.billing.model

class ApiErrorResult(val code: Int) : PurchaseResult {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiErrorResult) return false

        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        // The code itself serves as the hash, so equal codes give equal hashes.
        return code
    }

    override fun toString(): String {
        return "ApiError(code=$code)"
    }
}
