/*
 * Turns a bit sequence into text by reading it in numeric, alphanumeric or byte mode, each with
 * its own code widths, and switching mode on latch, terminator or padding patterns. decode calls
 * decodeSegment repeatedly; each call clears the shared text buffer, seeds it with a value carried
 * from the previous segment, and runs decodeLoop, which dispatches to the current mode's segment
 * method until one finishes the field or consumes no bits. Position and mode live in one
 * ParseState that all these methods share and that decodeSegment does not reset to a mode, so an
 * instance keeps state across calls.
 */
package app.decode2;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitSource;

final class BitStreamDecoder {
    /**
     * Read only by absolute index through get and getSize.
     */
    private final BitSource bits;
    /**
     * Current bit position and mode, shared by every segment method.
     */
    private final ParseState state;
    /**
     * Text of the segment being decoded; decodeSegment clears it first.
     */
    private final StringBuilder text;

    BitStreamDecoder(BitSource source) {
        this.state = new ParseState();
        this.text = new StringBuilder();
        this.bits = source;
    }

    /**
     * Uses a 5-bit code when its value is 5..15 and a 6-bit code otherwise, returning the
     * character and the position just past it. Example: 5-bit value 7 gives 7 + 43 = 50, '2';
     * 6-bit value 40 gives 40 + 33 = 73, 'I'.
     */
    private CharResult readAlphaChar(int bitPosition) {
        int sixBits;
        int fiveBits = readBitsAt(bitPosition, 5);
        if (fiveBits == 15) {
            return new CharResult(bitPosition + 5, '$');
        }
        if (fiveBits >= 5 && fiveBits < 15) {
            return new CharResult(bitPosition + 5, (char) (fiveBits + 43));
        }
        // 6-bit values 32..57 map to letters and 58..62 to punctuation; any other value throws
        // IllegalStateException.
        int sixBitVal = readBitsAt(bitPosition, 6);
        if (sixBitVal >= 32 && sixBitVal < 58) {
            return new CharResult(bitPosition + 6, (char) (sixBitVal + 33));
        }
        switch (sixBitVal) {
            case 58:
                sixBits = '*';
                break;
            case 59:
                sixBits = ',';
                break;
            case 60:
                sixBits = '-';
                break;
            case 61:
                sixBits = '.';
                break;
            case 62:
                sixBits = '/';
                break;
            default:
                throw new IllegalStateException("Decoding invalid alphanumeric value: " + sixBitVal);
        }
        return new CharResult(bitPosition + 6, (char) sixBits);
    }

    /**
     * Same 5-bit digits and '$' as alphanumeric mode; otherwise 7-bit values 64..115 give letters
     * and 8-bit values 232..252 give punctuation and space, anything else throwing
     * FormatException. Example: 7-bit 70 gives 70 + 1 = 71, 'G'; 7-bit 100 gives 100 + 7 = 107,
     * 'k'.
     */
    private CharResult readByteChar(int bitPosition) throws FormatException {
        int sevenBits;
        int fiveBits = readBitsAt(bitPosition, 5);
        if (fiveBits == 15) {
            return new CharResult(bitPosition + 5, '$');
        }
        if (fiveBits < 5 || fiveBits >= 15) {
            int sevenBitVal = readBitsAt(bitPosition, 7);
            if (sevenBitVal >= 64 && sevenBitVal < 90) {
                return new CharResult(bitPosition + 7, (char) (sevenBitVal + 1));
            }
            if (sevenBitVal >= 90 && sevenBitVal < 116) {
                return new CharResult(bitPosition + 7, (char) (sevenBitVal + 7));
            }
            switch (readBitsAt(bitPosition, 8)) {
                case 232:
                    sevenBits = '!';
                    break;
                case 233:
                    sevenBits = '\"';
                    break;
                case 234:
                    sevenBits = '%';
                    break;
                case 235:
                    sevenBits = '&';
                    break;
                case 236:
                    sevenBits = '\'';
                    break;
                case 237:
                    sevenBits = '(';
                    break;
                case 238:
                    sevenBits = ')';
                    break;
                case 239:
                    sevenBits = '*';
                    break;
                case 240:
                    sevenBits = '+';
                    break;
                case 241:
                    sevenBits = ',';
                    break;
                case 242:
                    sevenBits = '-';
                    break;
                case 243:
                    sevenBits = '.';
                    break;
                case 244:
                    sevenBits = '/';
                    break;
                case 245:
                    sevenBits = ':';
                    break;
                case 246:
                    sevenBits = ';';
                    break;
                case 247:
                    sevenBits = '<';
                    break;
                case 248:
                    sevenBits = '=';
                    break;
                case 249:
                    sevenBits = '>';
                    break;
                case 250:
                    sevenBits = '?';
                    break;
                case 251:
                    sevenBits = '_';
                    break;
                case 252:
                    sevenBits = ' ';
                    break;
                default:
                    throw FormatException.getInstance();
            }
            return new CharResult(bitPosition + 8, (char) sevenBits);
        }
        return new CharResult(bitPosition + 5, (char) (fiveBits + 43));
    }

    /**
     * Splits one 7-bit code into two digits of 0..10: subtract 8, then divide and take the
     * remainder by 11, so 50 gives 42, digits 3 and 9. With fewer than 7 bits left, a 4-bit value
     * is read instead, 0 giving 10 and 10 and n giving n - 1 and 10, and the position moves to the
     * end of the bits.
     */
    private CountResult readNumericPair(int bitPosition) throws FormatException {
        if (bitPosition + 7 <= this.bits.getSize()) {
            int sevenBits = readBitsAt(bitPosition, 7) - 8;
            int d1 = sevenBits / 11;
            int d2 = sevenBits % 11;
            return new CountResult(bitPosition + 7, d1, d2);
        }
        int fourBits = readBitsAt(bitPosition, 4);
        if (fourBits == 0) {
            return new CountResult(this.bits.getSize(), 10, 10);
        }
        return new CountResult(this.bits.getSize(), fourBits - 1, 10);
    }

    /**
     * Reads numBits bits from start as an unsigned integer, first bit most significant: bits 1, 0,
     * 1 give 5.
     */
    static int readBits(BitSource bits, int start, int numBits) {
        int result = 0;
        for (int i = 0; i < numBits; i++) {
            if (bits.get(start + i)) {
                result |= 1 << ((numBits - i) - 1);
            }
        }
        return result;
    }

    /**
     * True only when three bits remain at pos and all three are 0.
     */
    private boolean isTerminator(int pos) {
        int remaining = 3;
        if (pos + 3 > this.bits.getSize()) {
            return false;
        }
        while (remaining > 0) {
            if (this.bits.get(pos)) {
                return false;
            }
            remaining--;
            pos++;
        }
        return true;
    }

    /**
     * Matches 0, 0, 1, 0, 0 at pos, but with fewer than five bits left it checks only those
     * present, so a tail such as 0, 0 matches too; no bits left returns false.
     */
    private boolean isAlphaLatch(int pos) {
        if (pos + 1 > this.bits.getSize()) {
            return false;
        }
        for (int i = 0; i < 5 && i + pos < this.bits.getSize(); i++) {
            if (i == 2) {
                if (!this.bits.get(pos + 2)) {
                    return false;
                }
            } else if (this.bits.get(i + pos)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Up to four zero bits, accepting a shorter all-zero tail as isAlphaLatch does.
     */
    private boolean isZeroPadding(int pos) {
        if (pos + 1 > this.bits.getSize()) {
            return false;
        }
        for (int i = 0; i < 4 && i + pos < this.bits.getSize(); i++) {
            if (this.bits.get(i + pos)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True if a whole code starts at pos: a 5-bit value 5..15 or a 6-bit value 16..62, each only
     * when that many bits remain.
     */
    private boolean hasAlphaChar(int pos) {
        if (pos + 5 > this.bits.getSize()) {
            return false;
        }
        int fiveBitVal = readBitsAt(pos, 5);
        if (fiveBitVal >= 5 && fiveBitVal < 16) {
            return true;
        }
        if (pos + 6 > this.bits.getSize()) {
            return false;
        }
        int sixBitVal = readBitsAt(pos, 6);
        return sixBitVal >= 16 && sixBitVal < 63;
    }

    /**
     * Same test for byte mode, widening to 7 and then 8 bits and returning false once the next
     * width would run past the end.
     */
    private boolean hasByteChar(int pos) {
        if (pos + 5 > this.bits.getSize()) {
            return false;
        }
        int fiveBitVal = readBitsAt(pos, 5);
        if (fiveBitVal >= 5 && fiveBitVal < 16) {
            return true;
        }
        if (pos + 7 > this.bits.getSize()) {
            return false;
        }
        int sevenBitVal = readBitsAt(pos, 7);
        if (sevenBitVal >= 64 && sevenBitVal < 116) {
            return true;
        }
        if (pos + 8 > this.bits.getSize()) {
            return false;
        }
        int eightBitVal = readBitsAt(pos, 8);
        return eightBitVal >= 232 && eightBitVal < 253;
    }

    /**
     * With fewer than 7 bits left, the 4-bit short form in readNumericPair needs at least 4.
     * Otherwise a pair starts unless the first four bits are all 0, the padding that isZeroPadding
     * turns into a switch to alphanumeric mode.
     */
    private boolean hasNumericPair(int pos) {
        if (pos + 7 > this.bits.getSize()) {
            return pos + 4 <= this.bits.getSize();
        }
        for (int i = pos; i < pos + 3; i++) {
            if (this.bits.get(i)) {
                return true;
            }
        }
        return this.bits.get(pos + 3);
    }

    /**
     * Reads characters until none fits, then three zero bits switch to numeric mode and the latch
     * pattern to byte mode. If neither follows and nothing was read, the position stays put and
     * decodeLoop stops.
     */
    private StepResult decodeAlphaSegment() {
        while (hasAlphaChar(this.state.getPosition())) {
            CharResult charResult = readAlphaChar(this.state.getPosition());
            this.state.setPosition(charResult.getNewPosition());
            if (charResult.isEndOfField()) {
                DecodedText base = new DecodedText(this.state.getPosition(), this.text.toString());
                return new StepResult(base, true);
            }
            this.text.append(charResult.getValue());
        }
        if (isTerminator(this.state.getPosition())) {
            this.state.incrementPosition(3);
            this.state.setNumeric();
        } else if (isAlphaLatch(this.state.getPosition())) {
            // Skips the five latch bits, or jumps to the end when the latch was a short tail.
            if (this.state.getPosition() + 5 < this.bits.getSize()) {
                this.state.incrementPosition(5);
            } else {
                this.state.setPosition(this.bits.getSize());
            }
            this.state.setByte();
        }
        return new StepResult(false);
    }

    /**
     * A segment that switches mode returns unfinished and the loop goes on in the new mode; a stop
     * for lack of progress may leave no decoded text, which decodeSegment allows for.
     */
    private DecodedText decodeLoop() throws FormatException {
        while (true) {
            int start = this.state.getPosition();
            StepResult result = this.state.isAlpha() ? decodeAlphaSegment() : this.state.isByte() ? decodeByteSegment() : decodeNumericSegment();
            boolean end = result.isFinished();
            // Stop once the field is finished or no bits were consumed
            if (start == this.state.getPosition() || end) {
                return result.getDecodedText();
            }
        }
    }

    /**
     * Byte-mode twin of decodeAlphaSegment; its latch switches back to alphanumeric mode.
     */
    private StepResult decodeByteSegment() throws FormatException {
        while (hasByteChar(this.state.getPosition())) {
            CharResult charResult = readByteChar(this.state.getPosition());
            this.state.setPosition(charResult.getNewPosition());
            if (charResult.isEndOfField()) {
                DecodedText base = new DecodedText(this.state.getPosition(), this.text.toString());
                return new StepResult(base, true);
            }
            this.text.append(charResult.getValue());
        }
        if (isTerminator(this.state.getPosition())) {
            this.state.incrementPosition(3);
            this.state.setNumeric();
        } else if (isAlphaLatch(this.state.getPosition())) {
            if (this.state.getPosition() + 5 < this.bits.getSize()) {
                this.state.incrementPosition(5);
            } else {
                this.state.setPosition(this.bits.getSize());
            }
            this.state.setAlpha();
        }
        return new StepResult(false);
    }

    /**
     * A first digit flagged as the end finishes the field, keeping the second digit as a remaining
     * value unless it is flagged too; a flagged second digit finishes the field after the first is
     * appended.
     */
    private StepResult decodeNumericSegment() throws FormatException {
        while (hasNumericPair(this.state.getPosition())) {
            CountResult result = readNumericPair(this.state.getPosition());
            this.state.setPosition(result.getNewPosition());
            if (result.isFirstDigitEnd()) {
                if (result.isSecondDigitEnd()) {
                    DecodedText result2 = new DecodedText(this.state.getPosition(), this.text.toString());
                    return new StepResult(result2, true);
                }
                DecodedText result3 = new DecodedText(this.state.getPosition(), this.text.toString(), result.getSecondDigit());
                return new StepResult(result3, true);
            }
            this.text.append(result.getFirstDigit());
            if (result.isSecondDigitEnd()) {
                DecodedText result4 = new DecodedText(this.state.getPosition(), this.text.toString());
                return new StepResult(result4, true);
            }
            this.text.append(result.getSecondDigit());
        }
        if (isZeroPadding(this.state.getPosition())) {
            this.state.setAlpha();
            this.state.incrementPosition(4);
        }
        return new StepResult(false);
    }

    /**
     * Appends each segment's text, converted by CharsetConverter, to resultTrailer after what it
     * already holds, and passes a segment's remaining value on as the start of the next segment's
     * text. It returns once a segment ends where it began, so a segment that consumes nothing ends
     * the loop.
     */
    String decode(StringBuilder resultTrailer, int initialPosition) throws ChecksumException, FormatException {
        String lastUniqueHeader = null;
        int initialPosition2 = initialPosition;
        while (true) {
            DecodedText parsedText = decodeSegment(initialPosition2, lastUniqueHeader);
            String lastUniqueHeader2 = parsedText.getText();
            String converted = CharsetConverter.convert(lastUniqueHeader2);
            if (converted != null) {
                resultTrailer.append(converted);
            }
            lastUniqueHeader = parsedText.hasRemainingValue() ? String.valueOf(parsedText.getRemainingValue()) : null;
            if (initialPosition2 == parsedText.getNewPosition()) {
                return resultTrailer.toString();
            }
            initialPosition2 = parsedText.getNewPosition();
        }
    }

    /**
     * Sets the position, seeds the cleared buffer with lastUniqueHeader if given, and returns
     * where decoding stopped together with the text and any remaining value.
     */
    DecodedText decodeSegment(int initialPosition, String lastUniqueHeader) throws FormatException {
        this.text.setLength(0);
        if (lastUniqueHeader != null) {
            this.text.append(lastUniqueHeader);
        }
        this.state.setPosition(initialPosition);
        DecodedText parsedText = decodeLoop();
        if (parsedText != null && parsedText.hasRemainingValue()) {
            return new DecodedText(this.state.getPosition(), this.text.toString(), parsedText.getRemainingValue());
        }
        return new DecodedText(this.state.getPosition(), this.text.toString());
    }

    int readBitsAt(int position, int numBits) {
        return readBits(this.bits, position, numBits);
    }
}
