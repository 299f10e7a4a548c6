/*
 * Maps push notification strings to typed categories, each with a numeric code grouped by hundreds
 * per feature area. fromValue turns an incoming string into a type by matching only the string
 * value, never the code. isPeerNotification then tells whether a parsed type belongs to the peer
 * group.
 */
package app.push.type

enum class NotificationType(val code: Int, val value: String) {

    DEFAULT(0, "default"),
    FORCE_REFRESH_LAUNCH(1, "forceRefreshLaunch"),

    MESSAGE(111, "message"),
    FRIEND(222, "friend"),

    /**
     * These values keep the "Setted" spelling, and incoming strings must match them exactly apart
     * from letter case.
     */
    TARGET_RANGE_SET(300, "targetRangeSetted"),
    DAILY_ROUTINE_SET(301, "dailyRoutineSetted"),
    REMINDER_SET(302, "reminderSetted"),
    BEYOND_RANGE(303, "beyondRange"),
    NOT_SYNCED(304, "notSynced"),
    NOT_SYNCED_BP(305, "notSyncedBP"),
    NEW_DATA_SYNCED(306, "newDataSynced"),
    NEW_DATA_SYNCED_MULTI(307, "newDataSyncedMulti"),
    INVITATION_ACCEPTED(308, "invitationAccepted"),

    /**
     * Peer2Peer
     */
    PEER_NEW_RECOMMEND(400, "peer_recommend"),
    PEER_NEW_FOLLOW(401, "peer_new_follower"),
    PEER_NEW_COMMENT(402, "peer_new_comment"),
    PEER_NEW_REPLY(403, "peer_new_reply"),
    PEER_A1C_DECLINE(404, "peer_a1c_decline"),
    PEER_AVG_BG_DECLINE(405, "peer_average_bg_decline"),

    /**
     *  Prescription
     */
    PRESCRIPTION_EXPIRATION(500, "prescription_expiration"),
    PRESCRIPTION_REFILL(501, "prescription_refill"),

    /**
     *  Video Call
     */
    VIDEO_CALL(600, "VideoConference"),

    /**
     * Banner
     */
    BANNER_CGM_SYNC_COMPLETE(650, "banner_cgm_sync_complete"),

    /**
     * Titration program
     */
    SELF_TITRATION_RECOMMENDED_DOSE(700, "BelteTra_RecommendDose"),
    OPEN_PROGRAM_DETAIL(800, "open_program_detail");

    companion object {

        /**
         * Matching ignores case, and a null or unknown value falls back to DEFAULT; for example
         * "MESSAGE" gives MESSAGE, while null or "xyz" gives DEFAULT.
         */
        fun fromValue(value: String?): NotificationType {
            return entries.find {
                value.equals(it.value, ignoreCase = true)
            } ?: DEFAULT
        }

        /**
         * True only for the six PEER_ entries with codes 400 to 405; every other type, including
         * DEFAULT, gives false.
         */
        fun isPeerNotification(type: NotificationType): Boolean = when (type) {
            PEER_NEW_RECOMMEND,
            PEER_NEW_FOLLOW,
            PEER_NEW_COMMENT,
            PEER_NEW_REPLY,
            PEER_A1C_DECLINE,
            PEER_AVG_BG_DECLINE -> true
            else -> false
        }
    }
}
