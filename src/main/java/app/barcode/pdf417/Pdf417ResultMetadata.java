/*
 * Mutable holder for segment and file details of a PDF417 symbol, filled in field by field through
 * setters. Of the shown accessors, only isLastSegment reads a value back.
 */
package app.barcode.pdf417;

/**
 * Metadata contained within PDF417 barcodes that encode filenames, file size, etc.
 */
public final class Pdf417ResultMetadata {

    /**
     * Defaults to 0, unlike the count, size, checksum and timestamp fields, which start at -1
     * until their setter is called.
     */
    private int segmentIndex;
    private String fileId;
    private boolean lastSegment;
    /**
     * -1 until setSegmentCount is called.
     */
    private int segmentCount = -1;
    private String sender;
    private String addressee;
    private String fileName;
    /**
     * -1 until setFileSize is called. A long, so sizes beyond the int range fit.
     */
    private long fileSize = -1L;
    private int checksum = -1;
    private long timestamp = -1L;
    /**
     * Stays null until setOptionalData is called.
     */
    private int[] optionalData;

    /**
     * @return true if this barcode is the last in a file
     */
    public boolean isLastSegment() {
        return lastSegment;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLastSegment(boolean lastSegment) {
        this.lastSegment = lastSegment;
    }

    @Deprecated
    public void setOptionalData(int[] optionalData) {
        // Keeps the caller's array reference as is, so later changes to that array show through
        // here.
        this.optionalData = optionalData;
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
    }

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

}
