package app.auth2

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

object ErrorMessageMapper {
  /**
   * Maps error code to string resource ID.
   * Returns 0 if no mapping exists.
   */
  @StringRes
  fun getMessageRes(code: Int): Int {
    // Codes not listed map to 0, which is never a valid string resource, so callers must check for
    // 0 before showing a message.
    return when (code) {
      -184 -> R.string.otc_error_missing_id_info
      -185 -> R.string.otc_error_code_expired
      -175 -> R.string.otc_error_invalid
      -176 -> R.string.otc_error_used
      -177 -> R.string.otc_error_not_new_user
      -178 -> R.string.otc_error_not_eligible_used_code_before
      -179, -180 -> R.string.otc_error_service_plan_not_available
      -181 -> R.string.otc_error_service_plan_cannot_reactivate
      -182 -> R.string.otc_error_reactivate_before_plan_ends

      -142 -> R.string.invitation_cgm_registration_error
      -105 -> R.string.invitation_confirm_error
      -106 -> R.string.invitation_code_error_taken

      -109, -110, -103 -> {
        // Codes -109, -110 and -103 all show the same already-partners message.
        R.string.already_partners
      }
      -104 -> R.string.can_not_invite_yourself
      else -> 0
    }
  }
}
