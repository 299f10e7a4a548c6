/*
 * Converts between Date or LocalDate values and fixed-pattern strings in both directions. Each
 * pattern goes to a formatter taken from a new DateUtils2 on every call. The functions pair up by
 * pattern. The Local-suffixed and DashOrSlash variants differ from their siblings only in taking
 * englishUtcDateFormat instead of englishDateFormat or localeDateFormat. Most parsers return the
 * current time when the formatter yields null. parseInstantOffset instead goes through java.time
 * and strips a trailing numeric offset first.
 */
@file:JvmName("DateFormatsKt")

package app.datetime

import java.text.ParseException
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date

// -----------------------------------------------------------------------------
// Date 扩展：格式化输出
// -----------------------------------------------------------------------------
/** 输出格式：yyyy-MM-dd'T'HH:mm */
fun Date.formatIsoMinutes(): String {
    // A new DateUtils2 and formatter are built on every call, so nothing is shared between calls
    // or threads here; the minute-precision output drops seconds and milliseconds.
    return DateUtils2().localeDateFormat("yyyy-MM-dd'T'HH:mm").format(this)
}

/**
 * The date is pinned to midnight in UTC only so the zoned value can be formatted; with a date-only
 * pattern the printed day is always the LocalDate's own day, whatever the zone.
 */
fun LocalDate.formatIsoLocalDate(): String {
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    return this.atStartOfDay(ZoneOffset.UTC).format(formatter)
}

/** 输出格式：yyyy-MM-dd */
fun Date.formatDateLocal(): String {
    // Same pattern as formatDate below; the two differ only in the factory, englishUtcDateFormat
    // here and englishDateFormat there.
    return DateUtils2().englishUtcDateFormat("yyyy-MM-dd").format(this)
}

/** 输出格式：yyyy-MM-dd */
fun Date.formatDate(): String {
    return DateUtils2().englishDateFormat("yyyy-MM-dd").format(this)
}

/** 输出格式：yyyy-MM-dd'T'HH:mm:ss */
fun Date.formatIsoSeconds(): String {
    return DateUtils2().localeDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(this)
}


/** 输出格式：yyyy-MM-dd HH:mm:ss */
fun Date.formatSpaceSeconds(): String {
    return DateUtils2().englishDateFormat("yyyy-MM-dd HH:mm:ss").format(this)
}

/** 输出格式：yyyy-MM-dd'T'HH:mm:ssZ（含偏移） */
fun Date.formatIsoSecondsOffset(): String {
    return DateUtils2().englishDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(this)
}

/** 输出格式：yyyy-MM-dd'T'HH:mm:app.medication.adapter.SSSZ（含毫秒+偏移） */
fun Date.formatIsoMillisOffset(): String {
    return DateUtils2().englishDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(this)
}

/** 输出格式：yyyy-MM-dd'T'HH:mm:ss */
fun Date.formatIsoSecondsLocal(): String {
    return DateUtils2().englishUtcDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(this)
}

/** 输出格式：yyyy-MM-dd HH:mm:ss */
fun Date.formatSpaceSecondsLocal(): String {
    return DateUtils2().englishUtcDateFormat("yyyy-MM-dd HH:mm:ss").format(this)
}

/** 输出格式：yyyy-MM-dd'T'HH:mm */
fun Date.formatIsoMinutesLocal(): String {
    return DateUtils2().englishUtcDateFormat("yyyy-MM-dd'T'HH:mm").format(this)
}

// -----------------------------------------------------------------------------
// String 扩展：解析
// -----------------------------------------------------------------------------
/** 解析格式：yyyy-MM-dd'T'HH:mm */
fun String.parseIsoMinutes(): Date {
    // A null from parse is replaced by the current time, so the caller always gets a Date even
    // when no date was produced.
    return DateUtils2().localeDateFormat("yyyy-MM-dd'T'HH:mm").parse(this) ?: Date()
}

/** 解析格式：yyyy-MM-dd 或 yyyy/MM/dd（兼容分隔符） */
fun String.parseDateDashOrSlash(): Date {
    // The choice rests only on whether a hyphen appears anywhere: text with dashes uses
    // yyyy-MM-dd, and every other input, slashes or not, is handed to yyyy/MM/dd.
    val pattern = if (this.contains("-")) "yyyy-MM-dd" else "yyyy/MM/dd"
    return DateUtils2().englishUtcDateFormat(pattern).parse(this) ?: Date()
}

/** 解析格式：yyyy-MM-dd'T'HH:mm:ss */
fun String.parseIsoSeconds(): Date {
    return DateUtils2().englishDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(this) ?: Date()
}

/** 解析格式：yyyy-MM-dd HH:mm:ss */
fun String.parseSpaceSeconds(): Date {
    return DateUtils2().englishDateFormat("yyyy-MM-dd HH:mm:ss").parse(this) ?: Date()
}

/** 解析格式：yyyy-MM-dd'T'HH:mm:ssZ（含偏移） */
fun String.parseIsoSecondsOffset(): Date {
    return DateUtils2().englishDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(this) ?: Date()
}

/** 解析格式：yyyy-MM-dd'T'HH:mm:app.medication.adapter.SSSZ（含毫秒+偏移） */
@Throws(ParseException::class)
fun String.parseIsoMillisOffset(): Date {
    // @Throws exposes ParseException to Java callers of this function only; the other parsers make
    // the same kind of parse call without declaring it.
    return DateUtils2().englishDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(this) ?: Date()
}

/**
 * 解析日期（容忍分隔符）：根据字符串是否包含"-"选择 yyyy-MM-dd 或 yyyy/MM/dd。
 */
fun String.parseDateFlexible(): Date {
    val pattern = if (this.contains("-")) "yyyy-MM-dd" else "yyyy/MM/dd"
    // Same hyphen test as parseDateDashOrSlash, but the formatter comes from englishDateFormat
    // rather than englishUtcDateFormat.
    return DateUtils2().englishDateFormat(pattern).parse(this) ?: Date()
}

// -----------------------------------------------------------------------------
// 带偏移的解析与格式化
// -----------------------------------------------------------------------------

/**
 * 解析带偏移的时间：yyyy-MM-dd'T'HH:mm:ss
 * 1) 去掉末尾的偏移，例如 "-0600"
 * 2) 按 yyyy-MM-dd'T'HH:mm:ss 解析
 * 3) 转为 Instant 后得到 Date
 * 空字符串返回当前时间。
 */
fun String.parseInstantOffset(): Date {
    // Only empty input short-circuits to the current time; blank or malformed non-empty text still
    // reaches the parser.
    if (this.isEmpty()) return Date()

    // 1) 去掉偏移，例如：-0600
    val offsetRegex = Regex("[+-]\\d{4}$")
    // The regex removes only a sign followed by exactly four digits at the very end, so
    // "...T10:15:30-0600" becomes "...T10:15:30", while a colon form such as "+05:30" stays in
    // place and the parse then fails; the removed offset is not used afterwards.
    val withoutOffset = this.replace(offsetRegex, "")

    // 2) 解析
    val formatter = DateUtils2().utcFormatter("yyyy-MM-dd'T'HH:mm:ss")
    // DateTimeFormatter.parse throws DateTimeParseException when the text does not match the
    // pattern exactly, including when characters are left over.
    val temporal = formatter.parse(withoutOffset)

    // 3) 转为 Instant
    val instant = Instant.from(temporal)

    // Instant.from needs a zone or offset on the parsed value, and since the text no longer
    // carries one it can come only from the formatter returned by utcFormatter.
    return Date.from(instant)
}
