/*
 * Room data access for diary photo records, covering lookups by diary, diary record, filename, id
 * and delete flag, plus upsert, update and delete. saveOrUpdate wraps a DiaryPhoto into a
 * DiaryPhotoRecord and upserts it inside one transaction.
 */
package app.diary.photo

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import app.diary4.DiaryPhotoRecord
import com.h2.models.diary.DiaryPhoto

@Dao
interface DiaryPhotoDao {

    @Query("SELECT * FROM DIARY_PHOTO_RECORD WHERE DIARY_RECORD_ID = :diaryRecordId")
    suspend fun findByDiaryRecordId(diaryRecordId: Long): List<DiaryPhotoRecord>

    @Query("""
        SELECT * FROM DIARY_PHOTO_RECORD 
        WHERE FILENAME = :filename AND 
        DIARY_RECORD_ID = :diaryRecordId 
        LIMIT 1
        """)
    /**
     * LIMIT 1 gives at most one row, and null when nothing matches. If several rows share the
     * filename and record id, the query does not fix which one is returned.
     */
    suspend fun findByFilenameAndDiaryRecord(filename: String, diaryRecordId: Long): DiaryPhotoRecord?

    @Upsert
    suspend fun upsertRecord(photoRecord: DiaryPhotoRecord): Long

    @Transaction
    suspend fun saveOrUpdate(photo: DiaryPhoto): Long =
        upsertRecord(DiaryPhotoRecord(photo))
    
    @Update
    suspend fun update(records: List<DiaryPhotoRecord>)
    
    @Query("SELECT * FROM DIARY_PHOTO_RECORD WHERE DIARY_ID = :diaryId")
    suspend fun findByDiaryId(diaryId: Long): List<DiaryPhotoRecord>
    
    @Delete
    suspend fun delete(records: List<DiaryPhotoRecord>)
    
    @Query("SELECT * FROM DIARY_PHOTO_RECORD WHERE DIARY_RECORD_ID = :diaryRecordId AND IS_DELETE = 1")
    suspend fun findDeletedByDiaryRecord(diaryRecordId: Long): List<DiaryPhotoRecord>
    
    @Query("SELECT * FROM DIARY_PHOTO_RECORD WHERE _id = :photoRecordId LIMIT 1")
    suspend fun findById(photoRecordId: Long): DiaryPhotoRecord?

    @Query("SELECT * FROM DIARY_PHOTO_RECORD WHERE FILENAME = :filename LIMIT 1")
    suspend fun findByFilename(filename: String): DiaryPhotoRecord?

    @Update
    suspend fun updateRecord(record: DiaryPhotoRecord)

    @Query("""
    SELECT * FROM DIARY_PHOTO_RECORD 
    WHERE DIARY_RECORD_ID = :diaryRecordId AND 
    (IS_DELETE = 1 OR PHOTO_ID = -1)
    """)
    /**
     * Matches rows of the one diary record where IS_DELETE = 1 or PHOTO_ID = -1. Either condition
     * is enough, and a row meeting both is still returned once.
     */
    suspend fun findPendingRecords(diaryRecordId: Long): List<DiaryPhotoRecord>
}
