package membership

import com.h2.diary.data.repository.DiaryLocalRepository
import preferences.AccountPreferences

/**
 * A premium member always sees the membership button; a basic member sees it once there is a
 * diary entry, and from then on (the account preferences keep that it has been shown).
 */
class GetMembershipButtonStateUseCase(
    private val accountPreferences: AccountPreferences,
    private val diaryLocalRepository: DiaryLocalRepository,
) {
    suspend operator fun invoke(): MembershipButtonState = getButtonState()

    suspend fun getButtonState(): MembershipButtonState {
        if (accountPreferences.premium.isActive) {
            return MembershipButtonState.Visible(MembershipType.PREMIUM)
        }
        if (!accountPreferences.hasShownToolbarPremiumButton) {
            if (diaryLocalRepository.getDiaryCount(1) == 0) return MembershipButtonState.Default
            accountPreferences.hasShownToolbarPremiumButton = true
        }
        return MembershipButtonState.Visible(MembershipType.BASIC)
    }
}
