package com.h2.dashboard.model.cgm.record

import com.h2.dashboard.model.cgm.ContinuousGlucose

/**
 * A new stored reading for a synced entry: its time, value, source and the server's created-at
 * text and record id.
 */
fun CGMEntryRecord(entry: ContinuousGlucose.Entry.Self): CGMEntryRecord = CGMEntryRecord().apply {
    timestamp = entry.timestamp
    value = entry.value
    source = entry.source
    cgmEntryRecordCreatedAtString = entry.createdAt
    cgmEntryRecordId = entry.recordId
}
