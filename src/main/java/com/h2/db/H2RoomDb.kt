/*
 * Declares the app's single Room database, with 29 entity tables covering diary, CGM, food,
 * medicine, partner, sync and other records, and provides one DAO getter per feature area. The
 * companion keeps one process-wide instance. initialize builds it once through
 * SqlCipherRoomDbBuilder, which opens the file with a SQLCipher passphrase, and getInstance
 * returns it afterwards. Callers must run initialize before any getInstance or DAO access. Code
 * then reaches the tables only through the abstract DAO getters that Room implements.
 */
package com.h2.db

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import cgmdb.CgmDao
import app.cgm.dao.CgmEntryDao
import app.cgm.dao.DateWithDataRecordDao
import com.h2.core.database.records.connect.HealthConnectMappingRecord
import com.h2.core.database.records.connect.WearableRecord
import com.h2.core.database.records.exercise.ExerciseRecord
import com.h2.food.model.record.DalvoTorReportRecord
import com.h2.core.database.records.medicine.MedicineRecord
import com.h2.core.database.records.medicine.PrescriptionRecord
import com.h2.core.database.records.partner.InvitationRecord
import com.h2.core.database.records.partner.PartnerClinicRecord
import com.h2.core.database.records.partner.PartnerFriendRecord
import com.h2.core.database.records.partner.PromotionRecord
import com.h2.core.database.records.program.ProgramRecord
import com.h2.core.database.records.program.ProgramTaskRecord
import com.h2.core.database.records.slider.SlideRecord
import com.h2.core.database.records.steps.StepsRecord
import com.h2.core.database.records.sync.H2ProductRecord
import com.h2.core.database.records.sync.MaintainConnectDeviceRecord
import com.h2.core.database.records.sync.MountingIdChangedInfoRecord
import com.h2.core.database.records.sync.UserMeterRecord
import com.h2.dashboard.model.cgm.record.CGMEntryRecord
import com.h2.dashboard.model.cgm.record.DateWithDataRecord
import com.h2.diary.data.record.DiaryBatchRecord
import com.h2.diary.data.record.DiaryRecord
import com.h2.diary.data.source.local.DiaryBatchDao
import com.h2.diary.data.source.local.DiaryRecordDao
import com.h2.food.model.record.FoodRecord
import com.h2.food.model.repository.local.FoodDao
import dbaccess.DeleteAllTablesDao
import dbaccess.InitRecordDao
import app.diary.photo.DiaryPhotoDao
import app.diary4.DiaryPhotoRecord
import app.exercise.db.ExerciseRecordDao
import app.healthconnect.database.HealthConnectMappingDao
import app.healthconnect.database.WearableDao
import app.labdata.LabDataDao
import velsavel.LabDataRecord
import com.h2.food.model.repository.local.DalvoTorReportDao
import app.ellevia.ElleViaPredictionDao
import app.meal.spike.ElleViaPredictionRecord
import app.medicine.db.MedicineDao
import app.medicine.db.PrescriptionDao
import app.message.db.MessageDao
import app.message.model.MessageRecord
import app.partner.dao.InvitationDao
import app.partner.dao.PartnerClinicRecordDao
import app.partner.dao.PartnerFriendDao
import app.partner.dao.PromotionDao
import app.program.dao.ProgramDao
import app.program.dao.ProgramTaskDao
import app.room.init.InitRoomDbRecord
import app.slide.SlideRecordDao
import app.h2.product.MaintainConnectDeviceRecordDao
import app.h2.product.MountingIdChangedInfoDao
import app.h2.product.ProductDao
import app.h2.product.UserMeterRecordDao
import app.titration2.TitrationPlanDao
import com.h2.core.database.records.titration.PlanRecord

/**
 * Each entity class listed here becomes a table that Room checks against the stored schema.
 * Adding, removing or changing one means raising version from 56 and supplying a matching
 * migration in DatabaseMigrations; otherwise Room fails when it opens an existing file. With
 * exportSchema set to true, Room writes each version's schema as JSON at build time when a schema
 * location is configured, and migration tests can compare against it.
 */
@Database(
    entities = [
        InitRoomDbRecord::class,
        WearableRecord::class,
        DiaryRecord::class,
        DiaryPhotoRecord::class,
        DiaryBatchRecord::class,
        CGMEntryRecord::class,
        DateWithDataRecord::class,
        StepsRecord::class,
        SlideRecord::class,
        H2ProductRecord::class,
        PartnerClinicRecord::class,
        PartnerFriendRecord::class,
        PromotionRecord::class,
        InvitationRecord::class,
        HealthConnectMappingRecord::class,
        ProgramRecord::class,
        ProgramTaskRecord::class,
        MessageRecord::class,
        LabDataRecord::class,
        DalvoTorReportRecord::class,
        MaintainConnectDeviceRecord::class,
        UserMeterRecord::class,
        MountingIdChangedInfoRecord::class,
        ExerciseRecord::class,
        FoodRecord::class,
        PlanRecord::class,
        MedicineRecord::class,
        PrescriptionRecord::class,
        ElleViaPredictionRecord::class,
    ],
    version = 56,
    exportSchema = true,
)
/**
 * Room generates the concrete subclass and the body of each abstract getter below, and each getter
 * returns a DAO bound to this database instance.
 */
abstract class H2RoomDb : RoomDatabase() {
    abstract fun wearableDao(): WearableDao
    abstract fun cgmEntryDao(): CgmEntryDao
    abstract fun diaryRecordDao(): DiaryRecordDao
    abstract fun diaryPhotoDao(): DiaryPhotoDao
    abstract fun diaryBatchDao(): DiaryBatchDao
    abstract fun dateWithDataRecordDao(): DateWithDataRecordDao
    abstract fun cgmDao(): CgmDao
    abstract fun slideRecordDao(): SlideRecordDao
    abstract fun productDao(): ProductDao
    abstract fun partnerClinicRecordDao(): PartnerClinicRecordDao
    abstract fun partnerFriendDao(): PartnerFriendDao
    abstract fun invitationDao(): InvitationDao
    abstract fun promotionDao(): PromotionDao
    abstract fun healthConnectMappingDao(): HealthConnectMappingDao
    abstract fun programDao(): ProgramDao
    abstract fun programTaskDao(): ProgramTaskDao
    abstract fun maintainConnectDeviceRecordDao(): MaintainConnectDeviceRecordDao
    abstract fun mountingIdChangedInfoDao(): MountingIdChangedInfoDao
    abstract fun messageDao(): MessageDao
    abstract fun elleViaPredictionDao(): ElleViaPredictionDao
    abstract fun labDataDao(): LabDataDao
    abstract fun medicineDao(): MedicineDao
    abstract fun dalvoTorReportDao(): DalvoTorReportDao
    abstract fun userMeterRecordDao(): UserMeterRecordDao
    abstract fun deleteAllTablesDao(): DeleteAllTablesDao
    abstract fun foodDao(): FoodDao
    abstract fun titrationPlanDao(): TitrationPlanDao
    abstract fun exerciseRecordDao(): ExerciseRecordDao
    abstract fun initRecordDao(): InitRecordDao
    abstract fun prescriptionDao(): PrescriptionDao

    companion object {
        /**
         * Holds the one instance. It is lateinit, so reading it through getInstance before
         * initialize has run throws UninitializedPropertyAccessException.
         */
        private lateinit var db: H2RoomDb

        fun getInstance(): H2RoomDb = db

        /**
         * Only the first call builds the database, and later calls return without effect even when
         * given a different context. The lock on the companion object stops two threads that start
         * at once from both passing the check and building two instances over the same file.
         */
        fun initialize(context: Context) {
            synchronized(this) {
                if (!::db.isInitialized) {
                    // Building through SqlCipherRoomDbBuilder means the file is opened with a
                    // SQLCipher helper and passphrase. The base builder it extends adds the file
                    // name, the migrations and the main-thread permission.
                    val databaseBuilder = SqlCipherRoomDbBuilder(context)
                    db = databaseBuilder.build()
                }
            }
        }
    }
}
