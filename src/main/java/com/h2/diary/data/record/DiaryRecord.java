/*
 * Maps one diary entry onto a row of the DIARY_RECORD table for Room by flattening a Diary model
 * into plain columns. Timestamps become formatter text with a literal "+0000" suffix, and
 * enum-like values become strings through the DiaryStateType, DiaryMealType and
 * DiaryBatchStateType companions. Feelings, synced data and extra data become Gson JSON text,
 * while the insulin, medicine, food and exercise lists pass through the nested converter classes,
 * which all share one Gson instance. A record is built from a Diary, later refreshed with
 * setDiaryData or setBatchData, and carries its upload progress in batchState, which the state
 * setters write and the is-checks read back.
 */
package com.h2.diary.data.record;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.h2.diary.data.annotation.DiaryBatchStateType;
import com.h2.diary.data.annotation.DiaryMealType;
import com.h2.diary.data.annotation.DiaryStateType;
import com.h2.diary.data.model.Diary;
import com.h2.diary.data.model.DiaryData;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.datetime.DateFormatsKt;

import app.files3.GsonFactory;

import app.converters.DateConverter;

import app.diary4.DiaryPhotoRecord;

import diary.convert.DiaryConverter;

/**
 * Four indices cover lookups on DIARY_ID, RECORDED_AT and GLUCOSE. The composite one serves
 * conditions on SYNC_TIME alone or on SYNC_TIME with BATCH_UUID, but by SQLite's leftmost-column
 * rule it does not help a filter on BATCH_UUID alone.
 */
@Entity(
        indices = {
                @Index(name = "IDX_DIARY_RECORD_DIARY_ID", value = "DIARY_ID"),
                @Index(name = "IDX_DIARY_RECORD_RECORDED_AT", value = "RECORDED_AT"),
                @Index(name = "IDX_DIARY_RECORD_SYNC_TIME_BATCH_UUID", value = {"SYNC_TIME", "BATCH_UUID"}),
                @Index(name = "IDX_DIARY_RECORD_GLUCOSE", value = {"GLUCOSE"})
        },
        tableName = "DIARY_RECORD"
)
public class DiaryRecord {

    // Built once and shared by the Diary constructor, setDiaryData and every nested converter, so
    // the factory's settings decide the format of every JSON column. It is static so that the
    // static nested converters can reach it.
    private static final Gson gson = new GsonFactory().buildGson();

    // An empty string is the state that resetBatchData returns to when a record leaves its batch.
    @NonNull
    @ColumnInfo(name = "BATCH_UUID")
    private String batchUUID = "";

    // Holds diary.generateRecordedDateWithTzOffset(). The field-level TypeConverters apply
    // DateConverter to this column only.
    @NonNull
    @ColumnInfo(name = "RECORDED_AT_WITH_TZ_OFFSET")
    @TypeConverters({
            DateConverter.class
    })
    private Date recordedAtWithTzOffset = new Date();

    // Text twin of recordedAtWithTzOffset. The Diary constructor, setBatchData and setDiaryData
    // update both together, but the plain setters change only one, so a caller using them must
    // keep the pair in step.
    @NonNull
    @ColumnInfo(name = "RECORDED_AT_WITH_TZ_OFFSET_TEXT")
    private String recordedAtWithTzOffsetText = "";

    // Kept in step with recordedAtText by the same three methods that maintain the offset pair.
    @NonNull
    @ColumnInfo(name = "RECORDED_AT")
    @TypeConverters({
            DateConverter.class
    })
    private Date recordedAt = new Date();

    @NonNull
    @ColumnInfo(name = "RECORDED_AT_TEXT")
    private String recordedAtText = "";

    // UPDATED_AT, SYNC_TIME and CREATED_AT are stored as formatted text rather than Date, so
    // ordering or comparing them works on the string form.
    @NonNull
    @ColumnInfo(name = "UPDATED_AT")
    private String updatedAt = "";

    @NonNull
    @ColumnInfo(name = "SYNC_TIME")
    private String syncTime = "";

    @NonNull
    @ColumnInfo(name = "CREATED_AT")
    private String createdAt = "";

    // Has no field initializer, so each constructor must assign it. The no-arg and Diary
    // constructors start it at -1 before any real value is known.
    @NonNull
    @ColumnInfo(name = "TZOFFSET")
    private Long tzoffset;

    // Holds the string that DiaryStateType.Companion.toString produces from the diary's state.
    @NonNull
    @ColumnInfo(name = "STATE")
    private String state;

    // The Diary constructor always leaves this empty, and setDiaryData never touches it, so only
    // the setter or the full constructor gives it a value.
    @NonNull
    @ColumnInfo(name = "GLUCOSE_UNIT")
    private String glucoseUnit;

    // Either a JSON array of feeling ids or an empty string when there are none; it is never JSON
    // null on the Diary paths.
    @NonNull
    @ColumnInfo(name = "FEELINGS")
    private String feelings;

    // Nullable, but isDiaryIdExisted and isDiaryIdNotExisted unbox it, so those checks expect a
    // value to be present.
    @ColumnInfo(name = "DIARY_ID")
    private Long diaryId;

    @ColumnInfo(name = "BATCH_POSITION")
    private int batchPosition;

    @ColumnInfo(name = "MEAL_TYPE")
    private String mealType;

    // GLUCOSE, SYSTOLIC, DIASTOLIC, PULSE, WEIGHT, BODY_FAT and ABDOMINAL_CIRCUMFERENCE are all
    // set to -2 by markAsDeleted.
    @ColumnInfo(name = "GLUCOSE")
    private float glucose;

    @ColumnInfo(name = "SYSTOLIC")
    private float systolic;

    @ColumnInfo(name = "DIASTOLIC")
    private float diastolic;

    @ColumnInfo(name = "PULSE")
    private int pulse;

    @ColumnInfo(name = "AFIB")
    private boolean afib;

    @ColumnInfo(name = "IHB")
    private boolean ihb;

    @ColumnInfo(name = "WEIGHT")
    private float weight;

    @ColumnInfo(name = "BODY_FAT")
    private float bodyFat;

    @ColumnInfo(name = "ABDOMINAL_CIRCUMFERENCE")
    private float abdominalCircumference;

    // latestWeight and height are primitives. When the Diary getters return null they keep 0 on a
    // new record or their previous value on an update.
    @ColumnInfo(name = "LATEST_WEIGHT")
    private float latestWeight;

    @ColumnInfo(name = "HEIGHT")
    private float height;

    @ColumnInfo(name = "CARBS")
    private float carbs;

    @ColumnInfo(name = "DETAIL")
    private String detail;

    // Gson JSON of diary.getSyncedList(). Gson writes a null list as the text "null".
    @ColumnInfo(name = "SYNCED")
    private String synced;

    @ColumnInfo(name = "IS_HEALTH_KIT")
    private boolean isHealthKit;

    // Each list column is stored as JSON text through its own converter, and a null list is
    // written as an empty string.
    @ColumnInfo(name = "DIARY_INSULIN_LIST")
    @TypeConverters({DiaryInsulinListConverter.class})
    private List<DiaryData.Insulin> diaryInsulinList;

    @ColumnInfo(name = "DIARY_ORAL_MEDICINE_LIST")
    @TypeConverters({DiaryOralMedicineListConverter.class})
    private List<DiaryData.OralMedicine> diaryOralMedicineList;

    @ColumnInfo(name = "DIARY_CUSTOM_MEDICINE_LIST")
    @TypeConverters({DiaryCustomMedicineListConverter.class})
    private List<DiaryData.CustomMedicine> diaryCustomMedicineList;

    @ColumnInfo(name = "DIARY_DEFAULT_FOOD_LIST")
    @TypeConverters({DiaryDefaultFoodListConverter.class})
    private List<DiaryData.DefaultFood> diaryDefaultFoodList;

    @ColumnInfo(name = "DIARY_CUSTOM_FOOD_LIST")
    @TypeConverters({DiaryCustomFoodListConverter.class})
    private List<DiaryData.CustomFood> diaryCustomFoodList;

    @ColumnInfo(name = "DIARY_DEFAULT_EXERCISE_LIST")
    @TypeConverters({DiaryExerciseListConverter.class})
    private List<DiaryData.Exercise> diaryDefaultExerciseList;

    // Shares DiaryExerciseListConverter with the default exercise column, because both hold
    // DiaryData.Exercise elements.
    @ColumnInfo(name = "DIARY_CUSTOM_EXERCISE_LIST")
    @TypeConverters({DiaryExerciseListConverter.class})
    private List<DiaryData.Exercise> diaryCustomExerciseList;

    // Text form of the batch state. The set*State methods, resetBatchData and setBatchData write
    // it, and the is-checks decode it back.
    @ColumnInfo(name = "BATCH_STATE")
    private String batchState;

    // Formatted retry time with a "+0000" suffix, or null. setBatchData keeps the first non-null
    // value it sees.
    @ColumnInfo(name = "BATCH_RETRY_TIME")
    private String batchRetryTime;

    // Not a column. It is filled only by the Diary constructor or setDiaryPhotoRecords and stays
    // null otherwise, including after the full constructor.
    @Ignore
    private List<DiaryPhotoRecord> diaryPhotoRecords;

    // Gson JSON of diary.getExtra(), set only when that value is non-null.
    @ColumnInfo(name = "EXTRA")
    private String extra;

    @ColumnInfo(name = "MOUNTING_ID_CHANGED_INFO_RECORD_ID")
    private Long mountingIdChangedInfoRecordId;

    // Left null until assigned, so Room generates the key on insert. isIdExisted unboxes it and so
    // expects a value.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private Long id;

    // Gives the four non-null fields that lack initializers their starting values, so a blank
    // record satisfies the NonNull columns.
    public DiaryRecord() {
        tzoffset = -1L;
        state = "";
        glucoseUnit = "";
        feelings = "";
    }

    // Builds a complete row from a Diary. Dates become formatter text with "+0000", type values
    // become companion strings, and the list and feeling fields go through DiaryConverter. Unlike
    // setDiaryData, this constructor also copies the batch fields, the photo records and extra.
    public DiaryRecord(Diary diary) {
        tzoffset = -1L;
        state = "";
        glucoseUnit = "";
        feelings = "";
        diaryId = diary.getDiaryId();
        batchUUID = diary.getBatchUUID();          // 一組批次資料的 UUID
        batchPosition = diary.getBatchPosition();     // batch 資料的序號
        recordedAtWithTzOffset = diary.generateRecordedDateWithTzOffset();    // 實際選擇的時間 + 時區差
        // The suffix is the fixed literal "+0000" whatever tzoffset holds, so the text is the
        // formatter output with "+0000" appended.
        recordedAtWithTzOffsetText = DateFormatsKt.formatIsoSecondsLocal(recordedAtWithTzOffset) + "+0000";
        recordedAt = diary.getRecordedAt();                // 日記時間
        recordedAtText = DateFormatsKt.formatIsoSecondsLocal(recordedAt) + "+0000";
        updatedAt = DateFormatsKt.formatIsoSecondsLocal(diary.getUpdatedAt()) + "+0000";                   // 最後更新時間
        createdAt = DateFormatsKt.formatIsoSecondsLocal(diary.getCreatedAt()) + "+0000";                   // 建立時間
        syncTime = DateFormatsKt.formatIsoSecondsLocal(diary.getSyncTime()) + "+0000";                     // 同步時間

        // Replaces the -1 set at the top of the constructor with the diary's real offset.
        tzoffset = diary.getTzoffset();
        state = DiaryStateType.Companion.toString(diary.getState());
        mealType = DiaryMealType.Companion.toString(diary.getMealType());
        glucose = diary.getGlucose();
        // Assigned again here, so glucoseUnit stays empty for any record built from a Diary.
        glucoseUnit = "";
        systolic = diary.getSystolic();
        diastolic = diary.getDiastolic();
        pulse = diary.getPulse();
        afib = diary.getHasAfib();
        ihb = diary.getHasIhb();
        weight = diary.getWeight();
        bodyFat = diary.getBodyFat();
        abdominalCircumference = diary.getAbdominalCircumference();

        // The null checks are needed because assigning a null Float to the primitive field would
        // throw on unboxing; when they fail, the field stays 0.
        if (diary.getLatestWeight() != null) {
            latestWeight = diary.getLatestWeight();
        }
        if (diary.getHeight() != null) {
            height = diary.getHeight();
        }

        carbs = diary.getCarbs();
        detail = diary.getDetail();

        DiaryConverter converter = DiaryConverter.INSTANCE;

        // Feeling ids are stored only when there is at least one. For example, ids 3 and 5 become
        // a JSON array of those two numbers, while a null or empty list becomes an empty string.
        List<Integer> diaryFeelingList = converter.toFeelingIds(diary.getFeelingList());
        if(diaryFeelingList != null && !diaryFeelingList.isEmpty()){
            feelings = getGson().toJson(diaryFeelingList);
        }else{
            feelings = "";
        }
        synced = getGson().toJson(diary.getSyncedList());
        isHealthKit = diary.isHealthKit();
        // DiaryConverter maps each model list to its DiaryData form. The column converters then
        // serialize those forms on write.
        diaryInsulinList = converter.toInsulins(diary.getInsulinList());
        diaryOralMedicineList = converter.toOralMedicines(diary.getOralMedicineList());
        diaryCustomMedicineList = converter.toCustomMedicines(diary.getCustomMedicineList());
        diaryDefaultFoodList = converter.toDefaultFoods(diary.getDefaultFoodList());
        diaryCustomFoodList = converter.toCustomFoods(diary.getCustomFoodList());
        diaryDefaultExerciseList = converter.toExercises(diary.getDefaultExerciseList());
        diaryCustomExerciseList = converter.toExercises(diary.getCustomExerciseList());
        // Copies the batch state as-is. Only setBatchData honours locked states; this constructor
        // does not check them.
        batchState = DiaryBatchStateType.Companion.toString(diary.getBatchState());
        // Without this guard, a missing retry time would be passed to the formatter; the field
        // stays null in that case.
        if (diary.getBatchRetryTime() != null) {
            batchRetryTime = DateFormatsKt.formatIsoSecondsLocal(diary.getBatchRetryTime()) + "+0000";
        }
        // Note photos and food photos are merged into one in-memory list that is not saved with
        // this row.
        diaryPhotoRecords = converter.toPhotoRecords(diary.getNotePhotoList(),diary.getFoodPhotoList());
        if(diary.getExtra() != null) {
            extra = getGson().toJson(diary.getExtra());
        }
        if (diary.getMountingIdChangedInfoRecordId() != null) {
            mountingIdChangedInfoRecordId = diary.getMountingIdChangedInfoRecordId();
        }
    }

    // Takes every persisted column value directly, with no conversion or defaulting. The parameter
    // order differs from the field order, since latestWeight comes before abdominalCircumference,
    // so positional callers must follow this signature. diaryPhotoRecords is left null.
    public DiaryRecord(Long id,
                       Long mountingIdChangedInfoRecordId,
                       Long diaryId,
                       @NonNull String batchUUID,
                       int batchPosition,
                       @NonNull Date recordedAtWithTzOffset,
                       @NotNull String recordedAtWithTzOffsetText,
                       @NotNull Date recordedAt,
                       @NonNull String recordedAtText,
                       @NotNull String updatedAt,
                       @NotNull String syncTime,
                       @NotNull String createdAt,
                       @NonNull Long tzoffset,
                       @NotNull String state,
                       String mealType,
                       float glucose,
                       @NotNull String glucoseUnit,
                       float systolic,
                       float diastolic,
                       int pulse,
                       boolean afib,
                       boolean ihb,
                       float weight,
                       float bodyFat,
                       float latestWeight,
                       float abdominalCircumference,
                       float height,
                       float carbs,
                       String detail,
                       @NotNull String feelings,
                       String synced,
                       boolean isHealthKit,
                       List<DiaryData.Insulin> diaryInsulinList,
                       List<DiaryData.OralMedicine> diaryOralMedicineList,
                       List<DiaryData.CustomMedicine> diaryCustomMedicineList,
                       List<DiaryData.DefaultFood> diaryDefaultFoodList,
                       List<DiaryData.CustomFood> diaryCustomFoodList,
                       List<DiaryData.Exercise> diaryDefaultExerciseList,
                       List<DiaryData.Exercise> diaryCustomExerciseList,
                       String batchState,
                       String batchRetryTime,
                       String extra) {
        this.id = id;
        this.mountingIdChangedInfoRecordId = mountingIdChangedInfoRecordId;
        this.diaryId = diaryId;
        this.batchUUID = batchUUID;
        this.batchPosition = batchPosition;
        this.recordedAtWithTzOffset = recordedAtWithTzOffset;
        this.recordedAtWithTzOffsetText = recordedAtWithTzOffsetText;
        this.recordedAt = recordedAt;
        this.recordedAtText = recordedAtText;
        this.updatedAt = updatedAt;
        this.syncTime = syncTime;
        this.createdAt = createdAt;
        this.tzoffset = tzoffset;
        this.state = state;
        this.mealType = mealType;
        this.glucose = glucose;
        this.glucoseUnit = glucoseUnit;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pulse = pulse;
        this.afib = afib;
        this.ihb = ihb;
        this.weight = weight;
        this.bodyFat = bodyFat;
        this.latestWeight = latestWeight;
        this.abdominalCircumference = abdominalCircumference;
        this.height = height;
        this.carbs = carbs;
        this.detail = detail;
        this.feelings = feelings;
        this.synced = synced;
        this.isHealthKit = isHealthKit;
        this.diaryInsulinList = diaryInsulinList;
        this.diaryOralMedicineList = diaryOralMedicineList;
        this.diaryCustomMedicineList = diaryCustomMedicineList;
        this.diaryDefaultFoodList = diaryDefaultFoodList;
        this.diaryCustomFoodList = diaryCustomFoodList;
        this.diaryDefaultExerciseList = diaryDefaultExerciseList;
        this.diaryCustomExerciseList = diaryCustomExerciseList;
        this.batchState = batchState;
        this.batchRetryTime = batchRetryTime;
        this.extra = extra;
    }

    // Package-level access to the shared Gson, so code in this package serializes with the same
    // settings.
    static Gson getGson(){
        return gson;
    }

    public float getAbdominalCircumference(){
        return abdominalCircumference;
    }

    public boolean getAfib(){
        return afib;
    }

    public int getBatchPosition(){
        return batchPosition;
    }

    public String getBatchRetryTime(){
        return batchRetryTime;
    }

    public String getBatchState(){
        return batchState;
    }

    @NonNull
    public String getBatchUUID(){
        return batchUUID;
    }

    public float getBodyFat(){
        return bodyFat;
    }

    public float getCarbs(){
        return carbs;
    }

    @NonNull
    public String getCreatedAt(){
        return createdAt;
    }

    public String getDetail(){
        return detail;
    }

    public List<DiaryData.Exercise> getDiaryCustomExerciseList(){
        return diaryCustomExerciseList;
    }

    public List<DiaryData.CustomFood> getDiaryCustomFoodList(){
        return diaryCustomFoodList;
    }

    public List<DiaryData.CustomMedicine> getDiaryCustomMedicineList(){
        return diaryCustomMedicineList;
    }

    public List<DiaryData.Exercise> getDiaryDefaultExerciseList(){
        return diaryDefaultExerciseList;
    }

    public List<DiaryData.DefaultFood> getDiaryDefaultFoodList(){
        return diaryDefaultFoodList;
    }

    public Long getDiaryId(){
        return diaryId;
    }

    public List<DiaryData.Insulin> getDiaryInsulinList(){
        return diaryInsulinList;
    }

    public List<DiaryData.OralMedicine> getDiaryOralMedicineList(){
        return diaryOralMedicineList;
    }

    // Null unless the record came from the Diary constructor or the setter, because this list is
    // not loaded with the row.
    public List<DiaryPhotoRecord> getDiaryPhotoRecords(){
        return diaryPhotoRecords;
    }

    public float getDiastolic(){
        return diastolic;
    }

    public String getExtra(){
        return extra;
    }

    @NonNull
    public String getFeelings(){
        return feelings;
    }

    public float getGlucose(){
        return glucose;
    }

    @NonNull
    public String getGlucoseUnit(){
        return glucoseUnit;
    }

    public float getHeight(){
        return height;
    }

    public Long getId(){
        return id;
    }

    public boolean getIhb(){
        return ihb;
    }

    public boolean getIsHealthKit(){
        return isHealthKit;
    }

    public float getLatestWeight(){
        return latestWeight;
    }

    public String getMealType(){
        return mealType;
    }

    public Long getMountingIdChangedInfoRecordId(){
        return mountingIdChangedInfoRecordId;
    }

    public int getPulse(){
        return pulse;
    }

    @NonNull
    public Date getRecordedAt(){
        return recordedAt;
    }

    @NonNull
    public String getRecordedAtText(){
        return recordedAtText;
    }

    @NonNull
    public Date getRecordedAtWithTzOffset(){
        return recordedAtWithTzOffset;
    }

    @NonNull
    public String getRecordedAtWithTzOffsetText(){
        return recordedAtWithTzOffsetText;
    }

    @NonNull
    public String getState(){
        return state;
    }

    @NonNull
    public String getSyncTime(){
        return syncTime;
    }

    public String getSynced(){
        return synced;
    }

    public float getSystolic(){
        return systolic;
    }

    @NonNull
    public Long getTzoffset(){
        return tzoffset;
    }

    @NonNull
    public String getUpdatedAt(){
        return updatedAt;
    }

    public float getWeight(){
        return weight;
    }

    // Only a positive id counts as present, so 0 and negative values are treated as missing; the
    // id must be non-null.
    public Boolean isDiaryIdExisted(){
        return diaryId > 0;
    }

    // Exact complement of isDiaryIdExisted for any non-null id: for example, 0 gives false there
    // and true here.
    public Boolean isDiaryIdNotExisted(){
        return diaryId <= 0;
    }

    // Positive ids count as existing. The id must be non-null, as after setId or the full
    // constructor.
    public Boolean isIdExisted(){
        return id > 0;
    }

    // True for sent_edited, sent_photo and pending_photo. setBatchData reads it so that an
    // incoming diary state does not replace those three states.
    public boolean isLockedState() {
        return isSentEdited() || isSentPhoto() || isPendingPhoto();
    }

    // Unlike the other existence checks, this one tests for null first, so an unset value gives
    // false.
    public Boolean isMountingIdChangedInfoRecordIdExisted(){
        return (mountingIdChangedInfoRecordId != null) && (mountingIdChangedInfoRecordId > 0);
    }

    // Each state check decodes the stored text with DiaryBatchStateType.Companion.valueOf and
    // compares it with a literal. The checks rely on valueOf returning the same literal that the
    // matching setter passed to toString. Putting the literal first in equals means a null result
    // gives false.
    public Boolean isPending(){
        String instance = DiaryBatchStateType.Companion.valueOf(batchState);
        return "pending".equals(instance);
    }

    public Boolean isPendingPhoto(){
        String instance = DiaryBatchStateType.Companion.valueOf(batchState);
        return "pending_photo".equals(instance);
    }

    public Boolean isSent(){
        String instance = DiaryBatchStateType.Companion.valueOf(batchState);
        return "sent".equals(instance);
    }

    public Boolean isSentEdited(){
        String instance = DiaryBatchStateType.Companion.valueOf(batchState);
        return "sent_edited".equals(instance);
    }

    public Boolean isSentPhoto(){
        String instance = DiaryBatchStateType.Companion.valueOf(batchState);
        return "sent_photo".equals(instance);
    }

    public Boolean isSynced(){
        String instance = DiaryBatchStateType.Companion.valueOf(batchState);
        return "synced".equals(instance);
    }

    // Marks deletion by writing -2 into the seven measurement fields. carbs, height, latestWeight,
    // batchState and the lists are not changed, so a separate state call is needed for the change
    // to be queued.
    public void markAsDeleted(){
        glucose = -2.0F;
        systolic = -2.0F;
        diastolic = -2.0F;
        pulse = -2;
        weight = -2.0F;
        bodyFat = -2.0F;
        abdominalCircumference = -2.0F;
    }

    // Puts the record back to pending and detaches it from any batch. diaryId and the diary
    // content are kept.
    public void resetBatchData(){
        batchState = DiaryBatchStateType.Companion.toString("pending");
        batchUUID = "";
        batchPosition = 0;
        batchRetryTime = null;
    }

    public void setAbdominalCircumference(float abdominalCircumference){
        this.abdominalCircumference = abdominalCircumference;
    }

    public void setAfib(boolean afib){
        this.afib = afib;
    }

    // Refreshes the batch fields and recorded timestamps from a Diary without touching
    // measurements or lists. diaryId is copied only when the diary has one, so an existing id is
    // never cleared.
    public void setBatchData(Diary diary){
        if(diary.isIdExisted()) {
            diaryId = diary.getDiaryId();
        }
        // Locked states survive this call. For example, a record in sent_photo stays in sent_photo
        // even when the diary reports sent, while a record in pending takes the diary's state.
        if(!isLockedState()){
            batchState = DiaryBatchStateType.Companion.toString(diary.getBatchState());
        }
        batchUUID = diary.getBatchUUID();          // 一組批次資料的 UUID
        batchPosition = diary.getBatchPosition();     // batch 資料的序號
        // A null retry time on the diary clears the field. A non-null one is copied only when the
        // record has none, so once set, the first retry time is kept across later calls.
        if(diary.getBatchRetryTime() == null){
            batchRetryTime = null;
        }else{
            if(batchRetryTime == null && diary.getBatchRetryTime() != null) {
                batchRetryTime = DateFormatsKt.formatIsoSecondsLocal(diary.getBatchRetryTime()) + "+0000";
            }
        }
        // createdAt and syncTime are not refreshed here, unlike in setDiaryData.
        recordedAtWithTzOffset = diary.generateRecordedDateWithTzOffset();    // 實際選擇的時間 + 時區差
        recordedAtWithTzOffsetText = DateFormatsKt.formatIsoSecondsLocal(recordedAtWithTzOffset) + "+0000";
        recordedAt = diary.getRecordedAt();                // 日記時間
        recordedAtText = DateFormatsKt.formatIsoSecondsLocal(recordedAt) + "+0000";
        updatedAt = DateFormatsKt.formatIsoSecondsLocal(diary.getUpdatedAt()) + "+0000";
    }

    public void setBatchPosition(int batchPosition){
        this.batchPosition = batchPosition;
    }

    public void setBatchRetryTime(String batchRetryTime){
        this.batchRetryTime = batchRetryTime;
    }

    public void setBatchState(String batchState){
        this.batchState = batchState;
    }

    public void setBatchUUID(@NonNull String batchUUID){
        this.batchUUID = batchUUID;
    }

    public void setBodyFat(float bodyFat){
        this.bodyFat = bodyFat;
    }

    public void setCarbs(float carbs){
        this.carbs = carbs;
    }

    public void setCreatedAt(@NonNull String createdAt){
        this.createdAt = createdAt;
    }

    public void setDetail(String detail){
        this.detail = detail;
    }

    public void setDiaryCustomExerciseList(List<DiaryData.Exercise> diaryCustomExerciseList){
        this.diaryCustomExerciseList = diaryCustomExerciseList;
    }

    public void setDiaryCustomFoodList(List<DiaryData.CustomFood> diaryCustomFoodList){
        this.diaryCustomFoodList = diaryCustomFoodList;
    }

    public void setDiaryCustomMedicineList(List<DiaryData.CustomMedicine> diaryCustomMedicineList){
        this.diaryCustomMedicineList = diaryCustomMedicineList;
    }

    // Refreshes the content fields from a Diary, as the Diary constructor does. It leaves
    // batchState, batchUUID, batchPosition, batchRetryTime, glucoseUnit, extra and the photo
    // records unchanged, so batch progress survives an edit of the content.
    public void setDiaryData(Diary diary){
        if(diary.isIdExisted()) {
            diaryId = diary.getDiaryId();
        }
        recordedAtWithTzOffset = diary.generateRecordedDateWithTzOffset();    // 實際選擇的時間 + 時區差
        recordedAtWithTzOffsetText = DateFormatsKt.formatIsoSecondsLocal(recordedAtWithTzOffset) + "+0000";
        recordedAt = diary.getRecordedAt();                // 日記時間
        recordedAtText = DateFormatsKt.formatIsoSecondsLocal(recordedAt) + "+0000";
        updatedAt = DateFormatsKt.formatIsoSecondsLocal(diary.getUpdatedAt()) + "+0000";                   // 最後更新時間
        createdAt = DateFormatsKt.formatIsoSecondsLocal(diary.getCreatedAt()) + "+0000";                   // 建立時間
        syncTime = DateFormatsKt.formatIsoSecondsLocal(diary.getSyncTime()) + "+0000";                     // 同步時間

        tzoffset = diary.getTzoffset();
        state = DiaryStateType.Companion.toString(diary.getState());
        mealType = DiaryMealType.Companion.toString(diary.getMealType());
        glucose = diary.getGlucose();
        systolic = diary.getSystolic();
        diastolic = diary.getDiastolic();
        pulse = diary.getPulse();
        afib = diary.getHasAfib();
        ihb = diary.getHasIhb();
        weight = diary.getWeight();
        bodyFat = diary.getBodyFat();
        abdominalCircumference = diary.getAbdominalCircumference();

        // A null from the diary keeps the previous value instead of resetting it to 0.
        if (diary.getLatestWeight() != null) {
            latestWeight = diary.getLatestWeight();
        }

        if (diary.getHeight() != null) {
            height = diary.getHeight();
        }

        carbs = diary.getCarbs();
        detail = diary.getDetail();

        DiaryConverter converter = DiaryConverter.INSTANCE;

        // Same rule as in the constructor: an empty or null id list stores an empty string.
        List<Integer> diaryFeelingList = converter.toFeelingIds(diary.getFeelingList());
        if(diaryFeelingList != null && !diaryFeelingList.isEmpty()){
            feelings = gson.toJson(diaryFeelingList);
        }else{
            feelings = "";
        }
        synced = gson.toJson(diary.getSyncedList());
        isHealthKit = diary.isHealthKit();
        diaryInsulinList = converter.toInsulins(diary.getInsulinList());
        diaryOralMedicineList = converter.toOralMedicines(diary.getOralMedicineList());
        diaryCustomMedicineList = converter.toCustomMedicines(diary.getCustomMedicineList());
        diaryDefaultFoodList = converter.toDefaultFoods(diary.getDefaultFoodList());
        diaryCustomFoodList = converter.toCustomFoods(diary.getCustomFoodList());
        diaryDefaultExerciseList = converter.toExercises(diary.getDefaultExerciseList());
        diaryCustomExerciseList = converter.toExercises(diary.getCustomExerciseList());
        if (diary.getMountingIdChangedInfoRecordId() != null) {
            mountingIdChangedInfoRecordId = diary.getMountingIdChangedInfoRecordId();
        }
    }

    public void setDiaryDefaultExerciseList(List<DiaryData.Exercise> diaryDefaultExerciseList){
        this.diaryDefaultExerciseList = diaryDefaultExerciseList;
    }

    public void setDiaryDefaultFoodList(List<DiaryData.DefaultFood> diaryDefaultFoodList){
        this.diaryDefaultFoodList = diaryDefaultFoodList;
    }

    public void setDiaryInsulinList(List<DiaryData.Insulin> diaryInsulinList){
        this.diaryInsulinList = diaryInsulinList;
    }

    public void setDiaryOralMedicineList(List<DiaryData.OralMedicine> diaryOralMedicineList){
        this.diaryOralMedicineList = diaryOralMedicineList;
    }

    public void setDiaryPhotoRecords(List<DiaryPhotoRecord> diaryPhotoRecords) {
        this.diaryPhotoRecords = diaryPhotoRecords;
    }

    public void setDiastolic(float diastolic){
        this.diastolic = diastolic;
    }

    // sent_edited is one of the locked states, so later setBatchData calls keep it.
    public void setEditedState(){
        batchState = DiaryBatchStateType.Companion.toString("sent_edited");
    }

    public void setExtra(String extra){
        this.extra = extra;
    }

    public void setFeelings(@NonNull String feelings){
        this.feelings = feelings;
    }

    public void setGlucose(float glucose){
        this.glucose = glucose;
    }

    public void setGlucoseUnit(@NonNull String glucoseUnit){
        this.glucoseUnit = glucoseUnit;
    }

    // Copies the id only when the diary has one; otherwise the current diaryId is left as it is.
    public void setDiaryId(Diary diary){
        if (diary.isIdExisted()) {
            diaryId = diary.getDiaryId();
        }
    }

    public void setDiaryId(Long diaryId){
        this.diaryId = diaryId;
    }

    public void setHeight(float height){
        this.height = height;
    }

    public void setId(Long id){
        this.id = id;
    }

    public void setIhb(boolean ihb){
        this.ihb = ihb;
    }

    public void setIsHealthKit(boolean isHealthKit){
        this.isHealthKit = isHealthKit;
    }

    public void setLatestWeight(float latestWeight){
        this.latestWeight = latestWeight;
    }

    public void setMealType(String mealType){
        this.mealType = mealType;
    }

    public void setMountingIdChangedInfoRecordId(Long mountingIdChangedInfoRecordId){
        this.mountingIdChangedInfoRecordId = mountingIdChangedInfoRecordId;
    }

    // pending_photo is locked against setBatchData.
    public void setPendingPhotoState(){
        batchState = DiaryBatchStateType.Companion.toString("pending_photo");
    }

    // pending is not locked, so setBatchData may replace it.
    public void setPendingState(){
        batchState = DiaryBatchStateType.Companion.toString("pending");
    }

    public void setPulse(int pulse){
        this.pulse = pulse;
    }

    public void setRecordedAt(@NonNull Date recordedAt){
        this.recordedAt = recordedAt;
    }

    public void setRecordedAtText(@NonNull String recordedAtText){
        this.recordedAtText = recordedAtText;
    }

    public void setRecordedAtWithTzOffset(@NonNull Date recordedAtWithTzOffset){
        this.recordedAtWithTzOffset = recordedAtWithTzOffset;
    }

    public void setRecordedAtWithTzOffsetText(@NonNull String recordedAtWithTzOffsetText){
        this.recordedAtWithTzOffsetText = recordedAtWithTzOffsetText;
    }

    // sent_photo is locked against setBatchData.
    public void setSentPhotoState(){
        batchState = DiaryBatchStateType.Companion.toString("sent_photo");
    }

    // sent is not locked, so setBatchData may replace it.
    public void setSentState(){
        batchState = DiaryBatchStateType.Companion.toString("sent");
    }

    public void setState(@NonNull String state){
        this.state = state;
    }

    public void setSyncTime(@NonNull String syncTime){
        this.syncTime = syncTime;
    }

    public void setSynced(String synced){
        this.synced = synced;
    }

    // synced is not locked, so setBatchData may replace it.
    public void setSyncedState(){
        batchState = DiaryBatchStateType.Companion.toString("synced");
    }

    public void setSystolic(float systolic){
        this.systolic = systolic;
    }

    public void setTzoffset(@NonNull Long tzoffset){
        this.tzoffset = tzoffset;
    }

    public void setUpdatedAt(@NonNull String updatedAt){
        this.updatedAt = updatedAt;
    }

    public void setWeight(float weight){
        this.weight = weight;
    }

    // Prints the text forms of the two recorded times rather than the Date fields. It leaves out
    // afib, ihb, isHealthKit, abdominalCircumference, glucoseUnit and the photo records.
    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("recordId: ").append(id);
        sb.append(", mountingIdChangedInfoRecordId: ").append(mountingIdChangedInfoRecordId);
        sb.append(", diaryId: ").append(diaryId);
        sb.append(", batchUUID: ").append(batchUUID);
        sb.append(", batchPosition: ").append(batchPosition);
        sb.append(", recordedAtWithTzOffset: ").append(recordedAtWithTzOffsetText);
        sb.append(", recordedAt: ").append(recordedAtText);
        sb.append(", updatedAt: ").append(updatedAt);
        sb.append(", syncTime: ").append(syncTime);
        sb.append(", createdAt: ").append(createdAt);
        sb.append(", tzoffset: ").append(tzoffset);
        sb.append(", state: ").append(state);
        sb.append(", mealType: ").append(mealType);
        sb.append(", glucose: ").append(glucose);
        sb.append(", systolic: ").append(systolic);
        sb.append(", diastolic: ").append(diastolic);
        sb.append(", pulse: ").append(pulse);
        sb.append(", weight: ").append(weight);
        sb.append(", bodyFat: ").append(bodyFat);
        sb.append(", latestWeight: ").append(latestWeight);
        sb.append(", height: ").append(height);
        sb.append(", carbs: ").append(carbs);
        sb.append(", detail: ").append(detail);
        sb.append(", feelings: ").append(feelings);
        sb.append(", synced: ").append(synced);
        sb.append(", diaryInsulinList: ").append(diaryInsulinList);
        sb.append(", diaryOralMedicineList: ").append(diaryOralMedicineList);
        sb.append(", diaryCustomMedicineList: ").append(diaryCustomMedicineList);
        sb.append(", diaryDefaultFoodList: ").append(diaryDefaultFoodList);
        sb.append(", diaryCustomFoodList: ").append(diaryCustomFoodList);
        sb.append(", diaryDefaultExerciseList: ").append(diaryDefaultExerciseList);
        sb.append(", diaryCustomExerciseList: ").append(diaryCustomExerciseList);
        sb.append(", extra: ").append(extra);
        sb.append(", batchState: ").append(batchState);
        sb.append(", batchRetryTime: ").append(batchRetryTime);
        return sb.toString();
    }

    // The write side maps a null list to an empty string. On reading, Gson returns null for empty
    // text, so a null list comes back as null.
    public static class DiaryInsulinListConverter {
        @TypeConverter
        public static String convertToDatabaseValue(List<DiaryData.Insulin> diaryDataInsulinList) {
            return (diaryDataInsulinList == null ? "" :
                    gson.toJson(diaryDataInsulinList));
        }

        @TypeConverter
        public static List<DiaryData.Insulin> convertToEntityProperty(String diaryInsulinListString) {
            if(diaryInsulinListString == null){
                return null;
            }
            // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
            // DiaryData.Insulin objects instead of generic maps.
            Type myType = new TypeToken<List<DiaryData.Insulin>>() {}.getType();
            return gson.fromJson(diaryInsulinListString, myType);
        }
    }

    // Follows the same null and empty-string round trip as the insulin converter, for oral
    // medicines.
    public static class DiaryOralMedicineListConverter {
        @TypeConverter
        public static String convertToDatabaseValue(List<DiaryData.OralMedicine> diaryDataOralMedicineList) {
            return (diaryDataOralMedicineList == null ? "" :
                    gson.toJson(diaryDataOralMedicineList));
        }

        @TypeConverter
        public static List<DiaryData.OralMedicine> convertToEntityProperty(String diaryOralMedicineListString) {
            if(diaryOralMedicineListString == null){
                return null;
            }
            Type myType = new TypeToken<List<DiaryData.OralMedicine>>() {}.getType();
            return gson.fromJson(diaryOralMedicineListString, myType);
        }
    }

    // Follows the same round trip for custom medicines, with its own TypeToken so the elements are
    // typed.
    public static class DiaryCustomMedicineListConverter {
        @TypeConverter
        public static String convertToDatabaseValue(List<DiaryData.CustomMedicine> diaryDataCustomMedicineList) {
            return (diaryDataCustomMedicineList == null ? "" :
                    gson.toJson(diaryDataCustomMedicineList));
        }

        @TypeConverter
        public static List<DiaryData.CustomMedicine> convertToEntityProperty(String diaryCustomMedicineListString) {
            if(diaryCustomMedicineListString == null){
                return null;
            }
            Type myType = new TypeToken<List<DiaryData.CustomMedicine>>() {}.getType();
            return gson.fromJson(diaryCustomMedicineListString, myType);
        }
    }

    // Follows the same round trip for default foods.
    public static class DiaryDefaultFoodListConverter {
        @TypeConverter
        public static String convertToDatabaseValue(List<DiaryData.DefaultFood> diaryDataDefaultFoodList) {
            return (diaryDataDefaultFoodList == null ? "" :
                    gson.toJson(diaryDataDefaultFoodList));
        }

        @TypeConverter
        public static List<DiaryData.DefaultFood> convertToEntityProperty(String diaryDefaultFoodListString) {
            if(diaryDefaultFoodListString == null){
                return null;
            }
            Type myType = new TypeToken<List<DiaryData.DefaultFood>>() {}.getType();
            return gson.fromJson(diaryDefaultFoodListString, myType);
        }
    }

    // Follows the same round trip for custom foods.
    public static class DiaryCustomFoodListConverter {
        @TypeConverter
        public static String convertToDatabaseValue(List<DiaryData.CustomFood> diaryDataCustomFoodList) {
            return (diaryDataCustomFoodList == null ? "" :
                    gson.toJson(diaryDataCustomFoodList));
        }

        @TypeConverter
        public static List<DiaryData.CustomFood> convertToEntityProperty(String diaryCustomFoodListString) {
            if(diaryCustomFoodListString == null){
                return null;
            }
            Type myType = new TypeToken<List<DiaryData.CustomFood>>() {}.getType();
            return gson.fromJson(diaryCustomFoodListString, myType);
        }
    }

    // Serves both exercise columns, since they share the element type DiaryData.Exercise.
    public static class DiaryExerciseListConverter {
        @TypeConverter
        public static String convertToDatabaseValue(List<DiaryData.Exercise> diaryDataExerciseList) {
            return (diaryDataExerciseList == null ? "" :
                    gson.toJson(diaryDataExerciseList));
        }

        @TypeConverter
        public static List<DiaryData.Exercise> convertToEntityProperty(String diaryExerciseListString) {
            if(diaryExerciseListString == null){
                return null;
            }
            Type myType = new TypeToken<List<DiaryData.Exercise>>() {}.getType();
            return gson.fromJson(diaryExerciseListString, myType);
        }
    }
}
