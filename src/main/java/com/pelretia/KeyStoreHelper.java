/*
 * Static helpers over the AndroidKeyStore provider that look up, create and delete keys by alias.
 * Each call loads the keystore afresh and logs failures through AppLogger instead of throwing:
 * getKey then returns null, createKey false, and deleteKey nothing. Keys created here are AES keys
 * for CBC with PKCS7 padding and require user authentication.
 */
package com.pelretia;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.RequiresApi;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.KeyGenerator;

public final class KeyStoreHelper {
    private static final String TAG = "";

    private KeyStoreHelper() {

    }

    /**
     * Get a key in the KeyStore.
     *
     * @param alias Key alias
     * @return The key. Null if an exception is raised.
     */
    public static Key getKey(final String alias) {
        try {
            // Level 3 is below AppLogger's threshold of 4, so this info line is not written.
            if (AppLogger.isEnabled(3)) {
                AppLogger.info(TAG, "[getKeyStoreKey] alias=" + alias);
            }
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore has to be loaded before any lookup; the null argument means no
            // stream or password is involved.
            keyStore.load(null);
            return keyStore.getKey(alias, null);
        } catch (Exception ex) {
            AppLogger.warn(TAG, "[getKeyStoreKey]", ex);
        }
        return null;
    }

    /**
     * Create a symmetric key in the KeyStore.
     *
     * @param keyAlias      Key alias
     * @param validDuration Key validation duration in seconds
     * @return true if a new key was created
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean createKey(String keyAlias, int validDuration) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // An existing alias returns false untouched, so a new validDuration only applies after
            // deleteKey.
            if (!keyStore.containsAlias(keyAlias)) {
                // Level 4 meets the threshold of 4, so creation is always logged.
                if (AppLogger.isEnabled(4)) {
                    AppLogger.info(TAG, "[createKeyStoreSymKey] alias=" + keyAlias + ", validDuration=" + validDuration + ", SDK_INT=" + Build.VERSION.SDK_INT);
                }
                // Create a key with a purpose and required encryption paddings
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setUserAuthenticationRequired(true);
                // With 0 or a negative value no window is set, and each use of the key needs its
                // own authentication. With 30, any successful unlock in the last 30 seconds lets
                // the key be used.
                if (validDuration > 0) {
                    builder.setUserAuthenticationValidityDurationSeconds(validDuration);
                }
                keyGenerator.init(builder.build());
                keyGenerator.generateKey();
                return true;
            }
        } catch (Exception ex) {
            AppLogger.warn(TAG, "[createKeyStoreSymKey]", ex);
        }
        return false;
    }

    public static void deleteKey(final String alias) {
        try {
            if (AppLogger.isEnabled(4)) {
                AppLogger.info(TAG, "[delKeyStoreKey] alias=" + alias);
            }
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry(alias);
        } catch (Exception ex) {
            AppLogger.warn(TAG, "[delKeyStoreKey]", ex);
        }
    }
}
