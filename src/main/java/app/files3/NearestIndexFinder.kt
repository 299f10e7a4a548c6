package app.files3

object NearestIndexFinder {
    fun findNearestIndex(list: List<Int>, target: Int): Int {
        // 尋找 >= target 中最小的索引（最接近 target 的 >= 值）
        val indexGeEqual = list.indexOfFirst { it >= target }.takeIf { it != -1 }

        // 尋找 <= target 中最大的索引（最接近 target 的 <= 值）
        val indexLeEqual = list.indexOfLast { it <= target }.takeIf { it != -1 }

        // 若沒有結果，回傳 -1
        return when {
            // Only values below target exist, or the list is empty, which gives -1.
            indexGeEqual == null -> indexLeEqual ?: -1

            indexLeEqual == null -> indexGeEqual

            // 比較兩者與 target 的差值，返回較小者
            (list[indexGeEqual] - target) < (target - list[indexLeEqual]) -> indexGeEqual

            else -> indexLeEqual
        }
    }
}
