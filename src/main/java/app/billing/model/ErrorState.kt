/*
 * Two error kinds, API and billing, each compared, hashed and printed by its code alone; ApiError
 * allows a null code, while BillingError always has one.
 */
package app.billing.model

sealed interface ErrorState {
    class ApiError(val code: Int?) : ErrorState {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // An ApiError never equals a BillingError, even with the same code, because this type
            // check fails first.
            if (other !is ApiError) return false

            if (code != other.code) return false

            return true
        }

        override fun hashCode(): Int {
            // A null code hashes to 0, the same as code 0, but equals still tells them apart.
            return code ?: 0
        }

        override fun toString(): String {
            return "ApiError(code=$code)"
        }
    }

    class BillingError(val code: Int) : ErrorState {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BillingError) return false
            return code == other.code
        }

        override fun hashCode(): Int {
            return code.hashCode()
        }

        override fun toString(): String {
            return "BillingError(code=$code)"
        }
    }
}
