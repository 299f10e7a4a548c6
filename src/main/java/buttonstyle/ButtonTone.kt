package buttonstyle

/** The colour family of a button: green for the usual actions, orange for a warning one (delete). */
enum class ButtonTone {
    Green,
    Orange,
}
