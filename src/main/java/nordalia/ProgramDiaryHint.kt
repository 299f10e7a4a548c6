/*
 * Lists ten diary hint messages as string resources and supplies both a random hint and a random
 * celebration animation file name; unlike the warning hints it carries no drawable. The hint and
 * the animation are chosen independently, so callers pair them by calling both random methods.
 */
package nordalia

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

enum class ProgramDiaryHint(
    @StringRes val stringResId: Int,
) {
    PROGRAM_1(
        stringResId = R.string.program_diary_hint_1,
    ),
    PROGRAM_2(
        stringResId = R.string.program_diary_hint_2,
    ),
    PROGRAM_3(
        stringResId = R.string.program_diary_hint_3,
    ),
    PROGRAM_4(
        stringResId = R.string.program_diary_hint_4,
    ),
    PROGRAM_5(
        stringResId = R.string.program_diary_hint_5,
    ),
    PROGRAM_6(
        stringResId = R.string.program_diary_hint_6,
    ),
    PROGRAM_7(
        stringResId = R.string.program_diary_hint_7,
    ),
    PROGRAM_8(
        stringResId = R.string.program_diary_hint_8,
    ),
    PROGRAM_9(
        stringResId = R.string.program_diary_hint_9,
    ),
    PROGRAM_10(
        stringResId = R.string.program_diary_hint_10,
    ),;

    companion object {
        /**
         * Names returned as they are by randomHintAnimation; each must match a file the caller can
         * load.
         */
        private val hintAnimations = listOf(
            "smart_hint_clap.json",
            "smart_hint_star.json",
            "smart_hint_party_popper.json",
        )

        fun random(): ProgramDiaryHint = entries.toTypedArray().random()

        fun randomHintAnimation(): String = hintAnimations.random()

        @StringRes
        fun stringResOf(type: ProgramDiaryHint): Int {
            return type.stringResId
        }
    }
}
