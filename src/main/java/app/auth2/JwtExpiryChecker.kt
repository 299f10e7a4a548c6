/*
 * Decides whether a JWT has expired by reading the exp claim from its payload and comparing it, in
 * seconds, with the current time.
 */
package app.auth2

import android.util.Base64
import app.files3.GsonFactory
import com.h2.partner.model.data.WelterexJwtTokenPayload
import com.h2.partner.model.entity.WelterexJwtTokenPayloadEntity

class JwtExpiryChecker {
  fun isExpired(
      token: String,
      payloadJson: String = "",
      currentTimeStamp: Long = System.currentTimeMillis()
  ): Boolean {
    if (token.isEmpty()) return true

    val splitToken = token.split(".")
    // A non-empty payloadJson is parsed instead of decoding the token; otherwise the return inside
    // this inline lambda exits isExpired with true when there is no second segment.
    val payload = payloadJson.ifEmpty {
      // The payload is the second, Base64-encoded part of the token
      val payloadPart = splitToken.getOrNull(1) ?: return true
      String(Base64.decode(payloadPart.trim().replace('-', '+').replace('_', '/'), Base64.DEFAULT))
    }
    val gson = GsonFactory().buildGson()
    val payloadEntity = gson.fromJson(payload, WelterexJwtTokenPayloadEntity::class.java)
    val jwtPayload = WelterexJwtTokenPayload(payloadEntity)
    // With exp 5, a time of 5999 ms floors to 5 and is not expired; 6000 ms gives 6 and is
    // expired.
    return (currentTimeStamp / 1000) > jwtPayload.exp
  }
}
