package ui2

/** Told by a ListenerRegistry that what it watches has changed. */
interface ChangeListener {
    fun onChanged()
}
