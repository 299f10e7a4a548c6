package com.h2.medication.model.data

import com.google.zxing.ResultMetadataType
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Scan a Japanese prescription QR code: a prescription may be split over several QR codes.
 * The split record ("911,<id>,<total>,<part>") or the scanner's structured-append byte tells how
 * many parts there are and which one was read; the scanner keys each part by its position.
 */
class PrescriptionQrCodeTypeTest {

    @Test
    fun splitRecordGivesTheTotalAndTheZeroBasedPart() {
        val type = PrescriptionQrCodeType.fromValue("JAHISTC07,1\r\n911,20240501123456,3,2\r\n")

        assertEquals(PrescriptionQrCodeType.Multiple(totalCount = 3, currentPosition = 1), type)
        assertEquals(3, type.total)
        assertEquals(1, type.position)
    }

    @Test
    fun codeWithoutSplitRecordIsASinglePart() {
        val type = PrescriptionQrCodeType.fromValue("JAHISTC07,1\r\n1,Taro,1,19700101\r\n")

        assertEquals(PrescriptionQrCodeType.Single, type)
        assertEquals(1, type.total)
        assertEquals(0, type.position)
    }

    @Test
    fun structuredAppendByteHoldsPartAboveAndTotalMinusOneBelow() {
        // 0x12: part index 1 in the upper four bits, 3 - 1 = 2 in the lower four bits
        val type = PrescriptionQrCodeType.fromValue(mapOf(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE to 0x12))

        assertEquals(PrescriptionQrCodeType.Multiple(totalCount = 3, currentPosition = 1), type)
    }

    @Test
    fun missingStructuredAppendByteIsASinglePart() {
        assertEquals(PrescriptionQrCodeType.Single, PrescriptionQrCodeType.fromValue(emptyMap<ResultMetadataType, Any>()))
    }
}
