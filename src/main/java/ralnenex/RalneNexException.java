package ralnenex;

/**
 * A {@code RalneNexException} represents an exception that arises while
 * communicating with a Ralnenex device. It may contain data read from the Ralnenex
 * device in the data property.
 */
public class RalneNexException extends Exception {
    private final ByteArray data;

    public RalneNexException(String message, ByteArray data) {
        super(message);
        this.data = data;
    }

    /**
     * Wrapping a cause yields no pen data, so data is an empty ByteArray here rather than null.
     */
    public RalneNexException(String s, Throwable e){
        super(s, e);
        data = ByteArray.wrap();
    }


}
