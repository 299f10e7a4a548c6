/*
 * Turns numeric invitation and one-time-code API error codes into string resource IDs for
 * user-facing messages, using a single when expression. The lookup is many-to-one, and any code
 * not listed falls to 0, which a caller must treat as "no message" rather than pass on as a
 * resource ID.
 */
package app.auth2

import androidx.annotation.StringRes
import com.h2.partner.model.api.InvitationApiErrorCode
import com.evvezo.android.h2syncapp.R

object ErrorMessageMapper {
  /**
   * Maps error code to string resource ID.
   * Returns 0 if no mapping exists.
   */
  @StringRes
  fun getMessageRes(code: Int): Int {
    return when (code) {
      InvitationApiErrorCode.ONE_TIME_CODE_MISSING_ID_INFO -> R.string.otc_error_missing_id_info
      InvitationApiErrorCode.ONE_TIME_CODE_EXPIRED -> R.string.otc_error_code_expired
      InvitationApiErrorCode.ONE_TIME_CODE_INVALID -> R.string.otc_error_invalid
      InvitationApiErrorCode.ONE_TIME_CODE_USED -> R.string.otc_error_used
      InvitationApiErrorCode.ONE_TIME_CODE_NOT_NEW_USERS -> R.string.otc_error_not_new_user
      InvitationApiErrorCode.ONE_TIME_CODE_NOT_ELIGIBLE_USED_CODE_BEFORE -> R.string.otc_error_not_eligible_used_code_before
      // An inactive clinic and an inactive service plan are shown to the user as the same
      // not-available message.
      InvitationApiErrorCode.ONE_TIME_CODE_CLINIC_INACTIVE, InvitationApiErrorCode.ONE_TIME_CODE_SERVICE_PLAN_INACTIVE -> R.string.otc_error_service_plan_not_available
      InvitationApiErrorCode.ONE_TIME_CODE_SERVICE_PLAN_CANNOT_REACTIVATE -> R.string.otc_error_service_plan_cannot_reactivate
      InvitationApiErrorCode.ONE_TIME_CODE_REACTIVATE_BEFORE_PLAN_ENDS -> R.string.otc_error_reactivate_before_plan_ends

      InvitationApiErrorCode.LIBRE_NOT_CONNECTED -> R.string.invitation_cgm_registration_error
      InvitationApiErrorCode.INVITE_CODE_INVALID -> R.string.invitation_confirm_error
      InvitationApiErrorCode.INVITE_CODE_TAKEN -> R.string.invitation_code_error_taken

      // Being already linked to a clinic, to an affiliate or as a friend all resolve to the one
      // already-partners message.
      InvitationApiErrorCode.ALREADY_JOINED_CLINIC, InvitationApiErrorCode.ALREADY_JOINED_AFFILIATE, InvitationApiErrorCode.INVITATION_ALREADY_FRIEND -> {
        R.string.already_partners
      }
      InvitationApiErrorCode.INVITATION_CANNOT_INVITE_SELF -> R.string.can_not_invite_yourself
      else -> 0
    }
  }
}
