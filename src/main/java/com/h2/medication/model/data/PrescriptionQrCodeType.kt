/*
 * PrescriptionQrCodeType tells whether a scanned prescription QR code stands alone (Single, total
 * 1, position 0) or is one part of a set (Multiple). It reads this either from the decoded text or
 * from ZXing's structured-append metadata. Input that does not match or parse yields Single.
 */
package com.h2.medication.model.data

import java.util.regex.Pattern

import com.google.zxing.ResultMetadataType

sealed class PrescriptionQrCodeType(val total: Int, val position: Int) {

    data object Single : PrescriptionQrCodeType(
        total = TOTAL_OF_PRESCRIPTION_QR_CODE,
        position = 0
    )

    data class Multiple(val totalCount: Int, val currentPosition: Int) :
        PrescriptionQrCodeType(totalCount, currentPosition)

    companion object {
        private const val TOTAL_OF_PRESCRIPTION_QR_CODE = 1
        private const val POSITION_OF_PRESCRIPTION_QR_CODE = 2
        private const val PATTERN_QR_CODE = "911,[0-9]+,(\\d),(\\d)"

        fun fromValue(qrCodeContent: String): PrescriptionQrCodeType =
            Pattern.compile(PATTERN_QR_CODE)
                .matcher(qrCodeContent).let {
                    // The pattern always has two groups, so only find decides here. The constants
                    // serve as group indexes: group 1 goes to totalCount and group 2 minus one to
                    // currentPosition, e.g. "911,123,3,2" gives Multiple(3, 1).
                    if (it.find() && it.groupCount() == POSITION_OF_PRESCRIPTION_QR_CODE) {
                        val currentPosition = it.group(TOTAL_OF_PRESCRIPTION_QR_CODE)?.toIntOrNull()
                        val total = it.group(POSITION_OF_PRESCRIPTION_QR_CODE)?.toIntOrNull()
                        if (currentPosition == null || total == null) {
                            Single
                        } else {
                            Multiple(currentPosition, total - 1)
                        }
                    } else {
                        Single
                    }
                }

        // The sequence byte holds the position in its upper four bits and the total count minus one in its lower four bits.
        fun fromValue(map: Map<ResultMetadataType, *>): PrescriptionQrCodeType {
            // A missing entry becomes the string "null" and so yields Single. For sequence 18, the
            // binary digits 10010 are padded to 00010010 and split into 1 and 2, giving
            // Multiple(3, 1).
            return map[ResultMetadataType.STRUCTURED_APPEND_SEQUENCE]
                .toString()
                .toIntOrNull()?.let { byte ->
                    val qrCodeProperty = String.format("%08d", Integer.toBinaryString(byte).toInt())
                    val total = qrCodeProperty.substring(0, 4).toInt(2)
                    val currentPosition = qrCodeProperty.substring(4).toInt(2)
                    Multiple(currentPosition + 1, total)
                } ?: Single
        }
    }
}
