/*
 * Turns a quote entity's content into the Content subtype that matches its mapped record type.
 */
package com.h2.chat.model.data

import chat.entity.QuoteDataEntity
import mapping.RecordTypeMapper

/**
 * The category is mapped first and then matched to a key, so "glucose" builds GlucoseContent from
 * contentEntity; any unmatched key gives null, and QuoteData then has no content.
 */
fun QuoteDataEntity.toContent(): Content? =
    when (RecordTypeMapper.findRecordType(category)) {
        "medicine" -> Content.MedicineContent(this.contentEntity)
        "bw_and_bf" -> Content.BodyWeightAndBodyFatContent(this.contentEntity)
        "bp_and_hr" -> Content.BloodPressureAndPulseContent(this.contentEntity)
        "glucose" -> Content.GlucoseContent(this.contentEntity)
        "abdominal_circumference" -> Content.AbdominalCircumferenceContent(this.contentEntity)
        "mood" -> Content.FeelingContent(this.contentEntity)
        "exercise" -> Content.ExerciseContent(this.contentEntity)
        "food" -> Content.FoodContent(this.contentEntity)
        "note" -> Content.NoteContent(this.contentEntity)
        else -> null
    }
