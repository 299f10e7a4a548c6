package premium

import com.dalverex.h2.H2Application
import preferences.accountPreferences

/** The signed-in user's premium membership, read from the account preferences. */
object PremiumStatus {
    class State(val isPremium: Boolean)

    @JvmStatic
    fun getState(): State = State(H2Application.requireInstance().accountPreferences().premium.isActive)
}
