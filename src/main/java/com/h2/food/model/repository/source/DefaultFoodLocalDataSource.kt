/*
 * Suspending reads of default foods, one by id or all, plus mapping of diary default-food entries
 * to DefaultFood objects.
 */
package com.h2.food.model.repository.source

import com.h2.diary.data.model.DiaryData
import com.h2.food.model.data.DefaultFood

interface DefaultFoodLocalDataSource {

    suspend fun getDefaultFoodById(id: Long): DefaultFood?

    suspend fun getTotalDefaultFood(): List<DefaultFood>

    suspend fun toDefaultFoodList(diaryDefaultFoodList: List<DiaryData.DefaultFood>): List<DefaultFood>
}
