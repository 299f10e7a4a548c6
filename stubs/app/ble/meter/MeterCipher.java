// Stand-in for MeterCipher, the Arkray GT-1830's link cipher from the maker's meter SDK, which the
// tree does not hold (nor its scheme or keys). It keeps the key it is given and passes bytes through
// unchanged, so the driver's steps run; no real GT-1830 talks to it.
package app.ble.meter;

public class MeterCipher {
    private String key = "";

    public void setKey(String key) {
        this.key = key == null ? "" : key;
    }

    public byte[] encrypt(byte[] data) {
        return data.clone();
    }

    public byte[] decrypt(byte[] data) {
        return data.clone();
    }
}
