/*
 * Per-format hooks for the send tap, email send, completed send and premium promotion.
 */
package app.report2

interface SendActions {
    fun onTapSend()
    fun onSendByEmail()
    fun onReportSent()
    fun onPremiumPromoted()
}
