/*
 * Holds a report's message, raw bytes and URL, and gives them value equality in which the byte
 * array is compared by its content. Only the URL has a getter.
 */
package app.report

class ReportInfo(
        private var message: String? = null,
        private var byteArray: ByteArray? = null,
        private var url: String? = null
) {

    fun getUrl(): String? {
        return url
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact class, so a subclass instance never equals a ReportInfo.
        if (other?.javaClass != ReportInfo::class.java) return false

        other as ReportInfo

        if (message != other.message) return false
        // Two null arrays count as equal. The url takes no part in equals or hashCode.
        if (byteArray != null) {
            if (other.byteArray == null) return false
            if (!byteArray!!.contentEquals(other.byteArray!!)) return false
        } else if (other.byteArray != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = message?.hashCode() ?: 0
        result = 31 * result + (byteArray?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReportInfo(message=$message, byteArray=${byteArray?.contentToString()}, url=$url)"
    }

}
