package ralnenex;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Immutable convenience class for working with byte arrays, especially nfc responses.
 * This class offers many utility methods for operating, appending and reading bytes.
 * All bytes are interpreted as unsigned so instead of getting a byte value of (-40) you
 * get back a value of (216).
 */

public class ByteArray implements Serializable {
  private static final char[] BASE32_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".toCharArray();
  /**
   * Never shared with callers. Every way in copies or owns a freshly allocated array, and
   * toByteArray hands out a copy.
   */
  private final byte[] mBytes;

  ByteArray(byte... mBytes) {
    this(true, mBytes);
  }

  /**
   * makeCopy is false only for arrays the caller has just allocated and keeps no reference to, so
   * skipping the copy keeps the class immutable.
   */
  private ByteArray(boolean makeCopy, byte... mBytes) {
    if (mBytes == null) {
      throw new IllegalArgumentException("mBytes can not be null");
    }
    if (makeCopy) {
      final int len = mBytes.length;
      byte[] clonedBytes = new byte[len];
      System.arraycopy(mBytes, 0, clonedBytes, 0, len);
      this.mBytes = clonedBytes;
    } else {
      this.mBytes = mBytes;
    }
  }

  /**
   * Creates a ByteArray consisting of a 4 byte big endian number.
   *
   * @param toConvert number to convert
   * @param size      number of bytes of the ByteArray; a size of 0 drops all leading zero bytes
   * @return ByteArray of the number in Big endian with the number of size as number of bytes
   */
  public static ByteArray fromInt(int toConvert, int size) {
    // Sizes 1 to 3 keep the low-order bytes, e.g. fromInt(0x010203, 2) gives 02 03. Size 0 trims
    // leading zeros: fromInt(0x0102, 0) gives 01 02, and fromInt(0, 0) gives an empty array.
    if (size > 4) {
      throw new IllegalArgumentException("size should be between 1 and 4");
    }
    ByteBuffer b = ByteBuffer.allocate(4);
    b.putInt(toConvert);
    final byte[] result = b.array();
    int firstNonZero = result.length - size;
    if (size == 0) {
      for (int i = 0; i < result.length; i++) {
        if (result[i] != (byte) 0) {
          firstNonZero = i;
          break;
        }
      }
    }
    return ByteArray.wrap(result).slice(firstNonZero, result.length);
  }

  /**
   * Read a slice of bytes as a big endian.
   *
   * @param size number of bytes to read from the end
   */
  private int readBigEndian(int size) {
    // Reads the last size bytes, not the first. E.g. 01 02 03 with size 3 gives (1 << 16) | (2 <<
    // 8) | 3 = 66051.
    if (size == 0) {
      return 0;
    }
    final int start = this.length() - size;
    if (size == 1) {
      return unsignedAt(start);
    }
    // With four bytes and a top byte of 0x80 or more the result is negative, e.g. FF FF FF FF
    // gives -1.
    return (unsignedAt(start) << 8 * (size - 1)) | readBigEndian(size - 1);
  }

  private static ByteArray fromHexStrings(String[] strings) {
    final byte[] ints = new byte[strings.length];
    for (int i = 0; i < strings.length; i++) {
      // The byte cast keeps the low 8 bits, so "FF" is stored as -1 and read back as 255 by
      // unsignedAt.
      ints[i] = (byte) Integer.parseInt(strings[i], 16);
    }
    return new ByteArray(false, ints);
  }


  /**
   * @param givenHexString  e.g. "3E:4E:0E:8A:0E:80"
   * @param splitStrategy e.g. ":"
   * @return Byte array e.g. [0x3E,0x4E,...]
   */
  public static ByteArray fromHexString(String givenHexString, String splitStrategy) {
    // String.split takes a regular expression, so a separator such as "." must be escaped.
    final String[] split = givenHexString.split(splitStrategy);
    return ByteArray.fromHexStrings(split);
  }

  /**
   * Wraps a copy of the given bytes, there is no conversion happening where bytes are signed.
   * This is the default method for creating ByteArray and is why the class is interpreting
   * everything internally in a unsigned manner.
   */
  public static ByteArray wrap(byte... elements) {
    return new ByteArray(elements);
  }

  /**
   * Creates a ByteArray from int values which is useful for hard coding the byte values.
   */
  public static ByteArray fromInts(int... ints) {
    final byte[] byteArray = new byte[ints.length];
    for (int i = 0; i < ints.length; i++) {
      byteArray[i] = (byte) ints[i];
    }
    return new ByteArray(false, byteArray);
  }

  /**
   * Each byte must be 0 to 31. It indexes the 32-letter alphabet directly, one character per byte,
   * with no bit packing.
   */
  public String toBase32() {
    char[] s = new char[this.length()];
    for (int i = 0; i < this.length(); i++) {
      int b = unsignedAt(i);
      s[i] = BASE32_ALPHABET[b];
    }
    return new String(s);
  }

  /**
   * @return hex String representation of this object
   */
  public String toHexString() {
    final String[] res = new String[this.mBytes.length];
    for (int i = 0; i < mBytes.length; i++) {
      // %02X on a byte prints its unsigned value, e.g. -40 becomes 0xD8.
      res[i] = String.format("0x%02X", mBytes[i]);
    }
    return Arrays.toString(res);
  }

  /**
   * @return A new ByteArray that consists of the bytes of <code>this</code> and placed in front of it the two
   * bytes defining the size of <code>this</code> bytes. E.g. '01 02 03' → '00 03 01 02 03'
   */
  public ByteArray prependLength() {
    return ByteArray.fromInt(this.length(), 2).append(this);
  }

  /**
   * Converts the content of the {@code ByteArray} as a big endian and
   * returns the matching integer. This means this method requires that
   * the {@link ByteArray#length()} is at most 4.
   *
   * @return the corresponding integer value
   */
  public int toInt() {
    if (this.length() > 4) {
      throw new IllegalStateException("cannot create big endian on array greater than 4");
    }
    return readBigEndian(this.length());
  }

  public int readInt(final int offset) {
    if (offset < 0) {
      throw new IllegalStateException("offset can not be negative");
    }
    // Checked up front so a short array fails here instead of slice padding with zeros.
    if (this.length() < offset + 4) {
      throw new IllegalStateException("not enough bytes ");
    }

    return this.slice(offset, offset + 4).toInt();
  }

  public int readShort(final int offset) {
    if (offset < 0) {
      throw new IllegalStateException("offset can not be negative");
    }
    if (this.length() < offset + 2) {
      throw new IllegalStateException("not enough bytes ");
    }
    // Two leading zero bytes make the result unsigned, 0 to 65535, e.g. FF FE gives 65534.
    return ByteBuffer.wrap(new byte[]{0, 0, mBytes[offset], mBytes[offset + 1]})
        .order(ByteOrder.BIG_ENDIAN)
        .getInt();
  }

  /**
   * Masking undoes sign extension, e.g. byte -40 gives 216.
   */
  public int unsignedAt(int index) {
    return mBytes[index] & 0xFF;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ByteArray other = (ByteArray) o;

    // Equality and hashCode go by content, so comparing against constants such as the
    // unknown-units marker works.
    return Arrays.equals(mBytes, other.mBytes);
  }

  public ByteArray append(ByteArray last) {
    if (last == null){
      throw new IllegalArgumentException("last must not be null");
    }
    final byte[] result = new byte[length() + last.length()];
    System.arraycopy(mBytes, 0, result, 0, this.length());
    System.arraycopy(last.toByteArray(), 0, result, this.length(), last.length());
    return new ByteArray(false, result);
  }

  public ByteArray appendBytes(byte... bytes) {
    return this.append(ByteArray.wrap(bytes));
  }

  public ByteArray appendInts(int... bytes) {
    return this.append(ByteArray.fromInts(bytes));
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(mBytes);
  }

  /**
   * @param startIndex inclusive
   */
  public ByteArray tail(int startIndex) {
    return this.slice(startIndex, length());
  }

  /**
   * @param startIndexInc inclusive
   * @param endIndexExc   exclusive
   * @return ByteArray with the bytes specified by the indeces
   */
  public ByteArray slice(int startIndexInc, int endIndexExc) {
    // Follows Arrays.copyOfRange. A start past the length throws, and so does a start after the
    // end. An end past the length pads with zero bytes. A start equal to the length gives an empty
    // array.
    return new ByteArray(false, Arrays.copyOfRange(mBytes, startIndexInc, endIndexExc));
  }

  /**
   * @return A deep copy of the wrapped byte array
   */
  public byte[] toByteArray() {
    final int len = mBytes.length;
    byte[] cloned = new byte[len];
    System.arraycopy(mBytes, 0, cloned, 0, len);
    return cloned;
  }

  public int length() {
    return this.mBytes.length;
  }

  @Override
  public String toString() {
    return "ByteArray{" +
        "mBytes=" + Arrays.toString(mBytes) +
        '}';
  }

  public ByteArray reverse() {
    final int length = this.length();
    byte[] bytesReversed = new byte[length];
    for (int i = 0; i < length; i++) {
      bytesReversed[i] = mBytes[length - 1 - i];
    }
    return ByteArray.wrap(bytesReversed);
  }

  /**
   * Decodes all bytes as US-ASCII characters.
   *
   * @return an ASCII string
   */
  public String toAsciiString() {
    // Bytes above 0x7F decode to the replacement character.
    return new String(mBytes, StandardCharsets.US_ASCII);
  }
}
