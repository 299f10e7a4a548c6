/*
 * Declares a diary-based result calculator that overrides nothing, so every result comes from
 * DiaryActualResultCalculator.
 */
package com.h2.program.model.calculator.data

import com.h2.diary.data.model.Diary

class NoteActualResultCalculator(diaryList: List<Diary>) :
    DiaryActualResultCalculator(diaryList)
