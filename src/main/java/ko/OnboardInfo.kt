package ko

import com.google.gson.annotations.SerializedName

/**
 * The "data" of /v1/garvalio/onboard-info/{code}: the phone number and invitation code that a
 * partner code link carries.
 */
data class OnboardInfo(
    @SerializedName("phone_number") val phoneNumber: String? = null,
    @SerializedName("invitation_code") val invitationCode: String? = null,
)
