/*
 * Contract for checking a code and reporting an identity-check outcome.
 */
package verify

import app.common.result.ApiResult
import verification2.OnboardInfo

interface CodeVerifier {

    suspend fun verifyCode(code: String): ApiResult<OnboardInfo>

    fun onIdentityChecked(isIdentityMatched: Boolean)

}
