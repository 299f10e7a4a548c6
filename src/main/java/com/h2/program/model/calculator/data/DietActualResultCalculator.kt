/*
 * Adds no overrides, so every result comes from inherited code, such as diary day and entry
 * counts.
 */
package com.h2.program.model.calculator.data

import com.h2.diary.data.model.Diary

class DietActualResultCalculator(
    diaryList: List<Diary>
) : DiaryActualResultCalculator(diaryList)
