/*
 * Maps a possibly null participant entity to a client value with empty and -1 defaults, and builds
 * a name for display.
 */
package app.appointment

import android.content.Context
import app.appointment.model.ParticipantEntity
import app.hcp.HcpRole
import com.h2.models.user.utils.NameUtils
import com.evvezo.android.h2syncapp.R

/**
 * Client side representation of a Participant in the system.
 */
data class Participant (
  val id: Long = -1L,
  val firstName: String = "",
  val lastName: String = "",
  val role: String = "physician",
  val hasConsented: Boolean? = null
) {

  /**
   * The "physician" default is skipped here: a null entity or role passes "" to toCanonicalRole.
   * An unknown hasConsented stays null.
   */
  constructor(u: ParticipantEntity?) : this(
    id = u?.id ?: -1L,
    firstName = u?.firstName ?: "",
    lastName = u?.lastName ?: "",
    role = HcpRole.toCanonicalRole(u?.role ?: ""),
    hasConsented = u?.hasConsented
  )

  fun getDisplayName(context: Context): String {
    // The placeholder is used only when both names are empty, so a single name still goes to
    // NameUtils.
    return if (firstName.isEmpty() && lastName.isEmpty()) {
      context.getString(R.string.placeholder_participant_name)
    }
    else {
      NameUtils.getDisplayName(firstName, lastName)
    }
  }
}
