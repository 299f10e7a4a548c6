package com.h2.diary.data.source.local

import com.h2.diary.data.model.AttachmentData
import com.h2.diary.data.model.Diary
import com.h2.diary.data.record.DiaryRecord
import com.h2.diary.data.source.DiaryLocalDataSource
import com.h2.models.diary.DiaryPhoto
import diary.photo.DiaryPhotoHandler
import java.io.File

class DiaryLocalSource(
    private val diaryRecordDao: DiaryRecordDao,
    private val diaryPhotoHandler: DiaryPhotoHandler
) : DiaryLocalDataSource {

    private suspend fun handleAttachmentData(record: DiaryRecord): Pair<List<File>, AttachmentData>? {
        val attachmentData = createAttachmentData(record) ?: run {
            // nothing to attach: mark the record as synced
            record.setSyncedState()
            diaryRecordDao.update(record)
            return null
        }
        val photoFileMap = diaryPhotoHandler.mapPhotoFiles(
            attachmentData.uploadNotePhotoList,
            attachmentData.uploadFoodPhotoList
        )
        updateFilenameOfDiaryPhoto(photoFileMap)
        // With no photo files to send and no deleted photo, the record's state is left unchanged
        // and nothing is returned.
        if (photoFileMap.isEmpty() && !attachmentData.hasDeletedPhoto()) return null

        // The record is marked as having sent photos before the files are handed back.
        record.setSentPhotoState()
        diaryRecordDao.update(record)
        attachmentData.diary = record.toDiary()
        val files = photoFileMap.map { it.value }
        return files to attachmentData
    }

    private suspend fun handleCreateDiaries(diaryList: MutableList<Diary>): List<Diary> {
        diaryList.forEach {
            // The row id from save becomes recordId before the photos are saved, so they are
            // stored under it.
            it.recordId = diaryRecordDao.save(it).toLong()
            saveDiaryPhotos(
                it.recordId,
                it.diaryId,
                it.notePhotoList,
                it.foodPhotoList
            )
        }
        return diaryList.toList()
    }

    private suspend fun handleDeleteDiaries(diaryList: MutableList<Diary>): List<Diary> {
        val list = mutableListOf<Diary>()
        diaryList.forEach {
            // A diary with no local record is skipped and left out of the result.
            val record: DiaryRecord = getDiaryRecord(it) ?: return@forEach
            record.setDiaryId(it)
            when {
                // A record that is pending and has no diary id is removed outright and not
                // returned.
                record.isDiaryIdNotExisted() && record.isPending() -> {
                    diaryRecordDao.delete(record)
                }
                // Only synced records are returned, soft-deleted with their batch data reset.
                record.isSynced() -> {
                    record.markAsDeleted()
                    record.resetBatchData()
                    diaryRecordDao.update(record)
                    list.add(record.toDiary())
                }
                else -> {
                    record.markAsDeleted()
                    record.setEditedState()
                    diaryRecordDao.update(record)
                }
            }
            // Photos are removed in every branch, including after the row itself was deleted.
            deleteDiaryPhotos(record.id.toLong(), record.diaryId.toLong())
        }
        return list
    }

}
