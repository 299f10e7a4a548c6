/*
 * Builds the diary guide's pop-ups. Two kinds are used: plain alert dialogs made with
 * AppAlertDialogBuilder on a Context, and fragment dialogs (InfoDialogFragment,
 * ReminderDialogFragment) shown through a FragmentManager. Most methods fill an InfoDialogFragment
 * with a pair of string resources, a difficult or easy variant per topic, and show it. The two
 * confirm dialogs hand the caller's lambda to a small DialogClickListener subclass, so the
 * caller's code runs only when the positive button is pressed. Every call builds a new dialog, and
 * nothing is kept between calls.
 */
package app.diary.guide

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import app.dialogs.AppAlertDialogBuilder
import app.dialoglistener.DialogClickListener
import com.evvezo.android.h2syncapp.R

/**
 * Stateless singleton with no fields, so callers may use any method from anywhere that has a
 * Context or FragmentManager, in any order.
 */
object GuideDialogs {

    /**
     * Asks the user to confirm a reset. onPositiveClicked runs only from the positive button,
     * through ResetConfirmListener. The cancel button gets no listener, so the caller is never
     * told about a cancel.
     */
    fun showResetConfirmDialog(
        context: Context, onPositiveClicked: () -> Unit
    ) {
        // Each call makes a new builder. Title, message and both buttons are set before show(),
        // which displays the dialog at once on the given context.
        AppAlertDialogBuilder(context)
            .setTitle(R.string.confirm_reset_diary_guide_dialog_title)
            .setMessage(R.string.confirm_reset_diary_guide_dialog_desc)
            .setPositiveButton(R.string.confirm_reset_diary_guide_dialog_reset, ResetConfirmListener(onPositiveClicked))
            .setNegativeButton(R.string.confirm_reset_diary_guide_dialog_cancel, null)
            .show()
    }

    /**
     * All InfoDialogFragment methods follow this pattern. They make a new fragment, pass the first
     * resource to setHowToRecordText and the second to setContent, then show it under
     * InfoDialogFragment.TAG. All of them share that tag, so it cannot tell one info dialog from
     * another.
     */
    fun showBwHighDifficultDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance().setHowToRecordText(R.string.diary_guide_main_edu_bw_high_difficult)
            .setContent(R.string.diary_guide_main_edu_bw_highinfo_difficult)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    /**
     * Same as the difficult variant above, with the _easy resources in place of _difficult. Each
     * topic below comes as the same difficult/easy pair.
     */
    fun showBwHighEasyDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance().setHowToRecordText(R.string.diary_guide_main_edu_bw_high_easy)
            .setContent(R.string.diary_guide_main_edu_bw_highinfo_easy)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    /**
     * Resources use the toohigh and toohighinfo keys, which are separate from the high keys used
     * just above.
     */
    fun showBwTooHighDifficultDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance().setHowToRecordText(R.string.diary_guide_main_edu_bw_toohigh_difficult)
            .setContent(R.string.diary_guide_main_edu_bw_toohighinfo_difficult)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    fun showBwTooHighEasyDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance().setHowToRecordText(R.string.diary_guide_main_edu_bw_toohigh_easy)
            .setContent(R.string.diary_guide_main_edu_bw_toohighinfo_easy)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    /**
     * The low pair completes the bw group, which has three levels (high, toohigh, low), each with
     * two difficulty variants.
     */
    fun showBwLowDifficultDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance().setHowToRecordText(R.string.diary_guide_main_edu_bw_low_difficult)
            .setContent(R.string.diary_guide_main_edu_bw_lowinfo_difficult)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    fun showBwLowEasyDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance().setHowToRecordText(R.string.diary_guide_main_edu_bw_low_easy)
            .setContent(R.string.diary_guide_main_edu_bw_lowinfo_easy)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    /**
     * Same flow as showResetConfirmDialog, with its own strings and listener class.
     * onPositiveClicked fires only on confirm, and cancel reports nothing back to the caller.
     */
    fun showUserInfoFormDialog(
        context: Context, onPositiveClicked: () -> Unit
    ) {
        AppAlertDialogBuilder(context)
            .setTitle(R.string.diary_guide_user_info_form_dialog_title)
            .setMessage(R.string.diary_guide_user_info_form_dialog_desc)
            .setPositiveButton(R.string.diary_guide_user_info_form_dialog_confirm, UserInfoConfirmListener(onPositiveClicked))
            .setNegativeButton(R.string.diary_guide_user_info_form_dialog_cancel, null)
            .show()
    }

    /**
     * Message-only notice with no title and a single button. That button has no listener, and the
     * method takes no callback, so the caller learns nothing of how the dialog closed.
     */
    fun showUserInfoSourceDialog(context: Context) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.diary_guide_user_info_source_desc)
            .setPositiveButton(R.string.diary_guide_user_info_source_btn, null)
            .show()
    }

    /**
     * The bg group starts here. Its resources pair an edu_bg_<topic> text with an
     * edu_bg_<topic>info content.
     */
    fun showGdmDifficultDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance()
            .setHowToRecordText(R.string.diary_guide_main_edu_bg_gdm_difficult)
            .setContent(R.string.diary_guide_main_edu_bg_gdminfo_difficult)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    fun showGdmEasyDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance()
            .setHowToRecordText(R.string.diary_guide_main_edu_bg_gdm_easy)
            .setContent(R.string.diary_guide_main_edu_bg_gdminfo_easy)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    fun showT1DifficultDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance()
            .setHowToRecordText(R.string.diary_guide_main_edu_bg_t1_difficult)
            .setContent(R.string.diary_guide_main_edu_bg_t1info_difficult)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    fun showT1EasyDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance()
            .setHowToRecordText(R.string.diary_guide_main_edu_bg_t1_easy)
            .setContent(R.string.diary_guide_main_edu_bg_t1info_easy)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    fun showT2InsulinDifficultDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance()
            .setHowToRecordText(R.string.diary_guide_main_edu_bg_t2insulin_difficult)
            .setContent(R.string.diary_guide_main_edu_bg_t2insulininfo_difficult)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    fun showT2InsulinEasyDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance()
            .setHowToRecordText(R.string.diary_guide_main_edu_bg_t2insulin_easy)
            .setContent(R.string.diary_guide_main_edu_bg_t2insulininfo_easy)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    fun showT2UninsulinDifficultDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance()
            .setHowToRecordText(R.string.diary_guide_main_edu_bg_t2uninsulin_difficult)
            .setContent(R.string.diary_guide_main_edu_bg_t2uninsulininfo_difficult)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    fun showT2UninsulinEasyDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance()
            .setHowToRecordText(R.string.diary_guide_main_edu_bg_t2uninsulin_easy)
            .setContent(R.string.diary_guide_main_edu_bg_t2uninsulininfo_easy)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    /**
     * 飲食・運動・血壓資訊dialog
     */
    fun showDietDifficultDialog(fragmentManager: FragmentManager) {
        // The diet and exercise keys put an underscore before info (diet_info, exercise_info),
        // unlike the bg and bp keys, where info is joined to the topic name.
        InfoDialogFragment.newInstance()
            .setHowToRecordText(R.string.diary_guide_main_edu_diet_difficult)
            .setContent(R.string.diary_guide_main_edu_diet_info_difficult)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    fun showDietEasyDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance()
            .setHowToRecordText(R.string.diary_guide_main_edu_diet_easy)
            .setContent(R.string.diary_guide_main_edu_diet_info_easy)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    fun showExerciseDifficultDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance()
            .setHowToRecordText(R.string.diary_guide_main_edu_exercise_difficult)
            .setContent(R.string.diary_guide_main_edu_exercise_info_difficult)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    fun showExerciseEasyDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance()
            .setHowToRecordText(R.string.diary_guide_main_edu_exercise_easy)
            .setContent(R.string.diary_guide_main_edu_exercise_info_easy)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    /**
     * Despite the method name, the resources come from the bg group under the predm key, not from
     * a premeal key.
     */
    fun showPremealDifficultDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance()
            .setHowToRecordText(R.string.diary_guide_main_edu_bg_predm_difficult)
            .setContent(R.string.diary_guide_main_edu_bg_predminfo_difficult)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    fun showPremealEasyDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance()
            .setHowToRecordText(R.string.diary_guide_main_edu_bg_predm_easy)
            .setContent(R.string.diary_guide_main_edu_bg_predminfo_easy)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    /**
     * The cardiovascular, hyperlipidemia and hypertension pairs take their resources from the
     * edu_bp_ keys.
     */
    fun showCardiovascularDifficultDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance()
            .setHowToRecordText(R.string.diary_guide_main_edu_bp_cardiovascular_difficult)
            .setContent(R.string.diary_guide_main_edu_bp_cardiovascularinfo_difficult)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    fun showCardiovascularEasyDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance()
            .setHowToRecordText(R.string.diary_guide_main_edu_bp_cardiovascular_easy)
            .setContent(R.string.diary_guide_main_edu_bp_cardiovascularinfo_easy)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    fun showHyperlipidemiaDifficultDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance()
            .setHowToRecordText(R.string.diary_guide_main_edu_bp_hyperlipidemia_difficult)
            .setContent(R.string.diary_guide_main_edu_bp_hyperlipidemiainfo_difficult)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    fun showHyperlipidemiaEasyDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance()
            .setHowToRecordText(R.string.diary_guide_main_edu_bp_hyperlipidemia_easy)
            .setContent(R.string.diary_guide_main_edu_bp_hyperlipidemiainfo_easy)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    fun showHypertensionDifficultDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance()
            .setHowToRecordText(R.string.diary_guide_main_edu_bp_hypertension_difficult)
            .setContent(R.string.diary_guide_main_edu_bp_hypertensioninfo_difficult)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    fun showHypertensionEasyDialog(fragmentManager: FragmentManager) {
        InfoDialogFragment.newInstance()
            .setHowToRecordText(R.string.diary_guide_main_edu_bp_hypertension_easy)
            .setContent(R.string.diary_guide_main_edu_bp_hypertensioninfo_easy)
            .show(fragmentManager, InfoDialogFragment.TAG)
    }

    /**
     * onCloseClicked defaults to null. A wrapper lambda is still always passed to
     * setOnCloseListener, so the fragment always holds a listener. The tag comes from the
     * companion getTag() because TAG is private there.
     */
    fun showReminderDialog(fragmentManager: FragmentManager, onCloseClicked: (() -> Unit)? = null) {
        ReminderDialogFragment.newInstance().setOnCloseListener {
            // Calls the caller's lambda only when one was given. With null, closing the reminder
            // does nothing extra.
            onCloseClicked?.run { invoke() }
        }.show(fragmentManager, ReminderDialogFragment.getTag())
    }

    /**
     * Ignores both the dialog and which. It is attached only as the positive-button listener in
     * showResetConfirmDialog, so it runs only for that button.
     */
    private class ResetConfirmListener(private val onPositiveClicked: () -> Unit) : DialogClickListener() {
        override fun onDialogClick(dialog: DialogInterface, which: Int) {
            onPositiveClicked.invoke()
        }
    }

    /**
     * The same body as ResetConfirmListener, kept as a separate class and attached only to the
     * confirm button of showUserInfoFormDialog.
     */
    private class UserInfoConfirmListener(private val onPositiveClicked: () -> Unit) : DialogClickListener() {
        override fun onDialogClick(dialog: DialogInterface, which: Int) {
            onPositiveClicked.invoke()
        }
    }
}
