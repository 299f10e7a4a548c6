/*
 * Converts one lab examination record between the snake_case JSON form that Gson reads and writes
 * through the SerializedName keys and the app's LabData model. The secondary constructor reads
 * each measurement out of LabData by key. toLabData goes the other way, packing the fields into
 * two keyed maps built by getNumericValues and getStringValues. The constructor and those maps use
 * the same lookup keys, so a value stored under a key in LabData comes back under that key after a
 * round trip. Most lookup keys match the JSON names, but six fields differ: alt uses gpt, ast uses
 * got, albumin uses alb, glucoseAc uses fpg, glucose2hrPc uses ppg and cholesterol uses
 * total_cholesterol.
 */
package app.lab.entity

import app.datetime.formatDate
import app.datetime.parseIsoSecondsOffset
import app.datetime.startOfDay
import app.lab.data.LabData
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every property is nullable and defaults to null, so an unmeasured test is simply null rather
 * than zero or an empty string. Numeric results are Double and qualitative results such as hbsag
 * or protein_urine are String. That type decides which of the two maps the field is copied into.
 * The diagnosed, created, updated and deleted timestamps stay as raw strings here and are only
 * turned into dates in toLabData.
 */
data class ExaminationEntity (
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("diagnosed_at")
    val diagnosedAt: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    @SerializedName("deleted_at")
    val deletedAt: String? = null,
    //医療機関名
    @SerializedName("clinic_name")
    val clinicName: String? = null,
    @SerializedName("note")
    val note: String? = null,
    @SerializedName("source_id")
    val sourceId: Int? = null,
    @SerializedName("total_bilirubin")
    val totalBilirubin: Double? = null, //総ビリルビン
    @SerializedName("ck")
    val ck: Double? = null, //クレアチニンキナーゼ
    @SerializedName("mch")
    val mch: Double? = null, //平均赤血球色素量
    @SerializedName("hdl_c")
    val hdlC: Double? = null, //HDL
    @SerializedName("lymphocyte_pct")
    val lymphocytePct: Double? = null, //リンパ球
    @SerializedName("pth")
    val pth: Double? = null,
    @SerializedName("hemoglobin")
    val hemoglobin: Double? = null, //ヘモグロビン
    @SerializedName("urine_acr")
    val urineAcr: Double? = null, //尿アルブミンクレアチニン比
    @SerializedName("egfr")
    val egfr: Double? = null, //推算GFR
    @SerializedName("hbeag")
    val hbeag: String? = null, //HBe抗原
    @SerializedName("tibc")
    val tibc: Double? = null, //TIBC
    @SerializedName("alt")
    val alt: Double? = null,
    @SerializedName("microalbumin")
    val microalbumin: Double? = null,
    @SerializedName("amylase")
    val amylase: Double? = null,
    @SerializedName("creatinine")
    val creatinine: Double? = null,
    @SerializedName("anti_hbs")
    val antiHbs: String? = null,
    @SerializedName("alp")
    val alp: Double? = null,
    @SerializedName("hematocrit")
    val hematocrit: Double? = null,
    @SerializedName("creatinine_urine")
    val creatinineUrine: Double? = null,
    @SerializedName("glucose_ac")
    val glucoseAc: Double? = null,
    @SerializedName("tsh")
    val tsh: Double? = null,
    @SerializedName("sodium")
    val sodium: Double? = null,
    @SerializedName("mchc")
    val mchc: Double? = null,
    @SerializedName("plt_count")
    val pltCount: Double? = null,
    @SerializedName("globulin")
    val globulin: Double? = null,
    @SerializedName("phosphate")
    val phosphate: Double? = null,
    @SerializedName("rdw_cv")
    val rdwCv: Double? = null,
    @SerializedName("t3_triiodothyronine")
    val t3Triiodothyronine: Double? = null,
    @SerializedName("tg")
    val tg: Double? = null,
    @SerializedName("albumin")
    val albumin: Double? = null,
    @SerializedName("hbsag")
    val hbsag: String? = null,
    @SerializedName("wbc_urine")
    val wbcUrine: String? = null,
    @SerializedName("ggt")
    val ggt: Double? = null,
    @SerializedName("uric_acid")
    val uricAcid: Double? = null,
    @SerializedName("ldh")
    val ldh: Double? = null,
    @SerializedName("cortisol")
    val cortisol: Double? = null,
    @SerializedName("ast")
    val ast: Double? = null,
    @SerializedName("protein_urine")
    val proteinUrine: String? = null,
    @SerializedName("potassium")
    val potassium: Double? = null,
    @SerializedName("rdw_sd")
    val rdwSd: Double? = null,
    @SerializedName("ferritin")
    val ferritin: Double? = null,
    @SerializedName("rbc_count")
    val rbcCount: Double? = null,
    @SerializedName("specific_gravity")
    val specificGravity: Double? = null,
    @SerializedName("monocyte_pct")
    val monocytePct: Double? = null,
    @SerializedName("hba1c")
    val hba1c: Double? = null,
    @SerializedName("bun")
    val bun: Double? = null,
    @SerializedName("rbc_urine")
    val rbcUrine: String? = null,
    @SerializedName("free_t4")
    val freeT4: Double? = null,
    @SerializedName("ldl_c")
    val ldlC: Double? = null,
    @SerializedName("mcv")
    val mcv: Double? = null,
    @SerializedName("anti_hcv")
    val antiHcv: String? = null,
    @SerializedName("bilirubin_urine")
    val bilirubinUrine: String? = null,
    @SerializedName("eosinophil_pct")
    val eosinophilPct: Double? = null,
    @SerializedName("wbc_count")
    val wbcCount: Double? = null,
    @SerializedName("urobilinogen")
    val urobilinogen: String? = null,
    @SerializedName("calcium")
    val calcium: Double? = null,
    @SerializedName("direct_bilirubin")
    val directBilirubin: Double? = null,
    @SerializedName("total_protein")
    val totalProtein: Double? = null,
    @SerializedName("magnesium")
    val magnesium: Double? = null,
    @SerializedName("iron")
    val iron: Double? = null,
    @SerializedName("cholesterol")
    val cholesterol: Double? = null,
    @SerializedName("neutrophil_pct")
    val neutrophilPct: Double? = null,
    @SerializedName("basophil_pct")
    val basophilPct: Double? = null,
    @SerializedName("t4_thyroxine")
    val t4Thyroxine: Double? = null,
    @SerializedName("glucose_urine")
    val glucoseUrine: String? = null,
    @SerializedName("glucose_2hr_pc")
    val glucose2hrPc: Double? = null,
    @SerializedName("urine_pcr")
    val urinePcr: Double? = null,
    @SerializedName("height")
    val height: Double? = null,
    @SerializedName("weight")
    val weight: Double? = null,
    @SerializedName("abdominal_circumference")
    val abdominalCircumference: Double? = null,
    @SerializedName("bmi")
    val bmi: Double? = null,
    @SerializedName("systolic_blood_pressure")
    val systolicBloodPressure: Double? = null,
    @SerializedName("diastolic_blood_pressure")
    val diastolicBloodPressure: Double? = null,
    @SerializedName("glycoalbumin")
    val glycoalbumin: Double? = null,
    @SerializedName("c_peptide")
    val cPeptide: Double? = null,

    @SerializedName("vitamin_d")
    val vitaminD: Double? = null,
) {
    // Builds the entity for sending a LabData record, taking each lab value from LabData's double
    // or string test lookup under the same key that getNumericValues or getStringValues later
    // writes it back to. An id of zero or below means the record has no server id, so it becomes
    // null. For example, -1 maps to null while 42 stays 42. This pairs with toLabData, which
    // writes -1 for a null id. createdAt, updatedAt, deletedAt, clinicName and sourceId are always
    // set to null here whatever LabData holds, so converting LabData to an entity and back does
    // not keep them. diagnosedAt is turned into a string through formatDate.
    constructor(labData: LabData) : this(
        id = if (labData.id <= 0) { null } else { labData.id },
        diagnosedAt = labData.diagnosedAt.formatDate(),
        createdAt = null,
        updatedAt = null,
        deletedAt = null,
        clinicName = null,
        note = labData.note,
        sourceId = null,
        totalBilirubin = labData.getDoubleLabTest("total_bilirubin"),
        ck = labData.getDoubleLabTest("ck"),
        mch = labData.getDoubleLabTest("mch"),
        hdlC = labData.getDoubleLabTest("hdl_c"),
        lymphocytePct = labData.getDoubleLabTest("lymphocyte_pct"),
        pth = labData.getDoubleLabTest("pth"),
        hemoglobin = labData.getDoubleLabTest("hemoglobin"),
        urineAcr = labData.getDoubleLabTest("urine_acr"),
        egfr = labData.getDoubleLabTest("egfr"),
        hbeag = labData.getStringLabTest("hbeag"),
        tibc = labData.getDoubleLabTest("tibc"),
        alt = labData.getDoubleLabTest("gpt"),
        microalbumin = labData.getDoubleLabTest("microalbumin"),
        amylase = labData.getDoubleLabTest("amylase"),
        creatinine = labData.getDoubleLabTest("creatinine"),
        antiHbs = labData.getStringLabTest("anti_hbs"),
        alp = labData.getDoubleLabTest("alp"),
        hematocrit = labData.getDoubleLabTest("hematocrit"),
        creatinineUrine = labData.getDoubleLabTest("creatinine_urine"),
        glucoseAc = labData.getDoubleLabTest("fpg"),
        tsh = labData.getDoubleLabTest("tsh"),
        sodium = labData.getDoubleLabTest("sodium"),
        mchc = labData.getDoubleLabTest("mchc"),
        pltCount = labData.getDoubleLabTest("plt_count"),
        globulin = labData.getDoubleLabTest("globulin"),
        phosphate = labData.getDoubleLabTest("phosphate"),
        rdwCv = labData.getDoubleLabTest("rdw_cv"),
        t3Triiodothyronine = labData.getDoubleLabTest("t3_triiodothyronine"),
        tg = labData.getDoubleLabTest("tg"),
        albumin = labData.getDoubleLabTest("alb"),
        hbsag = labData.getStringLabTest("hbsag"),
        wbcUrine = labData.getStringLabTest("wbc_urine"),
        ggt = labData.getDoubleLabTest("ggt"),
        uricAcid = labData.getDoubleLabTest("uric_acid"),
        ldh = labData.getDoubleLabTest("ldh"),
        cortisol = labData.getDoubleLabTest("cortisol"),
        ast = labData.getDoubleLabTest("got"),
        proteinUrine = labData.getStringLabTest("protein_urine"),
        potassium = labData.getDoubleLabTest("potassium"),
        rdwSd = labData.getDoubleLabTest("rdw_sd"),
        ferritin = labData.getDoubleLabTest("ferritin"),
        rbcCount = labData.getDoubleLabTest("rbc_count"),
        specificGravity = labData.getDoubleLabTest("specific_gravity"),
        monocytePct = labData.getDoubleLabTest("monocyte_pct"),
        hba1c = labData.getDoubleLabTest("hba1c"),
        bun = labData.getDoubleLabTest("bun"),
        rbcUrine = labData.getStringLabTest("rbc_urine"),
        freeT4 = labData.getDoubleLabTest("free_t4"),
        ldlC = labData.getDoubleLabTest("ldl_c"),
        mcv = labData.getDoubleLabTest("mcv"),
        antiHcv = labData.getStringLabTest("anti_hcv"),
        bilirubinUrine = labData.getStringLabTest("bilirubin_urine"),
        eosinophilPct = labData.getDoubleLabTest("eosinophil_pct"),
        wbcCount = labData.getDoubleLabTest("wbc_count"),
        urobilinogen = labData.getStringLabTest("urobilinogen"),
        calcium = labData.getDoubleLabTest("calcium"),
        directBilirubin = labData.getDoubleLabTest("direct_bilirubin"),
        totalProtein = labData.getDoubleLabTest("total_protein"),
        magnesium = labData.getDoubleLabTest("magnesium"),
        iron = labData.getDoubleLabTest("iron"),
        cholesterol = labData.getDoubleLabTest("total_cholesterol"),
        neutrophilPct = labData.getDoubleLabTest("neutrophil_pct"),
        basophilPct = labData.getDoubleLabTest("basophil_pct"),
        t4Thyroxine = labData.getDoubleLabTest("t4_thyroxine"),
        glucoseUrine = labData.getStringLabTest("glucose_urine"),
        glucose2hrPc = labData.getDoubleLabTest("ppg"),
        urinePcr = labData.getDoubleLabTest("urine_pcr"),
        height = labData.getDoubleLabTest("height"),
        weight = labData.getDoubleLabTest("weight"),
        abdominalCircumference = labData.getDoubleLabTest("abdominal_circumference"),
        bmi = labData.getDoubleLabTest("bmi"),
        systolicBloodPressure = labData.getDoubleLabTest("systolic_blood_pressure"),
        diastolicBloodPressure = labData.getDoubleLabTest("diastolic_blood_pressure"),
        glycoalbumin = labData.getDoubleLabTest("glycoalbumin"),
        cPeptide = labData.getDoubleLabTest("c_peptide"),

        vitaminD = labData.getDoubleLabTest("vitamin_d"),
        )

    // Collects every Double-typed measurement under its LabData key, which is the form toLabData
    // hands to LabData as doubleLabTests. The keys are the lookup names used by the secondary
    // constructor, not the JSON names. A field added to the class needs an entry here, in the
    // constructor and under the same key in both places, or its value is lost when converting to
    // LabData.
    fun getNumericValues(): Map<String, Double?> {
        // mapOf keeps insertion order and keeps null values as real entries, so the result always
        // has the same keys in this order, and an unmeasured test shows up as key to null rather
        // than as a missing key. Callers that count entries or iterate the map therefore see
        // absent tests too.
        return mapOf(
            "total_bilirubin" to this.totalBilirubin,
            "ck" to this.ck,
            "mch" to this.mch,
            "hdl_c" to this.hdlC,
            "lymphocyte_pct" to this.lymphocytePct,
            "pth" to this.pth,
            "hemoglobin" to this.hemoglobin,
            "urine_acr" to this.urineAcr,
            "egfr" to this.egfr,
            "tibc" to this.tibc,
            "gpt" to this.alt,
            "microalbumin" to this.microalbumin,
            "amylase" to this.amylase,
            "creatinine" to this.creatinine,
            "alp" to this.alp,
            "hematocrit" to this.hematocrit,
            "creatinine_urine" to this.creatinineUrine,
            "fpg" to this.glucoseAc,
            "tsh" to this.tsh,
            "sodium" to this.sodium,
            "mchc" to this.mchc,
            "plt_count" to this.pltCount,
            "globulin" to this.globulin,
            "phosphate" to this.phosphate,
            "rdw_cv" to this.rdwCv,
            "t3_triiodothyronine" to this.t3Triiodothyronine,
            "tg" to this.tg,
            "alb" to this.albumin,
            "ggt" to this.ggt,
            "uric_acid" to this.uricAcid,
            "ldh" to this.ldh,
            "cortisol" to this.cortisol,
            "got" to this.ast,
            "potassium" to this.potassium,
            "rdw_sd" to this.rdwSd,
            "ferritin" to this.ferritin,
            "rbc_count" to this.rbcCount,
            "specific_gravity" to this.specificGravity,
            "monocyte_pct" to this.monocytePct,
            "hba1c" to this.hba1c,
            "bun" to this.bun,
            "free_t4" to this.freeT4,
            "ldl_c" to this.ldlC,
            "mcv" to this.mcv,
            "eosinophil_pct" to this.eosinophilPct,
            "wbc_count" to this.wbcCount,
            "calcium" to this.calcium,
            "direct_bilirubin" to this.directBilirubin,
            "total_protein" to this.totalProtein,
            "magnesium" to this.magnesium,
            "iron" to this.iron,
            "total_cholesterol" to this.cholesterol,
            "neutrophil_pct" to this.neutrophilPct,
            "basophil_pct" to this.basophilPct,
            "t4_thyroxine" to this.t4Thyroxine,
            "ppg" to this.glucose2hrPc,
            "urine_pcr" to this.urinePcr,
            "height" to this.height,
            "weight" to this.weight,
            "abdominal_circumference" to this.abdominalCircumference,
            "systolic_blood_pressure" to this.systolicBloodPressure,
            "diastolic_blood_pressure" to this.diastolicBloodPressure,
            "bmi" to this.bmi,
            "glycoalbumin" to this.glycoalbumin,
            "c_peptide" to this.cPeptide,
            "vitamin_d" to this.vitaminD,
        )
    }

    // Collects the qualitative, String-typed results under their LabData keys, the counterpart of
    // getNumericValues for stringLabTests. These keys all equal their JSON names. A test belongs
    // in exactly one of the two maps according to the property's type, matching whether the
    // constructor reads it with getStringLabTest or getDoubleLabTest.
    fun getStringValues(): Map<String, String?> {
        // As with the numeric map, null results are kept as entries, so every key here is always
        // present in the returned map.
        return mapOf(
            "hbeag" to this.hbeag,
            "anti_hbs" to this.antiHbs,
            "hbsag" to this.hbsag,
            "wbc_urine" to this.wbcUrine,
            "protein_urine" to this.proteinUrine,
            "rbc_urine" to this.rbcUrine,
            "anti_hcv" to this.antiHcv,
            "bilirubin_urine" to this.bilirubinUrine,
            "urobilinogen" to this.urobilinogen,
            "glucose_urine" to this.glucoseUrine,
        )
    }

    // Converts a received entity into LabData. The caller supplies the diagnosis date as a Date
    // instead of this method parsing the diagnosedAt string, and that date is cut to the start of
    // its day so records from the same day compare equal by date. The created, updated and deleted
    // strings are parsed with parseIsoSecondsOffset only when present. A null stays null, so a
    // record that was never deleted keeps a null deletedAt.
    fun toLabData(diagnosedAt: Date): LabData {
        // A missing id becomes -1L, which the secondary constructor turns back into null because
        // it treats any id of zero or below as unset. toMutableMap copies both value maps into new
        // mutable maps, so later edits to the LabData's test maps do not touch this entity, and
        // the null-valued entries are carried over unchanged.
        return LabData(
            diagnosedAt = diagnosedAt.startOfDay(),
            id = this.id ?: -1L,
            createdAt = if (createdAt != null) { createdAt.parseIsoSecondsOffset() } else { null },
            updatedAt = if (updatedAt != null) { updatedAt.parseIsoSecondsOffset() } else { null },
            deletedAt = if (deletedAt != null) { deletedAt.parseIsoSecondsOffset() } else { null },
            clinicName = this.clinicName,
            note = this.note,
            sourceId = this.sourceId,
            doubleLabTests = this.getNumericValues().toMutableMap(),
            stringLabTests = this.getStringValues().toMutableMap(),
        )
    }
}
