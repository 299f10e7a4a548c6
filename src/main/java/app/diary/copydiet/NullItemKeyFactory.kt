package app.diary.copydiet

/**
 * Reads the item at the given index and always yields null.
 */
public class NullItemKeyFactory<T>(private val items: List<T>) : Function1<Int, Any?> {
  public override fun invoke(index: Int): Any? {
    // This read makes an out-of-range index throw before null is returned.
    items.get(index)
    return null
  }
}
