package com.dalverex.h2.customview

/**
 * Layouts of [CustomActionBar] (see CustomActionBar.setMode): a left title with no back arrow,
 * a centred title alone, or a centred title between left and right texts.
 */
enum class ActionBarMode {
    TITLE,
    CENTER_TITLE,
    CENTER_WITH_LR,
}
