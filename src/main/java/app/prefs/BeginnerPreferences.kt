/*
 * Stores four boolean flags in the preferences opened under "H2_BEGINNER". Each getter and setter
 * builds its key from a constant, an underscore and the current user id from AccountManager, so a
 * flag written while one user is signed in is not seen by another.
 */
package app.prefs

import android.content.Context
import user.account.AccountManager

class BeginnerPreferences(context: Context) :
    BasePreferences(context, "H2_BEGINNER") {

    companion object {
        private const val IS_CARD_EXPAND = "is_card_expand"
        private const val IS_ENTERED_CHATROOM = "is_entered_h2_chatroom"
        private const val IS_GOAL_SETTINGS_COMPLETED = "is_goal_settings_completed"
        private const val IS_SHOW_CARD = "is_show_card"
    }

    /**
     * Card expansion defaults to true when nothing is stored for this account; the other three
     * flags default to false.
     */
    fun getCardExpanded(): Boolean {
        // The id is read on every call, so the key follows whichever account is current at that
        // moment; for user 42 this reads is_card_expand_42.
        val accountId = AccountManager.getInstance().userId
        return getBoolean("${IS_CARD_EXPAND}_$accountId", defaultValue = true)
    }

    fun getEnteredChatroom(): Boolean {
        val accountId = AccountManager.getInstance().userId
        return getBoolean("${IS_ENTERED_CHATROOM}_$accountId", false)
    }

    fun getGoalSettingsCompleted(): Boolean {
        val accountId = AccountManager.getInstance().userId
        return getBoolean("${IS_GOAL_SETTINGS_COMPLETED}_$accountId", false)
    }

    fun getShowCard(): Boolean {
        val accountId = AccountManager.getInstance().userId
        return getBoolean("${IS_SHOW_CARD}_$accountId", defaultValue = false)
    }

    /**
     * Setters must build keys exactly as the getters do, or a stored flag would never be read
     * back.
     */
    fun setCardExpanded(value: Boolean) {
        val accountId = AccountManager.getInstance().userId
        setBoolean("${IS_CARD_EXPAND}_$accountId", value)
    }

    fun setEnteredChatroom(value: Boolean) {
        val accountId = AccountManager.getInstance().userId
        setBoolean("${IS_ENTERED_CHATROOM}_$accountId", value)
    }

    fun setGoalSettingsCompleted(value: Boolean) {
        val accountId = AccountManager.getInstance().userId
        setBoolean("${IS_GOAL_SETTINGS_COMPLETED}_$accountId", value)
    }

    fun setShowCard(value: Boolean) {
        val accountId = AccountManager.getInstance().userId
        setBoolean("${IS_SHOW_CARD}_$accountId", value)
    }

}
