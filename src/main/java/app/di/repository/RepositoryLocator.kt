/*
 * Gathers the diary, food and medicine data sources from the Koin container in one object. Each
 * property uses Koin's inject(), which resolves lazily on first read. Only diaryLocalRepository
 * and the two read-only use cases are public.
 */
package app.di.repository

import app.profile2.MedicineRepository
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRemoteRepository
import com.h2.food.model.repository.source.DefaultFoodLocalDataSource
import com.h2.food.model.repository.source.FoodLocalDataSource
import diary.ellevia.GetReadOnlyDiariesUseCase
import diary.ellevia.GetReadOnlyDiaryUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RepositoryLocator : KoinComponent {

    val diaryLocalRepository: DiaryLocalRepository by inject()

    private val diaryRemoteRepository: DiaryRemoteRepository by inject()

    private val foodLocalDataSource: DefaultFoodLocalDataSource by inject()

    private val foodLocalSource: FoodLocalDataSource by inject()

    private val healthSource: MedicineRepository by inject()

    /**
     * The property name says food, but it resolves GetReadOnlyDiariesUseCase.
     */
    val foodDataSource: GetReadOnlyDiariesUseCase by inject()

    val diaryDataSource: GetReadOnlyDiaryUseCase by inject()
}
