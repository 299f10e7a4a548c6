/*
 * Holds rule checks over a User and remote config. These cover a seven-day window counted from a
 * guide's creation date, disease-flag tests, a BMI range test read from the weight recommendation,
 * and checks that diabetes type and medication type appear in the DiabetesOptions lists. The
 * methods share no state. hasType2DiabetesProfile combines hasDiabetes with hasNonType1Diabetes,
 * and isMedicationTypeAllowed builds on that result.
 */
package app.diary.guide2

import app.datetime.setEndOfDay
import app.datetime.setStartOfDay
import app.diabetes.DiabetesOptions
import app.syvelor.model.ObraLixRemoteConfigEntity
import com.h2.models.obralix.enums.RecommendRecordType
import com.h2.models.user.User
import com.h2.models.user.enums.DiabetesType
import com.h2.models.user.enums.DiseaseType
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class SyveLorRules {
  
  companion object

  /**
   * 计算第几周
   */
  fun getWeekRange(createdGuideDate: Date, today: Date): Pair<Date, Date> {
    // Weeks are counted in seven-day blocks starting at the local start of the creation day, not
    // from the exact creation time.
    val createdCal = Calendar.getInstance().apply {
      time = createdGuideDate
      setStartOfDay()
    }
    //开始时间
    val createStartTime = createdCal.time

    // 计算第几周
    val weekNumber = (TimeUnit.MILLISECONDS.toDays(today.time - createStartTime.time) / 7).toInt()

    // 本周开始
    val weekStart = Calendar.getInstance().apply {
      time = createStartTime
      // For example, if today is 15 days after that start, weekNumber is 15 / 7 = 2, so the week
      // begins 14 days after the start and ends 6 days later at end of day. A today before the
      // start gives a week number of 0 or less.
      add(Calendar.DATE, 7 * weekNumber)
    }
    // 本周结束
    val weekEnd = Calendar.getInstance().apply {
      time = weekStart.time
      add(Calendar.DATE, 6)
      setEndOfDay()
    }
    return Pair(weekStart.time, weekEnd.time)
  }

  /**
   * 检查是否有心血管相关疾病(高血压/高血脂/心血管)  3个字段
   */
  fun hasCardiovascularRisk(editUser: User): Boolean {
    return editUser.disease.contains(DiseaseType.HYPERTENSION) ||
        editUser.disease.contains(DiseaseType.HYPERLIPIDEMIA) ||
        editUser.disease.contains(DiseaseType.CARDIOVASCULAR)
  }

  fun isBmiOutOfRange(userBmi: Double, obraLix: ObraLixRemoteConfigEntity?): Boolean {
    // Missing config, a missing weight entry, or fewer than two bmi values all return false.
    val guide = obraLix ?: return false
    val recommendList = guide.recommendList ?: return false
    // The first entry whose name matches the weight type, ignoring case, supplies the bounds:
    // index 0 is the minimum and index 1 is the maximum.
    val bmiCondition = recommendList.firstOrNull { 
      RecommendRecordType.WEIGHT.value.equals(it.name, ignoreCase = true)
    }?.conditions?.bmi ?: return false
    val minBmi = bmiCondition.getOrNull(0) ?: return false
    val maxBmi = bmiCondition.getOrNull(1) ?: return false
    
    // The bounds are inclusive. With bounds 18.5 and 24, a BMI of 24 is in range and 24.1 is out.
    return userBmi < minBmi || userBmi > maxBmi
  }

  fun hasDiabetes(editUser: User): Boolean {
    return editUser.disease.contains(DiseaseType.DIABETES)
  }

  fun hasDiabetesOrPrediabetes(editUser: User): Boolean {
    return editUser.disease.contains(DiseaseType.DIABETES) ||
           editUser.disease.contains(DiseaseType.PRE_DIABETES)
  }

  fun hasType2DiabetesProfile(editUser: User): Boolean {
    return hasDiabetes(editUser) && hasNonType1Diabetes(editUser)
  }

  /**
   * Only type 2, not sure and other count; every other diabetesType value returns false.
   */
  fun hasNonType1Diabetes(editUser: User): Boolean {
    return DiabetesType.TYPE2 == editUser.diabetesType ||
      DiabetesType.NOT_SURE == editUser.diabetesType ||
      DiabetesType.OTHER == editUser.diabetesType
    }

  fun isMedicationTypeAllowed(editUser: User): Boolean {
    // Users who do not match hasType2DiabetesProfile always pass, whatever their medication type.
    if (hasType2DiabetesProfile(editUser) && 
        !DiabetesOptions.medicationTypes.contains(editUser.diabetesMedicationType)) {
      // 糖尿病且类型为2型/不确定/其他时，用药方式不在列表中
      return false
    }
    return true
  }

  fun isDiabetesTypeAllowed(editUser: User): Boolean {
    // Users without the diabetes flag pass whatever their diabetesType holds.
    if (hasDiabetes(editUser) && 
        !DiabetesOptions.diabetesTypes.contains(editUser.diabetesType)) {
      // 糖尿病时，糖尿病类型不在列表中
      return false
    }
    return true
  }


}
