/*
 * Orders promoted view types by ascending priority, smaller number first.
 */
package diary.listener

class PriorityComparator<T : PromotedViewHelper.ViewType> : Comparator<T> {
    override fun compare(
        o1: T,
        o2: T
    ): Int {
        // Equal priorities return 0, so a stable sort keeps their listed order.
        return compareValues(o1.priority, o2.priority)
    }
}
