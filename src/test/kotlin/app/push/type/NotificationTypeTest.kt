package app.push.type

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** How a push message's "notif_type" is read. */
class NotificationTypeTest {

    @Test
    fun typeIsFoundByItsValueInAnyCase() {
        assertEquals(NotificationType.VIDEO_CALL, NotificationType.fromValue("videoconference"))
        assertEquals(NotificationType.TARGET_RANGE_SET, NotificationType.fromValue("targetRangeSetted"))
    }

    @Test
    fun missingOrUnknownTypeIsTheDefault() {
        assertEquals(NotificationType.DEFAULT, NotificationType.fromValue(null))
        assertEquals(NotificationType.DEFAULT, NotificationType.fromValue("300"))
    }

    @Test
    fun onlyThePeerTypesArePeerNotifications() {
        assertTrue(NotificationType.isPeerNotification(NotificationType.fromValue("peer_new_comment")))
        assertFalse(NotificationType.isPeerNotification(NotificationType.MESSAGE))
    }
}
