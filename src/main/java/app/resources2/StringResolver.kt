package app.resources2

import android.content.Context
import android.content.res.Resources

/**
 * 动态资源解析工具类。
 *
 * 通过资源名称动态获取 Android 资源中的字符串值，并支持格式化参数。
 * 资源未找到时返回原始的资源名称字符串。
 */
object StringResolver {

    /**
     * 根据资源名称解析对应的字符串。
     *
     * @param context 当前应用上下文。
     * @param name 资源名称的字符串，例如 "app_name"。
     * @param formatArgs 可选的格式化参数，用于格式化资源字符串中的占位符。
     * @return 返回解析后的字符串。如果资源未找到，则返回原始的资源名称字符串。
     */
    fun resolveString(context: Context, name: String, vararg formatArgs: Any): String {
        // 默认返回值为资源名称字符串
        var result = name

        // An unknown name makes getIdentifier return 0, and getString(0) throws NotFoundException,
        // so the name itself is returned; with no formatArgs, getString returns the resource text
        // unformatted.
        try {
            // 动态获取资源标识符，并格式化字符串
            val id = context.resources.getIdentifier(name, "string", context.packageName)
            result = if (formatArgs.isEmpty()) context.getString(id) else context.getString(
                id,
                *formatArgs // 展开可变参数
            )
        } catch (e: Resources.NotFoundException) {
            // 捕获资源未找到异常，保持返回原始的资源名称字符串
        }

        return result
    }
}
