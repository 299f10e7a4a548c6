/*
 * Adapts a transform that takes an index and an item into a function that takes only an index.
 */
package app.diary.copydiet

public class IndexedItemMapper<T, R>(private val transform: Function2<Int, T, R>,
    private val items: List<T>) : Function1<Int, R> {
  /**
   * Throws for an index outside items.
   */
  public override fun invoke(index: Int): R = transform.invoke(index, items.get(index))
}
