package app.auth4

/**
 * 登出原因
 */
enum class LogoutReason {
    /**
     * Declaration order sets each constant's ordinal and its position in entries.
     */
    NORMAL_LOGOUT,  // 主動登出
    INVALID_LOGOUT, // 無效登出
    SILENT_LOGOUT   // 靜默登出
}
