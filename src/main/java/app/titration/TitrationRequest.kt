/*
 * Base type for the self-titration calls. It makes every subclass send JSON and keeps three
 * titration-specific server return codes instead of letting the base API remap them.
 */
package app.titration

import com.h2.core.network.base.H2Api
import http.ContentType

internal abstract class TitrationRequest<T> : H2Api<TitrationRequest<T>, T>() {

  override fun getContentType(): ContentType {
    return ContentType.JSON
  }

  // Titration-specific server codes are passed through unchanged
  override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
    // Any other code, including unknown negative values, goes to the base mapping.
    return when (returnCode) {
      -153 -> -153
      -154 -> -154
      -158 -> -158
      else -> super.getErrorCodeFromServerStatusEntity(returnCode)
    }
  }

  companion object
}
