/*
 * Puts the activity's NFC adapter into reader mode for NFC-A, NFC-B and NFC-F tags, and passes
 * only recognised tags on to the `onTagDetected` callback. `enableReader` registers one lazily
 * built callback. Each discovered tag first gets a filter chosen from its tech list through
 * `techFilters`, and then that filter checks the tag ID. A tag goes on only when the ID matches
 * and `AccountManager` reports a session. It is then wrapped in an `ACTION_TAG_DISCOVERED` intent
 * and handed to the callback on the UI thread. `disableReader` turns reader mode off for the same
 * activity.
 */
package app.sync

import android.app.Activity
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.nfc.tech.NfcA
import android.nfc.tech.NfcB
import android.nfc.tech.NfcF
import android.os.Bundle
import app.hardware.NfcUtils
import device.sync.SyncFactory
import user.account.AccountManager

/**
 * A helper controller class to handle NFC tag discovery.
 *
 * @param activity An [Activity] requiring NFC tag scanning.
 * @param onTagDetected A callback function that gets invoked when a tag is detected.
 */
class NfcReaderController(
    private val activity: Activity,
    private val syncManager: SyncFactory,
    private val onTagDetected: (Intent) -> Unit,
) {

    /** The NFC sync handler provided by [syncManager]. */
    val syncStatus: SyncFactory.NfcSync by lazy {
        // Resolved from `syncManager` once, on first access, and reused after that.
        syncManager.getNfcSync()
    }

    /**
     * Looked up once on first use, then shared by `enableReader` and `disableReader`.
     */
    private val nfcAdapter: NfcAdapter by lazy {
        NfcAdapter.getDefaultAdapter(activity)
    }

    /**
     * The same callback instance is reused, so repeated `enableReader` calls register an identical
     * handler.
     */
    private val readerCallback: NfcAdapter.ReaderCallback by lazy {
        NfcAdapter.ReaderCallback { tag -> onTagDiscovered(tag) }
    }

    fun disableReader(): Unit = nfcAdapter.disableReaderMode(activity)

    fun enableReader() {
        // Skipping the NDEF check means the platform does not probe for NDEF content before
        // calling back. Only the A, B and F technologies are polled, so other tag types never
        // reach `onTagDiscovered`.
        val flags = NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK or
                NfcAdapter.FLAG_READER_NFC_A or
                NfcAdapter.FLAG_READER_NFC_B or
                NfcAdapter.FLAG_READER_NFC_F
        nfcAdapter.enableReaderMode(activity, readerCallback, flags, Bundle())
    }

    /** True if NFC is enabled on this device. */
    val isNfcEnabled: Boolean
        get() = NfcUtils.isNfcEnabled(activity)

    /** True if NFC is supported by this device. */
    val isNfcSupported: Boolean
        get() = NfcUtils.hasNfcFeature(activity)

    /**
     * Reader mode invokes this off the main thread. If no filter fits the tag's techs, `matching`
     * becomes false and the tag is silently dropped.
     */
    private fun onTagDiscovered(tag: Tag) {
        val matching = findFilter(tag.techList)?.matches(tag.id) ?: false
        // Only dispatch recognized tags while a user session exists.
        if (matching && !AccountManager.getInstance().isSessionMissing()) {
            // Deliver the tag on the UI thread.
            activity.runOnUiThread { dispatchTag(tag) }
        }
    }

    /**
     * Mirrors the shape of a system tag-dispatch intent, so the receiver can read the `Tag` from
     * `EXTRA_TAG`.
     */
    private fun dispatchTag(tag: Tag) {
        val nfcIntent = Intent().apply {
            action = NfcAdapter.ACTION_TAG_DISCOVERED
            putExtra(NfcAdapter.EXTRA_TAG, tag)
        }
        onTagDetected(nfcIntent)
    }

    /**
     * Example: a tag listing `NfcA` and `NfcF` gets the `NfcF` filter. A tag with `NfcA` but
     * without `IsoDep` matches no entry and yields null.
     */
    private fun findFilter(techList: Array<out String>): TagTechFilter? {
        val techClasses = techList.toSet()
        return techFilters.entries.find { techClasses.containsAll(it.key) }?.value
    }

    private sealed class TagTechFilter {

        abstract fun matches(tagId: ByteArray): Boolean

        object NfcAFilter : TagTechFilter() {
            private val prefix = byteArrayOf(0x3F.toByte(), 0x10.toByte(), 0x0)

            /**
             * IDs shorter than three bytes are rejected. Longer IDs only need their first three
             * bytes to equal `prefix`.
             */
            override fun matches(tagId: ByteArray): Boolean =
                tagId.size >= 3 && tagId.take(3).toByteArray().contentEquals(prefix)
        }

        object NfcBFilter : TagTechFilter() {
            private val signature = byteArrayOf(0x0.toByte(), 0x2.toByte(), 0xE3.toByte(), 0x2C.toByte())

            /**
             * The whole ID must equal `signature`, so an ID of any length other than four bytes
             * fails.
             */
            override fun matches(tagId: ByteArray): Boolean = tagId.contentEquals(signature)
        }

        object NfcFFilter : TagTechFilter() {
            private val signature0 = byteArrayOf(
                0x3.toByte(), 0xFE.toByte(), 0x0.toByte(), 0x11.toByte(), 0x0.toByte(), 0x0.toByte(), 0x0.toByte(), 0x0.toByte()
            )
            private val signature5 = byteArrayOf(
                0x3.toByte(), 0xFE.toByte(), 0x0.toByte(), 0x11.toByte(), 0x0.toByte(), 0x0.toByte(), 0x0.toByte(), 0x5.toByte()
            )
            private val signature6 = byteArrayOf(
                0x3.toByte(), 0xFE.toByte(), 0x0.toByte(), 0x11.toByte(), 0x0.toByte(), 0x0.toByte(), 0x0.toByte(), 0x6.toByte()
            )
            private val prefix = byteArrayOf(0x2.toByte(), 0xFE.toByte(), 0x41.toByte(), 0x70.toByte())

            /**
             * Accepts an ID that exactly equals one of the three eight-byte signatures, which
             * differ only in their last byte. It also accepts any ID of at least four bytes that
             * starts with `prefix`.
             */
            override fun matches(tagId: ByteArray): Boolean {
                val exact = tagId.contentEquals(signature0) ||
                        tagId.contentEquals(signature5) ||
                        tagId.contentEquals(signature6)
                val prefixed = tagId.size >= 4 && tagId.take(4).toByteArray().contentEquals(prefix)
                return exact || prefixed
            }
        }

        /**
         * `else` covers `NfcFFilter`, so any new subclass would also print as "NfcFTech" unless it
         * gets its own branch.
         */
        override fun toString(): String {
            return when (this) {
                is NfcAFilter -> "NfcATech"
                is NfcBFilter -> "NfcBTech"
                else -> "NfcFTech"
            }
        }
    }

    companion object {

        // Checked in order; the first entry whose techs are all present on the tag wins.
        private val techFilters = mapOf(
            setOf(NfcF::class.java.name) to TagTechFilter.NfcFFilter,
            setOf(NfcA::class.java.name, IsoDep::class.java.name) to TagTechFilter.NfcAFilter,
            setOf(NfcB::class.java.name) to TagTechFilter.NfcBFilter
        )
    }
}
