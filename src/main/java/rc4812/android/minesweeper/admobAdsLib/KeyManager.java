/*
 * Decrypts Base64 text with AES-GCM under a key derived from the string given to the constructor.
 * The key is the SHA-256 hash of that string's UTF-8 bytes, which gives a 256-bit AES key. decrypt
 * expects a 16-byte IV followed by ciphertext with a 128-bit tag, and returns the plaintext
 * decoded as UTF-8.
 */
package rc4812.android.minesweeper.admobAdsLib;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class KeyManager {

    private String FIXED_SECRET;

    public KeyManager(String appKey) {
        // A null key string is stored as an empty string.
        if (appKey == null) {
            appKey = "";
        }
        this.FIXED_SECRET = appKey;
    }

    private SecretKey getFixedKey() throws NoSuchAlgorithmException {
        byte[] inputBytes = this.FIXED_SECRET.getBytes(StandardCharsets.UTF_8);
        MessageDigest digester = MessageDigest.getInstance("SHA-256");
        byte[] keyBytesTmp = digester.digest(inputBytes);

        return new SecretKeySpec(keyBytesTmp, "AES");
    }

    public void clearKey() {
        if (FIXED_SECRET != null) {
            Arrays.fill(FIXED_SECRET.getBytes(), (byte) 0);
            // Once the secret is null, a later decrypt call fails in getFixedKey.
            FIXED_SECRET = null;
        }


    }

    public String decrypt(String encryptedData) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        final int IV_SIZE = 16;
        final int TAG_LENGTH = 128;

        // Bytes 0 to 15 of the decoded data are the IV and the rest is ciphertext ending in the
        // tag; for 60 decoded bytes, 44 go to the cipher.
        byte[] rawDataTmp = Base64.decode(encryptedData, Base64.DEFAULT);

        byte[] ivTmp = Arrays.copyOfRange(rawDataTmp, 0, IV_SIZE);
        byte[] cipherTextTmp = Arrays.copyOfRange(rawDataTmp, IV_SIZE, rawDataTmp.length);

        Key secretKey = this.getFixedKey();

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        GCMParameterSpec spec = new GCMParameterSpec(TAG_LENGTH, ivTmp);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);

        // doFinal checks the GCM tag and throws AEADBadTagException, a BadPaddingException, when
        // the data or the key does not match.
        byte[] decryptedBytesTmp = cipher.doFinal(cipherTextTmp);

        byte[] keyBytesTmp = secretKey.getEncoded();
        Arrays.fill(keyBytesTmp, (byte) 0);

        return new String(decryptedBytesTmp, StandardCharsets.UTF_8);
    }
}
