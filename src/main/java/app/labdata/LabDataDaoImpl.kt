/*
 * Stores, updates, deletes and reads rows of the LAB_DATA_RECORD table for LabDataDao. Each
 * LabDataRecord's 83 properties are moved to columns by fixed bind position on write, and read
 * back from columns by name. Writes go through two adapters built once in init: saveOrUpdate hands
 * its list to an upsert adapter that tries an INSERT and falls back to an UPDATE keyed on _id, and
 * delete hands its list to a DELETE keyed on _id, each inside one write transaction. Reads prepare
 * a statement, bind any date argument as a Long, step rows into new LabDataRecord objects or
 * Dates, and close the statement in a finally block. Fixed-query readers demand every column and
 * throw if one is missing, while readers of caller-supplied raw queries fill only the columns that
 * are present.
 */
package app.labdata

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.converters.DateConverter
import app.converters.NullableDateConverter
import velsavel.LabDataRecord
import lab.test.LabTest
import java.util.Date
import kotlin.reflect.KClass

/**
 * These warnings are silenced for the whole class, not only for the code that exists now. Any
 * method added below gets no compiler notice for unchecked casts, deprecated calls or removed
 * APIs, so a maintainer has to check such calls by hand.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class LabDataDaoImpl(
  private val __db: RoomDatabase,
) : LabDataDao {
  /**
   * Converts the non-null diagnosedAt Date to and from a Long. Both binders call toTimestamp for
   * index 4. Every reader of DIAGNOSED_AT calls fromTimestamp on the stored Long, and so do
   * getDatesByRawQuery and getAllDates. Changing what this converter produces changes both what is
   * stored and how it is read back.
   */
  private val __dateConverter: DateConverter = DateConverter()

  /**
   * Handles CREATED_AT and UPDATED_AT, the two timestamps that may be absent. Its nullable methods
   * let a null Date turn into SQL NULL on write, and let a NULL column turn into whatever
   * fromNullableTimestamp gives for null on read.
   */
  private val __timestampConverter: NullableDateConverter = NullableDateConverter()

  /**
   * Runs one DELETE by _id per entity. It is assigned in init from the nested
   * LabDataRecordDeleteAdapter, and only delete uses it.
   */
  private val __deleteAdapterOfLabDataRecord: EntityDeleteOrUpdateAdapter<LabDataRecord>

  /**
   * Pairs an insert adapter with an update adapter, and only saveOrUpdate uses it. Both inner
   * adapters are anonymous objects defined inline in init, so their SQL text and binders can only
   * be changed there.
   */
  private val __upsertAdapterOfLabDataRecord: EntityUpsertAdapter<LabDataRecord>
  /**
   * Both adapter fields are vals without initializers, so Kotlin requires this block to assign
   * each of them exactly once. That happens during construction, before any DAO method can run.
   */
  init {
    this.__deleteAdapterOfLabDataRecord = LabDataRecordDeleteAdapter()
    // EntityUpsertAdapter tries the insert adapter first for each entity. When the insert fails on
    // a unique-constraint conflict, it runs the update adapter for that same entity instead. A
    // record whose _id already exists is therefore overwritten column by column rather than
    // rejected, while a record with a new key is inserted.
    this.__upsertAdapterOfLabDataRecord = EntityUpsertAdapter<LabDataRecord>(object : EntityInsertAdapter<LabDataRecord>() {
      // The column list fixes the bind positions: position n in this list receives whatever bind
      // writes at index n. Adding, removing or reordering a column here needs the same change in
      // bind below, in the UPDATE text and in its binder, or values silently land in the wrong
      // columns.
      protected override fun createQuery(): String = "INSERT INTO `LAB_DATA_RECORD` (`_id`,`SOURCE_ID`,`CLINIC_NAME`,`DIAGNOSED_AT`,`CREATED_AT`,`UPDATED_AT`,`NOTE`,`ABDOMINAL_CIRCUMFERENCE`,`ALBUMIN`,`ALT`,`ALP`,`AMYLASE`,`AST`,`ANTI_HBS`,`ANTI_HCV`,`BASOPHIL_PCT`,`BILIRUBIN_URINE`,`BMI`,`BUN`,`CALCIUM`,`CHOLESTEROL`,`CK`,`CORTISOL`,`C_PEPTIDE`,`CREATININE`,`CREATININE_URINE`,`DIASTOLIC`,`DIRECT_BILIRUBIN`,`EGFR`,`EOSINOPHIL_PCT`,`FERRITIN`,`FREE_T4`,`GGT`,`GLUCOSE_URINE`,`GLUCOSE2HR_PC`,`GLUCOSE_AC`,`GLOBULIN`,`GLYCOALBUMIN`,`HBA1C`,`HDL_C`,`HEIGHT`,`HEMATOCRIT`,`HEMOGLOBIN`,`HBEAG`,`HBSAG`,`IRON`,`LDL_C`,`LDH`,`LYMPHOCYTE_PCT`,`MAGNESIUM`,`MCH`,`MCHC`,`MCV`,`MICROALBUMIN`,`MONOCYTE_PCT`,`NEUTROPHIL_PCT`,`PHOSPHATE`,`PLT_COUNT`,`POTASSIUM`,`PTH`,`RBC_COUNT`,`RBC_URINE`,`RDW_CV`,`RDW_SD`,`SODIUM`,`SPECIFIC_GRAVITY`,`SYSTOLIC`,`TG`,`T3_TRIIODOTHYRONINE`,`T4_THYROXINE`,`TIBC`,`TOTAL_BILIRUBIN`,`TOTAL_PROTEIN`,`TSH`,`URINE_ACR`,`PROTEIN_URINE`,`URIC_ACID`,`URINE_PCR`,`UROBILINOGEN`,`VITAMIN_D`,`WBC_URINE`,`WBC_COUNT`,`WEIGHT`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds all 83 properties in column order. Five go in as Longs (id, source and three dates),
      // 12 as text and the other 66 as doubles. Every nullable one binds SQL NULL when the
      // property is null, so a missing result is stored as NULL and never as 0 or an empty string.
      protected override fun bind(statement: SQLiteStatement, entity: LabDataRecord) {
        // A null recordId binds NULL to _id, which leaves it to the table's own key rules which
        // _id the new row gets. A non-null id is written as given, and if it already exists the
        // insert conflicts and the upsert switches to the update.
        val _tmpRecordId: Long? = entity.recordId
        if (_tmpRecordId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpRecordId)
        }
        // sourceId is an Int widened to Long for binding. Readers narrow it back with toInt, so
        // any value that started as an Int comes back unchanged.
        val _tmpSourceId: Int? = entity.sourceId
        if (_tmpSourceId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpSourceId.toLong())
        }
        // clinicName is one of 12 properties stored with bindText. An empty string is kept as
        // text; only null becomes NULL.
        val _tmpClinicName: String? = entity.clinicName
        if (_tmpClinicName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpClinicName)
        }
        // diagnosedAt is non-null, so there is no NULL branch: index 4 always gets the Long the
        // converter returns. getRecordByDate and getRecordsByDate later compare this stored Long
        // by exact equality.
        val _tmpDiagnosedAt: Date = entity.diagnosedAt
        statement.bindLong(4, __dateConverter.toTimestamp(_tmpDiagnosedAt))
        // createdAt goes through the nullable converter first. The null test is made on the
        // converted Long, not on the Date, so the column is NULL exactly when toNullableTimestamp
        // returns null.
        val _tmpCreatedAt: Date? = entity.createdAt
        val _tmp: Long? = __timestampConverter.toNullableTimestamp(_tmpCreatedAt)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp)
        }
        // updatedAt follows the same rule as createdAt and lands at index 6. This binder copies
        // the property as it is and sets no time of its own.
        val _tmpUpdatedAt: Date? = entity.updatedAt
        val _tmp_1: Long? = __timestampConverter.toNullableTimestamp(_tmpUpdatedAt)
        if (_tmp_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmp_1)
        }
        // note is free text at index 7 with no length check, so whatever string the entity holds
        // is stored whole.
        val _tmpNote: String? = entity.note
        if (_tmpNote == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpNote)
        }
        // From index 8 on, the properties are measurements bound as doubles. The exceptions are
        // the text results at 14, 15, 17, 34, 44, 45, 62, 76, 79 and 81.
        val _tmpAbdominalCircumference: Double? = entity.abdominalCircumference
        if (_tmpAbdominalCircumference == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, _tmpAbdominalCircumference)
        }
        // albumin at index 9 is bound as given. The binder applies no unit conversion, so values
        // entered in different units are stored side by side without change.
        val _tmpAlbumin: Double? = entity.albumin
        if (_tmpAlbumin == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, _tmpAlbumin)
        }
        val _tmpAlt: Double? = entity.alt
        if (_tmpAlt == null) {
          statement.bindNull(10)
        } else {
          statement.bindDouble(10, _tmpAlt)
        }
        val _tmpAlp: Double? = entity.alp
        if (_tmpAlp == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, _tmpAlp)
        }
        val _tmpAmylase: Double? = entity.amylase
        if (_tmpAmylase == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpAmylase)
        }
        val _tmpAst: Double? = entity.ast
        if (_tmpAst == null) {
          statement.bindNull(13)
        } else {
          statement.bindDouble(13, _tmpAst)
        }
        // antiHbs is a String, so index 14 is bound as text. Readers use getText for this column,
        // and a change of the property's type would need the readers changed too.
        val _tmpAntiHbs: String? = entity.antiHbs
        if (_tmpAntiHbs == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpAntiHbs)
        }
        val _tmpAntiHcv: String? = entity.antiHcv
        if (_tmpAntiHcv == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpAntiHcv)
        }
        // basophilPct at index 16 returns to doubles. A value such as 0.5 is stored exactly as
        // given, with no scaling between fraction and percent.
        val _tmpBasophilPct: Double? = entity.basophilPct
        if (_tmpBasophilPct == null) {
          statement.bindNull(16)
        } else {
          statement.bindDouble(16, _tmpBasophilPct)
        }
        // bilirubinUrine at index 17 is text, unlike the blood bilirubin values at 28 and 72,
        // which are doubles.
        val _tmpBilirubinUrine: String? = entity.bilirubinUrine
        if (_tmpBilirubinUrine == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpBilirubinUrine)
        }
        // bmi at index 18 is stored as set on the entity. This binder does not compute it from
        // height at 41 or weight at 83, so the three can disagree if the caller does not keep them
        // in line.
        val _tmpBmi: Double? = entity.bmi
        if (_tmpBmi == null) {
          statement.bindNull(18)
        } else {
          statement.bindDouble(18, _tmpBmi)
        }
        val _tmpBun: Double? = entity.bun
        if (_tmpBun == null) {
          statement.bindNull(19)
        } else {
          statement.bindDouble(19, _tmpBun)
        }
        val _tmpCalcium: Double? = entity.calcium
        if (_tmpCalcium == null) {
          statement.bindNull(20)
        } else {
          statement.bindDouble(20, _tmpCalcium)
        }
        // The property name differs from its column here: totalCholesterol is written to
        // CHOLESTEROL at index 21, and every reader maps CHOLESTEROL back to totalCholesterol.
        val _tmpTotalCholesterol: Double? = entity.totalCholesterol
        if (_tmpTotalCholesterol == null) {
          statement.bindNull(21)
        } else {
          statement.bindDouble(21, _tmpTotalCholesterol)
        }
        val _tmpCk: Double? = entity.ck
        if (_tmpCk == null) {
          statement.bindNull(22)
        } else {
          statement.bindDouble(22, _tmpCk)
        }
        val _tmpCortisol: Double? = entity.cortisol
        if (_tmpCortisol == null) {
          statement.bindNull(23)
        } else {
          statement.bindDouble(23, _tmpCortisol)
        }
        // cPeptide is written to C_PEPTIDE at index 24. Raw queries must use the column spelling
        // with the underscore, not the property name.
        val _tmpCPeptide: Double? = entity.cPeptide
        if (_tmpCPeptide == null) {
          statement.bindNull(24)
        } else {
          statement.bindDouble(24, _tmpCPeptide)
        }
        val _tmpCreatinine: Double? = entity.creatinine
        if (_tmpCreatinine == null) {
          statement.bindNull(25)
        } else {
          statement.bindDouble(25, _tmpCreatinine)
        }
        val _tmpCreatinineUrine: Double? = entity.creatinineUrine
        if (_tmpCreatinineUrine == null) {
          statement.bindNull(26)
        } else {
          statement.bindDouble(26, _tmpCreatinineUrine)
        }
        // diastolicBloodPressure is written to the column DIASTOLIC at index 27. This is another
        // place where the property and column names differ.
        val _tmpDiastolicBloodPressure: Double? = entity.diastolicBloodPressure
        if (_tmpDiastolicBloodPressure == null) {
          statement.bindNull(27)
        } else {
          statement.bindDouble(27, _tmpDiastolicBloodPressure)
        }
        val _tmpDirectBilirubin: Double? = entity.directBilirubin
        if (_tmpDirectBilirubin == null) {
          statement.bindNull(28)
        } else {
          statement.bindDouble(28, _tmpDirectBilirubin)
        }
        // egfr at index 29 is a plain stored Double. Nothing here derives it from creatinine at
        // 25; it holds exactly what the entity was given.
        val _tmpEgfr: Double? = entity.egfr
        if (_tmpEgfr == null) {
          statement.bindNull(29)
        } else {
          statement.bindDouble(29, _tmpEgfr)
        }
        val _tmpEosinophilPct: Double? = entity.eosinophilPct
        if (_tmpEosinophilPct == null) {
          statement.bindNull(30)
        } else {
          statement.bindDouble(30, _tmpEosinophilPct)
        }
        val _tmpFerritin: Double? = entity.ferritin
        if (_tmpFerritin == null) {
          statement.bindNull(31)
        } else {
          statement.bindDouble(31, _tmpFerritin)
        }
        val _tmpFreeT4: Double? = entity.freeT4
        if (_tmpFreeT4 == null) {
          statement.bindNull(32)
        } else {
          statement.bindDouble(32, _tmpFreeT4)
        }
        val _tmpGgt: Double? = entity.ggt
        if (_tmpGgt == null) {
          statement.bindNull(33)
        } else {
          statement.bindDouble(33, _tmpGgt)
        }
        // glucoseUrine at index 34 is text, while the two glucose values that follow are doubles.
        val _tmpGlucoseUrine: String? = entity.glucoseUrine
        if (_tmpGlucoseUrine == null) {
          statement.bindNull(34)
        } else {
          statement.bindText(34, _tmpGlucoseUrine)
        }
        // ppg is written to GLUCOSE2HR_PC at index 35. Raw queries and sorting clauses must name
        // the column, not the property.
        val _tmpPpg: Double? = entity.ppg
        if (_tmpPpg == null) {
          statement.bindNull(35)
        } else {
          statement.bindDouble(35, _tmpPpg)
        }
        // fpg is written to GLUCOSE_AC at index 36, just after ppg. Swapping these two lines
        // without swapping the columns would store each value under the other's name.
        val _tmpFpg: Double? = entity.fpg
        if (_tmpFpg == null) {
          statement.bindNull(36)
        } else {
          statement.bindDouble(36, _tmpFpg)
        }
        val _tmpGlobulin: Double? = entity.globulin
        if (_tmpGlobulin == null) {
          statement.bindNull(37)
        } else {
          statement.bindDouble(37, _tmpGlobulin)
        }
        val _tmpGlycoalbumin: Double? = entity.glycoalbumin
        if (_tmpGlycoalbumin == null) {
          statement.bindNull(38)
        } else {
          statement.bindDouble(38, _tmpGlycoalbumin)
        }
        // hba1c goes to HBA1C at index 39, and hdlC follows at 40 as HDL_C.
        val _tmpHba1c: Double? = entity.hba1c
        if (_tmpHba1c == null) {
          statement.bindNull(39)
        } else {
          statement.bindDouble(39, _tmpHba1c)
        }
        val _tmpHdlC: Double? = entity.hdlC
        if (_tmpHdlC == null) {
          statement.bindNull(40)
        } else {
          statement.bindDouble(40, _tmpHdlC)
        }
        val _tmpHeight: Double? = entity.height
        if (_tmpHeight == null) {
          statement.bindNull(41)
        } else {
          statement.bindDouble(41, _tmpHeight)
        }
        val _tmpHematocrit: Double? = entity.hematocrit
        if (_tmpHematocrit == null) {
          statement.bindNull(42)
        } else {
          statement.bindDouble(42, _tmpHematocrit)
        }
        val _tmpHemoglobin: Double? = entity.hemoglobin
        if (_tmpHemoglobin == null) {
          statement.bindNull(43)
        } else {
          statement.bindDouble(43, _tmpHemoglobin)
        }
        // hbeag at index 44 is text, and so is hbsag at 45 right after it.
        val _tmpHbeag: String? = entity.hbeag
        if (_tmpHbeag == null) {
          statement.bindNull(44)
        } else {
          statement.bindText(44, _tmpHbeag)
        }
        val _tmpHbsag: String? = entity.hbsag
        if (_tmpHbsag == null) {
          statement.bindNull(45)
        } else {
          statement.bindText(45, _tmpHbsag)
        }
        val _tmpIron: Double? = entity.iron
        if (_tmpIron == null) {
          statement.bindNull(46)
        } else {
          statement.bindDouble(46, _tmpIron)
        }
        // ldlC goes to LDL_C at index 47, seven places after hdlC at HDL_C 40. Both are doubles.
        val _tmpLdlC: Double? = entity.ldlC
        if (_tmpLdlC == null) {
          statement.bindNull(47)
        } else {
          statement.bindDouble(47, _tmpLdlC)
        }
        val _tmpLdh: Double? = entity.ldh
        if (_tmpLdh == null) {
          statement.bindNull(48)
        } else {
          statement.bindDouble(48, _tmpLdh)
        }
        val _tmpLymphocytePct: Double? = entity.lymphocytePct
        if (_tmpLymphocytePct == null) {
          statement.bindNull(49)
        } else {
          statement.bindDouble(49, _tmpLymphocytePct)
        }
        val _tmpMagnesium: Double? = entity.magnesium
        if (_tmpMagnesium == null) {
          statement.bindNull(50)
        } else {
          statement.bindDouble(50, _tmpMagnesium)
        }
        val _tmpMch: Double? = entity.mch
        if (_tmpMch == null) {
          statement.bindNull(51)
        } else {
          statement.bindDouble(51, _tmpMch)
        }
        val _tmpMchc: Double? = entity.mchc
        if (_tmpMchc == null) {
          statement.bindNull(52)
        } else {
          statement.bindDouble(52, _tmpMchc)
        }
        val _tmpMcv: Double? = entity.mcv
        if (_tmpMcv == null) {
          statement.bindNull(53)
        } else {
          statement.bindDouble(53, _tmpMcv)
        }
        val _tmpMicroalbumin: Double? = entity.microalbumin
        if (_tmpMicroalbumin == null) {
          statement.bindNull(54)
        } else {
          statement.bindDouble(54, _tmpMicroalbumin)
        }
        // monocytePct at index 55 and neutrophilPct at 56 are bound independently. Nothing checks
        // that the percentage columns add up to 100.
        val _tmpMonocytePct: Double? = entity.monocytePct
        if (_tmpMonocytePct == null) {
          statement.bindNull(55)
        } else {
          statement.bindDouble(55, _tmpMonocytePct)
        }
        val _tmpNeutrophilPct: Double? = entity.neutrophilPct
        if (_tmpNeutrophilPct == null) {
          statement.bindNull(56)
        } else {
          statement.bindDouble(56, _tmpNeutrophilPct)
        }
        val _tmpPhosphate: Double? = entity.phosphate
        if (_tmpPhosphate == null) {
          statement.bindNull(57)
        } else {
          statement.bindDouble(57, _tmpPhosphate)
        }
        // pltCount is a Double even though its column holds a count, so a value like 250.0 is
        // stored as a real number, not an integer.
        val _tmpPltCount: Double? = entity.pltCount
        if (_tmpPltCount == null) {
          statement.bindNull(58)
        } else {
          statement.bindDouble(58, _tmpPltCount)
        }
        val _tmpPotassium: Double? = entity.potassium
        if (_tmpPotassium == null) {
          statement.bindNull(59)
        } else {
          statement.bindDouble(59, _tmpPotassium)
        }
        val _tmpPth: Double? = entity.pth
        if (_tmpPth == null) {
          statement.bindNull(60)
        } else {
          statement.bindDouble(60, _tmpPth)
        }
        val _tmpRbcCount: Double? = entity.rbcCount
        if (_tmpRbcCount == null) {
          statement.bindNull(61)
        } else {
          statement.bindDouble(61, _tmpRbcCount)
        }
        // rbcUrine at index 62 is text, unlike rbcCount just before it at 61.
        val _tmpRbcUrine: String? = entity.rbcUrine
        if (_tmpRbcUrine == null) {
          statement.bindNull(62)
        } else {
          statement.bindText(62, _tmpRbcUrine)
        }
        // rdwCv and rdwSd go to RDW_CV at index 63 and RDW_SD at 64.
        val _tmpRdwCv: Double? = entity.rdwCv
        if (_tmpRdwCv == null) {
          statement.bindNull(63)
        } else {
          statement.bindDouble(63, _tmpRdwCv)
        }
        val _tmpRdwSd: Double? = entity.rdwSd
        if (_tmpRdwSd == null) {
          statement.bindNull(64)
        } else {
          statement.bindDouble(64, _tmpRdwSd)
        }
        val _tmpSodium: Double? = entity.sodium
        if (_tmpSodium == null) {
          statement.bindNull(65)
        } else {
          statement.bindDouble(65, _tmpSodium)
        }
        val _tmpSpecificGravity: Double? = entity.specificGravity
        if (_tmpSpecificGravity == null) {
          statement.bindNull(66)
        } else {
          statement.bindDouble(66, _tmpSpecificGravity)
        }
        // systolicBloodPressure is written to SYSTOLIC at index 67. Nothing checks it against
        // DIASTOLIC at 27.
        val _tmpSystolicBloodPressure: Double? = entity.systolicBloodPressure
        if (_tmpSystolicBloodPressure == null) {
          statement.bindNull(67)
        } else {
          statement.bindDouble(67, _tmpSystolicBloodPressure)
        }
        val _tmpTg: Double? = entity.tg
        if (_tmpTg == null) {
          statement.bindNull(68)
        } else {
          statement.bindDouble(68, _tmpTg)
        }
        // t3Triiodothyronine goes to T3_TRIIODOTHYRONINE at index 69 and t4Thyroxine to
        // T4_THYROXINE at 70. Both are kept apart from freeT4 at 32.
        val _tmpT3Triiodothyronine: Double? = entity.t3Triiodothyronine
        if (_tmpT3Triiodothyronine == null) {
          statement.bindNull(69)
        } else {
          statement.bindDouble(69, _tmpT3Triiodothyronine)
        }
        val _tmpT4Thyroxine: Double? = entity.t4Thyroxine
        if (_tmpT4Thyroxine == null) {
          statement.bindNull(70)
        } else {
          statement.bindDouble(70, _tmpT4Thyroxine)
        }
        val _tmpTibc: Double? = entity.tibc
        if (_tmpTibc == null) {
          statement.bindNull(71)
        } else {
          statement.bindDouble(71, _tmpTibc)
        }
        val _tmpTotalBilirubin: Double? = entity.totalBilirubin
        if (_tmpTotalBilirubin == null) {
          statement.bindNull(72)
        } else {
          statement.bindDouble(72, _tmpTotalBilirubin)
        }
        val _tmpTotalProtein: Double? = entity.totalProtein
        if (_tmpTotalProtein == null) {
          statement.bindNull(73)
        } else {
          statement.bindDouble(73, _tmpTotalProtein)
        }
        val _tmpTsh: Double? = entity.tsh
        if (_tmpTsh == null) {
          statement.bindNull(74)
        } else {
          statement.bindDouble(74, _tmpTsh)
        }
        // urineAcr at index 75 is stored as given. No ratio is computed here from microalbumin at
        // 54 or creatinineUrine at 26, and the same holds for urinePcr at 78.
        val _tmpUrineAcr: Double? = entity.urineAcr
        if (_tmpUrineAcr == null) {
          statement.bindNull(75)
        } else {
          statement.bindDouble(75, _tmpUrineAcr)
        }
        // proteinUrine at index 76 is text, while totalProtein at 73 is a double.
        val _tmpProteinUrine: String? = entity.proteinUrine
        if (_tmpProteinUrine == null) {
          statement.bindNull(76)
        } else {
          statement.bindText(76, _tmpProteinUrine)
        }
        val _tmpUricAcid: Double? = entity.uricAcid
        if (_tmpUricAcid == null) {
          statement.bindNull(77)
        } else {
          statement.bindDouble(77, _tmpUricAcid)
        }
        val _tmpUrinePcr: Double? = entity.urinePcr
        if (_tmpUrinePcr == null) {
          statement.bindNull(78)
        } else {
          statement.bindDouble(78, _tmpUrinePcr)
        }
        // urobilinogen at index 79 is text.
        val _tmpUrobilinogen: String? = entity.urobilinogen
        if (_tmpUrobilinogen == null) {
          statement.bindNull(79)
        } else {
          statement.bindText(79, _tmpUrobilinogen)
        }
        val _tmpVitaminD: Double? = entity.vitaminD
        if (_tmpVitaminD == null) {
          statement.bindNull(80)
        } else {
          statement.bindDouble(80, _tmpVitaminD)
        }
        // wbcUrine at index 81 is text, while wbcCount at 82 is a double.
        val _tmpWbcUrine: String? = entity.wbcUrine
        if (_tmpWbcUrine == null) {
          statement.bindNull(81)
        } else {
          statement.bindText(81, _tmpWbcUrine)
        }
        val _tmpWbcCount: Double? = entity.wbcCount
        if (_tmpWbcCount == null) {
          statement.bindNull(82)
        } else {
          statement.bindDouble(82, _tmpWbcCount)
        }
        // weight at index 83 is the last placeholder of the INSERT. A bind index beyond the
        // statement's parameter count would make the bind fail.
        val _tmpWeight: Double? = entity.weight
        if (_tmpWeight == null) {
          statement.bindNull(83)
        } else {
          statement.bindDouble(83, _tmpWeight)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<LabDataRecord>() {
      // Used by the upsert only after an insert conflict. It sets all 83 columns, _id included,
      // and finds the row by _id through the 84th placeholder. The whole row is replaced by the
      // entity's current values, so a null property clears the stored value to NULL.
      protected override fun createQuery(): String = "UPDATE `LAB_DATA_RECORD` SET `_id` = ?,`SOURCE_ID` = ?,`CLINIC_NAME` = ?,`DIAGNOSED_AT` = ?,`CREATED_AT` = ?,`UPDATED_AT` = ?,`NOTE` = ?,`ABDOMINAL_CIRCUMFERENCE` = ?,`ALBUMIN` = ?,`ALT` = ?,`ALP` = ?,`AMYLASE` = ?,`AST` = ?,`ANTI_HBS` = ?,`ANTI_HCV` = ?,`BASOPHIL_PCT` = ?,`BILIRUBIN_URINE` = ?,`BMI` = ?,`BUN` = ?,`CALCIUM` = ?,`CHOLESTEROL` = ?,`CK` = ?,`CORTISOL` = ?,`C_PEPTIDE` = ?,`CREATININE` = ?,`CREATININE_URINE` = ?,`DIASTOLIC` = ?,`DIRECT_BILIRUBIN` = ?,`EGFR` = ?,`EOSINOPHIL_PCT` = ?,`FERRITIN` = ?,`FREE_T4` = ?,`GGT` = ?,`GLUCOSE_URINE` = ?,`GLUCOSE2HR_PC` = ?,`GLUCOSE_AC` = ?,`GLOBULIN` = ?,`GLYCOALBUMIN` = ?,`HBA1C` = ?,`HDL_C` = ?,`HEIGHT` = ?,`HEMATOCRIT` = ?,`HEMOGLOBIN` = ?,`HBEAG` = ?,`HBSAG` = ?,`IRON` = ?,`LDL_C` = ?,`LDH` = ?,`LYMPHOCYTE_PCT` = ?,`MAGNESIUM` = ?,`MCH` = ?,`MCHC` = ?,`MCV` = ?,`MICROALBUMIN` = ?,`MONOCYTE_PCT` = ?,`NEUTROPHIL_PCT` = ?,`PHOSPHATE` = ?,`PLT_COUNT` = ?,`POTASSIUM` = ?,`PTH` = ?,`RBC_COUNT` = ?,`RBC_URINE` = ?,`RDW_CV` = ?,`RDW_SD` = ?,`SODIUM` = ?,`SPECIFIC_GRAVITY` = ?,`SYSTOLIC` = ?,`TG` = ?,`T3_TRIIODOTHYRONINE` = ?,`T4_THYROXINE` = ?,`TIBC` = ?,`TOTAL_BILIRUBIN` = ?,`TOTAL_PROTEIN` = ?,`TSH` = ?,`URINE_ACR` = ?,`PROTEIN_URINE` = ?,`URIC_ACID` = ?,`URINE_PCR` = ?,`UROBILINOGEN` = ?,`VITAMIN_D` = ?,`WBC_URINE` = ?,`WBC_COUNT` = ?,`WEIGHT` = ? WHERE `_id` = ?"

      // Binds indexes 1 to 83 exactly as the insert binder does, then adds the key for the WHERE
      // clause. The two binders must stay in step with each other and with their SQL strings.
      protected override fun bind(statement: SQLiteStatement, entity: LabDataRecord) {
        // Index 1 sets _id to the entity's own recordId, the same value matched at index 84, so
        // the key itself does not change.
        val _tmpRecordId: Long? = entity.recordId
        if (_tmpRecordId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpRecordId)
        }
        // SOURCE_ID is rewritten too. An update can therefore move a record between the source
        // values that getRecordByDate and getLatestRecord filter on.
        val _tmpSourceId: Int? = entity.sourceId
        if (_tmpSourceId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpSourceId.toLong())
        }
        // A null clinicName clears CLINIC_NAME to NULL on update. A stored name is not kept when
        // the entity lacks one.
        val _tmpClinicName: String? = entity.clinicName
        if (_tmpClinicName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpClinicName)
        }
        // The non-null diagnosedAt is again bound unconditionally at index 4, so updating a record
        // can move it to a different date for the date-based reads.
        val _tmpDiagnosedAt: Date = entity.diagnosedAt
        statement.bindLong(4, __dateConverter.toTimestamp(_tmpDiagnosedAt))
        // CREATED_AT is overwritten as well. Updating an entity whose createdAt is null clears the
        // stored creation time, and getLatestRecord then no longer sees that row.
        val _tmpCreatedAt: Date? = entity.createdAt
        val _tmp: Long? = __timestampConverter.toNullableTimestamp(_tmpCreatedAt)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp)
        }
        // UPDATED_AT at index 6 takes whatever updatedAt holds. Nothing here sets it to the
        // current time, so the caller must set it before saving.
        val _tmpUpdatedAt: Date? = entity.updatedAt
        val _tmp_1: Long? = __timestampConverter.toNullableTimestamp(_tmpUpdatedAt)
        if (_tmp_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmp_1)
        }
        // The note is replaced in full, with no merge with the stored text.
        val _tmpNote: String? = entity.note
        if (_tmpNote == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpNote)
        }
        val _tmpAbdominalCircumference: Double? = entity.abdominalCircumference
        if (_tmpAbdominalCircumference == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, _tmpAbdominalCircumference)
        }
        val _tmpAlbumin: Double? = entity.albumin
        if (_tmpAlbumin == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, _tmpAlbumin)
        }
        val _tmpAlt: Double? = entity.alt
        if (_tmpAlt == null) {
          statement.bindNull(10)
        } else {
          statement.bindDouble(10, _tmpAlt)
        }
        val _tmpAlp: Double? = entity.alp
        if (_tmpAlp == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, _tmpAlp)
        }
        val _tmpAmylase: Double? = entity.amylase
        if (_tmpAmylase == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpAmylase)
        }
        val _tmpAst: Double? = entity.ast
        if (_tmpAst == null) {
          statement.bindNull(13)
        } else {
          statement.bindDouble(13, _tmpAst)
        }
        // The text results at 14 and 15 use bindText in the update as in the insert.
        val _tmpAntiHbs: String? = entity.antiHbs
        if (_tmpAntiHbs == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpAntiHbs)
        }
        val _tmpAntiHcv: String? = entity.antiHcv
        if (_tmpAntiHcv == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpAntiHcv)
        }
        val _tmpBasophilPct: Double? = entity.basophilPct
        if (_tmpBasophilPct == null) {
          statement.bindNull(16)
        } else {
          statement.bindDouble(16, _tmpBasophilPct)
        }
        val _tmpBilirubinUrine: String? = entity.bilirubinUrine
        if (_tmpBilirubinUrine == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpBilirubinUrine)
        }
        val _tmpBmi: Double? = entity.bmi
        if (_tmpBmi == null) {
          statement.bindNull(18)
        } else {
          statement.bindDouble(18, _tmpBmi)
        }
        val _tmpBun: Double? = entity.bun
        if (_tmpBun == null) {
          statement.bindNull(19)
        } else {
          statement.bindDouble(19, _tmpBun)
        }
        val _tmpCalcium: Double? = entity.calcium
        if (_tmpCalcium == null) {
          statement.bindNull(20)
        } else {
          statement.bindDouble(20, _tmpCalcium)
        }
        // totalCholesterol goes to CHOLESTEROL at index 21, as in the insert.
        val _tmpTotalCholesterol: Double? = entity.totalCholesterol
        if (_tmpTotalCholesterol == null) {
          statement.bindNull(21)
        } else {
          statement.bindDouble(21, _tmpTotalCholesterol)
        }
        val _tmpCk: Double? = entity.ck
        if (_tmpCk == null) {
          statement.bindNull(22)
        } else {
          statement.bindDouble(22, _tmpCk)
        }
        val _tmpCortisol: Double? = entity.cortisol
        if (_tmpCortisol == null) {
          statement.bindNull(23)
        } else {
          statement.bindDouble(23, _tmpCortisol)
        }
        val _tmpCPeptide: Double? = entity.cPeptide
        if (_tmpCPeptide == null) {
          statement.bindNull(24)
        } else {
          statement.bindDouble(24, _tmpCPeptide)
        }
        val _tmpCreatinine: Double? = entity.creatinine
        if (_tmpCreatinine == null) {
          statement.bindNull(25)
        } else {
          statement.bindDouble(25, _tmpCreatinine)
        }
        val _tmpCreatinineUrine: Double? = entity.creatinineUrine
        if (_tmpCreatinineUrine == null) {
          statement.bindNull(26)
        } else {
          statement.bindDouble(26, _tmpCreatinineUrine)
        }
        // DIASTOLIC at index 27 is filled from diastolicBloodPressure.
        val _tmpDiastolicBloodPressure: Double? = entity.diastolicBloodPressure
        if (_tmpDiastolicBloodPressure == null) {
          statement.bindNull(27)
        } else {
          statement.bindDouble(27, _tmpDiastolicBloodPressure)
        }
        val _tmpDirectBilirubin: Double? = entity.directBilirubin
        if (_tmpDirectBilirubin == null) {
          statement.bindNull(28)
        } else {
          statement.bindDouble(28, _tmpDirectBilirubin)
        }
        val _tmpEgfr: Double? = entity.egfr
        if (_tmpEgfr == null) {
          statement.bindNull(29)
        } else {
          statement.bindDouble(29, _tmpEgfr)
        }
        val _tmpEosinophilPct: Double? = entity.eosinophilPct
        if (_tmpEosinophilPct == null) {
          statement.bindNull(30)
        } else {
          statement.bindDouble(30, _tmpEosinophilPct)
        }
        val _tmpFerritin: Double? = entity.ferritin
        if (_tmpFerritin == null) {
          statement.bindNull(31)
        } else {
          statement.bindDouble(31, _tmpFerritin)
        }
        val _tmpFreeT4: Double? = entity.freeT4
        if (_tmpFreeT4 == null) {
          statement.bindNull(32)
        } else {
          statement.bindDouble(32, _tmpFreeT4)
        }
        val _tmpGgt: Double? = entity.ggt
        if (_tmpGgt == null) {
          statement.bindNull(33)
        } else {
          statement.bindDouble(33, _tmpGgt)
        }
        // GLUCOSE_URINE at index 34 stays text in the update.
        val _tmpGlucoseUrine: String? = entity.glucoseUrine
        if (_tmpGlucoseUrine == null) {
          statement.bindNull(34)
        } else {
          statement.bindText(34, _tmpGlucoseUrine)
        }
        // ppg goes to GLUCOSE2HR_PC at index 35, and fpg to GLUCOSE_AC at 36 next, matching the
        // insert order.
        val _tmpPpg: Double? = entity.ppg
        if (_tmpPpg == null) {
          statement.bindNull(35)
        } else {
          statement.bindDouble(35, _tmpPpg)
        }
        val _tmpFpg: Double? = entity.fpg
        if (_tmpFpg == null) {
          statement.bindNull(36)
        } else {
          statement.bindDouble(36, _tmpFpg)
        }
        val _tmpGlobulin: Double? = entity.globulin
        if (_tmpGlobulin == null) {
          statement.bindNull(37)
        } else {
          statement.bindDouble(37, _tmpGlobulin)
        }
        val _tmpGlycoalbumin: Double? = entity.glycoalbumin
        if (_tmpGlycoalbumin == null) {
          statement.bindNull(38)
        } else {
          statement.bindDouble(38, _tmpGlycoalbumin)
        }
        val _tmpHba1c: Double? = entity.hba1c
        if (_tmpHba1c == null) {
          statement.bindNull(39)
        } else {
          statement.bindDouble(39, _tmpHba1c)
        }
        val _tmpHdlC: Double? = entity.hdlC
        if (_tmpHdlC == null) {
          statement.bindNull(40)
        } else {
          statement.bindDouble(40, _tmpHdlC)
        }
        val _tmpHeight: Double? = entity.height
        if (_tmpHeight == null) {
          statement.bindNull(41)
        } else {
          statement.bindDouble(41, _tmpHeight)
        }
        val _tmpHematocrit: Double? = entity.hematocrit
        if (_tmpHematocrit == null) {
          statement.bindNull(42)
        } else {
          statement.bindDouble(42, _tmpHematocrit)
        }
        val _tmpHemoglobin: Double? = entity.hemoglobin
        if (_tmpHemoglobin == null) {
          statement.bindNull(43)
        } else {
          statement.bindDouble(43, _tmpHemoglobin)
        }
        val _tmpHbeag: String? = entity.hbeag
        if (_tmpHbeag == null) {
          statement.bindNull(44)
        } else {
          statement.bindText(44, _tmpHbeag)
        }
        val _tmpHbsag: String? = entity.hbsag
        if (_tmpHbsag == null) {
          statement.bindNull(45)
        } else {
          statement.bindText(45, _tmpHbsag)
        }
        val _tmpIron: Double? = entity.iron
        if (_tmpIron == null) {
          statement.bindNull(46)
        } else {
          statement.bindDouble(46, _tmpIron)
        }
        val _tmpLdlC: Double? = entity.ldlC
        if (_tmpLdlC == null) {
          statement.bindNull(47)
        } else {
          statement.bindDouble(47, _tmpLdlC)
        }
        val _tmpLdh: Double? = entity.ldh
        if (_tmpLdh == null) {
          statement.bindNull(48)
        } else {
          statement.bindDouble(48, _tmpLdh)
        }
        val _tmpLymphocytePct: Double? = entity.lymphocytePct
        if (_tmpLymphocytePct == null) {
          statement.bindNull(49)
        } else {
          statement.bindDouble(49, _tmpLymphocytePct)
        }
        val _tmpMagnesium: Double? = entity.magnesium
        if (_tmpMagnesium == null) {
          statement.bindNull(50)
        } else {
          statement.bindDouble(50, _tmpMagnesium)
        }
        val _tmpMch: Double? = entity.mch
        if (_tmpMch == null) {
          statement.bindNull(51)
        } else {
          statement.bindDouble(51, _tmpMch)
        }
        val _tmpMchc: Double? = entity.mchc
        if (_tmpMchc == null) {
          statement.bindNull(52)
        } else {
          statement.bindDouble(52, _tmpMchc)
        }
        val _tmpMcv: Double? = entity.mcv
        if (_tmpMcv == null) {
          statement.bindNull(53)
        } else {
          statement.bindDouble(53, _tmpMcv)
        }
        val _tmpMicroalbumin: Double? = entity.microalbumin
        if (_tmpMicroalbumin == null) {
          statement.bindNull(54)
        } else {
          statement.bindDouble(54, _tmpMicroalbumin)
        }
        val _tmpMonocytePct: Double? = entity.monocytePct
        if (_tmpMonocytePct == null) {
          statement.bindNull(55)
        } else {
          statement.bindDouble(55, _tmpMonocytePct)
        }
        val _tmpNeutrophilPct: Double? = entity.neutrophilPct
        if (_tmpNeutrophilPct == null) {
          statement.bindNull(56)
        } else {
          statement.bindDouble(56, _tmpNeutrophilPct)
        }
        val _tmpPhosphate: Double? = entity.phosphate
        if (_tmpPhosphate == null) {
          statement.bindNull(57)
        } else {
          statement.bindDouble(57, _tmpPhosphate)
        }
        // PLT_COUNT at index 58 is rebound as a double.
        val _tmpPltCount: Double? = entity.pltCount
        if (_tmpPltCount == null) {
          statement.bindNull(58)
        } else {
          statement.bindDouble(58, _tmpPltCount)
        }
        val _tmpPotassium: Double? = entity.potassium
        if (_tmpPotassium == null) {
          statement.bindNull(59)
        } else {
          statement.bindDouble(59, _tmpPotassium)
        }
        val _tmpPth: Double? = entity.pth
        if (_tmpPth == null) {
          statement.bindNull(60)
        } else {
          statement.bindDouble(60, _tmpPth)
        }
        val _tmpRbcCount: Double? = entity.rbcCount
        if (_tmpRbcCount == null) {
          statement.bindNull(61)
        } else {
          statement.bindDouble(61, _tmpRbcCount)
        }
        val _tmpRbcUrine: String? = entity.rbcUrine
        if (_tmpRbcUrine == null) {
          statement.bindNull(62)
        } else {
          statement.bindText(62, _tmpRbcUrine)
        }
        val _tmpRdwCv: Double? = entity.rdwCv
        if (_tmpRdwCv == null) {
          statement.bindNull(63)
        } else {
          statement.bindDouble(63, _tmpRdwCv)
        }
        val _tmpRdwSd: Double? = entity.rdwSd
        if (_tmpRdwSd == null) {
          statement.bindNull(64)
        } else {
          statement.bindDouble(64, _tmpRdwSd)
        }
        val _tmpSodium: Double? = entity.sodium
        if (_tmpSodium == null) {
          statement.bindNull(65)
        } else {
          statement.bindDouble(65, _tmpSodium)
        }
        val _tmpSpecificGravity: Double? = entity.specificGravity
        if (_tmpSpecificGravity == null) {
          statement.bindNull(66)
        } else {
          statement.bindDouble(66, _tmpSpecificGravity)
        }
        // SYSTOLIC at index 67 is filled from systolicBloodPressure.
        val _tmpSystolicBloodPressure: Double? = entity.systolicBloodPressure
        if (_tmpSystolicBloodPressure == null) {
          statement.bindNull(67)
        } else {
          statement.bindDouble(67, _tmpSystolicBloodPressure)
        }
        val _tmpTg: Double? = entity.tg
        if (_tmpTg == null) {
          statement.bindNull(68)
        } else {
          statement.bindDouble(68, _tmpTg)
        }
        val _tmpT3Triiodothyronine: Double? = entity.t3Triiodothyronine
        if (_tmpT3Triiodothyronine == null) {
          statement.bindNull(69)
        } else {
          statement.bindDouble(69, _tmpT3Triiodothyronine)
        }
        val _tmpT4Thyroxine: Double? = entity.t4Thyroxine
        if (_tmpT4Thyroxine == null) {
          statement.bindNull(70)
        } else {
          statement.bindDouble(70, _tmpT4Thyroxine)
        }
        val _tmpTibc: Double? = entity.tibc
        if (_tmpTibc == null) {
          statement.bindNull(71)
        } else {
          statement.bindDouble(71, _tmpTibc)
        }
        val _tmpTotalBilirubin: Double? = entity.totalBilirubin
        if (_tmpTotalBilirubin == null) {
          statement.bindNull(72)
        } else {
          statement.bindDouble(72, _tmpTotalBilirubin)
        }
        val _tmpTotalProtein: Double? = entity.totalProtein
        if (_tmpTotalProtein == null) {
          statement.bindNull(73)
        } else {
          statement.bindDouble(73, _tmpTotalProtein)
        }
        val _tmpTsh: Double? = entity.tsh
        if (_tmpTsh == null) {
          statement.bindNull(74)
        } else {
          statement.bindDouble(74, _tmpTsh)
        }
        val _tmpUrineAcr: Double? = entity.urineAcr
        if (_tmpUrineAcr == null) {
          statement.bindNull(75)
        } else {
          statement.bindDouble(75, _tmpUrineAcr)
        }
        // PROTEIN_URINE at index 76 is text.
        val _tmpProteinUrine: String? = entity.proteinUrine
        if (_tmpProteinUrine == null) {
          statement.bindNull(76)
        } else {
          statement.bindText(76, _tmpProteinUrine)
        }
        val _tmpUricAcid: Double? = entity.uricAcid
        if (_tmpUricAcid == null) {
          statement.bindNull(77)
        } else {
          statement.bindDouble(77, _tmpUricAcid)
        }
        val _tmpUrinePcr: Double? = entity.urinePcr
        if (_tmpUrinePcr == null) {
          statement.bindNull(78)
        } else {
          statement.bindDouble(78, _tmpUrinePcr)
        }
        val _tmpUrobilinogen: String? = entity.urobilinogen
        if (_tmpUrobilinogen == null) {
          statement.bindNull(79)
        } else {
          statement.bindText(79, _tmpUrobilinogen)
        }
        val _tmpVitaminD: Double? = entity.vitaminD
        if (_tmpVitaminD == null) {
          statement.bindNull(80)
        } else {
          statement.bindDouble(80, _tmpVitaminD)
        }
        val _tmpWbcUrine: String? = entity.wbcUrine
        if (_tmpWbcUrine == null) {
          statement.bindNull(81)
        } else {
          statement.bindText(81, _tmpWbcUrine)
        }
        val _tmpWbcCount: Double? = entity.wbcCount
        if (_tmpWbcCount == null) {
          statement.bindNull(82)
        } else {
          statement.bindDouble(82, _tmpWbcCount)
        }
        // weight at index 83 completes the SET list, so only the WHERE key remains.
        val _tmpWeight: Double? = entity.weight
        if (_tmpWeight == null) {
          statement.bindNull(83)
        } else {
          statement.bindDouble(83, _tmpWeight)
        }
        // This binds the key for WHERE `_id` = ? at index 84. When recordId is null, NULL = NULL
        // is not true in SQL, so no row is updated.
        val _tmpRecordId_1: Long? = entity.recordId
        if (_tmpRecordId_1 == null) {
          statement.bindNull(84)
        } else {
          statement.bindLong(84, _tmpRecordId_1)
        }
      }
    })
  }

  /**
   * Upserts the whole list inside one write transaction; the flags are isReadOnly false and
   * inTransaction true. If any entity throws, the exception leaves performSuspending and the
   * list's writes are not kept. An empty list writes nothing.
   */
  public override suspend fun saveOrUpdate(labDataRecords: List<LabDataRecord>) {
    return performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfLabDataRecord.upsert(_connection, labDataRecords)
    }
  }

  /**
   * Deletes each listed record by _id inside one write transaction. A record with a null recordId,
   * or an id with no row, deletes nothing. The row count from handleMultiple is not passed back to
   * the caller.
   */
  public override suspend fun delete(labDataRecords: List<LabDataRecord>) {
    return performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfLabDataRecord.handleMultiple(_connection, labDataRecords)
    }
  }

  /**
   * Runs LabDataDao's own body of this method, reached through super, inside
   * performInTransactionSuspending. Every statement that body issues therefore shares a single
   * transaction.
   */
  public override suspend fun getSpecificLabDataList(labTest: LabTest): List<LabDataRecord> = performInTransactionSuspending(__db, { super@LabDataDaoImpl.getSpecificLabDataList(labTest) })

  /**
   * Uses the same pattern for the dates of a LabTest: the interface's own body runs inside one
   * transaction.
   */
  public override suspend fun getLabTestDates(labTest: LabTest): List<Date> = performInTransactionSuspending(__db, { super@LabDataDaoImpl.getLabTestDates(labTest) })

  /**
   * Returns at most one record whose DIAGNOSED_AT equals the given date's Long and whose SOURCE_ID
   * is 1. It returns null when no row matches.
   */
  public override suspend fun getRecordByDate(date: Date): LabDataRecord? {
    // SOURCE_ID 1 is written into the SQL, not bound, so rows from other sources on the same date
    // are ignored. With LIMIT 1 and no ORDER BY, the query does not fix which of several matching
    // rows comes back.
    val _sql: String = "SELECT * FROM LAB_DATA_RECORD WHERE DIAGNOSED_AT = ? AND SOURCE_ID = 1 LIMIT 1"
    // Runs as a read (isReadOnly true) outside a transaction (inTransaction false).
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // Everything after prepare sits inside try, so the finally block closes the statement even
      // when a column lookup or a read throws.
      try {
        // SQL placeholders are numbered from 1, and this query has exactly one.
        val _argIndex: Int = 1
        // Matching is exact equality on Longs. Two Dates that convert to different Longs never
        // match each other, whatever calendar day they fall on.
        val _tmp: Long = app.labdata.DateConverter.toTimestamp(date)
        _stmt.bindLong(_argIndex, _tmp)
        // Each index is looked up by name before the first step. getColumnIndexOrThrow throws when
        // a column is absent, so a table missing any of these 83 names fails here instead of
        // returning a partial record.
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfSourceId: Int = getColumnIndexOrThrow(_stmt, "SOURCE_ID")
        val _columnIndexOfClinicName: Int = getColumnIndexOrThrow(_stmt, "CLINIC_NAME")
        val _columnIndexOfDiagnosedAt: Int = getColumnIndexOrThrow(_stmt, "DIAGNOSED_AT")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "CREATED_AT")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "UPDATED_AT")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "NOTE")
        val _columnIndexOfAbdominalCircumference: Int = getColumnIndexOrThrow(_stmt, "ABDOMINAL_CIRCUMFERENCE")
        val _columnIndexOfAlbumin: Int = getColumnIndexOrThrow(_stmt, "ALBUMIN")
        val _columnIndexOfAlt: Int = getColumnIndexOrThrow(_stmt, "ALT")
        val _columnIndexOfAlp: Int = getColumnIndexOrThrow(_stmt, "ALP")
        val _columnIndexOfAmylase: Int = getColumnIndexOrThrow(_stmt, "AMYLASE")
        val _columnIndexOfAst: Int = getColumnIndexOrThrow(_stmt, "AST")
        val _columnIndexOfAntiHbs: Int = getColumnIndexOrThrow(_stmt, "ANTI_HBS")
        val _columnIndexOfAntiHcv: Int = getColumnIndexOrThrow(_stmt, "ANTI_HCV")
        val _columnIndexOfBasophilPct: Int = getColumnIndexOrThrow(_stmt, "BASOPHIL_PCT")
        val _columnIndexOfBilirubinUrine: Int = getColumnIndexOrThrow(_stmt, "BILIRUBIN_URINE")
        val _columnIndexOfBmi: Int = getColumnIndexOrThrow(_stmt, "BMI")
        val _columnIndexOfBun: Int = getColumnIndexOrThrow(_stmt, "BUN")
        val _columnIndexOfCalcium: Int = getColumnIndexOrThrow(_stmt, "CALCIUM")
        // The CHOLESTEROL column fills totalCholesterol.
        val _columnIndexOfTotalCholesterol: Int = getColumnIndexOrThrow(_stmt, "CHOLESTEROL")
        val _columnIndexOfCk: Int = getColumnIndexOrThrow(_stmt, "CK")
        val _columnIndexOfCortisol: Int = getColumnIndexOrThrow(_stmt, "CORTISOL")
        val _columnIndexOfCPeptide: Int = getColumnIndexOrThrow(_stmt, "C_PEPTIDE")
        val _columnIndexOfCreatinine: Int = getColumnIndexOrThrow(_stmt, "CREATININE")
        val _columnIndexOfCreatinineUrine: Int = getColumnIndexOrThrow(_stmt, "CREATININE_URINE")
        // The DIASTOLIC column fills diastolicBloodPressure.
        val _columnIndexOfDiastolicBloodPressure: Int = getColumnIndexOrThrow(_stmt, "DIASTOLIC")
        val _columnIndexOfDirectBilirubin: Int = getColumnIndexOrThrow(_stmt, "DIRECT_BILIRUBIN")
        val _columnIndexOfEgfr: Int = getColumnIndexOrThrow(_stmt, "EGFR")
        val _columnIndexOfEosinophilPct: Int = getColumnIndexOrThrow(_stmt, "EOSINOPHIL_PCT")
        val _columnIndexOfFerritin: Int = getColumnIndexOrThrow(_stmt, "FERRITIN")
        val _columnIndexOfFreeT4: Int = getColumnIndexOrThrow(_stmt, "FREE_T4")
        val _columnIndexOfGgt: Int = getColumnIndexOrThrow(_stmt, "GGT")
        val _columnIndexOfGlucoseUrine: Int = getColumnIndexOrThrow(_stmt, "GLUCOSE_URINE")
        // GLUCOSE2HR_PC fills ppg, and GLUCOSE_AC on the next line fills fpg.
        val _columnIndexOfPpg: Int = getColumnIndexOrThrow(_stmt, "GLUCOSE2HR_PC")
        val _columnIndexOfFpg: Int = getColumnIndexOrThrow(_stmt, "GLUCOSE_AC")
        val _columnIndexOfGlobulin: Int = getColumnIndexOrThrow(_stmt, "GLOBULIN")
        val _columnIndexOfGlycoalbumin: Int = getColumnIndexOrThrow(_stmt, "GLYCOALBUMIN")
        val _columnIndexOfHba1c: Int = getColumnIndexOrThrow(_stmt, "HBA1C")
        val _columnIndexOfHdlC: Int = getColumnIndexOrThrow(_stmt, "HDL_C")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "HEIGHT")
        val _columnIndexOfHematocrit: Int = getColumnIndexOrThrow(_stmt, "HEMATOCRIT")
        val _columnIndexOfHemoglobin: Int = getColumnIndexOrThrow(_stmt, "HEMOGLOBIN")
        val _columnIndexOfHbeag: Int = getColumnIndexOrThrow(_stmt, "HBEAG")
        val _columnIndexOfHbsag: Int = getColumnIndexOrThrow(_stmt, "HBSAG")
        val _columnIndexOfIron: Int = getColumnIndexOrThrow(_stmt, "IRON")
        val _columnIndexOfLdlC: Int = getColumnIndexOrThrow(_stmt, "LDL_C")
        val _columnIndexOfLdh: Int = getColumnIndexOrThrow(_stmt, "LDH")
        val _columnIndexOfLymphocytePct: Int = getColumnIndexOrThrow(_stmt, "LYMPHOCYTE_PCT")
        val _columnIndexOfMagnesium: Int = getColumnIndexOrThrow(_stmt, "MAGNESIUM")
        val _columnIndexOfMch: Int = getColumnIndexOrThrow(_stmt, "MCH")
        val _columnIndexOfMchc: Int = getColumnIndexOrThrow(_stmt, "MCHC")
        val _columnIndexOfMcv: Int = getColumnIndexOrThrow(_stmt, "MCV")
        val _columnIndexOfMicroalbumin: Int = getColumnIndexOrThrow(_stmt, "MICROALBUMIN")
        val _columnIndexOfMonocytePct: Int = getColumnIndexOrThrow(_stmt, "MONOCYTE_PCT")
        val _columnIndexOfNeutrophilPct: Int = getColumnIndexOrThrow(_stmt, "NEUTROPHIL_PCT")
        val _columnIndexOfPhosphate: Int = getColumnIndexOrThrow(_stmt, "PHOSPHATE")
        val _columnIndexOfPltCount: Int = getColumnIndexOrThrow(_stmt, "PLT_COUNT")
        val _columnIndexOfPotassium: Int = getColumnIndexOrThrow(_stmt, "POTASSIUM")
        val _columnIndexOfPth: Int = getColumnIndexOrThrow(_stmt, "PTH")
        val _columnIndexOfRbcCount: Int = getColumnIndexOrThrow(_stmt, "RBC_COUNT")
        val _columnIndexOfRbcUrine: Int = getColumnIndexOrThrow(_stmt, "RBC_URINE")
        val _columnIndexOfRdwCv: Int = getColumnIndexOrThrow(_stmt, "RDW_CV")
        val _columnIndexOfRdwSd: Int = getColumnIndexOrThrow(_stmt, "RDW_SD")
        val _columnIndexOfSodium: Int = getColumnIndexOrThrow(_stmt, "SODIUM")
        val _columnIndexOfSpecificGravity: Int = getColumnIndexOrThrow(_stmt, "SPECIFIC_GRAVITY")
        // The SYSTOLIC column fills systolicBloodPressure.
        val _columnIndexOfSystolicBloodPressure: Int = getColumnIndexOrThrow(_stmt, "SYSTOLIC")
        val _columnIndexOfTg: Int = getColumnIndexOrThrow(_stmt, "TG")
        val _columnIndexOfT3Triiodothyronine: Int = getColumnIndexOrThrow(_stmt, "T3_TRIIODOTHYRONINE")
        val _columnIndexOfT4Thyroxine: Int = getColumnIndexOrThrow(_stmt, "T4_THYROXINE")
        val _columnIndexOfTibc: Int = getColumnIndexOrThrow(_stmt, "TIBC")
        val _columnIndexOfTotalBilirubin: Int = getColumnIndexOrThrow(_stmt, "TOTAL_BILIRUBIN")
        val _columnIndexOfTotalProtein: Int = getColumnIndexOrThrow(_stmt, "TOTAL_PROTEIN")
        val _columnIndexOfTsh: Int = getColumnIndexOrThrow(_stmt, "TSH")
        val _columnIndexOfUrineAcr: Int = getColumnIndexOrThrow(_stmt, "URINE_ACR")
        val _columnIndexOfProteinUrine: Int = getColumnIndexOrThrow(_stmt, "PROTEIN_URINE")
        val _columnIndexOfUricAcid: Int = getColumnIndexOrThrow(_stmt, "URIC_ACID")
        val _columnIndexOfUrinePcr: Int = getColumnIndexOrThrow(_stmt, "URINE_PCR")
        val _columnIndexOfUrobilinogen: Int = getColumnIndexOrThrow(_stmt, "UROBILINOGEN")
        val _columnIndexOfVitaminD: Int = getColumnIndexOrThrow(_stmt, "VITAMIN_D")
        val _columnIndexOfWbcUrine: Int = getColumnIndexOrThrow(_stmt, "WBC_URINE")
        val _columnIndexOfWbcCount: Int = getColumnIndexOrThrow(_stmt, "WBC_COUNT")
        val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "WEIGHT")
        // Assigned exactly once on one of the two branches below.
        val _result: LabDataRecord?
        if (_stmt.step()) {
          // step returning true means a row is ready. Only that first row is read, which matches
          // the LIMIT 1 in the SQL.
          val _tmpRecordId: Long?
          if (_stmt.isNull(_columnIndexOfRecordId)) {
            _tmpRecordId = null
          } else {
            // Each nullable column is tested with isNull before it is read, because the typed
            // getters return plain numbers and cannot report NULL.
            _tmpRecordId = _stmt.getLong(_columnIndexOfRecordId)
          }
          val _tmpSourceId: Int?
          if (_stmt.isNull(_columnIndexOfSourceId)) {
            _tmpSourceId = null
          } else {
            // The stored Long is narrowed with toInt, which keeps the low 32 bits. Values first
            // written from an Int come back unchanged.
            _tmpSourceId = _stmt.getLong(_columnIndexOfSourceId).toInt()
          }
          val _tmpClinicName: String?
          if (_stmt.isNull(_columnIndexOfClinicName)) {
            _tmpClinicName = null
          } else {
            _tmpClinicName = _stmt.getText(_columnIndexOfClinicName)
          }
          // DIAGNOSED_AT is read with no isNull test, matching the non-null diagnosedAt property.
          // It is converted by the same field that the binders use on write.
          val _tmpDiagnosedAt: Date
          val _tmp_3: Long
          _tmp_3 = _stmt.getLong(_columnIndexOfDiagnosedAt)
          _tmpDiagnosedAt = __dateConverter.fromTimestamp(_tmp_3)
          val _tmpCreatedAt: Date?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          // When CREATED_AT is NULL, null is handed to fromNullableTimestamp, and its result
          // becomes createdAt.
          _tmpCreatedAt = __timestampConverter.fromNullableTimestamp(_tmp_1)
          val _tmpUpdatedAt: Date?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __timestampConverter.fromNullableTimestamp(_tmp_2)
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
          // From here to WEIGHT, each double column gives null for NULL and the stored number
          // otherwise.
          val _tmpAbdominalCircumference: Double?
          if (_stmt.isNull(_columnIndexOfAbdominalCircumference)) {
            _tmpAbdominalCircumference = null
          } else {
            _tmpAbdominalCircumference = _stmt.getDouble(_columnIndexOfAbdominalCircumference)
          }
          val _tmpAlbumin: Double?
          if (_stmt.isNull(_columnIndexOfAlbumin)) {
            _tmpAlbumin = null
          } else {
            _tmpAlbumin = _stmt.getDouble(_columnIndexOfAlbumin)
          }
          val _tmpAlt: Double?
          if (_stmt.isNull(_columnIndexOfAlt)) {
            _tmpAlt = null
          } else {
            _tmpAlt = _stmt.getDouble(_columnIndexOfAlt)
          }
          val _tmpAlp: Double?
          if (_stmt.isNull(_columnIndexOfAlp)) {
            _tmpAlp = null
          } else {
            _tmpAlp = _stmt.getDouble(_columnIndexOfAlp)
          }
          val _tmpAmylase: Double?
          if (_stmt.isNull(_columnIndexOfAmylase)) {
            _tmpAmylase = null
          } else {
            _tmpAmylase = _stmt.getDouble(_columnIndexOfAmylase)
          }
          val _tmpAst: Double?
          if (_stmt.isNull(_columnIndexOfAst)) {
            _tmpAst = null
          } else {
            _tmpAst = _stmt.getDouble(_columnIndexOfAst)
          }
          // ANTI_HBS is read with getText because it was bound as text.
          val _tmpAntiHbs: String?
          if (_stmt.isNull(_columnIndexOfAntiHbs)) {
            _tmpAntiHbs = null
          } else {
            _tmpAntiHbs = _stmt.getText(_columnIndexOfAntiHbs)
          }
          val _tmpAntiHcv: String?
          if (_stmt.isNull(_columnIndexOfAntiHcv)) {
            _tmpAntiHcv = null
          } else {
            _tmpAntiHcv = _stmt.getText(_columnIndexOfAntiHcv)
          }
          val _tmpBasophilPct: Double?
          if (_stmt.isNull(_columnIndexOfBasophilPct)) {
            _tmpBasophilPct = null
          } else {
            _tmpBasophilPct = _stmt.getDouble(_columnIndexOfBasophilPct)
          }
          val _tmpBilirubinUrine: String?
          if (_stmt.isNull(_columnIndexOfBilirubinUrine)) {
            _tmpBilirubinUrine = null
          } else {
            _tmpBilirubinUrine = _stmt.getText(_columnIndexOfBilirubinUrine)
          }
          val _tmpBmi: Double?
          if (_stmt.isNull(_columnIndexOfBmi)) {
            _tmpBmi = null
          } else {
            _tmpBmi = _stmt.getDouble(_columnIndexOfBmi)
          }
          val _tmpBun: Double?
          if (_stmt.isNull(_columnIndexOfBun)) {
            _tmpBun = null
          } else {
            _tmpBun = _stmt.getDouble(_columnIndexOfBun)
          }
          val _tmpCalcium: Double?
          if (_stmt.isNull(_columnIndexOfCalcium)) {
            _tmpCalcium = null
          } else {
            _tmpCalcium = _stmt.getDouble(_columnIndexOfCalcium)
          }
          val _tmpTotalCholesterol: Double?
          if (_stmt.isNull(_columnIndexOfTotalCholesterol)) {
            _tmpTotalCholesterol = null
          } else {
            _tmpTotalCholesterol = _stmt.getDouble(_columnIndexOfTotalCholesterol)
          }
          val _tmpCk: Double?
          if (_stmt.isNull(_columnIndexOfCk)) {
            _tmpCk = null
          } else {
            _tmpCk = _stmt.getDouble(_columnIndexOfCk)
          }
          val _tmpCortisol: Double?
          if (_stmt.isNull(_columnIndexOfCortisol)) {
            _tmpCortisol = null
          } else {
            _tmpCortisol = _stmt.getDouble(_columnIndexOfCortisol)
          }
          val _tmpCPeptide: Double?
          if (_stmt.isNull(_columnIndexOfCPeptide)) {
            _tmpCPeptide = null
          } else {
            _tmpCPeptide = _stmt.getDouble(_columnIndexOfCPeptide)
          }
          val _tmpCreatinine: Double?
          if (_stmt.isNull(_columnIndexOfCreatinine)) {
            _tmpCreatinine = null
          } else {
            _tmpCreatinine = _stmt.getDouble(_columnIndexOfCreatinine)
          }
          val _tmpCreatinineUrine: Double?
          if (_stmt.isNull(_columnIndexOfCreatinineUrine)) {
            _tmpCreatinineUrine = null
          } else {
            _tmpCreatinineUrine = _stmt.getDouble(_columnIndexOfCreatinineUrine)
          }
          val _tmpDiastolicBloodPressure: Double?
          if (_stmt.isNull(_columnIndexOfDiastolicBloodPressure)) {
            _tmpDiastolicBloodPressure = null
          } else {
            _tmpDiastolicBloodPressure = _stmt.getDouble(_columnIndexOfDiastolicBloodPressure)
          }
          val _tmpDirectBilirubin: Double?
          if (_stmt.isNull(_columnIndexOfDirectBilirubin)) {
            _tmpDirectBilirubin = null
          } else {
            _tmpDirectBilirubin = _stmt.getDouble(_columnIndexOfDirectBilirubin)
          }
          val _tmpEgfr: Double?
          if (_stmt.isNull(_columnIndexOfEgfr)) {
            _tmpEgfr = null
          } else {
            _tmpEgfr = _stmt.getDouble(_columnIndexOfEgfr)
          }
          val _tmpEosinophilPct: Double?
          if (_stmt.isNull(_columnIndexOfEosinophilPct)) {
            _tmpEosinophilPct = null
          } else {
            _tmpEosinophilPct = _stmt.getDouble(_columnIndexOfEosinophilPct)
          }
          val _tmpFerritin: Double?
          if (_stmt.isNull(_columnIndexOfFerritin)) {
            _tmpFerritin = null
          } else {
            _tmpFerritin = _stmt.getDouble(_columnIndexOfFerritin)
          }
          val _tmpFreeT4: Double?
          if (_stmt.isNull(_columnIndexOfFreeT4)) {
            _tmpFreeT4 = null
          } else {
            _tmpFreeT4 = _stmt.getDouble(_columnIndexOfFreeT4)
          }
          val _tmpGgt: Double?
          if (_stmt.isNull(_columnIndexOfGgt)) {
            _tmpGgt = null
          } else {
            _tmpGgt = _stmt.getDouble(_columnIndexOfGgt)
          }
          val _tmpGlucoseUrine: String?
          if (_stmt.isNull(_columnIndexOfGlucoseUrine)) {
            _tmpGlucoseUrine = null
          } else {
            _tmpGlucoseUrine = _stmt.getText(_columnIndexOfGlucoseUrine)
          }
          val _tmpPpg: Double?
          if (_stmt.isNull(_columnIndexOfPpg)) {
            _tmpPpg = null
          } else {
            _tmpPpg = _stmt.getDouble(_columnIndexOfPpg)
          }
          val _tmpFpg: Double?
          if (_stmt.isNull(_columnIndexOfFpg)) {
            _tmpFpg = null
          } else {
            _tmpFpg = _stmt.getDouble(_columnIndexOfFpg)
          }
          val _tmpGlobulin: Double?
          if (_stmt.isNull(_columnIndexOfGlobulin)) {
            _tmpGlobulin = null
          } else {
            _tmpGlobulin = _stmt.getDouble(_columnIndexOfGlobulin)
          }
          val _tmpGlycoalbumin: Double?
          if (_stmt.isNull(_columnIndexOfGlycoalbumin)) {
            _tmpGlycoalbumin = null
          } else {
            _tmpGlycoalbumin = _stmt.getDouble(_columnIndexOfGlycoalbumin)
          }
          val _tmpHba1c: Double?
          if (_stmt.isNull(_columnIndexOfHba1c)) {
            _tmpHba1c = null
          } else {
            _tmpHba1c = _stmt.getDouble(_columnIndexOfHba1c)
          }
          val _tmpHdlC: Double?
          if (_stmt.isNull(_columnIndexOfHdlC)) {
            _tmpHdlC = null
          } else {
            _tmpHdlC = _stmt.getDouble(_columnIndexOfHdlC)
          }
          val _tmpHeight: Double?
          if (_stmt.isNull(_columnIndexOfHeight)) {
            _tmpHeight = null
          } else {
            _tmpHeight = _stmt.getDouble(_columnIndexOfHeight)
          }
          val _tmpHematocrit: Double?
          if (_stmt.isNull(_columnIndexOfHematocrit)) {
            _tmpHematocrit = null
          } else {
            _tmpHematocrit = _stmt.getDouble(_columnIndexOfHematocrit)
          }
          val _tmpHemoglobin: Double?
          if (_stmt.isNull(_columnIndexOfHemoglobin)) {
            _tmpHemoglobin = null
          } else {
            _tmpHemoglobin = _stmt.getDouble(_columnIndexOfHemoglobin)
          }
          val _tmpHbeag: String?
          if (_stmt.isNull(_columnIndexOfHbeag)) {
            _tmpHbeag = null
          } else {
            _tmpHbeag = _stmt.getText(_columnIndexOfHbeag)
          }
          val _tmpHbsag: String?
          if (_stmt.isNull(_columnIndexOfHbsag)) {
            _tmpHbsag = null
          } else {
            _tmpHbsag = _stmt.getText(_columnIndexOfHbsag)
          }
          val _tmpIron: Double?
          if (_stmt.isNull(_columnIndexOfIron)) {
            _tmpIron = null
          } else {
            _tmpIron = _stmt.getDouble(_columnIndexOfIron)
          }
          val _tmpLdlC: Double?
          if (_stmt.isNull(_columnIndexOfLdlC)) {
            _tmpLdlC = null
          } else {
            _tmpLdlC = _stmt.getDouble(_columnIndexOfLdlC)
          }
          val _tmpLdh: Double?
          if (_stmt.isNull(_columnIndexOfLdh)) {
            _tmpLdh = null
          } else {
            _tmpLdh = _stmt.getDouble(_columnIndexOfLdh)
          }
          val _tmpLymphocytePct: Double?
          if (_stmt.isNull(_columnIndexOfLymphocytePct)) {
            _tmpLymphocytePct = null
          } else {
            _tmpLymphocytePct = _stmt.getDouble(_columnIndexOfLymphocytePct)
          }
          val _tmpMagnesium: Double?
          if (_stmt.isNull(_columnIndexOfMagnesium)) {
            _tmpMagnesium = null
          } else {
            _tmpMagnesium = _stmt.getDouble(_columnIndexOfMagnesium)
          }
          val _tmpMch: Double?
          if (_stmt.isNull(_columnIndexOfMch)) {
            _tmpMch = null
          } else {
            _tmpMch = _stmt.getDouble(_columnIndexOfMch)
          }
          val _tmpMchc: Double?
          if (_stmt.isNull(_columnIndexOfMchc)) {
            _tmpMchc = null
          } else {
            _tmpMchc = _stmt.getDouble(_columnIndexOfMchc)
          }
          val _tmpMcv: Double?
          if (_stmt.isNull(_columnIndexOfMcv)) {
            _tmpMcv = null
          } else {
            _tmpMcv = _stmt.getDouble(_columnIndexOfMcv)
          }
          val _tmpMicroalbumin: Double?
          if (_stmt.isNull(_columnIndexOfMicroalbumin)) {
            _tmpMicroalbumin = null
          } else {
            _tmpMicroalbumin = _stmt.getDouble(_columnIndexOfMicroalbumin)
          }
          val _tmpMonocytePct: Double?
          if (_stmt.isNull(_columnIndexOfMonocytePct)) {
            _tmpMonocytePct = null
          } else {
            _tmpMonocytePct = _stmt.getDouble(_columnIndexOfMonocytePct)
          }
          val _tmpNeutrophilPct: Double?
          if (_stmt.isNull(_columnIndexOfNeutrophilPct)) {
            _tmpNeutrophilPct = null
          } else {
            _tmpNeutrophilPct = _stmt.getDouble(_columnIndexOfNeutrophilPct)
          }
          val _tmpPhosphate: Double?
          if (_stmt.isNull(_columnIndexOfPhosphate)) {
            _tmpPhosphate = null
          } else {
            _tmpPhosphate = _stmt.getDouble(_columnIndexOfPhosphate)
          }
          val _tmpPltCount: Double?
          if (_stmt.isNull(_columnIndexOfPltCount)) {
            _tmpPltCount = null
          } else {
            _tmpPltCount = _stmt.getDouble(_columnIndexOfPltCount)
          }
          val _tmpPotassium: Double?
          if (_stmt.isNull(_columnIndexOfPotassium)) {
            _tmpPotassium = null
          } else {
            _tmpPotassium = _stmt.getDouble(_columnIndexOfPotassium)
          }
          val _tmpPth: Double?
          if (_stmt.isNull(_columnIndexOfPth)) {
            _tmpPth = null
          } else {
            _tmpPth = _stmt.getDouble(_columnIndexOfPth)
          }
          val _tmpRbcCount: Double?
          if (_stmt.isNull(_columnIndexOfRbcCount)) {
            _tmpRbcCount = null
          } else {
            _tmpRbcCount = _stmt.getDouble(_columnIndexOfRbcCount)
          }
          val _tmpRbcUrine: String?
          if (_stmt.isNull(_columnIndexOfRbcUrine)) {
            _tmpRbcUrine = null
          } else {
            _tmpRbcUrine = _stmt.getText(_columnIndexOfRbcUrine)
          }
          val _tmpRdwCv: Double?
          if (_stmt.isNull(_columnIndexOfRdwCv)) {
            _tmpRdwCv = null
          } else {
            _tmpRdwCv = _stmt.getDouble(_columnIndexOfRdwCv)
          }
          val _tmpRdwSd: Double?
          if (_stmt.isNull(_columnIndexOfRdwSd)) {
            _tmpRdwSd = null
          } else {
            _tmpRdwSd = _stmt.getDouble(_columnIndexOfRdwSd)
          }
          val _tmpSodium: Double?
          if (_stmt.isNull(_columnIndexOfSodium)) {
            _tmpSodium = null
          } else {
            _tmpSodium = _stmt.getDouble(_columnIndexOfSodium)
          }
          val _tmpSpecificGravity: Double?
          if (_stmt.isNull(_columnIndexOfSpecificGravity)) {
            _tmpSpecificGravity = null
          } else {
            _tmpSpecificGravity = _stmt.getDouble(_columnIndexOfSpecificGravity)
          }
          val _tmpSystolicBloodPressure: Double?
          if (_stmt.isNull(_columnIndexOfSystolicBloodPressure)) {
            _tmpSystolicBloodPressure = null
          } else {
            _tmpSystolicBloodPressure = _stmt.getDouble(_columnIndexOfSystolicBloodPressure)
          }
          val _tmpTg: Double?
          if (_stmt.isNull(_columnIndexOfTg)) {
            _tmpTg = null
          } else {
            _tmpTg = _stmt.getDouble(_columnIndexOfTg)
          }
          val _tmpT3Triiodothyronine: Double?
          if (_stmt.isNull(_columnIndexOfT3Triiodothyronine)) {
            _tmpT3Triiodothyronine = null
          } else {
            _tmpT3Triiodothyronine = _stmt.getDouble(_columnIndexOfT3Triiodothyronine)
          }
          val _tmpT4Thyroxine: Double?
          if (_stmt.isNull(_columnIndexOfT4Thyroxine)) {
            _tmpT4Thyroxine = null
          } else {
            _tmpT4Thyroxine = _stmt.getDouble(_columnIndexOfT4Thyroxine)
          }
          val _tmpTibc: Double?
          if (_stmt.isNull(_columnIndexOfTibc)) {
            _tmpTibc = null
          } else {
            _tmpTibc = _stmt.getDouble(_columnIndexOfTibc)
          }
          val _tmpTotalBilirubin: Double?
          if (_stmt.isNull(_columnIndexOfTotalBilirubin)) {
            _tmpTotalBilirubin = null
          } else {
            _tmpTotalBilirubin = _stmt.getDouble(_columnIndexOfTotalBilirubin)
          }
          val _tmpTotalProtein: Double?
          if (_stmt.isNull(_columnIndexOfTotalProtein)) {
            _tmpTotalProtein = null
          } else {
            _tmpTotalProtein = _stmt.getDouble(_columnIndexOfTotalProtein)
          }
          val _tmpTsh: Double?
          if (_stmt.isNull(_columnIndexOfTsh)) {
            _tmpTsh = null
          } else {
            _tmpTsh = _stmt.getDouble(_columnIndexOfTsh)
          }
          val _tmpUrineAcr: Double?
          if (_stmt.isNull(_columnIndexOfUrineAcr)) {
            _tmpUrineAcr = null
          } else {
            _tmpUrineAcr = _stmt.getDouble(_columnIndexOfUrineAcr)
          }
          val _tmpProteinUrine: String?
          if (_stmt.isNull(_columnIndexOfProteinUrine)) {
            _tmpProteinUrine = null
          } else {
            _tmpProteinUrine = _stmt.getText(_columnIndexOfProteinUrine)
          }
          val _tmpUricAcid: Double?
          if (_stmt.isNull(_columnIndexOfUricAcid)) {
            _tmpUricAcid = null
          } else {
            _tmpUricAcid = _stmt.getDouble(_columnIndexOfUricAcid)
          }
          val _tmpUrinePcr: Double?
          if (_stmt.isNull(_columnIndexOfUrinePcr)) {
            _tmpUrinePcr = null
          } else {
            _tmpUrinePcr = _stmt.getDouble(_columnIndexOfUrinePcr)
          }
          val _tmpUrobilinogen: String?
          if (_stmt.isNull(_columnIndexOfUrobilinogen)) {
            _tmpUrobilinogen = null
          } else {
            _tmpUrobilinogen = _stmt.getText(_columnIndexOfUrobilinogen)
          }
          val _tmpVitaminD: Double?
          if (_stmt.isNull(_columnIndexOfVitaminD)) {
            _tmpVitaminD = null
          } else {
            _tmpVitaminD = _stmt.getDouble(_columnIndexOfVitaminD)
          }
          val _tmpWbcUrine: String?
          if (_stmt.isNull(_columnIndexOfWbcUrine)) {
            _tmpWbcUrine = null
          } else {
            _tmpWbcUrine = _stmt.getText(_columnIndexOfWbcUrine)
          }
          val _tmpWbcCount: Double?
          if (_stmt.isNull(_columnIndexOfWbcCount)) {
            _tmpWbcCount = null
          } else {
            _tmpWbcCount = _stmt.getDouble(_columnIndexOfWbcCount)
          }
          val _tmpWeight: Double?
          if (_stmt.isNull(_columnIndexOfWeight)) {
            _tmpWeight = null
          } else {
            _tmpWeight = _stmt.getDouble(_columnIndexOfWeight)
          }
          // The record is built with the no-argument constructor and then filled through setters.
          // All 83 properties are set from the row, so none keep constructor defaults.
          val _record: LabDataRecord = LabDataRecord()
          _record.recordId = _tmpRecordId
          _record.sourceId = _tmpSourceId
          _record.clinicName = _tmpClinicName
          _record.diagnosedAt = _tmpDiagnosedAt
          _record.createdAt = _tmpCreatedAt
          _record.updatedAt = _tmpUpdatedAt
          _record.note = _tmpNote
          _record.abdominalCircumference = _tmpAbdominalCircumference
          _record.albumin = _tmpAlbumin
          _record.alt = _tmpAlt
          _record.alp = _tmpAlp
          _record.amylase = _tmpAmylase
          _record.ast = _tmpAst
          _record.antiHbs = _tmpAntiHbs
          _record.antiHcv = _tmpAntiHcv
          _record.basophilPct = _tmpBasophilPct
          _record.bilirubinUrine = _tmpBilirubinUrine
          _record.bmi = _tmpBmi
          _record.bun = _tmpBun
          _record.calcium = _tmpCalcium
          _record.totalCholesterol = _tmpTotalCholesterol
          _record.ck = _tmpCk
          _record.cortisol = _tmpCortisol
          _record.cPeptide = _tmpCPeptide
          _record.creatinine = _tmpCreatinine
          _record.creatinineUrine = _tmpCreatinineUrine
          _record.diastolicBloodPressure = _tmpDiastolicBloodPressure
          _record.directBilirubin = _tmpDirectBilirubin
          _record.egfr = _tmpEgfr
          _record.eosinophilPct = _tmpEosinophilPct
          _record.ferritin = _tmpFerritin
          _record.freeT4 = _tmpFreeT4
          _record.ggt = _tmpGgt
          _record.glucoseUrine = _tmpGlucoseUrine
          _record.ppg = _tmpPpg
          _record.fpg = _tmpFpg
          _record.globulin = _tmpGlobulin
          _record.glycoalbumin = _tmpGlycoalbumin
          _record.hba1c = _tmpHba1c
          _record.hdlC = _tmpHdlC
          _record.height = _tmpHeight
          _record.hematocrit = _tmpHematocrit
          _record.hemoglobin = _tmpHemoglobin
          _record.hbeag = _tmpHbeag
          _record.hbsag = _tmpHbsag
          _record.iron = _tmpIron
          _record.ldlC = _tmpLdlC
          _record.ldh = _tmpLdh
          _record.lymphocytePct = _tmpLymphocytePct
          _record.magnesium = _tmpMagnesium
          _record.mch = _tmpMch
          _record.mchc = _tmpMchc
          _record.mcv = _tmpMcv
          _record.microalbumin = _tmpMicroalbumin
          _record.monocytePct = _tmpMonocytePct
          _record.neutrophilPct = _tmpNeutrophilPct
          _record.phosphate = _tmpPhosphate
          _record.pltCount = _tmpPltCount
          _record.potassium = _tmpPotassium
          _record.pth = _tmpPth
          _record.rbcCount = _tmpRbcCount
          _record.rbcUrine = _tmpRbcUrine
          _record.rdwCv = _tmpRdwCv
          _record.rdwSd = _tmpRdwSd
          _record.sodium = _tmpSodium
          _record.specificGravity = _tmpSpecificGravity
          _record.systolicBloodPressure = _tmpSystolicBloodPressure
          _record.tg = _tmpTg
          _record.t3Triiodothyronine = _tmpT3Triiodothyronine
          _record.t4Thyroxine = _tmpT4Thyroxine
          _record.tibc = _tmpTibc
          _record.totalBilirubin = _tmpTotalBilirubin
          _record.totalProtein = _tmpTotalProtein
          _record.tsh = _tmpTsh
          _record.urineAcr = _tmpUrineAcr
          _record.proteinUrine = _tmpProteinUrine
          _record.uricAcid = _tmpUricAcid
          _record.urinePcr = _tmpUrinePcr
          _record.urobilinogen = _tmpUrobilinogen
          _record.vitaminD = _tmpVitaminD
          _record.wbcUrine = _tmpWbcUrine
          _record.wbcCount = _tmpWbcCount
          _record.weight = _tmpWeight
          _result = _record
        } else {
          // When no row matches, the result is null, not an exception.
          _result = null
        }
        // This is the last expression of the lambda, so it is what performSuspending returns.
        _result
      } finally {
        // Runs on both normal return and exception, so the prepared statement never outlives this
        // call.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the record with the largest CREATED_AT among rows whose SOURCE_ID is 2, 3 or 4. It
   * returns null when no such row has a creation time.
   */
  public override suspend fun getLatestRecord(): LabDataRecord? {
    // trimMargin removes each line's leading whitespace and the | marker, leaving plain SQL; the
    // trailing blank line only adds whitespace. ORDER BY CREATED_AT DESC with LIMIT 1 picks the
    // largest stored Long. Rows with equal CREATED_AT tie, and the query does not fix which one
    // wins.
    val _sql: String = """
        |SELECT * FROM LAB_DATA_RECORD 
        |        WHERE CREATED_AT IS NOT NULL AND 
        |        (SOURCE_ID = 2 OR SOURCE_ID = 3 OR SOURCE_ID = 4)
        |        ORDER BY CREATED_AT DESC LIMIT 1
        |        
        """.trimMargin()
    // There is no argument to bind, so column lookup follows prepare directly.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Uses the same strict lookup as getRecordByDate: a missing column throws before any row
        // is read.
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfSourceId: Int = getColumnIndexOrThrow(_stmt, "SOURCE_ID")
        val _columnIndexOfClinicName: Int = getColumnIndexOrThrow(_stmt, "CLINIC_NAME")
        val _columnIndexOfDiagnosedAt: Int = getColumnIndexOrThrow(_stmt, "DIAGNOSED_AT")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "CREATED_AT")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "UPDATED_AT")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "NOTE")
        val _columnIndexOfAbdominalCircumference: Int = getColumnIndexOrThrow(_stmt, "ABDOMINAL_CIRCUMFERENCE")
        val _columnIndexOfAlbumin: Int = getColumnIndexOrThrow(_stmt, "ALBUMIN")
        val _columnIndexOfAlt: Int = getColumnIndexOrThrow(_stmt, "ALT")
        val _columnIndexOfAlp: Int = getColumnIndexOrThrow(_stmt, "ALP")
        val _columnIndexOfAmylase: Int = getColumnIndexOrThrow(_stmt, "AMYLASE")
        val _columnIndexOfAst: Int = getColumnIndexOrThrow(_stmt, "AST")
        val _columnIndexOfAntiHbs: Int = getColumnIndexOrThrow(_stmt, "ANTI_HBS")
        val _columnIndexOfAntiHcv: Int = getColumnIndexOrThrow(_stmt, "ANTI_HCV")
        val _columnIndexOfBasophilPct: Int = getColumnIndexOrThrow(_stmt, "BASOPHIL_PCT")
        val _columnIndexOfBilirubinUrine: Int = getColumnIndexOrThrow(_stmt, "BILIRUBIN_URINE")
        val _columnIndexOfBmi: Int = getColumnIndexOrThrow(_stmt, "BMI")
        val _columnIndexOfBun: Int = getColumnIndexOrThrow(_stmt, "BUN")
        val _columnIndexOfCalcium: Int = getColumnIndexOrThrow(_stmt, "CALCIUM")
        val _columnIndexOfTotalCholesterol: Int = getColumnIndexOrThrow(_stmt, "CHOLESTEROL")
        val _columnIndexOfCk: Int = getColumnIndexOrThrow(_stmt, "CK")
        val _columnIndexOfCortisol: Int = getColumnIndexOrThrow(_stmt, "CORTISOL")
        val _columnIndexOfCPeptide: Int = getColumnIndexOrThrow(_stmt, "C_PEPTIDE")
        val _columnIndexOfCreatinine: Int = getColumnIndexOrThrow(_stmt, "CREATININE")
        val _columnIndexOfCreatinineUrine: Int = getColumnIndexOrThrow(_stmt, "CREATININE_URINE")
        val _columnIndexOfDiastolicBloodPressure: Int = getColumnIndexOrThrow(_stmt, "DIASTOLIC")
        val _columnIndexOfDirectBilirubin: Int = getColumnIndexOrThrow(_stmt, "DIRECT_BILIRUBIN")
        val _columnIndexOfEgfr: Int = getColumnIndexOrThrow(_stmt, "EGFR")
        val _columnIndexOfEosinophilPct: Int = getColumnIndexOrThrow(_stmt, "EOSINOPHIL_PCT")
        val _columnIndexOfFerritin: Int = getColumnIndexOrThrow(_stmt, "FERRITIN")
        val _columnIndexOfFreeT4: Int = getColumnIndexOrThrow(_stmt, "FREE_T4")
        val _columnIndexOfGgt: Int = getColumnIndexOrThrow(_stmt, "GGT")
        val _columnIndexOfGlucoseUrine: Int = getColumnIndexOrThrow(_stmt, "GLUCOSE_URINE")
        val _columnIndexOfPpg: Int = getColumnIndexOrThrow(_stmt, "GLUCOSE2HR_PC")
        val _columnIndexOfFpg: Int = getColumnIndexOrThrow(_stmt, "GLUCOSE_AC")
        val _columnIndexOfGlobulin: Int = getColumnIndexOrThrow(_stmt, "GLOBULIN")
        val _columnIndexOfGlycoalbumin: Int = getColumnIndexOrThrow(_stmt, "GLYCOALBUMIN")
        val _columnIndexOfHba1c: Int = getColumnIndexOrThrow(_stmt, "HBA1C")
        val _columnIndexOfHdlC: Int = getColumnIndexOrThrow(_stmt, "HDL_C")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "HEIGHT")
        val _columnIndexOfHematocrit: Int = getColumnIndexOrThrow(_stmt, "HEMATOCRIT")
        val _columnIndexOfHemoglobin: Int = getColumnIndexOrThrow(_stmt, "HEMOGLOBIN")
        val _columnIndexOfHbeag: Int = getColumnIndexOrThrow(_stmt, "HBEAG")
        val _columnIndexOfHbsag: Int = getColumnIndexOrThrow(_stmt, "HBSAG")
        val _columnIndexOfIron: Int = getColumnIndexOrThrow(_stmt, "IRON")
        val _columnIndexOfLdlC: Int = getColumnIndexOrThrow(_stmt, "LDL_C")
        val _columnIndexOfLdh: Int = getColumnIndexOrThrow(_stmt, "LDH")
        val _columnIndexOfLymphocytePct: Int = getColumnIndexOrThrow(_stmt, "LYMPHOCYTE_PCT")
        val _columnIndexOfMagnesium: Int = getColumnIndexOrThrow(_stmt, "MAGNESIUM")
        val _columnIndexOfMch: Int = getColumnIndexOrThrow(_stmt, "MCH")
        val _columnIndexOfMchc: Int = getColumnIndexOrThrow(_stmt, "MCHC")
        val _columnIndexOfMcv: Int = getColumnIndexOrThrow(_stmt, "MCV")
        val _columnIndexOfMicroalbumin: Int = getColumnIndexOrThrow(_stmt, "MICROALBUMIN")
        val _columnIndexOfMonocytePct: Int = getColumnIndexOrThrow(_stmt, "MONOCYTE_PCT")
        val _columnIndexOfNeutrophilPct: Int = getColumnIndexOrThrow(_stmt, "NEUTROPHIL_PCT")
        val _columnIndexOfPhosphate: Int = getColumnIndexOrThrow(_stmt, "PHOSPHATE")
        val _columnIndexOfPltCount: Int = getColumnIndexOrThrow(_stmt, "PLT_COUNT")
        val _columnIndexOfPotassium: Int = getColumnIndexOrThrow(_stmt, "POTASSIUM")
        val _columnIndexOfPth: Int = getColumnIndexOrThrow(_stmt, "PTH")
        val _columnIndexOfRbcCount: Int = getColumnIndexOrThrow(_stmt, "RBC_COUNT")
        val _columnIndexOfRbcUrine: Int = getColumnIndexOrThrow(_stmt, "RBC_URINE")
        val _columnIndexOfRdwCv: Int = getColumnIndexOrThrow(_stmt, "RDW_CV")
        val _columnIndexOfRdwSd: Int = getColumnIndexOrThrow(_stmt, "RDW_SD")
        val _columnIndexOfSodium: Int = getColumnIndexOrThrow(_stmt, "SODIUM")
        val _columnIndexOfSpecificGravity: Int = getColumnIndexOrThrow(_stmt, "SPECIFIC_GRAVITY")
        val _columnIndexOfSystolicBloodPressure: Int = getColumnIndexOrThrow(_stmt, "SYSTOLIC")
        val _columnIndexOfTg: Int = getColumnIndexOrThrow(_stmt, "TG")
        val _columnIndexOfT3Triiodothyronine: Int = getColumnIndexOrThrow(_stmt, "T3_TRIIODOTHYRONINE")
        val _columnIndexOfT4Thyroxine: Int = getColumnIndexOrThrow(_stmt, "T4_THYROXINE")
        val _columnIndexOfTibc: Int = getColumnIndexOrThrow(_stmt, "TIBC")
        val _columnIndexOfTotalBilirubin: Int = getColumnIndexOrThrow(_stmt, "TOTAL_BILIRUBIN")
        val _columnIndexOfTotalProtein: Int = getColumnIndexOrThrow(_stmt, "TOTAL_PROTEIN")
        val _columnIndexOfTsh: Int = getColumnIndexOrThrow(_stmt, "TSH")
        val _columnIndexOfUrineAcr: Int = getColumnIndexOrThrow(_stmt, "URINE_ACR")
        val _columnIndexOfProteinUrine: Int = getColumnIndexOrThrow(_stmt, "PROTEIN_URINE")
        val _columnIndexOfUricAcid: Int = getColumnIndexOrThrow(_stmt, "URIC_ACID")
        val _columnIndexOfUrinePcr: Int = getColumnIndexOrThrow(_stmt, "URINE_PCR")
        val _columnIndexOfUrobilinogen: Int = getColumnIndexOrThrow(_stmt, "UROBILINOGEN")
        val _columnIndexOfVitaminD: Int = getColumnIndexOrThrow(_stmt, "VITAMIN_D")
        val _columnIndexOfWbcUrine: Int = getColumnIndexOrThrow(_stmt, "WBC_URINE")
        val _columnIndexOfWbcCount: Int = getColumnIndexOrThrow(_stmt, "WBC_COUNT")
        val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "WEIGHT")
        val _result: LabDataRecord?
        if (_stmt.step()) {
          // Only the first row of the ordered result is mapped, which is the one with the highest
          // CREATED_AT.
          val _tmpRecordId: Long?
          if (_stmt.isNull(_columnIndexOfRecordId)) {
            _tmpRecordId = null
          } else {
            _tmpRecordId = _stmt.getLong(_columnIndexOfRecordId)
          }
          val _tmpSourceId: Int?
          if (_stmt.isNull(_columnIndexOfSourceId)) {
            _tmpSourceId = null
          } else {
            // The WHERE clause limits SOURCE_ID to 2, 3 or 4, so toInt returns it unchanged here.
            _tmpSourceId = _stmt.getLong(_columnIndexOfSourceId).toInt()
          }
          val _tmpClinicName: String?
          if (_stmt.isNull(_columnIndexOfClinicName)) {
            _tmpClinicName = null
          } else {
            _tmpClinicName = _stmt.getText(_columnIndexOfClinicName)
          }
          // diagnosedAt is read unconditionally, as in the other readers.
          val _tmpDiagnosedAt: Date
          val _tmp: Long
          _tmp = _stmt.getLong(_columnIndexOfDiagnosedAt)
          _tmpDiagnosedAt = __dateConverter.fromTimestamp(_tmp)
          val _tmpCreatedAt: Date?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            // The WHERE clause excludes rows with a NULL CREATED_AT, so for rows from this query
            // this branch is not taken and createdAt is built from a stored Long.
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          _tmpCreatedAt = __timestampConverter.fromNullableTimestamp(_tmp_1)
          val _tmpUpdatedAt: Date?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfUpdatedAt)
          }
          // UPDATED_AT has no such filter and may still be NULL here.
          _tmpUpdatedAt = __timestampConverter.fromNullableTimestamp(_tmp_2)
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
          val _tmpAbdominalCircumference: Double?
          if (_stmt.isNull(_columnIndexOfAbdominalCircumference)) {
            _tmpAbdominalCircumference = null
          } else {
            _tmpAbdominalCircumference = _stmt.getDouble(_columnIndexOfAbdominalCircumference)
          }
          val _tmpAlbumin: Double?
          if (_stmt.isNull(_columnIndexOfAlbumin)) {
            _tmpAlbumin = null
          } else {
            _tmpAlbumin = _stmt.getDouble(_columnIndexOfAlbumin)
          }
          val _tmpAlt: Double?
          if (_stmt.isNull(_columnIndexOfAlt)) {
            _tmpAlt = null
          } else {
            _tmpAlt = _stmt.getDouble(_columnIndexOfAlt)
          }
          val _tmpAlp: Double?
          if (_stmt.isNull(_columnIndexOfAlp)) {
            _tmpAlp = null
          } else {
            _tmpAlp = _stmt.getDouble(_columnIndexOfAlp)
          }
          val _tmpAmylase: Double?
          if (_stmt.isNull(_columnIndexOfAmylase)) {
            _tmpAmylase = null
          } else {
            _tmpAmylase = _stmt.getDouble(_columnIndexOfAmylase)
          }
          val _tmpAst: Double?
          if (_stmt.isNull(_columnIndexOfAst)) {
            _tmpAst = null
          } else {
            _tmpAst = _stmt.getDouble(_columnIndexOfAst)
          }
          val _tmpAntiHbs: String?
          if (_stmt.isNull(_columnIndexOfAntiHbs)) {
            _tmpAntiHbs = null
          } else {
            _tmpAntiHbs = _stmt.getText(_columnIndexOfAntiHbs)
          }
          val _tmpAntiHcv: String?
          if (_stmt.isNull(_columnIndexOfAntiHcv)) {
            _tmpAntiHcv = null
          } else {
            _tmpAntiHcv = _stmt.getText(_columnIndexOfAntiHcv)
          }
          val _tmpBasophilPct: Double?
          if (_stmt.isNull(_columnIndexOfBasophilPct)) {
            _tmpBasophilPct = null
          } else {
            _tmpBasophilPct = _stmt.getDouble(_columnIndexOfBasophilPct)
          }
          val _tmpBilirubinUrine: String?
          if (_stmt.isNull(_columnIndexOfBilirubinUrine)) {
            _tmpBilirubinUrine = null
          } else {
            _tmpBilirubinUrine = _stmt.getText(_columnIndexOfBilirubinUrine)
          }
          val _tmpBmi: Double?
          if (_stmt.isNull(_columnIndexOfBmi)) {
            _tmpBmi = null
          } else {
            _tmpBmi = _stmt.getDouble(_columnIndexOfBmi)
          }
          val _tmpBun: Double?
          if (_stmt.isNull(_columnIndexOfBun)) {
            _tmpBun = null
          } else {
            _tmpBun = _stmt.getDouble(_columnIndexOfBun)
          }
          val _tmpCalcium: Double?
          if (_stmt.isNull(_columnIndexOfCalcium)) {
            _tmpCalcium = null
          } else {
            _tmpCalcium = _stmt.getDouble(_columnIndexOfCalcium)
          }
          val _tmpTotalCholesterol: Double?
          if (_stmt.isNull(_columnIndexOfTotalCholesterol)) {
            _tmpTotalCholesterol = null
          } else {
            _tmpTotalCholesterol = _stmt.getDouble(_columnIndexOfTotalCholesterol)
          }
          val _tmpCk: Double?
          if (_stmt.isNull(_columnIndexOfCk)) {
            _tmpCk = null
          } else {
            _tmpCk = _stmt.getDouble(_columnIndexOfCk)
          }
          val _tmpCortisol: Double?
          if (_stmt.isNull(_columnIndexOfCortisol)) {
            _tmpCortisol = null
          } else {
            _tmpCortisol = _stmt.getDouble(_columnIndexOfCortisol)
          }
          val _tmpCPeptide: Double?
          if (_stmt.isNull(_columnIndexOfCPeptide)) {
            _tmpCPeptide = null
          } else {
            _tmpCPeptide = _stmt.getDouble(_columnIndexOfCPeptide)
          }
          val _tmpCreatinine: Double?
          if (_stmt.isNull(_columnIndexOfCreatinine)) {
            _tmpCreatinine = null
          } else {
            _tmpCreatinine = _stmt.getDouble(_columnIndexOfCreatinine)
          }
          val _tmpCreatinineUrine: Double?
          if (_stmt.isNull(_columnIndexOfCreatinineUrine)) {
            _tmpCreatinineUrine = null
          } else {
            _tmpCreatinineUrine = _stmt.getDouble(_columnIndexOfCreatinineUrine)
          }
          val _tmpDiastolicBloodPressure: Double?
          if (_stmt.isNull(_columnIndexOfDiastolicBloodPressure)) {
            _tmpDiastolicBloodPressure = null
          } else {
            _tmpDiastolicBloodPressure = _stmt.getDouble(_columnIndexOfDiastolicBloodPressure)
          }
          val _tmpDirectBilirubin: Double?
          if (_stmt.isNull(_columnIndexOfDirectBilirubin)) {
            _tmpDirectBilirubin = null
          } else {
            _tmpDirectBilirubin = _stmt.getDouble(_columnIndexOfDirectBilirubin)
          }
          val _tmpEgfr: Double?
          if (_stmt.isNull(_columnIndexOfEgfr)) {
            _tmpEgfr = null
          } else {
            _tmpEgfr = _stmt.getDouble(_columnIndexOfEgfr)
          }
          val _tmpEosinophilPct: Double?
          if (_stmt.isNull(_columnIndexOfEosinophilPct)) {
            _tmpEosinophilPct = null
          } else {
            _tmpEosinophilPct = _stmt.getDouble(_columnIndexOfEosinophilPct)
          }
          val _tmpFerritin: Double?
          if (_stmt.isNull(_columnIndexOfFerritin)) {
            _tmpFerritin = null
          } else {
            _tmpFerritin = _stmt.getDouble(_columnIndexOfFerritin)
          }
          val _tmpFreeT4: Double?
          if (_stmt.isNull(_columnIndexOfFreeT4)) {
            _tmpFreeT4 = null
          } else {
            _tmpFreeT4 = _stmt.getDouble(_columnIndexOfFreeT4)
          }
          val _tmpGgt: Double?
          if (_stmt.isNull(_columnIndexOfGgt)) {
            _tmpGgt = null
          } else {
            _tmpGgt = _stmt.getDouble(_columnIndexOfGgt)
          }
          val _tmpGlucoseUrine: String?
          if (_stmt.isNull(_columnIndexOfGlucoseUrine)) {
            _tmpGlucoseUrine = null
          } else {
            _tmpGlucoseUrine = _stmt.getText(_columnIndexOfGlucoseUrine)
          }
          val _tmpPpg: Double?
          if (_stmt.isNull(_columnIndexOfPpg)) {
            _tmpPpg = null
          } else {
            _tmpPpg = _stmt.getDouble(_columnIndexOfPpg)
          }
          val _tmpFpg: Double?
          if (_stmt.isNull(_columnIndexOfFpg)) {
            _tmpFpg = null
          } else {
            _tmpFpg = _stmt.getDouble(_columnIndexOfFpg)
          }
          val _tmpGlobulin: Double?
          if (_stmt.isNull(_columnIndexOfGlobulin)) {
            _tmpGlobulin = null
          } else {
            _tmpGlobulin = _stmt.getDouble(_columnIndexOfGlobulin)
          }
          val _tmpGlycoalbumin: Double?
          if (_stmt.isNull(_columnIndexOfGlycoalbumin)) {
            _tmpGlycoalbumin = null
          } else {
            _tmpGlycoalbumin = _stmt.getDouble(_columnIndexOfGlycoalbumin)
          }
          val _tmpHba1c: Double?
          if (_stmt.isNull(_columnIndexOfHba1c)) {
            _tmpHba1c = null
          } else {
            _tmpHba1c = _stmt.getDouble(_columnIndexOfHba1c)
          }
          val _tmpHdlC: Double?
          if (_stmt.isNull(_columnIndexOfHdlC)) {
            _tmpHdlC = null
          } else {
            _tmpHdlC = _stmt.getDouble(_columnIndexOfHdlC)
          }
          val _tmpHeight: Double?
          if (_stmt.isNull(_columnIndexOfHeight)) {
            _tmpHeight = null
          } else {
            _tmpHeight = _stmt.getDouble(_columnIndexOfHeight)
          }
          val _tmpHematocrit: Double?
          if (_stmt.isNull(_columnIndexOfHematocrit)) {
            _tmpHematocrit = null
          } else {
            _tmpHematocrit = _stmt.getDouble(_columnIndexOfHematocrit)
          }
          val _tmpHemoglobin: Double?
          if (_stmt.isNull(_columnIndexOfHemoglobin)) {
            _tmpHemoglobin = null
          } else {
            _tmpHemoglobin = _stmt.getDouble(_columnIndexOfHemoglobin)
          }
          val _tmpHbeag: String?
          if (_stmt.isNull(_columnIndexOfHbeag)) {
            _tmpHbeag = null
          } else {
            _tmpHbeag = _stmt.getText(_columnIndexOfHbeag)
          }
          val _tmpHbsag: String?
          if (_stmt.isNull(_columnIndexOfHbsag)) {
            _tmpHbsag = null
          } else {
            _tmpHbsag = _stmt.getText(_columnIndexOfHbsag)
          }
          val _tmpIron: Double?
          if (_stmt.isNull(_columnIndexOfIron)) {
            _tmpIron = null
          } else {
            _tmpIron = _stmt.getDouble(_columnIndexOfIron)
          }
          val _tmpLdlC: Double?
          if (_stmt.isNull(_columnIndexOfLdlC)) {
            _tmpLdlC = null
          } else {
            _tmpLdlC = _stmt.getDouble(_columnIndexOfLdlC)
          }
          val _tmpLdh: Double?
          if (_stmt.isNull(_columnIndexOfLdh)) {
            _tmpLdh = null
          } else {
            _tmpLdh = _stmt.getDouble(_columnIndexOfLdh)
          }
          val _tmpLymphocytePct: Double?
          if (_stmt.isNull(_columnIndexOfLymphocytePct)) {
            _tmpLymphocytePct = null
          } else {
            _tmpLymphocytePct = _stmt.getDouble(_columnIndexOfLymphocytePct)
          }
          val _tmpMagnesium: Double?
          if (_stmt.isNull(_columnIndexOfMagnesium)) {
            _tmpMagnesium = null
          } else {
            _tmpMagnesium = _stmt.getDouble(_columnIndexOfMagnesium)
          }
          val _tmpMch: Double?
          if (_stmt.isNull(_columnIndexOfMch)) {
            _tmpMch = null
          } else {
            _tmpMch = _stmt.getDouble(_columnIndexOfMch)
          }
          val _tmpMchc: Double?
          if (_stmt.isNull(_columnIndexOfMchc)) {
            _tmpMchc = null
          } else {
            _tmpMchc = _stmt.getDouble(_columnIndexOfMchc)
          }
          val _tmpMcv: Double?
          if (_stmt.isNull(_columnIndexOfMcv)) {
            _tmpMcv = null
          } else {
            _tmpMcv = _stmt.getDouble(_columnIndexOfMcv)
          }
          val _tmpMicroalbumin: Double?
          if (_stmt.isNull(_columnIndexOfMicroalbumin)) {
            _tmpMicroalbumin = null
          } else {
            _tmpMicroalbumin = _stmt.getDouble(_columnIndexOfMicroalbumin)
          }
          val _tmpMonocytePct: Double?
          if (_stmt.isNull(_columnIndexOfMonocytePct)) {
            _tmpMonocytePct = null
          } else {
            _tmpMonocytePct = _stmt.getDouble(_columnIndexOfMonocytePct)
          }
          val _tmpNeutrophilPct: Double?
          if (_stmt.isNull(_columnIndexOfNeutrophilPct)) {
            _tmpNeutrophilPct = null
          } else {
            _tmpNeutrophilPct = _stmt.getDouble(_columnIndexOfNeutrophilPct)
          }
          val _tmpPhosphate: Double?
          if (_stmt.isNull(_columnIndexOfPhosphate)) {
            _tmpPhosphate = null
          } else {
            _tmpPhosphate = _stmt.getDouble(_columnIndexOfPhosphate)
          }
          val _tmpPltCount: Double?
          if (_stmt.isNull(_columnIndexOfPltCount)) {
            _tmpPltCount = null
          } else {
            _tmpPltCount = _stmt.getDouble(_columnIndexOfPltCount)
          }
          val _tmpPotassium: Double?
          if (_stmt.isNull(_columnIndexOfPotassium)) {
            _tmpPotassium = null
          } else {
            _tmpPotassium = _stmt.getDouble(_columnIndexOfPotassium)
          }
          val _tmpPth: Double?
          if (_stmt.isNull(_columnIndexOfPth)) {
            _tmpPth = null
          } else {
            _tmpPth = _stmt.getDouble(_columnIndexOfPth)
          }
          val _tmpRbcCount: Double?
          if (_stmt.isNull(_columnIndexOfRbcCount)) {
            _tmpRbcCount = null
          } else {
            _tmpRbcCount = _stmt.getDouble(_columnIndexOfRbcCount)
          }
          val _tmpRbcUrine: String?
          if (_stmt.isNull(_columnIndexOfRbcUrine)) {
            _tmpRbcUrine = null
          } else {
            _tmpRbcUrine = _stmt.getText(_columnIndexOfRbcUrine)
          }
          val _tmpRdwCv: Double?
          if (_stmt.isNull(_columnIndexOfRdwCv)) {
            _tmpRdwCv = null
          } else {
            _tmpRdwCv = _stmt.getDouble(_columnIndexOfRdwCv)
          }
          val _tmpRdwSd: Double?
          if (_stmt.isNull(_columnIndexOfRdwSd)) {
            _tmpRdwSd = null
          } else {
            _tmpRdwSd = _stmt.getDouble(_columnIndexOfRdwSd)
          }
          val _tmpSodium: Double?
          if (_stmt.isNull(_columnIndexOfSodium)) {
            _tmpSodium = null
          } else {
            _tmpSodium = _stmt.getDouble(_columnIndexOfSodium)
          }
          val _tmpSpecificGravity: Double?
          if (_stmt.isNull(_columnIndexOfSpecificGravity)) {
            _tmpSpecificGravity = null
          } else {
            _tmpSpecificGravity = _stmt.getDouble(_columnIndexOfSpecificGravity)
          }
          val _tmpSystolicBloodPressure: Double?
          if (_stmt.isNull(_columnIndexOfSystolicBloodPressure)) {
            _tmpSystolicBloodPressure = null
          } else {
            _tmpSystolicBloodPressure = _stmt.getDouble(_columnIndexOfSystolicBloodPressure)
          }
          val _tmpTg: Double?
          if (_stmt.isNull(_columnIndexOfTg)) {
            _tmpTg = null
          } else {
            _tmpTg = _stmt.getDouble(_columnIndexOfTg)
          }
          val _tmpT3Triiodothyronine: Double?
          if (_stmt.isNull(_columnIndexOfT3Triiodothyronine)) {
            _tmpT3Triiodothyronine = null
          } else {
            _tmpT3Triiodothyronine = _stmt.getDouble(_columnIndexOfT3Triiodothyronine)
          }
          val _tmpT4Thyroxine: Double?
          if (_stmt.isNull(_columnIndexOfT4Thyroxine)) {
            _tmpT4Thyroxine = null
          } else {
            _tmpT4Thyroxine = _stmt.getDouble(_columnIndexOfT4Thyroxine)
          }
          val _tmpTibc: Double?
          if (_stmt.isNull(_columnIndexOfTibc)) {
            _tmpTibc = null
          } else {
            _tmpTibc = _stmt.getDouble(_columnIndexOfTibc)
          }
          val _tmpTotalBilirubin: Double?
          if (_stmt.isNull(_columnIndexOfTotalBilirubin)) {
            _tmpTotalBilirubin = null
          } else {
            _tmpTotalBilirubin = _stmt.getDouble(_columnIndexOfTotalBilirubin)
          }
          val _tmpTotalProtein: Double?
          if (_stmt.isNull(_columnIndexOfTotalProtein)) {
            _tmpTotalProtein = null
          } else {
            _tmpTotalProtein = _stmt.getDouble(_columnIndexOfTotalProtein)
          }
          val _tmpTsh: Double?
          if (_stmt.isNull(_columnIndexOfTsh)) {
            _tmpTsh = null
          } else {
            _tmpTsh = _stmt.getDouble(_columnIndexOfTsh)
          }
          val _tmpUrineAcr: Double?
          if (_stmt.isNull(_columnIndexOfUrineAcr)) {
            _tmpUrineAcr = null
          } else {
            _tmpUrineAcr = _stmt.getDouble(_columnIndexOfUrineAcr)
          }
          val _tmpProteinUrine: String?
          if (_stmt.isNull(_columnIndexOfProteinUrine)) {
            _tmpProteinUrine = null
          } else {
            _tmpProteinUrine = _stmt.getText(_columnIndexOfProteinUrine)
          }
          val _tmpUricAcid: Double?
          if (_stmt.isNull(_columnIndexOfUricAcid)) {
            _tmpUricAcid = null
          } else {
            _tmpUricAcid = _stmt.getDouble(_columnIndexOfUricAcid)
          }
          val _tmpUrinePcr: Double?
          if (_stmt.isNull(_columnIndexOfUrinePcr)) {
            _tmpUrinePcr = null
          } else {
            _tmpUrinePcr = _stmt.getDouble(_columnIndexOfUrinePcr)
          }
          val _tmpUrobilinogen: String?
          if (_stmt.isNull(_columnIndexOfUrobilinogen)) {
            _tmpUrobilinogen = null
          } else {
            _tmpUrobilinogen = _stmt.getText(_columnIndexOfUrobilinogen)
          }
          val _tmpVitaminD: Double?
          if (_stmt.isNull(_columnIndexOfVitaminD)) {
            _tmpVitaminD = null
          } else {
            _tmpVitaminD = _stmt.getDouble(_columnIndexOfVitaminD)
          }
          val _tmpWbcUrine: String?
          if (_stmt.isNull(_columnIndexOfWbcUrine)) {
            _tmpWbcUrine = null
          } else {
            _tmpWbcUrine = _stmt.getText(_columnIndexOfWbcUrine)
          }
          val _tmpWbcCount: Double?
          if (_stmt.isNull(_columnIndexOfWbcCount)) {
            _tmpWbcCount = null
          } else {
            _tmpWbcCount = _stmt.getDouble(_columnIndexOfWbcCount)
          }
          val _tmpWeight: Double?
          if (_stmt.isNull(_columnIndexOfWeight)) {
            _tmpWeight = null
          } else {
            _tmpWeight = _stmt.getDouble(_columnIndexOfWeight)
          }
          // A new record receives every mapped value, as in getRecordByDate.
          val _record: LabDataRecord = LabDataRecord()
          _record.recordId = _tmpRecordId
          _record.sourceId = _tmpSourceId
          _record.clinicName = _tmpClinicName
          _record.diagnosedAt = _tmpDiagnosedAt
          _record.createdAt = _tmpCreatedAt
          _record.updatedAt = _tmpUpdatedAt
          _record.note = _tmpNote
          _record.abdominalCircumference = _tmpAbdominalCircumference
          _record.albumin = _tmpAlbumin
          _record.alt = _tmpAlt
          _record.alp = _tmpAlp
          _record.amylase = _tmpAmylase
          _record.ast = _tmpAst
          _record.antiHbs = _tmpAntiHbs
          _record.antiHcv = _tmpAntiHcv
          _record.basophilPct = _tmpBasophilPct
          _record.bilirubinUrine = _tmpBilirubinUrine
          _record.bmi = _tmpBmi
          _record.bun = _tmpBun
          _record.calcium = _tmpCalcium
          _record.totalCholesterol = _tmpTotalCholesterol
          _record.ck = _tmpCk
          _record.cortisol = _tmpCortisol
          _record.cPeptide = _tmpCPeptide
          _record.creatinine = _tmpCreatinine
          _record.creatinineUrine = _tmpCreatinineUrine
          _record.diastolicBloodPressure = _tmpDiastolicBloodPressure
          _record.directBilirubin = _tmpDirectBilirubin
          _record.egfr = _tmpEgfr
          _record.eosinophilPct = _tmpEosinophilPct
          _record.ferritin = _tmpFerritin
          _record.freeT4 = _tmpFreeT4
          _record.ggt = _tmpGgt
          _record.glucoseUrine = _tmpGlucoseUrine
          _record.ppg = _tmpPpg
          _record.fpg = _tmpFpg
          _record.globulin = _tmpGlobulin
          _record.glycoalbumin = _tmpGlycoalbumin
          _record.hba1c = _tmpHba1c
          _record.hdlC = _tmpHdlC
          _record.height = _tmpHeight
          _record.hematocrit = _tmpHematocrit
          _record.hemoglobin = _tmpHemoglobin
          _record.hbeag = _tmpHbeag
          _record.hbsag = _tmpHbsag
          _record.iron = _tmpIron
          _record.ldlC = _tmpLdlC
          _record.ldh = _tmpLdh
          _record.lymphocytePct = _tmpLymphocytePct
          _record.magnesium = _tmpMagnesium
          _record.mch = _tmpMch
          _record.mchc = _tmpMchc
          _record.mcv = _tmpMcv
          _record.microalbumin = _tmpMicroalbumin
          _record.monocytePct = _tmpMonocytePct
          _record.neutrophilPct = _tmpNeutrophilPct
          _record.phosphate = _tmpPhosphate
          _record.pltCount = _tmpPltCount
          _record.potassium = _tmpPotassium
          _record.pth = _tmpPth
          _record.rbcCount = _tmpRbcCount
          _record.rbcUrine = _tmpRbcUrine
          _record.rdwCv = _tmpRdwCv
          _record.rdwSd = _tmpRdwSd
          _record.sodium = _tmpSodium
          _record.specificGravity = _tmpSpecificGravity
          _record.systolicBloodPressure = _tmpSystolicBloodPressure
          _record.tg = _tmpTg
          _record.t3Triiodothyronine = _tmpT3Triiodothyronine
          _record.t4Thyroxine = _tmpT4Thyroxine
          _record.tibc = _tmpTibc
          _record.totalBilirubin = _tmpTotalBilirubin
          _record.totalProtein = _tmpTotalProtein
          _record.tsh = _tmpTsh
          _record.urineAcr = _tmpUrineAcr
          _record.proteinUrine = _tmpProteinUrine
          _record.uricAcid = _tmpUricAcid
          _record.urinePcr = _tmpUrinePcr
          _record.urobilinogen = _tmpUrobilinogen
          _record.vitaminD = _tmpVitaminD
          _record.wbcUrine = _tmpWbcUrine
          _record.wbcCount = _tmpWbcCount
          _record.weight = _tmpWeight
          _result = _record
        } else {
          // The result is null when no row meets the source and CREATED_AT conditions.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Get all lab data records for a specific date
   */
  public override suspend fun getRecordsByDate(date: Date): List<LabDataRecord> {
    // Unlike getRecordByDate, this has no SOURCE_ID filter and no LIMIT. Every row with this exact
    // DIAGNOSED_AT is returned, in an order the query does not fix.
    val _sql: String = "SELECT * FROM LAB_DATA_RECORD WHERE DIAGNOSED_AT = ?"
    // Runs as a read outside a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _argIndex: Int = 1
        // Uses the same conversion and exact-match rule as getRecordByDate, so only identical
        // Longs match.
        val _tmp: Long = app.labdata.DateConverter.toTimestamp(date)
        _stmt.bindLong(_argIndex, _tmp)
        // Column indexes are looked up once before the loop and reused for every row.
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfSourceId: Int = getColumnIndexOrThrow(_stmt, "SOURCE_ID")
        val _columnIndexOfClinicName: Int = getColumnIndexOrThrow(_stmt, "CLINIC_NAME")
        val _columnIndexOfDiagnosedAt: Int = getColumnIndexOrThrow(_stmt, "DIAGNOSED_AT")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "CREATED_AT")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "UPDATED_AT")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "NOTE")
        val _columnIndexOfAbdominalCircumference: Int = getColumnIndexOrThrow(_stmt, "ABDOMINAL_CIRCUMFERENCE")
        val _columnIndexOfAlbumin: Int = getColumnIndexOrThrow(_stmt, "ALBUMIN")
        val _columnIndexOfAlt: Int = getColumnIndexOrThrow(_stmt, "ALT")
        val _columnIndexOfAlp: Int = getColumnIndexOrThrow(_stmt, "ALP")
        val _columnIndexOfAmylase: Int = getColumnIndexOrThrow(_stmt, "AMYLASE")
        val _columnIndexOfAst: Int = getColumnIndexOrThrow(_stmt, "AST")
        val _columnIndexOfAntiHbs: Int = getColumnIndexOrThrow(_stmt, "ANTI_HBS")
        val _columnIndexOfAntiHcv: Int = getColumnIndexOrThrow(_stmt, "ANTI_HCV")
        val _columnIndexOfBasophilPct: Int = getColumnIndexOrThrow(_stmt, "BASOPHIL_PCT")
        val _columnIndexOfBilirubinUrine: Int = getColumnIndexOrThrow(_stmt, "BILIRUBIN_URINE")
        val _columnIndexOfBmi: Int = getColumnIndexOrThrow(_stmt, "BMI")
        val _columnIndexOfBun: Int = getColumnIndexOrThrow(_stmt, "BUN")
        val _columnIndexOfCalcium: Int = getColumnIndexOrThrow(_stmt, "CALCIUM")
        val _columnIndexOfTotalCholesterol: Int = getColumnIndexOrThrow(_stmt, "CHOLESTEROL")
        val _columnIndexOfCk: Int = getColumnIndexOrThrow(_stmt, "CK")
        val _columnIndexOfCortisol: Int = getColumnIndexOrThrow(_stmt, "CORTISOL")
        val _columnIndexOfCPeptide: Int = getColumnIndexOrThrow(_stmt, "C_PEPTIDE")
        val _columnIndexOfCreatinine: Int = getColumnIndexOrThrow(_stmt, "CREATININE")
        val _columnIndexOfCreatinineUrine: Int = getColumnIndexOrThrow(_stmt, "CREATININE_URINE")
        val _columnIndexOfDiastolicBloodPressure: Int = getColumnIndexOrThrow(_stmt, "DIASTOLIC")
        val _columnIndexOfDirectBilirubin: Int = getColumnIndexOrThrow(_stmt, "DIRECT_BILIRUBIN")
        val _columnIndexOfEgfr: Int = getColumnIndexOrThrow(_stmt, "EGFR")
        val _columnIndexOfEosinophilPct: Int = getColumnIndexOrThrow(_stmt, "EOSINOPHIL_PCT")
        val _columnIndexOfFerritin: Int = getColumnIndexOrThrow(_stmt, "FERRITIN")
        val _columnIndexOfFreeT4: Int = getColumnIndexOrThrow(_stmt, "FREE_T4")
        val _columnIndexOfGgt: Int = getColumnIndexOrThrow(_stmt, "GGT")
        val _columnIndexOfGlucoseUrine: Int = getColumnIndexOrThrow(_stmt, "GLUCOSE_URINE")
        val _columnIndexOfPpg: Int = getColumnIndexOrThrow(_stmt, "GLUCOSE2HR_PC")
        val _columnIndexOfFpg: Int = getColumnIndexOrThrow(_stmt, "GLUCOSE_AC")
        val _columnIndexOfGlobulin: Int = getColumnIndexOrThrow(_stmt, "GLOBULIN")
        val _columnIndexOfGlycoalbumin: Int = getColumnIndexOrThrow(_stmt, "GLYCOALBUMIN")
        val _columnIndexOfHba1c: Int = getColumnIndexOrThrow(_stmt, "HBA1C")
        val _columnIndexOfHdlC: Int = getColumnIndexOrThrow(_stmt, "HDL_C")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "HEIGHT")
        val _columnIndexOfHematocrit: Int = getColumnIndexOrThrow(_stmt, "HEMATOCRIT")
        val _columnIndexOfHemoglobin: Int = getColumnIndexOrThrow(_stmt, "HEMOGLOBIN")
        val _columnIndexOfHbeag: Int = getColumnIndexOrThrow(_stmt, "HBEAG")
        val _columnIndexOfHbsag: Int = getColumnIndexOrThrow(_stmt, "HBSAG")
        val _columnIndexOfIron: Int = getColumnIndexOrThrow(_stmt, "IRON")
        val _columnIndexOfLdlC: Int = getColumnIndexOrThrow(_stmt, "LDL_C")
        val _columnIndexOfLdh: Int = getColumnIndexOrThrow(_stmt, "LDH")
        val _columnIndexOfLymphocytePct: Int = getColumnIndexOrThrow(_stmt, "LYMPHOCYTE_PCT")
        val _columnIndexOfMagnesium: Int = getColumnIndexOrThrow(_stmt, "MAGNESIUM")
        val _columnIndexOfMch: Int = getColumnIndexOrThrow(_stmt, "MCH")
        val _columnIndexOfMchc: Int = getColumnIndexOrThrow(_stmt, "MCHC")
        val _columnIndexOfMcv: Int = getColumnIndexOrThrow(_stmt, "MCV")
        val _columnIndexOfMicroalbumin: Int = getColumnIndexOrThrow(_stmt, "MICROALBUMIN")
        val _columnIndexOfMonocytePct: Int = getColumnIndexOrThrow(_stmt, "MONOCYTE_PCT")
        val _columnIndexOfNeutrophilPct: Int = getColumnIndexOrThrow(_stmt, "NEUTROPHIL_PCT")
        val _columnIndexOfPhosphate: Int = getColumnIndexOrThrow(_stmt, "PHOSPHATE")
        val _columnIndexOfPltCount: Int = getColumnIndexOrThrow(_stmt, "PLT_COUNT")
        val _columnIndexOfPotassium: Int = getColumnIndexOrThrow(_stmt, "POTASSIUM")
        val _columnIndexOfPth: Int = getColumnIndexOrThrow(_stmt, "PTH")
        val _columnIndexOfRbcCount: Int = getColumnIndexOrThrow(_stmt, "RBC_COUNT")
        val _columnIndexOfRbcUrine: Int = getColumnIndexOrThrow(_stmt, "RBC_URINE")
        val _columnIndexOfRdwCv: Int = getColumnIndexOrThrow(_stmt, "RDW_CV")
        val _columnIndexOfRdwSd: Int = getColumnIndexOrThrow(_stmt, "RDW_SD")
        val _columnIndexOfSodium: Int = getColumnIndexOrThrow(_stmt, "SODIUM")
        val _columnIndexOfSpecificGravity: Int = getColumnIndexOrThrow(_stmt, "SPECIFIC_GRAVITY")
        val _columnIndexOfSystolicBloodPressure: Int = getColumnIndexOrThrow(_stmt, "SYSTOLIC")
        val _columnIndexOfTg: Int = getColumnIndexOrThrow(_stmt, "TG")
        val _columnIndexOfT3Triiodothyronine: Int = getColumnIndexOrThrow(_stmt, "T3_TRIIODOTHYRONINE")
        val _columnIndexOfT4Thyroxine: Int = getColumnIndexOrThrow(_stmt, "T4_THYROXINE")
        val _columnIndexOfTibc: Int = getColumnIndexOrThrow(_stmt, "TIBC")
        val _columnIndexOfTotalBilirubin: Int = getColumnIndexOrThrow(_stmt, "TOTAL_BILIRUBIN")
        val _columnIndexOfTotalProtein: Int = getColumnIndexOrThrow(_stmt, "TOTAL_PROTEIN")
        val _columnIndexOfTsh: Int = getColumnIndexOrThrow(_stmt, "TSH")
        val _columnIndexOfUrineAcr: Int = getColumnIndexOrThrow(_stmt, "URINE_ACR")
        val _columnIndexOfProteinUrine: Int = getColumnIndexOrThrow(_stmt, "PROTEIN_URINE")
        val _columnIndexOfUricAcid: Int = getColumnIndexOrThrow(_stmt, "URIC_ACID")
        val _columnIndexOfUrinePcr: Int = getColumnIndexOrThrow(_stmt, "URINE_PCR")
        val _columnIndexOfUrobilinogen: Int = getColumnIndexOrThrow(_stmt, "UROBILINOGEN")
        val _columnIndexOfVitaminD: Int = getColumnIndexOrThrow(_stmt, "VITAMIN_D")
        val _columnIndexOfWbcUrine: Int = getColumnIndexOrThrow(_stmt, "WBC_URINE")
        val _columnIndexOfWbcCount: Int = getColumnIndexOrThrow(_stmt, "WBC_COUNT")
        val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "WEIGHT")
        // Starts empty, so a date with no rows returns an empty list, never null.
        val _result: MutableList<LabDataRecord> = mutableListOf()
        // Each step moves to the next matching row until step returns false.
        while (_stmt.step()) {
          val _item: LabDataRecord
          val _tmpRecordId: Long?
          if (_stmt.isNull(_columnIndexOfRecordId)) {
            _tmpRecordId = null
          } else {
            _tmpRecordId = _stmt.getLong(_columnIndexOfRecordId)
          }
          val _tmpSourceId: Int?
          if (_stmt.isNull(_columnIndexOfSourceId)) {
            _tmpSourceId = null
          } else {
            // SOURCE_ID may hold any value here, and toInt keeps only its low 32 bits.
            _tmpSourceId = _stmt.getLong(_columnIndexOfSourceId).toInt()
          }
          val _tmpClinicName: String?
          if (_stmt.isNull(_columnIndexOfClinicName)) {
            _tmpClinicName = null
          } else {
            _tmpClinicName = _stmt.getText(_columnIndexOfClinicName)
          }
          val _tmpDiagnosedAt: Date
          val _tmp_1: Long
          // DIAGNOSED_AT is read without a NULL test, like in the other readers.
          _tmp_1 = _stmt.getLong(_columnIndexOfDiagnosedAt)
          _tmpDiagnosedAt = __dateConverter.fromTimestamp(_tmp_1)
          val _tmpCreatedAt: Date?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          // This query filters on neither creation nor update time, so createdAt and updatedAt may
          // both come back null here.
          _tmpCreatedAt = __timestampConverter.fromNullableTimestamp(_tmp_2)
          val _tmpUpdatedAt: Date?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __timestampConverter.fromNullableTimestamp(_tmp_3)
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
          val _tmpAbdominalCircumference: Double?
          if (_stmt.isNull(_columnIndexOfAbdominalCircumference)) {
            _tmpAbdominalCircumference = null
          } else {
            _tmpAbdominalCircumference = _stmt.getDouble(_columnIndexOfAbdominalCircumference)
          }
          val _tmpAlbumin: Double?
          if (_stmt.isNull(_columnIndexOfAlbumin)) {
            _tmpAlbumin = null
          } else {
            _tmpAlbumin = _stmt.getDouble(_columnIndexOfAlbumin)
          }
          val _tmpAlt: Double?
          if (_stmt.isNull(_columnIndexOfAlt)) {
            _tmpAlt = null
          } else {
            _tmpAlt = _stmt.getDouble(_columnIndexOfAlt)
          }
          val _tmpAlp: Double?
          if (_stmt.isNull(_columnIndexOfAlp)) {
            _tmpAlp = null
          } else {
            _tmpAlp = _stmt.getDouble(_columnIndexOfAlp)
          }
          val _tmpAmylase: Double?
          if (_stmt.isNull(_columnIndexOfAmylase)) {
            _tmpAmylase = null
          } else {
            _tmpAmylase = _stmt.getDouble(_columnIndexOfAmylase)
          }
          val _tmpAst: Double?
          if (_stmt.isNull(_columnIndexOfAst)) {
            _tmpAst = null
          } else {
            _tmpAst = _stmt.getDouble(_columnIndexOfAst)
          }
          val _tmpAntiHbs: String?
          if (_stmt.isNull(_columnIndexOfAntiHbs)) {
            _tmpAntiHbs = null
          } else {
            _tmpAntiHbs = _stmt.getText(_columnIndexOfAntiHbs)
          }
          val _tmpAntiHcv: String?
          if (_stmt.isNull(_columnIndexOfAntiHcv)) {
            _tmpAntiHcv = null
          } else {
            _tmpAntiHcv = _stmt.getText(_columnIndexOfAntiHcv)
          }
          val _tmpBasophilPct: Double?
          if (_stmt.isNull(_columnIndexOfBasophilPct)) {
            _tmpBasophilPct = null
          } else {
            _tmpBasophilPct = _stmt.getDouble(_columnIndexOfBasophilPct)
          }
          val _tmpBilirubinUrine: String?
          if (_stmt.isNull(_columnIndexOfBilirubinUrine)) {
            _tmpBilirubinUrine = null
          } else {
            _tmpBilirubinUrine = _stmt.getText(_columnIndexOfBilirubinUrine)
          }
          val _tmpBmi: Double?
          if (_stmt.isNull(_columnIndexOfBmi)) {
            _tmpBmi = null
          } else {
            _tmpBmi = _stmt.getDouble(_columnIndexOfBmi)
          }
          val _tmpBun: Double?
          if (_stmt.isNull(_columnIndexOfBun)) {
            _tmpBun = null
          } else {
            _tmpBun = _stmt.getDouble(_columnIndexOfBun)
          }
          val _tmpCalcium: Double?
          if (_stmt.isNull(_columnIndexOfCalcium)) {
            _tmpCalcium = null
          } else {
            _tmpCalcium = _stmt.getDouble(_columnIndexOfCalcium)
          }
          val _tmpTotalCholesterol: Double?
          if (_stmt.isNull(_columnIndexOfTotalCholesterol)) {
            _tmpTotalCholesterol = null
          } else {
            _tmpTotalCholesterol = _stmt.getDouble(_columnIndexOfTotalCholesterol)
          }
          val _tmpCk: Double?
          if (_stmt.isNull(_columnIndexOfCk)) {
            _tmpCk = null
          } else {
            _tmpCk = _stmt.getDouble(_columnIndexOfCk)
          }
          val _tmpCortisol: Double?
          if (_stmt.isNull(_columnIndexOfCortisol)) {
            _tmpCortisol = null
          } else {
            _tmpCortisol = _stmt.getDouble(_columnIndexOfCortisol)
          }
          val _tmpCPeptide: Double?
          if (_stmt.isNull(_columnIndexOfCPeptide)) {
            _tmpCPeptide = null
          } else {
            _tmpCPeptide = _stmt.getDouble(_columnIndexOfCPeptide)
          }
          val _tmpCreatinine: Double?
          if (_stmt.isNull(_columnIndexOfCreatinine)) {
            _tmpCreatinine = null
          } else {
            _tmpCreatinine = _stmt.getDouble(_columnIndexOfCreatinine)
          }
          val _tmpCreatinineUrine: Double?
          if (_stmt.isNull(_columnIndexOfCreatinineUrine)) {
            _tmpCreatinineUrine = null
          } else {
            _tmpCreatinineUrine = _stmt.getDouble(_columnIndexOfCreatinineUrine)
          }
          val _tmpDiastolicBloodPressure: Double?
          if (_stmt.isNull(_columnIndexOfDiastolicBloodPressure)) {
            _tmpDiastolicBloodPressure = null
          } else {
            _tmpDiastolicBloodPressure = _stmt.getDouble(_columnIndexOfDiastolicBloodPressure)
          }
          val _tmpDirectBilirubin: Double?
          if (_stmt.isNull(_columnIndexOfDirectBilirubin)) {
            _tmpDirectBilirubin = null
          } else {
            _tmpDirectBilirubin = _stmt.getDouble(_columnIndexOfDirectBilirubin)
          }
          val _tmpEgfr: Double?
          if (_stmt.isNull(_columnIndexOfEgfr)) {
            _tmpEgfr = null
          } else {
            _tmpEgfr = _stmt.getDouble(_columnIndexOfEgfr)
          }
          val _tmpEosinophilPct: Double?
          if (_stmt.isNull(_columnIndexOfEosinophilPct)) {
            _tmpEosinophilPct = null
          } else {
            _tmpEosinophilPct = _stmt.getDouble(_columnIndexOfEosinophilPct)
          }
          val _tmpFerritin: Double?
          if (_stmt.isNull(_columnIndexOfFerritin)) {
            _tmpFerritin = null
          } else {
            _tmpFerritin = _stmt.getDouble(_columnIndexOfFerritin)
          }
          val _tmpFreeT4: Double?
          if (_stmt.isNull(_columnIndexOfFreeT4)) {
            _tmpFreeT4 = null
          } else {
            _tmpFreeT4 = _stmt.getDouble(_columnIndexOfFreeT4)
          }
          val _tmpGgt: Double?
          if (_stmt.isNull(_columnIndexOfGgt)) {
            _tmpGgt = null
          } else {
            _tmpGgt = _stmt.getDouble(_columnIndexOfGgt)
          }
          val _tmpGlucoseUrine: String?
          if (_stmt.isNull(_columnIndexOfGlucoseUrine)) {
            _tmpGlucoseUrine = null
          } else {
            _tmpGlucoseUrine = _stmt.getText(_columnIndexOfGlucoseUrine)
          }
          val _tmpPpg: Double?
          if (_stmt.isNull(_columnIndexOfPpg)) {
            _tmpPpg = null
          } else {
            _tmpPpg = _stmt.getDouble(_columnIndexOfPpg)
          }
          val _tmpFpg: Double?
          if (_stmt.isNull(_columnIndexOfFpg)) {
            _tmpFpg = null
          } else {
            _tmpFpg = _stmt.getDouble(_columnIndexOfFpg)
          }
          val _tmpGlobulin: Double?
          if (_stmt.isNull(_columnIndexOfGlobulin)) {
            _tmpGlobulin = null
          } else {
            _tmpGlobulin = _stmt.getDouble(_columnIndexOfGlobulin)
          }
          val _tmpGlycoalbumin: Double?
          if (_stmt.isNull(_columnIndexOfGlycoalbumin)) {
            _tmpGlycoalbumin = null
          } else {
            _tmpGlycoalbumin = _stmt.getDouble(_columnIndexOfGlycoalbumin)
          }
          val _tmpHba1c: Double?
          if (_stmt.isNull(_columnIndexOfHba1c)) {
            _tmpHba1c = null
          } else {
            _tmpHba1c = _stmt.getDouble(_columnIndexOfHba1c)
          }
          val _tmpHdlC: Double?
          if (_stmt.isNull(_columnIndexOfHdlC)) {
            _tmpHdlC = null
          } else {
            _tmpHdlC = _stmt.getDouble(_columnIndexOfHdlC)
          }
          val _tmpHeight: Double?
          if (_stmt.isNull(_columnIndexOfHeight)) {
            _tmpHeight = null
          } else {
            _tmpHeight = _stmt.getDouble(_columnIndexOfHeight)
          }
          val _tmpHematocrit: Double?
          if (_stmt.isNull(_columnIndexOfHematocrit)) {
            _tmpHematocrit = null
          } else {
            _tmpHematocrit = _stmt.getDouble(_columnIndexOfHematocrit)
          }
          val _tmpHemoglobin: Double?
          if (_stmt.isNull(_columnIndexOfHemoglobin)) {
            _tmpHemoglobin = null
          } else {
            _tmpHemoglobin = _stmt.getDouble(_columnIndexOfHemoglobin)
          }
          val _tmpHbeag: String?
          if (_stmt.isNull(_columnIndexOfHbeag)) {
            _tmpHbeag = null
          } else {
            _tmpHbeag = _stmt.getText(_columnIndexOfHbeag)
          }
          val _tmpHbsag: String?
          if (_stmt.isNull(_columnIndexOfHbsag)) {
            _tmpHbsag = null
          } else {
            _tmpHbsag = _stmt.getText(_columnIndexOfHbsag)
          }
          val _tmpIron: Double?
          if (_stmt.isNull(_columnIndexOfIron)) {
            _tmpIron = null
          } else {
            _tmpIron = _stmt.getDouble(_columnIndexOfIron)
          }
          val _tmpLdlC: Double?
          if (_stmt.isNull(_columnIndexOfLdlC)) {
            _tmpLdlC = null
          } else {
            _tmpLdlC = _stmt.getDouble(_columnIndexOfLdlC)
          }
          val _tmpLdh: Double?
          if (_stmt.isNull(_columnIndexOfLdh)) {
            _tmpLdh = null
          } else {
            _tmpLdh = _stmt.getDouble(_columnIndexOfLdh)
          }
          val _tmpLymphocytePct: Double?
          if (_stmt.isNull(_columnIndexOfLymphocytePct)) {
            _tmpLymphocytePct = null
          } else {
            _tmpLymphocytePct = _stmt.getDouble(_columnIndexOfLymphocytePct)
          }
          val _tmpMagnesium: Double?
          if (_stmt.isNull(_columnIndexOfMagnesium)) {
            _tmpMagnesium = null
          } else {
            _tmpMagnesium = _stmt.getDouble(_columnIndexOfMagnesium)
          }
          val _tmpMch: Double?
          if (_stmt.isNull(_columnIndexOfMch)) {
            _tmpMch = null
          } else {
            _tmpMch = _stmt.getDouble(_columnIndexOfMch)
          }
          val _tmpMchc: Double?
          if (_stmt.isNull(_columnIndexOfMchc)) {
            _tmpMchc = null
          } else {
            _tmpMchc = _stmt.getDouble(_columnIndexOfMchc)
          }
          val _tmpMcv: Double?
          if (_stmt.isNull(_columnIndexOfMcv)) {
            _tmpMcv = null
          } else {
            _tmpMcv = _stmt.getDouble(_columnIndexOfMcv)
          }
          val _tmpMicroalbumin: Double?
          if (_stmt.isNull(_columnIndexOfMicroalbumin)) {
            _tmpMicroalbumin = null
          } else {
            _tmpMicroalbumin = _stmt.getDouble(_columnIndexOfMicroalbumin)
          }
          val _tmpMonocytePct: Double?
          if (_stmt.isNull(_columnIndexOfMonocytePct)) {
            _tmpMonocytePct = null
          } else {
            _tmpMonocytePct = _stmt.getDouble(_columnIndexOfMonocytePct)
          }
          val _tmpNeutrophilPct: Double?
          if (_stmt.isNull(_columnIndexOfNeutrophilPct)) {
            _tmpNeutrophilPct = null
          } else {
            _tmpNeutrophilPct = _stmt.getDouble(_columnIndexOfNeutrophilPct)
          }
          val _tmpPhosphate: Double?
          if (_stmt.isNull(_columnIndexOfPhosphate)) {
            _tmpPhosphate = null
          } else {
            _tmpPhosphate = _stmt.getDouble(_columnIndexOfPhosphate)
          }
          val _tmpPltCount: Double?
          if (_stmt.isNull(_columnIndexOfPltCount)) {
            _tmpPltCount = null
          } else {
            _tmpPltCount = _stmt.getDouble(_columnIndexOfPltCount)
          }
          val _tmpPotassium: Double?
          if (_stmt.isNull(_columnIndexOfPotassium)) {
            _tmpPotassium = null
          } else {
            _tmpPotassium = _stmt.getDouble(_columnIndexOfPotassium)
          }
          val _tmpPth: Double?
          if (_stmt.isNull(_columnIndexOfPth)) {
            _tmpPth = null
          } else {
            _tmpPth = _stmt.getDouble(_columnIndexOfPth)
          }
          val _tmpRbcCount: Double?
          if (_stmt.isNull(_columnIndexOfRbcCount)) {
            _tmpRbcCount = null
          } else {
            _tmpRbcCount = _stmt.getDouble(_columnIndexOfRbcCount)
          }
          val _tmpRbcUrine: String?
          if (_stmt.isNull(_columnIndexOfRbcUrine)) {
            _tmpRbcUrine = null
          } else {
            _tmpRbcUrine = _stmt.getText(_columnIndexOfRbcUrine)
          }
          val _tmpRdwCv: Double?
          if (_stmt.isNull(_columnIndexOfRdwCv)) {
            _tmpRdwCv = null
          } else {
            _tmpRdwCv = _stmt.getDouble(_columnIndexOfRdwCv)
          }
          val _tmpRdwSd: Double?
          if (_stmt.isNull(_columnIndexOfRdwSd)) {
            _tmpRdwSd = null
          } else {
            _tmpRdwSd = _stmt.getDouble(_columnIndexOfRdwSd)
          }
          val _tmpSodium: Double?
          if (_stmt.isNull(_columnIndexOfSodium)) {
            _tmpSodium = null
          } else {
            _tmpSodium = _stmt.getDouble(_columnIndexOfSodium)
          }
          val _tmpSpecificGravity: Double?
          if (_stmt.isNull(_columnIndexOfSpecificGravity)) {
            _tmpSpecificGravity = null
          } else {
            _tmpSpecificGravity = _stmt.getDouble(_columnIndexOfSpecificGravity)
          }
          val _tmpSystolicBloodPressure: Double?
          if (_stmt.isNull(_columnIndexOfSystolicBloodPressure)) {
            _tmpSystolicBloodPressure = null
          } else {
            _tmpSystolicBloodPressure = _stmt.getDouble(_columnIndexOfSystolicBloodPressure)
          }
          val _tmpTg: Double?
          if (_stmt.isNull(_columnIndexOfTg)) {
            _tmpTg = null
          } else {
            _tmpTg = _stmt.getDouble(_columnIndexOfTg)
          }
          val _tmpT3Triiodothyronine: Double?
          if (_stmt.isNull(_columnIndexOfT3Triiodothyronine)) {
            _tmpT3Triiodothyronine = null
          } else {
            _tmpT3Triiodothyronine = _stmt.getDouble(_columnIndexOfT3Triiodothyronine)
          }
          val _tmpT4Thyroxine: Double?
          if (_stmt.isNull(_columnIndexOfT4Thyroxine)) {
            _tmpT4Thyroxine = null
          } else {
            _tmpT4Thyroxine = _stmt.getDouble(_columnIndexOfT4Thyroxine)
          }
          val _tmpTibc: Double?
          if (_stmt.isNull(_columnIndexOfTibc)) {
            _tmpTibc = null
          } else {
            _tmpTibc = _stmt.getDouble(_columnIndexOfTibc)
          }
          val _tmpTotalBilirubin: Double?
          if (_stmt.isNull(_columnIndexOfTotalBilirubin)) {
            _tmpTotalBilirubin = null
          } else {
            _tmpTotalBilirubin = _stmt.getDouble(_columnIndexOfTotalBilirubin)
          }
          val _tmpTotalProtein: Double?
          if (_stmt.isNull(_columnIndexOfTotalProtein)) {
            _tmpTotalProtein = null
          } else {
            _tmpTotalProtein = _stmt.getDouble(_columnIndexOfTotalProtein)
          }
          val _tmpTsh: Double?
          if (_stmt.isNull(_columnIndexOfTsh)) {
            _tmpTsh = null
          } else {
            _tmpTsh = _stmt.getDouble(_columnIndexOfTsh)
          }
          val _tmpUrineAcr: Double?
          if (_stmt.isNull(_columnIndexOfUrineAcr)) {
            _tmpUrineAcr = null
          } else {
            _tmpUrineAcr = _stmt.getDouble(_columnIndexOfUrineAcr)
          }
          val _tmpProteinUrine: String?
          if (_stmt.isNull(_columnIndexOfProteinUrine)) {
            _tmpProteinUrine = null
          } else {
            _tmpProteinUrine = _stmt.getText(_columnIndexOfProteinUrine)
          }
          val _tmpUricAcid: Double?
          if (_stmt.isNull(_columnIndexOfUricAcid)) {
            _tmpUricAcid = null
          } else {
            _tmpUricAcid = _stmt.getDouble(_columnIndexOfUricAcid)
          }
          val _tmpUrinePcr: Double?
          if (_stmt.isNull(_columnIndexOfUrinePcr)) {
            _tmpUrinePcr = null
          } else {
            _tmpUrinePcr = _stmt.getDouble(_columnIndexOfUrinePcr)
          }
          val _tmpUrobilinogen: String?
          if (_stmt.isNull(_columnIndexOfUrobilinogen)) {
            _tmpUrobilinogen = null
          } else {
            _tmpUrobilinogen = _stmt.getText(_columnIndexOfUrobilinogen)
          }
          val _tmpVitaminD: Double?
          if (_stmt.isNull(_columnIndexOfVitaminD)) {
            _tmpVitaminD = null
          } else {
            _tmpVitaminD = _stmt.getDouble(_columnIndexOfVitaminD)
          }
          val _tmpWbcUrine: String?
          if (_stmt.isNull(_columnIndexOfWbcUrine)) {
            _tmpWbcUrine = null
          } else {
            _tmpWbcUrine = _stmt.getText(_columnIndexOfWbcUrine)
          }
          val _tmpWbcCount: Double?
          if (_stmt.isNull(_columnIndexOfWbcCount)) {
            _tmpWbcCount = null
          } else {
            _tmpWbcCount = _stmt.getDouble(_columnIndexOfWbcCount)
          }
          val _tmpWeight: Double?
          if (_stmt.isNull(_columnIndexOfWeight)) {
            _tmpWeight = null
          } else {
            _tmpWeight = _stmt.getDouble(_columnIndexOfWeight)
          }
          // A fresh LabDataRecord is made for each row, so entries in the list share no object.
          _item = LabDataRecord()
          _item.recordId = _tmpRecordId
          _item.sourceId = _tmpSourceId
          _item.clinicName = _tmpClinicName
          _item.diagnosedAt = _tmpDiagnosedAt
          _item.createdAt = _tmpCreatedAt
          _item.updatedAt = _tmpUpdatedAt
          _item.note = _tmpNote
          _item.abdominalCircumference = _tmpAbdominalCircumference
          _item.albumin = _tmpAlbumin
          _item.alt = _tmpAlt
          _item.alp = _tmpAlp
          _item.amylase = _tmpAmylase
          _item.ast = _tmpAst
          _item.antiHbs = _tmpAntiHbs
          _item.antiHcv = _tmpAntiHcv
          _item.basophilPct = _tmpBasophilPct
          _item.bilirubinUrine = _tmpBilirubinUrine
          _item.bmi = _tmpBmi
          _item.bun = _tmpBun
          _item.calcium = _tmpCalcium
          _item.totalCholesterol = _tmpTotalCholesterol
          _item.ck = _tmpCk
          _item.cortisol = _tmpCortisol
          _item.cPeptide = _tmpCPeptide
          _item.creatinine = _tmpCreatinine
          _item.creatinineUrine = _tmpCreatinineUrine
          _item.diastolicBloodPressure = _tmpDiastolicBloodPressure
          _item.directBilirubin = _tmpDirectBilirubin
          _item.egfr = _tmpEgfr
          _item.eosinophilPct = _tmpEosinophilPct
          _item.ferritin = _tmpFerritin
          _item.freeT4 = _tmpFreeT4
          _item.ggt = _tmpGgt
          _item.glucoseUrine = _tmpGlucoseUrine
          _item.ppg = _tmpPpg
          _item.fpg = _tmpFpg
          _item.globulin = _tmpGlobulin
          _item.glycoalbumin = _tmpGlycoalbumin
          _item.hba1c = _tmpHba1c
          _item.hdlC = _tmpHdlC
          _item.height = _tmpHeight
          _item.hematocrit = _tmpHematocrit
          _item.hemoglobin = _tmpHemoglobin
          _item.hbeag = _tmpHbeag
          _item.hbsag = _tmpHbsag
          _item.iron = _tmpIron
          _item.ldlC = _tmpLdlC
          _item.ldh = _tmpLdh
          _item.lymphocytePct = _tmpLymphocytePct
          _item.magnesium = _tmpMagnesium
          _item.mch = _tmpMch
          _item.mchc = _tmpMchc
          _item.mcv = _tmpMcv
          _item.microalbumin = _tmpMicroalbumin
          _item.monocytePct = _tmpMonocytePct
          _item.neutrophilPct = _tmpNeutrophilPct
          _item.phosphate = _tmpPhosphate
          _item.pltCount = _tmpPltCount
          _item.potassium = _tmpPotassium
          _item.pth = _tmpPth
          _item.rbcCount = _tmpRbcCount
          _item.rbcUrine = _tmpRbcUrine
          _item.rdwCv = _tmpRdwCv
          _item.rdwSd = _tmpRdwSd
          _item.sodium = _tmpSodium
          _item.specificGravity = _tmpSpecificGravity
          _item.systolicBloodPressure = _tmpSystolicBloodPressure
          _item.tg = _tmpTg
          _item.t3Triiodothyronine = _tmpT3Triiodothyronine
          _item.t4Thyroxine = _tmpT4Thyroxine
          _item.tibc = _tmpTibc
          _item.totalBilirubin = _tmpTotalBilirubin
          _item.totalProtein = _tmpTotalProtein
          _item.tsh = _tmpTsh
          _item.urineAcr = _tmpUrineAcr
          _item.proteinUrine = _tmpProteinUrine
          _item.uricAcid = _tmpUricAcid
          _item.urinePcr = _tmpUrinePcr
          _item.urobilinogen = _tmpUrobilinogen
          _item.vitaminD = _tmpVitaminD
          _item.wbcUrine = _tmpWbcUrine
          _item.wbcCount = _tmpWbcCount
          _item.weight = _tmpWeight
          // Rows are appended in the order step returns them.
          _result.add(_item)
        }
        // The caller gets this mutable list itself, typed as the List the interface declares.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs a query built by the caller and maps each row with readRecord, which fills only the
   * columns the query selected.
   */
  public override suspend fun getRecordsByRawQuery(query: RoomRawQuery): List<LabDataRecord> {
    // The SQL text is used as given. Whatever table or columns it names, the rows are still turned
    // into LabDataRecord objects.
    val _sql: String = query.sql
    // Runs as a read outside a transaction, like the fixed queries.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The query's binding function fills the placeholders before the first step. A query built
        // without arguments binds nothing.
        query.getBindingFunction().invoke(_stmt)
        val _result: MutableList<LabDataRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: LabDataRecord
          // readRecord looks up all 83 column names again on every row. For N rows that is N times
          // 83 lookups, for example 830 for ten rows.
          _item = readRecord(_stmt)
          _result.add(_item)
        }
        // Empty when the query returns no rows.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Turns column 0 of each row into a Date, whatever that column is named. The raw query must
   * therefore select a stored timestamp as its first column.
   */
  public override suspend fun getDatesByRawQuery(query: RoomRawQuery): List<Date> {
    val _sql: String = query.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Arguments are bound before stepping, as in getRecordsByRawQuery.
        query.getBindingFunction().invoke(_stmt)
        val _result: MutableList<Date> = mutableListOf()
        while (_stmt.step()) {
          val _item: Date
          val _tmp: Long
          // Index 0 is the first selected column, read as a Long with no NULL test.
          _tmp = _stmt.getLong(0)
          // The shared __dateConverter, the same one that binds diagnosedAt on write, turns each
          // Long into a Date.
          _item = __dateConverter.fromTimestamp(_tmp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists each distinct DIAGNOSED_AT value across all sources.
   */
  public override suspend fun getAllDates(): List<Date> {
    // DISTINCT collapses repeated values, so three records sharing one timestamp give a single
    // Date. With no ORDER BY, the list is in whatever order SQLite produces.
    val _sql: String = "SELECT DISTINCT DIAGNOSED_AT FROM LAB_DATA_RECORD"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<Date> = mutableListOf()
        // One Date is added per distinct value.
        while (_stmt.step()) {
          val _item: Date
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _item = __dateConverter.fromTimestamp(_tmp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps the current row of a statement that has already stepped, accepting any subset of the 83
   * columns. Call it only after step returns true.
   */
  private fun readRecord(_stmt: SQLiteStatement): LabDataRecord {
    // getColumnIndex returns -1 instead of throwing when a name is missing. Each -1 makes the
    // matching block below skip its property.
    val _columnIndexOfRecordId: Int = getColumnIndex(_stmt, "_id")
    val _columnIndexOfSourceId: Int = getColumnIndex(_stmt, "SOURCE_ID")
    val _columnIndexOfClinicName: Int = getColumnIndex(_stmt, "CLINIC_NAME")
    val _columnIndexOfDiagnosedAt: Int = getColumnIndex(_stmt, "DIAGNOSED_AT")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(_stmt, "CREATED_AT")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(_stmt, "UPDATED_AT")
    val _columnIndexOfNote: Int = getColumnIndex(_stmt, "NOTE")
    val _columnIndexOfAbdominalCircumference: Int = getColumnIndex(_stmt, "ABDOMINAL_CIRCUMFERENCE")
    val _columnIndexOfAlbumin: Int = getColumnIndex(_stmt, "ALBUMIN")
    val _columnIndexOfAlt: Int = getColumnIndex(_stmt, "ALT")
    val _columnIndexOfAlp: Int = getColumnIndex(_stmt, "ALP")
    val _columnIndexOfAmylase: Int = getColumnIndex(_stmt, "AMYLASE")
    val _columnIndexOfAst: Int = getColumnIndex(_stmt, "AST")
    val _columnIndexOfAntiHbs: Int = getColumnIndex(_stmt, "ANTI_HBS")
    val _columnIndexOfAntiHcv: Int = getColumnIndex(_stmt, "ANTI_HCV")
    val _columnIndexOfBasophilPct: Int = getColumnIndex(_stmt, "BASOPHIL_PCT")
    val _columnIndexOfBilirubinUrine: Int = getColumnIndex(_stmt, "BILIRUBIN_URINE")
    val _columnIndexOfBmi: Int = getColumnIndex(_stmt, "BMI")
    val _columnIndexOfBun: Int = getColumnIndex(_stmt, "BUN")
    val _columnIndexOfCalcium: Int = getColumnIndex(_stmt, "CALCIUM")
    val _columnIndexOfTotalCholesterol: Int = getColumnIndex(_stmt, "CHOLESTEROL")
    val _columnIndexOfCk: Int = getColumnIndex(_stmt, "CK")
    val _columnIndexOfCortisol: Int = getColumnIndex(_stmt, "CORTISOL")
    val _columnIndexOfCPeptide: Int = getColumnIndex(_stmt, "C_PEPTIDE")
    val _columnIndexOfCreatinine: Int = getColumnIndex(_stmt, "CREATININE")
    val _columnIndexOfCreatinineUrine: Int = getColumnIndex(_stmt, "CREATININE_URINE")
    val _columnIndexOfDiastolicBloodPressure: Int = getColumnIndex(_stmt, "DIASTOLIC")
    val _columnIndexOfDirectBilirubin: Int = getColumnIndex(_stmt, "DIRECT_BILIRUBIN")
    val _columnIndexOfEgfr: Int = getColumnIndex(_stmt, "EGFR")
    val _columnIndexOfEosinophilPct: Int = getColumnIndex(_stmt, "EOSINOPHIL_PCT")
    val _columnIndexOfFerritin: Int = getColumnIndex(_stmt, "FERRITIN")
    val _columnIndexOfFreeT4: Int = getColumnIndex(_stmt, "FREE_T4")
    val _columnIndexOfGgt: Int = getColumnIndex(_stmt, "GGT")
    val _columnIndexOfGlucoseUrine: Int = getColumnIndex(_stmt, "GLUCOSE_URINE")
    val _columnIndexOfPpg: Int = getColumnIndex(_stmt, "GLUCOSE2HR_PC")
    val _columnIndexOfFpg: Int = getColumnIndex(_stmt, "GLUCOSE_AC")
    val _columnIndexOfGlobulin: Int = getColumnIndex(_stmt, "GLOBULIN")
    val _columnIndexOfGlycoalbumin: Int = getColumnIndex(_stmt, "GLYCOALBUMIN")
    val _columnIndexOfHba1c: Int = getColumnIndex(_stmt, "HBA1C")
    val _columnIndexOfHdlC: Int = getColumnIndex(_stmt, "HDL_C")
    val _columnIndexOfHeight: Int = getColumnIndex(_stmt, "HEIGHT")
    val _columnIndexOfHematocrit: Int = getColumnIndex(_stmt, "HEMATOCRIT")
    val _columnIndexOfHemoglobin: Int = getColumnIndex(_stmt, "HEMOGLOBIN")
    val _columnIndexOfHbeag: Int = getColumnIndex(_stmt, "HBEAG")
    val _columnIndexOfHbsag: Int = getColumnIndex(_stmt, "HBSAG")
    val _columnIndexOfIron: Int = getColumnIndex(_stmt, "IRON")
    val _columnIndexOfLdlC: Int = getColumnIndex(_stmt, "LDL_C")
    val _columnIndexOfLdh: Int = getColumnIndex(_stmt, "LDH")
    val _columnIndexOfLymphocytePct: Int = getColumnIndex(_stmt, "LYMPHOCYTE_PCT")
    val _columnIndexOfMagnesium: Int = getColumnIndex(_stmt, "MAGNESIUM")
    val _columnIndexOfMch: Int = getColumnIndex(_stmt, "MCH")
    val _columnIndexOfMchc: Int = getColumnIndex(_stmt, "MCHC")
    val _columnIndexOfMcv: Int = getColumnIndex(_stmt, "MCV")
    val _columnIndexOfMicroalbumin: Int = getColumnIndex(_stmt, "MICROALBUMIN")
    val _columnIndexOfMonocytePct: Int = getColumnIndex(_stmt, "MONOCYTE_PCT")
    val _columnIndexOfNeutrophilPct: Int = getColumnIndex(_stmt, "NEUTROPHIL_PCT")
    val _columnIndexOfPhosphate: Int = getColumnIndex(_stmt, "PHOSPHATE")
    val _columnIndexOfPltCount: Int = getColumnIndex(_stmt, "PLT_COUNT")
    val _columnIndexOfPotassium: Int = getColumnIndex(_stmt, "POTASSIUM")
    val _columnIndexOfPth: Int = getColumnIndex(_stmt, "PTH")
    val _columnIndexOfRbcCount: Int = getColumnIndex(_stmt, "RBC_COUNT")
    val _columnIndexOfRbcUrine: Int = getColumnIndex(_stmt, "RBC_URINE")
    val _columnIndexOfRdwCv: Int = getColumnIndex(_stmt, "RDW_CV")
    val _columnIndexOfRdwSd: Int = getColumnIndex(_stmt, "RDW_SD")
    val _columnIndexOfSodium: Int = getColumnIndex(_stmt, "SODIUM")
    val _columnIndexOfSpecificGravity: Int = getColumnIndex(_stmt, "SPECIFIC_GRAVITY")
    val _columnIndexOfSystolicBloodPressure: Int = getColumnIndex(_stmt, "SYSTOLIC")
    val _columnIndexOfTg: Int = getColumnIndex(_stmt, "TG")
    val _columnIndexOfT3Triiodothyronine: Int = getColumnIndex(_stmt, "T3_TRIIODOTHYRONINE")
    val _columnIndexOfT4Thyroxine: Int = getColumnIndex(_stmt, "T4_THYROXINE")
    val _columnIndexOfTibc: Int = getColumnIndex(_stmt, "TIBC")
    val _columnIndexOfTotalBilirubin: Int = getColumnIndex(_stmt, "TOTAL_BILIRUBIN")
    val _columnIndexOfTotalProtein: Int = getColumnIndex(_stmt, "TOTAL_PROTEIN")
    val _columnIndexOfTsh: Int = getColumnIndex(_stmt, "TSH")
    val _columnIndexOfUrineAcr: Int = getColumnIndex(_stmt, "URINE_ACR")
    val _columnIndexOfProteinUrine: Int = getColumnIndex(_stmt, "PROTEIN_URINE")
    val _columnIndexOfUricAcid: Int = getColumnIndex(_stmt, "URIC_ACID")
    val _columnIndexOfUrinePcr: Int = getColumnIndex(_stmt, "URINE_PCR")
    val _columnIndexOfUrobilinogen: Int = getColumnIndex(_stmt, "UROBILINOGEN")
    val _columnIndexOfVitaminD: Int = getColumnIndex(_stmt, "VITAMIN_D")
    val _columnIndexOfWbcUrine: Int = getColumnIndex(_stmt, "WBC_URINE")
    val _columnIndexOfWbcCount: Int = getColumnIndex(_stmt, "WBC_COUNT")
    val _columnIndexOfWeight: Int = getColumnIndex(_stmt, "WEIGHT")
    // Properties whose columns are absent keep whatever LabDataRecord() gives them. For example,
    // SELECT _id, HBA1C sets recordId and hba1c and leaves the other 81 untouched.
    val _item: LabDataRecord = LabDataRecord()
    // The -1 test comes first because isNull or getLong with index -1 would address a column that
    // does not exist.
    if (_columnIndexOfRecordId != -1) {
      _item.recordId = if (_stmt.isNull(_columnIndexOfRecordId)) null else _stmt.getLong(_columnIndexOfRecordId)
    }
    if (_columnIndexOfSourceId != -1) {
      // Uses the same toInt narrowing as the fixed readers.
      _item.sourceId = if (_stmt.isNull(_columnIndexOfSourceId)) null else _stmt.getLong(_columnIndexOfSourceId).toInt()
    }
    if (_columnIndexOfClinicName != -1) {
      _item.clinicName = if (_stmt.isNull(_columnIndexOfClinicName)) null else _stmt.getText(_columnIndexOfClinicName)
    }
    // When DIAGNOSED_AT is selected, it is read with no NULL test, as in the other readers.
    if (_columnIndexOfDiagnosedAt != -1) {
      val _tmpDiagnosedAt: Date
      val _tmp: Long
      _tmp = _stmt.getLong(_columnIndexOfDiagnosedAt)
      _tmpDiagnosedAt = __dateConverter.fromTimestamp(_tmp)
      _item.diagnosedAt = _tmpDiagnosedAt
    }
    // An absent column and a NULL column behave differently here. An absent CREATED_AT leaves
    // createdAt as constructed, while a NULL one sets it to the result of
    // fromNullableTimestamp(null).
    if (_columnIndexOfCreatedAt != -1) {
      val _tmp_1: Long?
      if (_stmt.isNull(_columnIndexOfCreatedAt)) {
        _tmp_1 = null
      } else {
        _tmp_1 = _stmt.getLong(_columnIndexOfCreatedAt)
      }
      _item.createdAt = __timestampConverter.fromNullableTimestamp(_tmp_1)
    }
    if (_columnIndexOfUpdatedAt != -1) {
      val _tmp_2: Long?
      if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
        _tmp_2 = null
      } else {
        _tmp_2 = _stmt.getLong(_columnIndexOfUpdatedAt)
      }
      _item.updatedAt = __timestampConverter.fromNullableTimestamp(_tmp_2)
    }
    if (_columnIndexOfNote != -1) {
      _item.note = if (_stmt.isNull(_columnIndexOfNote)) null else _stmt.getText(_columnIndexOfNote)
    }
    if (_columnIndexOfAbdominalCircumference != -1) {
      _item.abdominalCircumference = if (_stmt.isNull(_columnIndexOfAbdominalCircumference)) null else _stmt.getDouble(_columnIndexOfAbdominalCircumference)
    }
    if (_columnIndexOfAlbumin != -1) {
      _item.albumin = if (_stmt.isNull(_columnIndexOfAlbumin)) null else _stmt.getDouble(_columnIndexOfAlbumin)
    }
    if (_columnIndexOfAlt != -1) {
      _item.alt = if (_stmt.isNull(_columnIndexOfAlt)) null else _stmt.getDouble(_columnIndexOfAlt)
    }
    if (_columnIndexOfAlp != -1) {
      _item.alp = if (_stmt.isNull(_columnIndexOfAlp)) null else _stmt.getDouble(_columnIndexOfAlp)
    }
    if (_columnIndexOfAmylase != -1) {
      _item.amylase = if (_stmt.isNull(_columnIndexOfAmylase)) null else _stmt.getDouble(_columnIndexOfAmylase)
    }
    if (_columnIndexOfAst != -1) {
      _item.ast = if (_stmt.isNull(_columnIndexOfAst)) null else _stmt.getDouble(_columnIndexOfAst)
    }
    if (_columnIndexOfAntiHbs != -1) {
      _item.antiHbs = if (_stmt.isNull(_columnIndexOfAntiHbs)) null else _stmt.getText(_columnIndexOfAntiHbs)
    }
    if (_columnIndexOfAntiHcv != -1) {
      _item.antiHcv = if (_stmt.isNull(_columnIndexOfAntiHcv)) null else _stmt.getText(_columnIndexOfAntiHcv)
    }
    if (_columnIndexOfBasophilPct != -1) {
      _item.basophilPct = if (_stmt.isNull(_columnIndexOfBasophilPct)) null else _stmt.getDouble(_columnIndexOfBasophilPct)
    }
    if (_columnIndexOfBilirubinUrine != -1) {
      _item.bilirubinUrine = if (_stmt.isNull(_columnIndexOfBilirubinUrine)) null else _stmt.getText(_columnIndexOfBilirubinUrine)
    }
    if (_columnIndexOfBmi != -1) {
      _item.bmi = if (_stmt.isNull(_columnIndexOfBmi)) null else _stmt.getDouble(_columnIndexOfBmi)
    }
    if (_columnIndexOfBun != -1) {
      _item.bun = if (_stmt.isNull(_columnIndexOfBun)) null else _stmt.getDouble(_columnIndexOfBun)
    }
    if (_columnIndexOfCalcium != -1) {
      _item.calcium = if (_stmt.isNull(_columnIndexOfCalcium)) null else _stmt.getDouble(_columnIndexOfCalcium)
    }
    // CHOLESTEROL again fills totalCholesterol. Raw queries must select the column name, not the
    // property name, or this field stays at its default.
    if (_columnIndexOfTotalCholesterol != -1) {
      _item.totalCholesterol = if (_stmt.isNull(_columnIndexOfTotalCholesterol)) null else _stmt.getDouble(_columnIndexOfTotalCholesterol)
    }
    if (_columnIndexOfCk != -1) {
      _item.ck = if (_stmt.isNull(_columnIndexOfCk)) null else _stmt.getDouble(_columnIndexOfCk)
    }
    if (_columnIndexOfCortisol != -1) {
      _item.cortisol = if (_stmt.isNull(_columnIndexOfCortisol)) null else _stmt.getDouble(_columnIndexOfCortisol)
    }
    if (_columnIndexOfCPeptide != -1) {
      _item.cPeptide = if (_stmt.isNull(_columnIndexOfCPeptide)) null else _stmt.getDouble(_columnIndexOfCPeptide)
    }
    if (_columnIndexOfCreatinine != -1) {
      _item.creatinine = if (_stmt.isNull(_columnIndexOfCreatinine)) null else _stmt.getDouble(_columnIndexOfCreatinine)
    }
    if (_columnIndexOfCreatinineUrine != -1) {
      _item.creatinineUrine = if (_stmt.isNull(_columnIndexOfCreatinineUrine)) null else _stmt.getDouble(_columnIndexOfCreatinineUrine)
    }
    if (_columnIndexOfDiastolicBloodPressure != -1) {
      _item.diastolicBloodPressure = if (_stmt.isNull(_columnIndexOfDiastolicBloodPressure)) null else _stmt.getDouble(_columnIndexOfDiastolicBloodPressure)
    }
    if (_columnIndexOfDirectBilirubin != -1) {
      _item.directBilirubin = if (_stmt.isNull(_columnIndexOfDirectBilirubin)) null else _stmt.getDouble(_columnIndexOfDirectBilirubin)
    }
    if (_columnIndexOfEgfr != -1) {
      _item.egfr = if (_stmt.isNull(_columnIndexOfEgfr)) null else _stmt.getDouble(_columnIndexOfEgfr)
    }
    if (_columnIndexOfEosinophilPct != -1) {
      _item.eosinophilPct = if (_stmt.isNull(_columnIndexOfEosinophilPct)) null else _stmt.getDouble(_columnIndexOfEosinophilPct)
    }
    if (_columnIndexOfFerritin != -1) {
      _item.ferritin = if (_stmt.isNull(_columnIndexOfFerritin)) null else _stmt.getDouble(_columnIndexOfFerritin)
    }
    if (_columnIndexOfFreeT4 != -1) {
      _item.freeT4 = if (_stmt.isNull(_columnIndexOfFreeT4)) null else _stmt.getDouble(_columnIndexOfFreeT4)
    }
    if (_columnIndexOfGgt != -1) {
      _item.ggt = if (_stmt.isNull(_columnIndexOfGgt)) null else _stmt.getDouble(_columnIndexOfGgt)
    }
    if (_columnIndexOfGlucoseUrine != -1) {
      _item.glucoseUrine = if (_stmt.isNull(_columnIndexOfGlucoseUrine)) null else _stmt.getText(_columnIndexOfGlucoseUrine)
    }
    // GLUCOSE2HR_PC sets ppg, and GLUCOSE_AC below sets fpg.
    if (_columnIndexOfPpg != -1) {
      _item.ppg = if (_stmt.isNull(_columnIndexOfPpg)) null else _stmt.getDouble(_columnIndexOfPpg)
    }
    if (_columnIndexOfFpg != -1) {
      _item.fpg = if (_stmt.isNull(_columnIndexOfFpg)) null else _stmt.getDouble(_columnIndexOfFpg)
    }
    if (_columnIndexOfGlobulin != -1) {
      _item.globulin = if (_stmt.isNull(_columnIndexOfGlobulin)) null else _stmt.getDouble(_columnIndexOfGlobulin)
    }
    if (_columnIndexOfGlycoalbumin != -1) {
      _item.glycoalbumin = if (_stmt.isNull(_columnIndexOfGlycoalbumin)) null else _stmt.getDouble(_columnIndexOfGlycoalbumin)
    }
    if (_columnIndexOfHba1c != -1) {
      _item.hba1c = if (_stmt.isNull(_columnIndexOfHba1c)) null else _stmt.getDouble(_columnIndexOfHba1c)
    }
    if (_columnIndexOfHdlC != -1) {
      _item.hdlC = if (_stmt.isNull(_columnIndexOfHdlC)) null else _stmt.getDouble(_columnIndexOfHdlC)
    }
    if (_columnIndexOfHeight != -1) {
      _item.height = if (_stmt.isNull(_columnIndexOfHeight)) null else _stmt.getDouble(_columnIndexOfHeight)
    }
    if (_columnIndexOfHematocrit != -1) {
      _item.hematocrit = if (_stmt.isNull(_columnIndexOfHematocrit)) null else _stmt.getDouble(_columnIndexOfHematocrit)
    }
    if (_columnIndexOfHemoglobin != -1) {
      _item.hemoglobin = if (_stmt.isNull(_columnIndexOfHemoglobin)) null else _stmt.getDouble(_columnIndexOfHemoglobin)
    }
    if (_columnIndexOfHbeag != -1) {
      _item.hbeag = if (_stmt.isNull(_columnIndexOfHbeag)) null else _stmt.getText(_columnIndexOfHbeag)
    }
    if (_columnIndexOfHbsag != -1) {
      _item.hbsag = if (_stmt.isNull(_columnIndexOfHbsag)) null else _stmt.getText(_columnIndexOfHbsag)
    }
    if (_columnIndexOfIron != -1) {
      _item.iron = if (_stmt.isNull(_columnIndexOfIron)) null else _stmt.getDouble(_columnIndexOfIron)
    }
    if (_columnIndexOfLdlC != -1) {
      _item.ldlC = if (_stmt.isNull(_columnIndexOfLdlC)) null else _stmt.getDouble(_columnIndexOfLdlC)
    }
    if (_columnIndexOfLdh != -1) {
      _item.ldh = if (_stmt.isNull(_columnIndexOfLdh)) null else _stmt.getDouble(_columnIndexOfLdh)
    }
    if (_columnIndexOfLymphocytePct != -1) {
      _item.lymphocytePct = if (_stmt.isNull(_columnIndexOfLymphocytePct)) null else _stmt.getDouble(_columnIndexOfLymphocytePct)
    }
    if (_columnIndexOfMagnesium != -1) {
      _item.magnesium = if (_stmt.isNull(_columnIndexOfMagnesium)) null else _stmt.getDouble(_columnIndexOfMagnesium)
    }
    if (_columnIndexOfMch != -1) {
      _item.mch = if (_stmt.isNull(_columnIndexOfMch)) null else _stmt.getDouble(_columnIndexOfMch)
    }
    if (_columnIndexOfMchc != -1) {
      _item.mchc = if (_stmt.isNull(_columnIndexOfMchc)) null else _stmt.getDouble(_columnIndexOfMchc)
    }
    if (_columnIndexOfMcv != -1) {
      _item.mcv = if (_stmt.isNull(_columnIndexOfMcv)) null else _stmt.getDouble(_columnIndexOfMcv)
    }
    if (_columnIndexOfMicroalbumin != -1) {
      _item.microalbumin = if (_stmt.isNull(_columnIndexOfMicroalbumin)) null else _stmt.getDouble(_columnIndexOfMicroalbumin)
    }
    if (_columnIndexOfMonocytePct != -1) {
      _item.monocytePct = if (_stmt.isNull(_columnIndexOfMonocytePct)) null else _stmt.getDouble(_columnIndexOfMonocytePct)
    }
    if (_columnIndexOfNeutrophilPct != -1) {
      _item.neutrophilPct = if (_stmt.isNull(_columnIndexOfNeutrophilPct)) null else _stmt.getDouble(_columnIndexOfNeutrophilPct)
    }
    if (_columnIndexOfPhosphate != -1) {
      _item.phosphate = if (_stmt.isNull(_columnIndexOfPhosphate)) null else _stmt.getDouble(_columnIndexOfPhosphate)
    }
    if (_columnIndexOfPltCount != -1) {
      _item.pltCount = if (_stmt.isNull(_columnIndexOfPltCount)) null else _stmt.getDouble(_columnIndexOfPltCount)
    }
    if (_columnIndexOfPotassium != -1) {
      _item.potassium = if (_stmt.isNull(_columnIndexOfPotassium)) null else _stmt.getDouble(_columnIndexOfPotassium)
    }
    if (_columnIndexOfPth != -1) {
      _item.pth = if (_stmt.isNull(_columnIndexOfPth)) null else _stmt.getDouble(_columnIndexOfPth)
    }
    if (_columnIndexOfRbcCount != -1) {
      _item.rbcCount = if (_stmt.isNull(_columnIndexOfRbcCount)) null else _stmt.getDouble(_columnIndexOfRbcCount)
    }
    if (_columnIndexOfRbcUrine != -1) {
      _item.rbcUrine = if (_stmt.isNull(_columnIndexOfRbcUrine)) null else _stmt.getText(_columnIndexOfRbcUrine)
    }
    if (_columnIndexOfRdwCv != -1) {
      _item.rdwCv = if (_stmt.isNull(_columnIndexOfRdwCv)) null else _stmt.getDouble(_columnIndexOfRdwCv)
    }
    if (_columnIndexOfRdwSd != -1) {
      _item.rdwSd = if (_stmt.isNull(_columnIndexOfRdwSd)) null else _stmt.getDouble(_columnIndexOfRdwSd)
    }
    if (_columnIndexOfSodium != -1) {
      _item.sodium = if (_stmt.isNull(_columnIndexOfSodium)) null else _stmt.getDouble(_columnIndexOfSodium)
    }
    if (_columnIndexOfSpecificGravity != -1) {
      _item.specificGravity = if (_stmt.isNull(_columnIndexOfSpecificGravity)) null else _stmt.getDouble(_columnIndexOfSpecificGravity)
    }
    if (_columnIndexOfSystolicBloodPressure != -1) {
      _item.systolicBloodPressure = if (_stmt.isNull(_columnIndexOfSystolicBloodPressure)) null else _stmt.getDouble(_columnIndexOfSystolicBloodPressure)
    }
    if (_columnIndexOfTg != -1) {
      _item.tg = if (_stmt.isNull(_columnIndexOfTg)) null else _stmt.getDouble(_columnIndexOfTg)
    }
    if (_columnIndexOfT3Triiodothyronine != -1) {
      _item.t3Triiodothyronine = if (_stmt.isNull(_columnIndexOfT3Triiodothyronine)) null else _stmt.getDouble(_columnIndexOfT3Triiodothyronine)
    }
    if (_columnIndexOfT4Thyroxine != -1) {
      _item.t4Thyroxine = if (_stmt.isNull(_columnIndexOfT4Thyroxine)) null else _stmt.getDouble(_columnIndexOfT4Thyroxine)
    }
    if (_columnIndexOfTibc != -1) {
      _item.tibc = if (_stmt.isNull(_columnIndexOfTibc)) null else _stmt.getDouble(_columnIndexOfTibc)
    }
    if (_columnIndexOfTotalBilirubin != -1) {
      _item.totalBilirubin = if (_stmt.isNull(_columnIndexOfTotalBilirubin)) null else _stmt.getDouble(_columnIndexOfTotalBilirubin)
    }
    if (_columnIndexOfTotalProtein != -1) {
      _item.totalProtein = if (_stmt.isNull(_columnIndexOfTotalProtein)) null else _stmt.getDouble(_columnIndexOfTotalProtein)
    }
    if (_columnIndexOfTsh != -1) {
      _item.tsh = if (_stmt.isNull(_columnIndexOfTsh)) null else _stmt.getDouble(_columnIndexOfTsh)
    }
    if (_columnIndexOfUrineAcr != -1) {
      _item.urineAcr = if (_stmt.isNull(_columnIndexOfUrineAcr)) null else _stmt.getDouble(_columnIndexOfUrineAcr)
    }
    if (_columnIndexOfProteinUrine != -1) {
      _item.proteinUrine = if (_stmt.isNull(_columnIndexOfProteinUrine)) null else _stmt.getText(_columnIndexOfProteinUrine)
    }
    if (_columnIndexOfUricAcid != -1) {
      _item.uricAcid = if (_stmt.isNull(_columnIndexOfUricAcid)) null else _stmt.getDouble(_columnIndexOfUricAcid)
    }
    if (_columnIndexOfUrinePcr != -1) {
      _item.urinePcr = if (_stmt.isNull(_columnIndexOfUrinePcr)) null else _stmt.getDouble(_columnIndexOfUrinePcr)
    }
    if (_columnIndexOfUrobilinogen != -1) {
      _item.urobilinogen = if (_stmt.isNull(_columnIndexOfUrobilinogen)) null else _stmt.getText(_columnIndexOfUrobilinogen)
    }
    if (_columnIndexOfVitaminD != -1) {
      _item.vitaminD = if (_stmt.isNull(_columnIndexOfVitaminD)) null else _stmt.getDouble(_columnIndexOfVitaminD)
    }
    if (_columnIndexOfWbcUrine != -1) {
      _item.wbcUrine = if (_stmt.isNull(_columnIndexOfWbcUrine)) null else _stmt.getText(_columnIndexOfWbcUrine)
    }
    if (_columnIndexOfWbcCount != -1) {
      _item.wbcCount = if (_stmt.isNull(_columnIndexOfWbcCount)) null else _stmt.getDouble(_columnIndexOfWbcCount)
    }
    if (_columnIndexOfWeight != -1) {
      _item.weight = if (_stmt.isNull(_columnIndexOfWeight)) null else _stmt.getDouble(_columnIndexOfWeight)
    }
    // The record is returned even when none of the known columns was present; it is then a default
    // LabDataRecord.
    return _item
  }

  // Deletes records matched by their primary key.
  private class LabDataRecordDeleteAdapter : EntityDeleteOrUpdateAdapter<LabDataRecord>() {
    /**
     * Deletes one row per entity. The _id match is the only condition, so the entity's other 82
     * properties play no part.
     */
    protected override fun createQuery(): String = "DELETE FROM `LAB_DATA_RECORD` WHERE `_id` = ?"

    /**
     * A null recordId binds NULL, and since _id = NULL is never true, that entity deletes nothing.
     */
    protected override fun bind(statement: SQLiteStatement, entity: LabDataRecord) {
      val _tmpRecordId: Long? = entity.recordId
      if (_tmpRecordId == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, _tmpRecordId)
      }
    }
  }

  /**
   * Holds the only static member of this class.
   */
  public companion object {
    /**
     * Returns an empty list. This DAO creates its own DateConverter and NullableDateConverter
     * instances, so no converter class has to be handed in from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
