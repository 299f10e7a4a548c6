/*
 * Serves slider slides, taking them from the remote source and falling back to locally stored
 * active slides when the remote returns null. Acting on or dismissing a slide is stored locally as
 * unsynced first, then sent remotely in a background scope. On success, an acted record is marked
 * synced and a dismissed one is deleted. Each remote fetch hides locally dismissed slides,
 * replaces the table and resends pending states.
 */
package app.cgm.repository

import app.cgm.data.SliderRepository as SliderRemoteDataSource
import app.slide.SlideRecordDao
import app.slider.domain.SliderDataSource
import com.h2.core.database.records.slider.SlideRecord
import com.h2.dashboard.model.slider.Slide
import com.h2.dashboard.model.slider.SlideEntity
import com.h2.db.H2RoomDb
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SliderRepository(
  private val slideDao: SlideRecordDao = H2RoomDb.getInstance().slideRecordDao(),
  private val sliderRemoteSource: SliderDataSource = SliderRemoteDataSource(),
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
  /**
   * SupervisorJob keeps one failed background sync from cancelling the scope for later ones.
   */
  private val scope = CoroutineScope(SupervisorJob() + dispatcher)

  suspend fun getSlider(): List<Slide> = withContext(dispatcher) {
    val remoteSlides = sliderRemoteSource.getSlides()
    if (remoteSlides != null) {
      // Read before the launch below, because deleteAll would otherwise erase these pending states
      // before they are resent.
      val unSyncedSlidesRecords = slideDao.getUnsyncedSlides()
      val freshSlides = remoteSlides.toSlides(unSyncedSlidesRecords)
      // Not awaited, so the fresh slides are returned before the table is rewritten.
      scope.launch {
        slideDao.deleteAll()
        slideDao.upsertSlides(freshSlides.map(SlideMapper::toRecord))
        resendSliderStatus(unSyncedSlidesRecords)
      }
      freshSlides
    } else {
      slideDao.getActiveSlides().map(SlideMapper::toSlide)
    }
  }

  // Drops slides that were dismissed locally but whose state is not synced yet.
  private fun List<SlideEntity>.toSlides(unSyncedRecords: List<SlideRecord>) = this
    .mapIndexedNotNull { index, entity ->
      val isDismissedLocally = unSyncedRecords.any { entity.id != null && it.id == entity.id && it.isDismissed }

      if (!isDismissedLocally) {
        // The index is the position in the remote list before filtering, so dropped slides leave
        // gaps in the order.
        Slide(entity, index)
      } else {
        null
      }
    }

  private suspend fun resendSliderStatus(unSyncedSlidesRecords: List<SlideRecord>) {
    unSyncedSlidesRecords.forEach {
      val isDone = sliderRemoteSource.updateSliderState(
        it.id,
        isActed = it.isActed,
        isDismissed = it.isDismissed
      )
      if (isDone && it.isDismissed) {
        slideDao.deleteById(it.id)
      }
    }
  }

  suspend fun setSliderActed(slide: Slide) {
    // Stored unsynced before the network call, so a failed send is retried by the next getSlider.
    val slideRecord = SlideMapper.toRecord(slide).copy(isActed = true, isSynced = false)
    slideDao.upsertSlide(slideRecord)
    scope.launch {
      val isSuccess = sliderRemoteSource.updateSliderState(
        slide.id,
        isActed = true,
        isDismissed = false,
      )
      if (isSuccess) {
        // The copy keeps isActed true and only flips isSynced.
        slideDao.updateSlide(slideRecord.copy(isSynced = true))
      }
    }
  }

  suspend fun setSliderDismissed(slide: Slide) {
    val slideRecord = SlideMapper.toRecord(slide).copy(isDismissed = true, isSynced = false)
    slideDao.upsertSlide(slideRecord)
    scope.launch {
      val isSuccess = sliderRemoteSource.updateSliderState(
        slide.id,
        isActed = false,
        isDismissed = true,
      )
      if (isSuccess) {
        slideDao.deleteById(slide.id)
      }
    }
  }
}
