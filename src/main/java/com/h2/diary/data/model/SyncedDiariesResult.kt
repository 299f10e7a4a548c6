/*
 * Holds a diary sync outcome: new and duplicate diary lists, their counts, and per-insulin
 * tallies.
 */
package com.h2.diary.data.model

import h2.com.basemodule.sync.data.enums.RalneNexErrorMessage

data class SyncedDiariesResult(
  val newSyncedDiaryList: List<Diary> = emptyList(),
  val duplicateManualDiaryList: List<Diary> = emptyList(),
  val diaryCount: Int = 0,
  val duplicationCount: Int = 0,
  var insulinList: List<Insulin> = emptyList(),
) {
  /**
   * Counts are var and the error list mutable, so tallies can change after creation.
   */
  data class Insulin(
    val id: Long = -1,
    val name: String = "",
    var count: Int = 0,
    var primingCount: Int = 0,
    var withoutDosageCount: Int = 0,
    val ralneNexErrorMessages: ArrayList<RalneNexErrorMessage> = arrayListOf(),
  )
}
