/*
 * Creates a 64-byte database key and wraps it for storage: encryptKey encrypts it with AES-CBC
 * under a PIN-derived key and Base64-encodes the result, and decryptKey reverses both steps. Both
 * preferences live in the "Eko.sharedPreferences" file, one for the wrapped key and one for the
 * database file name.
 */
package com.syvavia.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

public class RealmEncryption {
    public static final String REALM_1 = "r1.realm";
    public static final String REALM_2 = "r2.realm";
    public static final int KEY_LEN_IN_BIT = 512;
    public static final int KEY_LEN_IN_BYTE = 64;

    private static final String REALM_FILE_KEY = "com.ekocustom.makro.realm.file.name";
    private static final String KEY_STORE_KEY = "com.ekocustom.makro.realm.encryption.key";

    private static final String KEY_ALGORITHM = "AES";


    public static Preference<String> keyStore(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(
                        "Eko.sharedPreferences",
                        Context.MODE_PRIVATE);
        return RxSharedPreferences.create(preferences).getString(KEY_STORE_KEY);
    }

    public static Preference<String> realmFile(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(
                        "Eko.sharedPreferences",
                        Context.MODE_PRIVATE);
        // Reads REALM_1 when no file name has been stored.
        return RxSharedPreferences.create(preferences).getString(REALM_FILE_KEY, REALM_1);
    }

    /**
     * If the AES generator throws, the error is logged and 64 bytes are drawn straight from the
     * same SecureRandom, the length setRealmKey accepts.
     */
    public static byte[] initKey() {
        SecureRandom r = new SecureRandom();
        byte[] key;

        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM);
            keyGenerator.init(KEY_LEN_IN_BIT, r); // 512 bit

            SecretKey secret = keyGenerator.generateKey();
            key = secret.getEncoded();
        } catch (Exception e) {
            Timber.e(e, "");
            key = new byte[KEY_LEN_IN_BYTE];
            r.nextBytes(key);
        }

        return key;
    }

    /**
     * NO_WRAP gives a single line of text; a 64-byte key gains a full 16-byte padding block, 80
     * bytes in all, which encodes to 108 characters.
     */
    public static String encryptKey(byte[] pinLockKey, byte[] realmKey) throws GeneralSecurityException {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, pinLockKey, realmKey), Base64.NO_WRAP);
    }

    /**
     * Must be given the same pinLockKey used to encrypt; a wrong key usually fails the padding
     * check and throws a GeneralSecurityException.
     */
    public static byte[] decryptKey(byte[] pinLockKey, String realmKey) throws GeneralSecurityException {
        return cipher(Cipher.DECRYPT_MODE, pinLockKey, Base64.decode(realmKey, Base64.NO_WRAP));
    }

    /**
     * pinLockKey must have a valid AES key length; the 32 bytes from genKey select AES-256. The IV
     * is KEY_LEN_IN_BYTE / 4 = 16 bytes, one AES block, and is the same fixed value in both modes,
     * so decryption matches encryption.
     */
    private static byte[] cipher(int mode, byte[] pinLockKey, byte[] realmKey) throws GeneralSecurityException {
        // mode = Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE
        Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        SecretKey secret = new SecretKeySpec(pinLockKey, KEY_ALGORITHM);
        aesCipher.init(mode, secret, new IvParameterSpec(new byte[KEY_LEN_IN_BYTE / 4]));

        return aesCipher.doFinal(realmKey);
    }
}
