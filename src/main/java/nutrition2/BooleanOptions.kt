package nutrition2

class BooleanOptions {

    companion object OptionMapper {

        // 0 を false、1 を true、それ以外を null に変換する。
        fun toBoolean(option: Int): Boolean? {
            return when (option) {
                0 -> false
                1 -> true
                else -> null
            }
        }
    }
}
