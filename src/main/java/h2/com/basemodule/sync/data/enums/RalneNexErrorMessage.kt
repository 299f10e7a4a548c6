package h2.com.basemodule.sync.data.enums

/**
 * 笔内提示消息
 */
enum class RalneNexErrorMessage(val priority: Int, val isError: Boolean) {
    /**
     * 笔的状态正常
     */
    NONE(0, false),

    /**
     * 注射相关的错误
     */
    INJECTION_ERROR(1, true),

    /**
     * 笔内电池耗尽导致的报错
     */
    DEAD_BATTERY(2, true),

    /**
     * 笔发生故障
     */
    BROKEN_DEVICE(2, true),

    /**
     * 笔内电池即将耗尽
     */
    LOW_BATTERY(3, false),

    /**
     * 笔内存储异常
     */
    DOSE_MEMORY_ERROR(4, false),

    /**
     * 无法检测到注射剂量
     */
    UNABLE_TO_DETECT_DOSE_AMOUNT(5, false),

    /**
     * 侦测到注射被打断
     */
    INTERRUPTED_INJECTION(5, false)
}
