/*
 * Builds a LabTest instance from a normalized lab key, the form produced by
 * LabDataTypeMapper.normalizeKey. The factory holds no state, and each call constructs a new
 * object. The expected flow is that a raw API key goes through normalizeKey, null results are
 * dropped, and the remaining keys come here. Raw API keys that the mapper renames are not
 * accepted. For example, "glucose_ac" or "albumin" would throw, whereas "fpg" and "alb" succeed.
 */
package lab.ocr

import lab.test.AbdominalCircumference
import lab.test.Albumin
import lab.test.Alp
import lab.test.AltGPT
import lab.test.AntiHbsTest
import lab.test.AntiHcvTest
import lab.test.AspartateAminotransferase
import lab.test.BasophilPctTest
import lab.test.BilirubinUrineTest
import lab.test.BmiTest
import lab.test.Bun
import lab.test.CPeptide
import lab.test.CholesterolTest
import lab.test.CkTest
import lab.test.Calcium
import lab.test.CortisolTest
import lab.test.CreatinineUrine
import lab.test.Creatinine
import lab.test.DiastolicBloodPressure
import lab.test.DirectBilirubin
import lab.test.Egfr
import lab.test.EosinophilPct
import lab.test.Ferritin
import lab.test.FreeT4
import lab.test.Ggt
import lab.test.GlucoseAcFPG
import lab.test.GlucoseUrine
import lab.test.Glucose2hrPcPPG
import lab.test.Glycoalbumin
import lab.test.Globulin
import lab.test.Hba1cTest
import lab.test.HbeagTest
import lab.test.HbsagTest
import lab.test.HdlCTest
import lab.test.Height
import lab.test.Hematocrit
import lab.test.Hemoglobin
import lab.test.Iron
import lab.test.LabTest
import lab.test.Ldh
import lab.test.LdlC
import lab.test.LymphocytePct
import lab.test.MeanCorpuscularHemoglobin
import lab.test.MeanCorpuscularHemoglobinConcentration
import lab.test.MeanCorpuscularVolume
import lab.test.Magnesium
import lab.test.MonocytePctTest
import lab.test.MicroalbuminTest
import lab.test.NeutrophilPctTest
import lab.test.PltCount
import lab.test.Phosphate
import lab.test.PthTest
import lab.test.Potassium
import lab.test.ProteinUrine
import lab.test.RbcCountTest
import lab.test.RbcUrine
import lab.test.RdwCv
import lab.test.RdwSd
import lab.test.Sodium
import lab.test.SpecificGravity
import lab.test.SystolicBloodPressure
import lab.test.T3Triiodothyronine
import lab.test.T4Thyroxine
import lab.test.TotalBilirubin
import lab.test.TotalProtein
import lab.test.Tibc
import lab.test.TshTest
import lab.test.Tg
import lab.test.UricAcidTest
import lab.test.UrinePcrTest
import lab.test.UrineAcrTest
import lab.test.UrobilinogenTest
import lab.test.VitaminD
import lab.test.WbcCount
import lab.test.WbcUrine
import lab.test.Weight2
import lab.test.Amylase

object LabTestFactory {

    /**
     * Holds the object's simple class name, "LabTestFactory", as a log tag.
     */
    private val logTag = this::class.java.simpleName;

    /**
     * Selects the case by exact, case-sensitive string equality and returns a fresh instance on
     * every call, so two calls with "tsh" give two distinct TshTest objects. A few keys map to
     * classes named differently from the key: "weight" builds Weight2, "got" builds
     * AspartateAminotransferase and "ppg" builds Glucose2hrPcPPG. Any key with no case, including
     * an empty string, throws IllegalArgumentException with the message "<name> should be
     * implemented.". Callers that take keys from normalizeKey avoid this, since each key it
     * returns has a case here.
     */
    fun createTest(name: String): LabTest = when (name) {
        "total_bilirubin" -> TotalBilirubin()
        "protein_urine" -> ProteinUrine()
        "bilirubin_urine" -> BilirubinUrineTest()
        "magnesium" -> Magnesium()
        "glycoalbumin" -> Glycoalbumin()
        "potassium" -> Potassium()
        "t4_thyroxine" -> T4Thyroxine()
        "t3_triiodothyronine" -> T3Triiodothyronine()
        "vitamin_d" -> VitaminD()
        "hemoglobin" -> Hemoglobin()
        "specific_gravity" -> SpecificGravity()
        "microalbumin" -> MicroalbuminTest()
        "height" -> Height()
        "total_cholesterol" -> CholesterolTest()
        "c_peptide" -> CPeptide()
        "rdw_cv" -> RdwCv()
        "rdw_sd" -> RdwSd()
        "sodium" -> Sodium()
        "phosphate" -> Phosphate()
        "amylase" -> Amylase()
        "wbc_count" -> WbcCount()
        "wbc_urine" -> WbcUrine()
        "hematocrit" -> Hematocrit()
        "weight" -> Weight2()
        "free_t4" -> FreeT4()
        "neutrophil_pct" -> NeutrophilPctTest()
        "globulin" -> Globulin()
        "anti_hbs" -> AntiHbsTest()
        "anti_hcv" -> AntiHcvTest()
        "cortisol" -> CortisolTest()
        "rbc_count" -> RbcCountTest()
        "rbc_urine" -> RbcUrine()
        "lymphocyte_pct" -> LymphocytePct()
        "abdominal_circumference" -> AbdominalCircumference()
        "eosinophil_pct" -> EosinophilPct()
        "ck" -> CkTest()
        "tg" -> Tg()
        "alb" -> Albumin()
        "alp" -> Alp()
        "bmi" -> BmiTest()
        "bun" -> Bun()
        "fpg" -> GlucoseAcFPG()
        "ggt" -> Ggt()
        "got" -> AspartateAminotransferase()
        "gpt" -> AltGPT()
        "ldh" -> Ldh()
        "mch" -> MeanCorpuscularHemoglobin()
        "mcv" -> MeanCorpuscularVolume()
        "ppg" -> Glucose2hrPcPPG()
        "pth" -> PthTest()
        "tsh" -> TshTest()
        "egfr" -> Egfr()
        "iron" -> Iron()
        "mchc" -> MeanCorpuscularHemoglobinConcentration()
        "tibc" -> Tibc()
        "hba1c" -> Hba1cTest()
        "hbeag" -> HbeagTest()
        "hbsag" -> HbsagTest()
        "hdl_c" -> HdlCTest()
        "ldl_c" -> LdlC()
        "ferritin" -> Ferritin()
        "basophil_pct" -> BasophilPctTest()
        "monocyte_pct" -> MonocytePctTest()
        "calcium" -> Calcium()
        "urobilinogen" -> UrobilinogenTest()
        "direct_bilirubin" -> DirectBilirubin()
        "glucose_urine" -> GlucoseUrine()
        "creatinine_urine" -> CreatinineUrine()
        "plt_count" -> PltCount()
        "creatinine" -> Creatinine()
        "diastolic_blood_pressure" -> DiastolicBloodPressure()
        "uric_acid" -> UricAcidTest()
        "systolic_blood_pressure" -> SystolicBloodPressure()
        "total_protein" -> TotalProtein()
        "urine_acr" -> UrineAcrTest()
        "urine_pcr" -> UrinePcrTest()
        else -> throw IllegalArgumentException(name + " should be implemented.")
    }

}
