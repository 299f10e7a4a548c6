/*
 * Supplies pluggable equality and hash rules for image models, with two built-in strategies.
 * Default compares two f_2 values by the results of c, d, q, r, i, x, w and v, and falls back to
 * plain == when either value is not an f_2. AllProperties defers entirely to the model's own
 * equals and hashCode. Each strategy hashes from the same data it compares, so values it treats as
 * equal get equal hashes.
 */
package app.image

import androidx.compose.runtime.Stable
import image.internal.f_2

@Stable
interface AsyncImageModelEqualityDelegate {

    fun equals(self: Any?, other: Any?): Boolean

    fun hashCode(self: Any?): Int

    companion object {
        @JvmField
        val Default: AsyncImageModelEqualityDelegate =
            object : AsyncImageModelEqualityDelegate {
                override fun equals(self: Any?, other: Any?): Boolean {
                    if (this === other) return true

                    // When either value is not an f_2, including null, the value's own equality
                    // decides the result.
                    if (self !is f_2 || other !is f_2) {
                        return self == other
                    }

                    return self.c() == other.c() &&
                            self.d() == other.d() &&
                            self.q() == other.q() &&
                            self.r() == other.r() &&
                            self.i() == other.i() &&
                            self.x() == other.x() &&
                            self.w() == other.w() &&
                            self.v() == other.v()
                }

                override fun hashCode(self: Any?): Int {
                    // Folds the same eight results that equals compares, in the same order, with
                    // the multiply-by-31 scheme, and a null q or i counts as 0. For example, if
                    // every term but v hashes to 0 and v hashes to 5, the result is 5.
                    return if (self is f_2) {
                        ((((((self.c().hashCode() * 31 + self.d().hashCode()) * 31 +
                                (self.q()?.hashCode() ?: 0)) * 31 +
                                self.r().hashCode()) * 31 +
                                (self.i()?.hashCode() ?: 0)) * 31 +
                                self.x().hashCode()) * 31 +
                                self.w().hashCode()) * 31 +
                                self.v().hashCode()
                    } else {
                        // Non-f_2 values use their own hash and null gives 0, matching the ==
                        // fallback in equals.
                        self?.hashCode() ?: 0
                    }
                }

                override fun toString(): String {
                    return "AsyncImageModelEqualityDelegate.Default"
                }
            }

        @JvmField
        val AllProperties: AsyncImageModelEqualityDelegate =
            object : AsyncImageModelEqualityDelegate {
                // Delegates to the model's own equals and hashCode, so that implementation alone
                // decides equality.
                override fun equals(self: Any?, other: Any?): Boolean {
                    return self == other
                }

                override fun hashCode(self: Any?): Int {
                    return self?.hashCode() ?: 0
                }

                override fun toString(): String {
                    return "AsyncImageModelEqualityDelegate.AllProperties"
                }
            }
    }
}
