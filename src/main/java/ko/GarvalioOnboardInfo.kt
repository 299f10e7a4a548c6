package ko

import verification2.OnboardInfo as VerificationOnboardInfo

/**
 * Maps the server's onboard info to the one the verification screens read; a missing field
 * becomes empty text.
 */
object GarvalioOnboardInfo {

    fun map(info: OnboardInfo?): VerificationOnboardInfo {
        return VerificationOnboardInfo(
            phoneNumber = info?.phoneNumber.orEmpty(),
            invitationCode = info?.invitationCode.orEmpty(),
        )
    }
}
