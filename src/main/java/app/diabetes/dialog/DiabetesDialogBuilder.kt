/*
 * Builds a non-cancellable alert dialog that asks for a diabetes type and a duration through two
 * radio groups, and hands the choice to a DoneListener. showDialog inflates both groups and stores
 * them in radioGroups under fixed keys. It then shows the dialog and only afterwards wires the
 * Clear button, because AlertDialog buttons exist only after show. Every check change runs
 * updateButtons, which enables Done and shows Clear while any group has a selection. Each radio
 * button's ID is its index in the DiabetesOptions list, and that index is how the selection is
 * read back.
 */
package app.diabetes.dialog

import android.content.Context
import android.content.DialogInterface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.binding.DiseaseGroupBinding
import app.binding.DiseaseInfoDialogBinding
import app.diabetes.DiabetesOptions
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.models.user.enums.DiabetesDuration
import com.h2.models.user.enums.DiabetesType
import com.evvezo.android.h2syncapp.R

class DiabetesDialogBuilder(context: Context, @StringRes diabetesResId: Int) :
  androidx.appcompat.app.AlertDialog.Builder(context), RadioGroup.OnCheckedChangeListener {
  /**
   * Reads both groups at the moment Done is tapped; a group with nothing checked is reported as
   * NA.
   */
  private fun onPositiveClicked(dialogInterface: DialogInterface, n: Int) {
    doneListener?.onDone(selectedType(), selectedDuration())
  }

  private var doneListener: DoneListener? = null
  private var dialog: AlertDialog? = null
  private fun buildDurationGroup(selectedDuration: DiabetesDuration): DiseaseGroupBinding {
    val groupBinding = inflateGroup()
    groupBinding.textGroupTitle.setText(R.string.disease_detail_duration)
    // NA is never pre-checked, so a stored NA value opens with its group empty.
    DiabetesOptions.diabetesDurations.forEachIndexed { index, item ->
      groupBinding.radioGroup.addView(createRadioButton(index, item.stringResId,
          selectedDuration == item && item != DiabetesDuration.NA))
    }
    // The listener is attached only after the buttons are added, so the pre-checking done in
    // createRadioButton does not trigger updateButtons.
    groupBinding.radioGroup.setOnCheckedChangeListener(this)
    return groupBinding
  }

  private fun clearSelections(view: View) {
    // clearCheck fires onCheckedChanged for each group, which disables Done and hides Clear again;
    // the dialog stays open because this listener replaces the default dismissing one.
    radioGroups.forEach { e -> e.value.clearCheck() }
  }


  private fun buildTypeGroup(selectedType: DiabetesType): DiseaseGroupBinding {
    val groupBinding = inflateGroup()
    groupBinding.textGroupTitle.setText(R.string.disease_detail_types)
    DiabetesOptions.diabetesTypes.forEachIndexed { index, item ->
      groupBinding.radioGroup.addView(createRadioButton(index, item.stringResId,
          selectedType == item && item != DiabetesType.NA))
    }
    groupBinding.radioGroup.setOnCheckedChangeListener(this)
    return groupBinding
  }

  private fun createRadioButton(index: Int, @StringRes stringResId: Int, isSelected: Boolean): RadioButton {
    val radioButton = RadioButton(context)
    // The ID doubles as the list index read back by selectedType and selectedDuration; both groups
    // reuse the same IDs, which works because each group is queried separately.
    radioButton.id = index
    radioButton.setText(stringResId)
    radioButton.setTextColor(ContextCompat.getColor(radioButton.context, R.color.gray_900))
    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    radioButton.gravity = Gravity.CENTER_VERTICAL
    radioButton.minimumHeight = radioButton.context.resources
      .getDimensionPixelSize(R.dimen.adapter_item_height)
    radioButton.isChecked = isSelected
    radioButton.setPaddingRelative(
      radioButton.context.resources.getDimensionPixelSize(R.dimen.small_normal), 0, 0, 0)
    return radioButton
  }

  private fun inflateGroup(): DiseaseGroupBinding {
    return DiseaseGroupBinding.inflate(LayoutInflater.from(context), null, false)
  }

  private fun selectedDuration(): DiabetesDuration {
    // checkedRadioButtonId is -1 when nothing is checked, which maps to NA; a checked ID of 2
    // picks diabetesDurations[2].
    val index = radioGroups[GROUP_DURATION]?.run { this.checkedRadioButtonId } ?: -1
    return if (index < 0) DiabetesDuration.NA else DiabetesOptions.diabetesDurations[index]
  }

  private fun selectedType(): DiabetesType {
    val index = radioGroups[GROUP_TYPE]?.run { this.checkedRadioButtonId } ?: -1
    return if (index < 0) DiabetesType.NA else DiabetesOptions.diabetesTypes[index]
  }

  // True as soon as at least one group has a checked button
  private fun allGroupsAnswered(): Boolean {
    val groups = radioGroups.values.toList()
    if (groups.isEmpty()) return false
    groups.forEach { group ->
      if (group.checkedRadioButtonId >= 0) return true
    }
    return false
  }

  /**
   * Before show, dialog is null and both setters do nothing, which is why showDialog calls this
   * again once the dialog is showing.
   */
  private fun updateButtons() {
    val isAnswered = allGroupsAnswered()
    setPositiveEnabled(isAnswered)
    setNeutralVisible(isAnswered)
  }

  private fun setPositiveEnabled(isEnabled: Boolean) {
    dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = isEnabled
  }

  private fun setNeutralVisible(isVisible: Boolean) {
    dialog?.getButton(DialogInterface.BUTTON_NEUTRAL)?.let {
      if (isVisible) showWithTransition(it) else hideWithTransition(it)
    }
  }

  fun showDialog(diabetesType: DiabetesType, diabetesDuration: DiabetesDuration,
    doneListener: DoneListener) {
    this.doneListener = doneListener
    val viewBinding = DiseaseInfoDialogBinding.inflate(LayoutInflater.from(context), null, false)
    val typeGroup = buildTypeGroup(diabetesType)
    viewBinding.layoutContent.addView(typeGroup.root)
    radioGroups.put(DiabetesDialogBuilder.GROUP_TYPE, typeGroup.radioGroup)
    val durationGroup = buildDurationGroup(diabetesDuration)
    viewBinding.layoutContent.addView(durationGroup.root)
    radioGroups.put(DiabetesDialogBuilder.GROUP_DURATION, durationGroup.radioGroup)
    setView(viewBinding.root)
    // show creates the buttons, so the non-null assertion below holds only if the neutral listener
    // is set after this line.
    dialog = show()
    dialog!!.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(this::clearSelections)
    updateButtons()
  }

  override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
    updateButtons()
  }

  /**
   * Filled only in showDialog, so allGroupsAnswered returns false before then.
   */
  private val radioGroups = mutableMapOf<Int, RadioGroup>()

  companion object {
    private const val GROUP_TYPE = 0

    private const val GROUP_DURATION = 1
  }

  init {
    // The title is formatted with the text of diabetesResId; Cancel dismisses with no callback,
    // and the neutral button gets its real listener in showDialog.
    setTitle(context.getString(R.string.disease_detail_title, context.getString(diabetesResId)))
    setCancelable(false)
    setPositiveButton(R.string.disease_detail_done_button, this::onPositiveClicked)
    setNegativeButton(R.string.disease_detail_cancel_button, null)
    setNeutralButton(R.string.disease_detail_clear_button, null)
  }

  interface DoneListener {
    fun onDone(diabetesType: DiabetesType, diabetesDuration: DiabetesDuration)
  }
}
