// Stand-in for crypto.AesCipher, the meter SDK's AES helper for pens that encrypt their link (the
// Mallya pen cap), which the tree does not hold. It does real AES (CTR mode, no padding, so any
// length), and keeps one random 16-byte registration key per pen: pairing makes a new one, a sync
// reads the stored one (none if the pen was never paired here).
package crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static final String TRANSFORMATION = "AES/CTR/NoPadding";
    private static final int KEY_LENGTH = 16;

    private final SharedPreferences preferences;

    public AesCipher(Context context, String keyId, boolean syncMode) {
        preferences = context.getSharedPreferences("crypto.AesCipher", Context.MODE_PRIVATE);
        if (!syncMode) {
            byte[] key = new byte[KEY_LENGTH];
            new SecureRandom().nextBytes(key);
            preferences.edit().putString(keyId, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        }
    }

    /** The pen's registration key, or null when none is stored for keyId. */
    public byte[] getCryptKey(String keyId) {
        String stored = preferences.getString(keyId, null);
        return stored == null ? null : Base64.decode(stored, Base64.NO_WRAP);
    }

    /** The AES key made from the registration key; throws when none is stored for keyId. */
    public SecretKeySpec getSecretKey(String keyId) throws GeneralSecurityException {
        byte[] key = getCryptKey(keyId);
        if (key == null) {
            throw new GeneralSecurityException("No key stored for " + keyId);
        }
        return new SecretKeySpec(key, "AES");
    }

    public static byte[] encrypt(SecretKeySpec key, byte[] iv, byte[] data) throws GeneralSecurityException {
        return run(Cipher.ENCRYPT_MODE, key, iv, data);
    }

    public static byte[] decrypt(SecretKeySpec key, byte[] iv, byte[] data) throws GeneralSecurityException {
        return run(Cipher.DECRYPT_MODE, key, iv, data);
    }

    private static byte[] run(int mode, SecretKeySpec key, byte[] iv, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
