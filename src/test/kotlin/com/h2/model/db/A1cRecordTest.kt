package com.h2.model.db

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import java.util.Calendar
import java.util.Date

/** A1c records are the same reading when value, day, source and note agree (sync compares them so). */
class A1cRecordTest {

    private fun at(hour: Int): Date = Calendar.getInstance().apply {
        set(2024, Calendar.MARCH, 5, hour, 0, 0)
    }.time

    private fun record(value: Float, date: Date, notes: String = "") =
        A1cRecord(null, null, date, value, false, "%", "active", notes, "manual", "app")

    @Test
    fun sameValueOnTheSameDayIsTheSameReading() {
        assertEquals(record(6.5f, at(8)), record(6.5f, at(20)))
    }

    @Test
    fun anotherValueOrNoteIsAnotherReading() {
        assertNotEquals(record(6.5f, at(8)), record(6.6f, at(8)))
        assertNotEquals(record(6.5f, at(8), "after holiday"), record(6.5f, at(8)))
    }
}
