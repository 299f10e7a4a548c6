package ralnenex;

/**
 * Utility class for reading a sequence of bytes one by one. The reader maintains an internal
 * read position that can be moved. The class provide different methods for different types
 * of value extraction.
 */
public class ByteReader {

    private final ByteArray bytes;
    /**
     * Not bounds-checked here. skip can move it past the end, which isAtEnd still reports as at
     * end.
     */
    private int position;

    public ByteReader(final ByteArray bytes) {
        this(bytes, 0);
    }

    public ByteReader(final ByteArray bytes, final int startPosition) {
        this.bytes = bytes;
        this.position = startPosition;
    }

    public ByteArray readRemaining(){
        final ByteArray tail = bytes.tail(position);
        position = bytes.length();
        return tail;
    }

    public ByteArray readBytes(int length){
        // Reading past the end yields zero bytes from slice padding rather than an exception, and
        // still advances the position.
        final ByteArray slice = this.bytes.slice(position, position + length);
        skip(length);
        return slice;
    }

    public boolean isAtEnd(){
        return position >= bytes.length();
    }

    public int readShort(){
        // Read before skip, so a failed read leaves the position unchanged.
        final int resultShort = bytes.readShort(position);
        skip(2);
        return resultShort;
    }

    public int readInt(){
        final int resultInt = bytes.readInt(position);
        skip(4);
        return resultInt;
    }

    public void skip(final int length) { position += length; }
}
